/*
 * Declares the typed view holder for the activity_forget layout: final fields for its id-bearing
 * views, including the phone, verification-code and password inputs, and four bindable variables,
 * namely verify, change and back click callbacks plus a ForgetViewModel. The protected constructor
 * only stores the views the subclass extracts from the layout and registers no contained binding.
 * inflate and bind resolve through ViewDataBinding to the concrete subclass for activity_forget;
 * setters are abstract so that subclass can flag its state and rebind, while getters return the
 * stored fields.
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
import com.ralsavo.refutong.viewmodel.ForgetViewModel;

public abstract class ActivityForgetBinding extends ViewDataBinding {

  @NonNull
  public final TextView change;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final TextView getVerify;

  @NonNull
  public final ImageView imgPassword;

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
  public final View line1;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText phone;

  @NonNull
  public final EditText verify;

  /**
   * Click callbacks may be null; each getter returns whatever the matching subclass setter stored.
   */
  @Bindable
  protected OnClickListener mVerifyCallback;

  @Bindable
  protected OnClickListener mChangeCallback;

  /**
   * Holds the screen's state for the subclass to read; may be null.
   */
  @Bindable
  protected ForgetViewModel mViewModel;

  @Bindable
  protected OnClickListener mBackCallback;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks, and the base class
   * sizes its observer storage from it.
   */
  protected ActivityForgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView change, ConstraintLayout constraint, TextView getVerify, ImageView imgPassword,
      ImageView imgPhone, ImageView imgVerify, View lin2, View lin4, View lin5, View line1,
      EditText password, EditText phone, EditText verify) {
    super(_bindingComponent, _root, _localFieldCount);
    this.change = change;
    this.constraint = constraint;
    this.getVerify = getVerify;
    this.imgPassword = imgPassword;
    this.imgPhone = imgPhone;
    this.imgVerify = imgVerify;
    this.lin2 = lin2;
    this.lin4 = lin4;
    this.lin5 = lin5;
    this.line1 = line1;
    this.password = password;
    this.phone = phone;
    this.verify = verify;
  }

  /**
   * Subclass setters must assign the matching protected field so the getters below return it.
   */
  public abstract void setVerifyCallback(@Nullable OnClickListener verifyCallback);

  @Nullable
  public OnClickListener getVerifyCallback() {
    return mVerifyCallback;
  }

  public abstract void setChangeCallback(@Nullable OnClickListener changeCallback);

  @Nullable
  public OnClickListener getChangeCallback() {
    return mChangeCallback;
  }

  public abstract void setViewModel(@Nullable ForgetViewModel viewModel);

  @Nullable
  public ForgetViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setBackCallback(@Nullable OnClickListener backCallback);

  @Nullable
  public OnClickListener getBackCallback() {
    return mBackCallback;
  }

  @NonNull
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent; when attachToRoot is false, root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityForgetBinding>inflateInternal(inflater, R.layout.activity_forget, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root gets no layout params from a container.
    return ViewDataBinding.<ActivityForgetBinding>inflateInternal(inflater, R.layout.activity_forget, null, false, component);
  }

  public static ActivityForgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityForgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base class match view with the binding class for activity_forget.
    return (ActivityForgetBinding)bind(component, view, R.layout.activity_forget);
  }
}
