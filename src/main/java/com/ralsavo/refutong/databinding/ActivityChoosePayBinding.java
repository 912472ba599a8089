/*
 * Declares the typed view holder for the activity_choose_pay layout: one final field per
 * id-bearing view plus two bindable variables, a pay click callback and a ChoosePayViewModel. The
 * inflate overloads inflate that layout and bind wraps an already inflated view; both resolve
 * through ViewDataBinding to a concrete subclass, which hands the views to the protected
 * constructor. Setters are abstract so the subclass can mark its dirty state and schedule a
 * rebind, while getters just return the stored fields.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralsavo.refutong.R;
import com.ralsavo.refutong.base.OnClickListener;
import com.ralsavo.refutong.viewmodel.ChoosePayViewModel;

public abstract class ActivityChoosePayBinding extends ViewDataBinding {

  @NonNull
  public final RadioButton alipay;

  @NonNull
  public final ConstraintLayout choosePayBlack;

  @NonNull
  public final LinearLayout choosePayDialog;

  @NonNull
  public final TextView choosePayHint;

  @NonNull
  public final TextView choosePayLine1;

  @NonNull
  public final TextView choosePayPayOK;

  @NonNull
  public final RadioGroup group;

  @NonNull
  public final CommonNavigationBinding inclue;

  @NonNull
  public final TextView text1;

  @NonNull
  public final View view1;

  @NonNull
  public final RadioButton wechat;

  /**
   * The subclass reads this only when the pay view is clicked; null is allowed and makes the click
   * do nothing.
   */
  @Bindable
  protected OnClickListener mPayCallback;

  /**
   * Source of the observable name, title, total and back-flag fields the subclass shows; may be
   * null.
   */
  @Bindable
  protected ChoosePayViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass tracks; the view
   * arguments are taken from the binding array built for this layout.
   */
  protected ActivityChoosePayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton alipay, ConstraintLayout choosePayBlack, LinearLayout choosePayDialog,
      TextView choosePayHint, TextView choosePayLine1, TextView choosePayPayOK, RadioGroup group,
      CommonNavigationBinding inclue, TextView text1, View view1, RadioButton wechat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alipay = alipay;
    this.choosePayBlack = choosePayBlack;
    this.choosePayDialog = choosePayDialog;
    this.choosePayHint = choosePayHint;
    this.choosePayLine1 = choosePayLine1;
    this.choosePayPayOK = choosePayPayOK;
    this.group = group;
    this.inclue = inclue;
    // Registering the include as a contained binding routes its rebind requests through this
    // binding.
    setContainedBinding(this.inclue);
    this.text1 = text1;
    this.view1 = view1;
    this.wechat = wechat;
  }

  /**
   * Implementations must store the value in mPayCallback so getPayCallback returns it.
   */
  public abstract void setPayCallback(@Nullable OnClickListener payCallback);

  @Nullable
  public OnClickListener getPayCallback() {
    return mPayCallback;
  }

  public abstract void setViewModel(@Nullable ChoosePayViewModel viewModel);

  @Nullable
  public ChoosePayViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityChoosePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent; when attachToRoot is false, root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChoosePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChoosePayBinding>inflateInternal(inflater, R.layout.activity_choose_pay, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChoosePayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChoosePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root gets no layout params from a container.
    return ViewDataBinding.<ActivityChoosePayBinding>inflateInternal(inflater, R.layout.activity_choose_pay, null, false, component);
  }

  public static ActivityChoosePayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChoosePayBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base class match view with the binding class for activity_choose_pay.
    return (ActivityChoosePayBinding)bind(component, view, R.layout.activity_choose_pay);
  }
}
