/*
 * Declares the registration screen binding: its public view fields, its bindable variables (a
 * RegistViewModel plus verify, regist and back click callbacks) and its static inflate and bind
 * entry points. The constructor receives views that a subclass has already located and stores
 * them. The setters are abstract, and the getters return the protected fields. Every inflate or
 * bind overload targets R.layout.activity_regist, and the shorter forms fill in DataBindingUtil's
 * default component.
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
import com.ralsavo.refutong.viewmodel.RegistViewModel;

public abstract class ActivityRegistBinding extends ViewDataBinding {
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
   * The variable fields are protected so that implementations of the abstract setters can store
   * values; the getters below read them back.
   */
  @Bindable
  protected RegistViewModel mViewModel;

  @Bindable
  protected OnClickListener mVerifyCallback;

  @Bindable
  protected OnClickListener mRegistCallback;

  @Bindable
  protected OnClickListener mBackCallback;

  /**
   * _localFieldCount goes straight to ViewDataBinding. Views are stored in parameter order, so
   * callers must pass them in exactly this order.
   */
  protected ActivityRegistBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  public abstract void setViewModel(@Nullable RegistViewModel viewModel);

  @Nullable
  public RegistViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setVerifyCallback(@Nullable OnClickListener verifyCallback);

  @Nullable
  public OnClickListener getVerifyCallback() {
    return mVerifyCallback;
  }

  public abstract void setRegistCallback(@Nullable OnClickListener registCallback);

  @Nullable
  public OnClickListener getRegistCallback() {
    return mRegistCallback;
  }

  public abstract void setBackCallback(@Nullable OnClickListener backCallback);

  @Nullable
  public OnClickListener getBackCallback() {
    return mBackCallback;
  }

  @NonNull
  public static ActivityRegistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. When attachToRoot is true, the inflated layout is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates R.layout.activity_regist and returns its binding; the cast relies
    // on that layout producing this type.
    return (ActivityRegistBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_regist, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityRegistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so no parent layout params are applied.
    return (ActivityRegistBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_regist, null, false, bindingComponent);
  }

  public static ActivityRegistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegistBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Binds an already inflated view; the layout id selects which binding to create, and the cast
    // assumes it is this type.
    return (ActivityRegistBinding)bind(bindingComponent, view, R.layout.activity_regist);
  }
}
