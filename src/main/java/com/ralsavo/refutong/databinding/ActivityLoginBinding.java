/*
 * Declares the login screen's view fields and bindable variables while leaving the setters
 * abstract for a subclass to implement. The constructor receives the located views and stores
 * them. The getters return whatever the subclass setters stored. The static inflate and bind
 * factories create a binding for the activity_login layout through ViewDataBinding, using
 * DataBindingUtil's default component when none is given.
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
import com.ralsavo.refutong.viewmodel.LoginViewModel;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cleanPassword;

  @NonNull
  public final ImageView cleanPhone;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final TextView forget;

  @NonNull
  public final ImageView imgPassword;

  @NonNull
  public final ImageView imgPhone;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final TextView login;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextView regist;

  /**
   * Bindable fields are written only by the subclass setters and are null until set; the getters
   * return them unchanged.
   */
  @Bindable
  protected OnClickListener mForgetCallback;

  @Bindable
  protected OnClickListener mLoginCallback;

  @Bindable
  protected OnClickListener mRegistCallback;

  @Bindable
  protected LoginViewModel mViewModel;

  @Bindable
  protected OnClickListener mWechatCallback;

  /**
   * _localFieldCount is passed straight to ViewDataBinding and must equal the number of observable
   * slots the subclass registers. The views arrive in this parameter order from the subclass's
   * bindings array.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cleanPassword, ImageView cleanPhone, ConstraintLayout constraint, TextView forget,
      ImageView imgPassword, ImageView imgPhone, View line1, View line2, View line3, TextView login,
      EditText password, EditText phone, TextView regist) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cleanPassword = cleanPassword;
    this.cleanPhone = cleanPhone;
    this.constraint = constraint;
    this.forget = forget;
    this.imgPassword = imgPassword;
    this.imgPhone = imgPhone;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.login = login;
    this.password = password;
    this.phone = phone;
    this.regist = regist;
  }

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public OnClickListener getWechatCallback() {
    return mWechatCallback;
  }

  @Nullable
  public OnClickListener getLoginCallback() {
    return mLoginCallback;
  }

  @Nullable
  public OnClickListener getForgetCallback() {
    return mForgetCallback;
  }

  @Nullable
  public OnClickListener getRegistCallback() {
    return mRegistCallback;
  }

  /**
   * Implementations are expected to store the value in the matching protected field and request a
   * rebind.
   */
  public abstract void setForgetCallback(@Nullable OnClickListener ForgetCallback);

  public abstract void setLoginCallback(@Nullable OnClickListener LoginCallback);

  public abstract void setRegistCallback(@Nullable OnClickListener RegistCallback);

  public abstract void setViewModel(@Nullable LoginViewModel ViewModel);

  public abstract void setWechatCallback(@Nullable OnClickListener WechatCallback);

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without an explicit component, DataBindingUtil's default component is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot values are passed through to inflation with the activity_login
    // layout id.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the activity_login layout, because the lookup is done by that layout
    // id.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
