/*
 * Declares the typed view holder for the activity_change layout. Final fields expose the views
 * that have ids, and three bindable variables (back callback, change callback and view model) are
 * stored for the subclass. Static inflate and bind factories create an instance, either from a
 * LayoutInflater or from a view that is already inflated. The setters are abstract, so the
 * concrete subclass decides how storing a variable marks and schedules a rebind. The getters only
 * return what was last stored.
 */
package com.ralsavo.refutong.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsavo.refutong.R;
import com.ralsavo.refutong.base.OnClickListener;
import com.ralsavo.refutong.viewmodel.ChangeViewModel;

public abstract class ActivityChangeBinding extends ViewDataBinding {
    @NonNull
    public final TextView change;
    @NonNull
    public final ConstraintLayout constraint;
    @NonNull
    public final ImageView imgPassword;
    @NonNull
    public final ImageView imgPasswordAgain;
    @NonNull
    public final ImageView imgPhone;
    @NonNull
    public final ImageView imgVerify;
    @NonNull
    public final View lin2;
    @NonNull
    public final View lin4;
    @NonNull
    public final View lin5;
    @NonNull
    public final View lin6;
    @NonNull
    public final View line1;
    @NonNull
    public final EditText passwordAgain;
    @NonNull
    public final EditText passwordNew;
    @NonNull
    public final EditText passwordOld;
    @NonNull
    public final EditText phone;
    /**
     * These variables stay null until their setters are called, and the getters return them
     * exactly as stored.
     */
    @Bindable
    protected OnClickListener mBackCallback;
    @Bindable
    protected OnClickListener mChangeCallback;
    @Bindable
    protected ChangeViewModel mViewModel;

    /**
     * The views arrive already located, in parameter order. _localFieldCount goes to the base
     * class as the number of observable fields this binding can watch.
     */
    protected ActivityChangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView change, ConstraintLayout constraint, ImageView imgPassword,
            ImageView imgPasswordAgain, ImageView imgPhone, ImageView imgVerify, View lin2,
            View lin4, View lin5, View lin6, View line1, EditText passwordAgain,
            EditText passwordNew, EditText passwordOld, EditText phone) {
        super(_bindingComponent, _root, _localFieldCount);
        this.change = change;
        this.constraint = constraint;
        this.imgPassword = imgPassword;
        this.imgPasswordAgain = imgPasswordAgain;
        this.imgPhone = imgPhone;
        this.imgVerify = imgVerify;
        this.lin2 = lin2;
        this.lin4 = lin4;
        this.lin5 = lin5;
        this.lin6 = lin6;
        this.line1 = line1;
        this.passwordAgain = passwordAgain;
        this.passwordNew = passwordNew;
        this.passwordOld = passwordOld;
        this.phone = phone;
    }

    /**
     * Implementations store the listener, which may be null to clear it, and schedule a rebind.
     */
    public abstract void setBackCallback(@Nullable OnClickListener backCallback);

    public abstract void setChangeCallback(@Nullable OnClickListener changeCallback);

    public abstract void setViewModel(@Nullable ChangeViewModel viewModel);

    @Nullable
    public ChangeViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public OnClickListener getChangeCallback() {
        return mChangeCallback;
    }

    @Nullable
    public OnClickListener getBackCallback() {
        return mBackCallback;
    }

    /**
     * Uses the default binding component. With attachToRoot true, the inflated root is added to
     * root.
     */
    @NonNull
    public static ActivityChangeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityChangeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.activity_change and returns the binding created for
        // it, cast to this type.
        return (ActivityChangeBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.activity_change, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so no parent layout params are applied to the
     * root.
     */
    @NonNull
    public static ActivityChangeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityChangeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ActivityChangeBinding) ViewDataBinding
                .inflateInternal(inflater, R.layout.activity_change, null, false, component);
    }

    /**
     * Wraps a view of activity_change that is already inflated instead of inflating a new one.
     */
    public static ActivityChangeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityChangeBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes the activity_change layout id so the binding created matches that layout.
        return (ActivityChangeBinding) bind(component, view, R.layout.activity_change);
    }
}
