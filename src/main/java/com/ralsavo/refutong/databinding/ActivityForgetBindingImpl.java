/*
 * Binds the password-recovery screen's views to a ForgetViewModel and three click callbacks. The
 * constructor pulls views out of the inflated hierarchy by slot index. Each setter records what
 * changed as a bit in mDirtyFlags and requests a rebind, and executeBindings later reads only the
 * dirty parts, copying the verify, phone, password and verifyText observable strings into the
 * views. Text typed into the three EditTexts flows back into the view model through the inverse
 * listeners. Clicks reach _internalCallbackOnClick by source id and are forwarded to whichever
 * callback is set at that moment.
 */
package com.ralsavo.refutong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsavo.refutong.R;
import com.ralsavo.refutong.generated.callback.OnClickListener;
import com.ralsavo.refutong.viewmodel.ForgetViewModel;

/**
 * Implementing OnClickListener.Listener lets the three click wrappers built in the constructor
 * call back into this object with their numeric source id.
 */
public class ActivityForgetBindingImpl extends ActivityForgetBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because the layout includes no other bound layouts.
        sIncludes = null;
        // Slots 7 to 14 hold views located only by their id. Slots 0 to 6 hold the views this
        // class binds, so mapBindings fills 15 slots in total.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraint, 7);
        sViewsWithIds.put(R.id.line1, 8);
        sViewsWithIds.put(R.id.img_phone, 9);
        sViewsWithIds.put(R.id.lin2, 10);
        sViewsWithIds.put(R.id.img_verify, 11);
        sViewsWithIds.put(R.id.lin4, 12);
        sViewsWithIds.put(R.id.img_password, 13);
        sViewsWithIds.put(R.id.lin5, 14);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback5;

    public ActivityForgetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 15 must cover every slot index used below, which runs from 0 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityForgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots, matching the registration ids 0 to 3 used in
        // executeBindings. Each cast picks a view by slot index, so the order must match the
        // parent constructor's parameters.
        super(bindingComponent, root, 4
            , (TextView) bindings[6]
            , (ConstraintLayout) bindings[7]
            , (TextView) bindings[4]
            , (ImageView) bindings[13]
            , (ImageView) bindings[9]
            , (ImageView) bindings[11]
            , (View) bindings[10]
            , (View) bindings[12]
            , (View) bindings[14]
            , (View) bindings[8]
            , (EditText) bindings[5]
            , (EditText) bindings[2]
            , (EditText) bindings[3]
            );
        // The tags that mapBindings used to find the bound views are cleared once the views are
        // held in fields; the root is then tagged with this binding.
        this.change.setTag(null);
        this.getVerify.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.password.setTag(null);
        this.phone.setTag(null);
        this.verify.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 1);
        mCallback5 = new OnClickListener(this, 2);
        // Forces the first rebind to do everything, including installing the click listeners and
        // text watchers, which happens only under the all bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the all bit 0x100 is needed: every mask tested in executeBindings contains
                // 0x100 (0x18f, 0x181 to 0x188), so this one bit makes every branch run. The
                // assignment replaces the pending bits rather than OR-ing them, since all of them
                // are covered.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true right after construction, because mDirtyFlags starts as all ones.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setBackCallback((com.ralsavo.refutong.base.OnClickListener) variable);
        }
        else if (13 == variableId) {
            setVerifyCallback((com.ralsavo.refutong.base.OnClickListener) variable);
        }
        else if (3 == variableId) {
            setChangeCallback((com.ralsavo.refutong.base.OnClickListener) variable);
        }
        else if (11 == variableId) {
            setViewModel((ForgetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBackCallback(@Nullable com.ralsavo.refutong.base.OnClickListener BackCallback) {
        this.mBackCallback = BackCallback;
        synchronized(this) {
            // No branch in executeBindings tests 0x10, so a new callback causes no view work. The
            // click listener installed earlier reads mBackCallback only when a click happens. The
            // same holds for bits 0x20 and 0x40.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setVerifyCallback(@Nullable com.ralsavo.refutong.base.OnClickListener VerifyCallback) {
        this.mVerifyCallback = VerifyCallback;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setChangeCallback(@Nullable com.ralsavo.refutong.base.OnClickListener ChangeCallback) {
        this.mChangeCallback = ChangeCallback;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ForgetViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 appears in all four field masks, so swapping the view model rereads all
            // four observables and moves the registrations onto the new model's fields.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration id given to updateRegistration in executeBindings: 0
        // verify, 1 phone, 2 password, 3 verifyText. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVerify((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelPhone((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelPassword((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelVerifyText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVerify(ObservableField<String> ViewModelVerify, int fieldId) {
        // ObservableField.set notifies with field id 0, meaning the whole value changed. Only that
        // case marks bit 0x1 and returns true so a rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhone(ObservableField<String> ViewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(ObservableField<String> ViewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVerifyText(ObservableField<String> ViewModelVerifyText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under the lock means a change that arrives while
            // binding is running sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelPasswordGet = null;
        String viewModelVerifyGet = null;
        ObservableField<String> viewModelVerify = null;
        ObservableField<String> viewModelPassword = null;
        ObservableField<String> viewModelPhone = null;
        ForgetViewModel viewModel = mViewModel;
        String viewModelVerifyTextGet = null;
        String viewModelPhoneGet = null;
        ObservableField<String> viewModelVerifyText = null;

        // 0x18f combines the four field bits with the viewModel and all bits. Example: after only
        // setBackCallback, dirtyFlags is 0x10, and 0x10 & 0x18f is 0, so nothing is read and no
        // view is touched.
        if ((dirtyFlags & 0x18fL) != 0) {

                if ((dirtyFlags & 0x181L) != 0) {
                    // read viewModel.verify
                    viewModelVerify = ((viewModel != null) ? viewModel.getVerify() : null);
                    // Registration moves the change listener onto the current verify observable,
                    // or drops it when that is null, so later set calls arrive at onFieldChange
                    // case 0.
                    updateRegistration(0, viewModelVerify);
                    if (viewModelVerify != null) {
                        // read viewModel.verify.get()
                        viewModelVerifyGet = viewModelVerify.get();
                    }
                }

                if ((dirtyFlags & 0x182L) != 0) {
                    // read viewModel.phone
                    viewModelPhone = ((viewModel != null) ? viewModel.getPhone() : null);
                    updateRegistration(1, viewModelPhone);
                    if (viewModelPhone != null) {
                        // read viewModel.phone.get()
                        viewModelPhoneGet = viewModelPhone.get();
                    }
                }

                if ((dirtyFlags & 0x184L) != 0) {
                    // read viewModel.password
                    viewModelPassword = ((viewModel != null) ? viewModel.getPassword() : null);
                    updateRegistration(2, viewModelPassword);
                    if (viewModelPassword != null) {
                        // read viewModel.password.get()
                        viewModelPasswordGet = viewModelPassword.get();
                    }
                }

                if ((dirtyFlags & 0x188L) != 0) {
                        // read viewModel.verifyText
                        viewModelVerifyText = ((viewModel != null) ? viewModel.getVerifyText() : null);
                        updateRegistration(3, viewModelVerifyText);
                        if (viewModelVerifyText != null) {
                            // read viewModel.verifyText.get()
                            viewModelVerifyTextGet = viewModelVerifyText.get();
                        }
                }
        }
        // Only invalidateAll sets 0x100, so listeners and text watchers are installed once rather
        // than on every field change. Each watcher passes only the InverseBindingListener, which
        // is what makes typing call back into the view model.
        if ((dirtyFlags & 0x100L) != 0) {

            this.change.setOnClickListener(mCallback6);
            this.getVerify.setOnClickListener(mCallback5);
            this.mboundView1.setOnClickListener(mCallback4);
            TextViewBindingAdapter.setTextWatcher(this.password, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, passwordandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.phone, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, phoneandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.verify, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, verifyandroidTextAttrChanged);
        }
        // The verifyText value is shown on the getVerify text view, not on the verify EditText.
        // Example: verifyText.set fires, onChangeViewModelVerifyText sets 0x8, and 0x8 & 0x188 is
        // nonzero, so only getVerify's text is refreshed. A null view model or field writes null
        // text.
        if ((dirtyFlags & 0x188L) != 0) {

            TextViewBindingAdapter.setText(this.getVerify, viewModelVerifyTextGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            TextViewBindingAdapter.setText(this.password, viewModelPasswordGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            TextViewBindingAdapter.setText(this.phone, viewModelPhoneGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            TextViewBindingAdapter.setText(this.verify, viewModelVerifyGet);
        }
    }
    // inverse binding implementations
    private InverseBindingListener passwordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password.get()
            //         is viewModel.password.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(password);
            // localize variables for thread safety
            // viewModel.password
            ObservableField<String> viewModelPassword = null;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel
            ForgetViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPassword = viewModel.getPassword();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {

                    viewModelPassword.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same as the password listener, but for the phone EditText and viewModel.phone.
     */
    private InverseBindingListener phoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.get()
            //         is viewModel.phone.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(phone);
            // localize variables for thread safety
            // viewModel.phone != null
            boolean viewModelPhoneJavaLangObjectNull = false;
            // viewModel.phone
            ObservableField<String> viewModelPhone = null;
            // viewModel
            ForgetViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPhone = viewModel.getPhone();

                viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                if (viewModelPhoneJavaLangObjectNull) {

                    viewModelPhone.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same as the password listener, but for the verify EditText and viewModel.verify.
     */
    private InverseBindingListener verifyandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.verify.get()
            //         is viewModel.verify.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(verify);
            // localize variables for thread safety
            // viewModel.verify != null
            boolean viewModelVerifyJavaLangObjectNull = false;
            // viewModel.verify
            ObservableField<String> viewModelVerify = null;
            // viewModel
            ForgetViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelVerify = viewModel.getVerify();

                viewModelVerifyJavaLangObjectNull = (viewModelVerify) != (null);
                if (viewModelVerifyJavaLangObjectNull) {

                    viewModelVerify.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // The clicked view is not passed on: every callback receives null. An id outside 1 to 3
        // does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // mBackCallback
                com.ralsavo.refutong.base.OnClickListener mBackCallback = this.mBackCallback;
                // mBackCallback != null
                boolean mBackCallbackJavaLangObjectNull = false;



                mBackCallbackJavaLangObjectNull = (mBackCallback) != (null);
                if (mBackCallbackJavaLangObjectNull) {


                    mBackCallback.onClick(null);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // mVerifyCallback
                com.ralsavo.refutong.base.OnClickListener mVerifyCallback = this.mVerifyCallback;
                // mVerifyCallback != null
                boolean mVerifyCallbackJavaLangObjectNull = false;



                mVerifyCallbackJavaLangObjectNull = (mVerifyCallback) != (null);
                if (mVerifyCallbackJavaLangObjectNull) {


                    mVerifyCallback.onClick(null);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // mChangeCallback
                com.ralsavo.refutong.base.OnClickListener mChangeCallback = this.mChangeCallback;
                // mChangeCallback != null
                boolean mChangeCallbackJavaLangObjectNull = false;



                mChangeCallbackJavaLangObjectNull = (mChangeCallback) != (null);
                if (mChangeCallbackJavaLangObjectNull) {


                    mChangeCallback.onClick(null);
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.verify
        flag 1 (0x2L): viewModel.phone
        flag 2 (0x4L): viewModel.password
        flag 3 (0x8L): viewModel.verifyText
        flag 4 (0x10L): backCallback
        flag 5 (0x20L): verifyCallback
        flag 6 (0x40L): changeCallback
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): all
    flag mapping end*/
}
