/*
 * Binds the login screen's views to a LoginViewModel and four click-callback variables. Phone and
 * password text flow both ways: executeBindings copies the view model's ObservableField values
 * into the two EditTexts, and the two InverseBindingListener fields copy typed text back into
 * those fields. Setters, field-change hooks and invalidateAll only set bits in mDirtyFlags under
 * the object lock and request a rebind. executeBindings later takes and clears those bits and
 * updates only the views whose bits are set. Clicks reach _internalCallbackOnClick through four
 * OnClickListener objects tagged with source ids 1 to 4, which forward to whichever callback
 * variable is current at click time.
 */
package com.ralsavo.refutong.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ralsavo.refutong.R;

/**
 * Implementing the Listener interface lets each per-view OnClickListener call back into
 * _internalCallbackOnClick with its own source id.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding implements com.ralsavo.refutong.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array that mapBindings fills. Slots 7 to 14 hold views
        // found by id, and slots 0 to 6 hold the views the constructor binds, so the array needs
        // 15 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.constraint, 7);
        sViewsWithIds.put(R.id.line1, 8);
        sViewsWithIds.put(R.id.img_phone, 9);
        sViewsWithIds.put(R.id.clean_phone, 10);
        sViewsWithIds.put(R.id.line2, 11);
        sViewsWithIds.put(R.id.img_password, 12);
        sViewsWithIds.put(R.id.clean_password, 13);
        sViewsWithIds.put(R.id.line3, 14);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * The TextView in slot 6 has no id in sViewsWithIds and no public field, so it is kept here.
     * executeBindings gives it the source-id 4 click listener and the showHide adapter.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    /**
     * mCallback13 is created with source id 1 and attached to forget, so its clicks run the forget
     * callback.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    /**
     * mCallback16 has source id 4 and is set on mboundView6, so it forwards to the wechat
     * callback.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    /**
     * mCallback14 has source id 2 and is set on login, so it forwards to the login callback.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener passwordandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Reads the password EditText's current text and writes it into viewModel.password. The
        // typed text is dropped if the view model or its password field is null. Writing the field
        // fires onFieldChange, which sets bit 0x2, so the next pass writes the value back into the
        // EditText.
        @Override
        public void onChange() {
            // Inverse of viewModel.password.get()
            //         is viewModel.password.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(password);
            // localize variables for thread safety
            // viewModel.password
            android.databinding.ObservableField<java.lang.String> viewModelPassword = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.ralsavo.refutong.viewmodel.LoginViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPassword = viewModel.getPassword();

                viewModelJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModelPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private android.databinding.InverseBindingListener phoneandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Does the same as the password listener for the phone EditText and viewModel.phone; the
        // write-back goes through bit 0x1.
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.get()
            //         is viewModel.phone.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(phone);
            // localize variables for thread safety
            // viewModel.phone
            android.databinding.ObservableField<java.lang.String> viewModelPhone = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.ralsavo.refutong.viewmodel.LoginViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPhone = viewModel.getPhone();

                viewModelJavaLangObjectNull = (viewModelPhone) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModelPhone.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * The bits mean: 0x1 phone field contents, 0x2 password field contents, 0x4 forget, 0x8
     * wechat, 0x10 regist, 0x20 login, 0x40 viewModel, 0x80 full invalidate. The field starts at
     * -1 (all bits set), but the constructor's invalidateAll replaces that with 0x80.
     */
    private long mDirtyFlags = -1L;
    public ActivityLoginBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 15-slot array (indices 0 to 14) before the private constructor casts
        // each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable local fields. Slot 0 is viewModel.phone and slot 1 is
        // viewModel.password, matching onFieldChange and the updateRegistration calls.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (android.support.constraint.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags that mapBindings used to locate these views; setRootTag then ties the
        // root to this binding.
        this.forget.setTag(null);
        this.login.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.password.setTag(null);
        this.phone.setTag(null);
        this.regist.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new com.ralsavo.refutong.generated.callback.OnClickListener(this, 3);
        // Each source id ties a listener to one branch of _internalCallbackOnClick: 3 regist
        // (mCallback15), 1 forget, 4 the slot-6 view, 2 login. The views receive these listeners
        // only in executeBindings.
        mCallback13 = new com.ralsavo.refutong.generated.callback.OnClickListener(this, 1);
        mCallback16 = new com.ralsavo.refutong.generated.callback.OnClickListener(this, 4);
        mCallback14 = new com.ralsavo.refutong.generated.callback.OnClickListener(this, 2);
        // Sets 0x80, so the first executeBindings attaches the listeners and text watchers and
        // fills both EditTexts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x80 is inside every mask that executeBindings
                // tests (0xc3, 0xc1, 0xc2, 0x80), so it alone forces every branch and any other
                // pending bits are redundant.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true whenever any bit is set, including the callback bits 0x4 to 0x20, which
            // executeBindings does not act on.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The variable ids map as follows: 7 forget, 12 wechat, 5 regist, 1 login, 11 viewModel.
        // Any other id returns false. A value of the wrong type throws ClassCastException at the
        // cast.
        if (7 == variableId) {
            setForgetCallback((com.ralsavo.refutong.base.OnClickListener) variable);
        }
        else if (12 == variableId) {
            setWechatCallback((com.ralsavo.refutong.base.OnClickListener) variable);
        }
        else if (5 == variableId) {
            setRegistCallback((com.ralsavo.refutong.base.OnClickListener) variable);
        }
        else if (1 == variableId) {
            setLoginCallback((com.ralsavo.refutong.base.OnClickListener) variable);
        }
        else if (11 == variableId) {
            setViewModel((com.ralsavo.refutong.viewmodel.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setForgetCallback(@Nullable com.ralsavo.refutong.base.OnClickListener ForgetCallback) {
        this.mForgetCallback = ForgetCallback;
        synchronized(this) {
            // Sets bit 0x4, but no view is updated for it. The callback is read only when a click
            // arrives, so a new callback takes effect without rebinding views. The other callback
            // setters work the same way.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setWechatCallback(@Nullable com.ralsavo.refutong.base.OnClickListener WechatCallback) {
        this.mWechatCallback = WechatCallback;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setRegistCallback(@Nullable com.ralsavo.refutong.base.OnClickListener RegistCallback) {
        this.mRegistCallback = RegistCallback;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setLoginCallback(@Nullable com.ralsavo.refutong.base.OnClickListener LoginCallback) {
        this.mLoginCallback = LoginCallback;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.ralsavo.refutong.viewmodel.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 falls inside both 0xc1 and 0xc2. A new view model therefore re-reads phone
            // and password, re-registers observers on its fields and rewrites both EditTexts.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 for phone, 1 for password. Any
        // other slot returns false, so nothing is rebound.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPhone((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPassword((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPhone(android.databinding.ObservableField<java.lang.String> ViewModelPhone, int fieldId) {
        // Only fieldId 0 marks the phone contents dirty (bit 0x1); returning true tells the base
        // class to schedule a rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelPassword(android.databinding.ObservableField<java.lang.String> ViewModelPassword, int fieldId) {
        switch (fieldId) {
            // Same as for phone, but the password field uses bit 0x2.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means changes that arrive during
            // this pass set fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        com.ralsavo.refutong.viewmodel.LoginViewModel viewModel = mViewModel;
        // viewModel.phone
        android.databinding.ObservableField<java.lang.String> viewModelPhone = null;
        // viewModel.phone.get()
        java.lang.String viewModelPhoneGet = null;
        // forgetCallback
        com.ralsavo.refutong.base.OnClickListener ForgetCallback = mForgetCallback;
        // loginCallback
        com.ralsavo.refutong.base.OnClickListener LoginCallback = mLoginCallback;
        // wechatCallback
        com.ralsavo.refutong.base.OnClickListener WechatCallback = mWechatCallback;
        // viewModel.password.get()
        java.lang.String viewModelPasswordGet = null;
        // viewModel.password
        android.databinding.ObservableField<java.lang.String> viewModelPassword = null;
        // registCallback
        com.ralsavo.refutong.base.OnClickListener RegistCallback = mRegistCallback;

        // 0xc3 equals 0x80, 0x40, 0x2 and 0x1 combined. For example, typing in the phone box sets
        // only 0x1: mask 0xc1 matches and 0xc2 does not, so the password EditText is left
        // untouched.
        if ((dirtyFlags & 0xc3L) != 0) {


            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phone
                        viewModelPhone = viewModel.getPhone();
                    }
                    // Runs even when viewModelPhone is null, so the observer on a previous view
                    // model's phone field is dropped. Slot 0 must match case 0 in onFieldChange.
                    updateRegistration(0, viewModelPhone);


                    if (viewModelPhone != null) {
                        // read viewModel.phone.get()
                        viewModelPhoneGet = viewModelPhone.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.getPassword();
                    }
                    // Slot 1 must match case 1 in onFieldChange; the null case drops the old
                    // password observer.
                    updateRegistration(1, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read viewModel.password.get()
                        viewModelPasswordGet = viewModelPassword.get();
                    }
            }
        }
        // Runs only on a full invalidate, which the constructor guarantees once. The text watchers
        // pass the inverse listeners as their last argument, so edits write back into the view
        // model.
        if ((dirtyFlags & 0x80L) != 0) {

            this.forget.setOnClickListener(mCallback13);
            this.login.setOnClickListener(mCallback14);
            this.mboundView6.setOnClickListener(mCallback16);
            com.ralsavo.refutong.utils.BindingAdapters.showHide(this.mboundView6, false);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.password, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phone, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneandroidTextAttrChanged);
            this.regist.setOnClickListener(mCallback15);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // When the view model or its password field is null, setText receives null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.password, viewModelPasswordGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.phone, viewModelPhoneGet);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // forgetCallback
        com.ralsavo.refutong.base.OnClickListener ForgetCallback = mForgetCallback;
        // wechatCallback != null
        boolean wechatCallbackJavaLangObjectNull = false;
        // wechatCallback
        com.ralsavo.refutong.base.OnClickListener WechatCallback = mWechatCallback;
        // loginCallback
        com.ralsavo.refutong.base.OnClickListener LoginCallback = mLoginCallback;
        // forgetCallback != null
        boolean ForgetCallbackJavaLangObjectNull = false;
        // registCallback != null
        boolean registCallbackJavaLangObjectNull = false;
        // registCallback
        com.ralsavo.refutong.base.OnClickListener RegistCallback = mRegistCallback;
        // loginCallback != null
        boolean loginCallbackJavaLangObjectNull = false;



        // Callbacks are read at click time, and a null callback makes the click do nothing. The
        // clicked view in callbackArg_0 is ignored and null is passed on instead.
        switch(sourceId) {
            case 1: {

                ForgetCallbackJavaLangObjectNull = (ForgetCallback) != (null);
                if (ForgetCallbackJavaLangObjectNull) {


                    ForgetCallback.onClick(null);
                }
                break;
            }
            case 2: {

                loginCallbackJavaLangObjectNull = (LoginCallback) != (null);
                if (loginCallbackJavaLangObjectNull) {


                    LoginCallback.onClick(null);
                }
                break;
            }
            case 3: {

                registCallbackJavaLangObjectNull = (RegistCallback) != (null);
                if (registCallbackJavaLangObjectNull) {


                    RegistCallback.onClick(null);
                }
                break;
            }
            // Source id 4 comes from the slot-6 TextView and runs the wechat callback.
            case 4: {

                wechatCallbackJavaLangObjectNull = (WechatCallback) != (null);
                if (wechatCallbackJavaLangObjectNull) {


                    WechatCallback.onClick(null);
                }
                break;
            }
        }
    }
}
