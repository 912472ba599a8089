/*
 * Binds the registration screen's views to a RegistViewModel and to three click callbacks, keeping
 * three EditTexts and a TextView in step with four ObservableField<String> values. Setters and
 * observable changes only set bits in mDirtyFlags and request a rebind. executeBindings later
 * copies and clears those bits, then touches only the views whose bits are set. Text typed into
 * the phone, verify and password fields flows back into the view model through the three
 * InverseBindingListener fields, which the first binding pass attaches as text watchers. Clicks
 * reach _internalCallbackOnClick through wrapper listeners with source ids 1 to 3, and the current
 * callback is read at the moment of the click.
 */
package com.ralsavo.refutong.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ralsavo.refutong.R;

/**
 * The class is the Listener handed to each click wrapper in the constructor, together with the
 * source id that _internalCallbackOnClick switches on.
 */
public class ActivityRegistBindingImpl extends ActivityRegistBinding implements com.ralsavo.refutong.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views located by resource id rather than by binding tag. Each id is mapped to a fixed slot
     * (7 to 14) of the bindings array, after the seven tagged views in slots 0 to 6: root, back
     * image, phone, verify, getVerify, password and change.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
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
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Image view at slot 1 that carries the back click (source id 1). It is not passed to the
     * superclass constructor, so it is held here.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    /**
     * Click wrappers are built once in the constructor and attached on a full rebind: mCallback17
     * (id 1) goes on mboundView1, mCallback18 (id 2) on getVerify and mCallback19 (id 3) on
     * change.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener passwordandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when the password EditText's text changes: it reads the current text and writes it
        // into viewModel.password. If no view model is bound, or its password field is null, the
        // edit is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.password.get()
            //         is viewModel.password.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(password);
            // localize variables for thread safety
            // viewModel
            com.ralsavo.refutong.viewmodel.RegistViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.password
            android.databinding.ObservableField<java.lang.String> viewModelPassword = null;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelPassword = viewModel.getPassword();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {




                    // Setting the field notifies its observers, which marks bit 0x4 here and leads
                    // executeBindings to call setText on this same EditText.
                    // TextViewBindingAdapter.setText returns without touching a view whose text is
                    // unchanged, so the round trip stops there.
                    viewModelPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern as the password listener: copies the phone EditText's text into
     * viewModel.phone, and drops the edit when the view model or that field is null.
     */
    private android.databinding.InverseBindingListener phoneandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.get()
            //         is viewModel.phone.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(phone);
            // localize variables for thread safety
            // viewModel
            com.ralsavo.refutong.viewmodel.RegistViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phone != null
            boolean viewModelPhoneJavaLangObjectNull = false;
            // viewModel.phone
            android.databinding.ObservableField<java.lang.String> viewModelPhone = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelPhone = viewModel.getPhone();

                viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                if (viewModelPhoneJavaLangObjectNull) {




                    viewModelPhone.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the verify EditText's text into viewModel.verify, skipping the write when the view
     * model or that field is null.
     */
    private android.databinding.InverseBindingListener verifyandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.verify.get()
            //         is viewModel.verify.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(verify);
            // localize variables for thread safety
            // viewModel
            com.ralsavo.refutong.viewmodel.RegistViewModel viewModel = mViewModel;
            // viewModel.verify != null
            boolean viewModelVerifyJavaLangObjectNull = false;
            // viewModel.verify
            android.databinding.ObservableField<java.lang.String> viewModelVerify = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelVerify = viewModel.getVerify();

                viewModelVerifyJavaLangObjectNull = (viewModelVerify) != (null);
                if (viewModelVerifyJavaLangObjectNull) {




                    viewModelVerify.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the root's hierarchy and fills a 15-slot array with the tagged views
     * (slots 0 to 6) and the id-mapped views from sViewsWithIds (slots 7 to 14).
     */
    public ActivityRegistBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityRegistBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable registration slots this binding uses (0 to 3 in
        // updateRegistration). The remaining arguments cast array entries to the view types the
        // superclass exposes.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[6]
            , (android.support.constraint.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[8]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            );
        // Clears the binding tags that mapBindings used to find each tagged view. setRootTag then
        // associates the root view with this binding.
        this.change.setTag(null);
        this.getVerify.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.password.setTag(null);
        this.phone.setTag(null);
        this.verify.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new com.ralsavo.refutong.generated.callback.OnClickListener(this, 1);
        mCallback19 = new com.ralsavo.refutong.generated.callback.OnClickListener(this, 3);
        mCallback18 = new com.ralsavo.refutong.generated.callback.OnClickListener(this, 2);
        // Flags a full rebind, so the first executeBindings pass attaches the listeners and sets
        // every text.
        invalidateAll();
    }

    /**
     * Replaces all bits with 0x100 alone. That bit is part of every mask tested in
     * executeBindings, so the next pass re-reads every field and reattaches the click listeners
     * and text watchers. The field starts at all ones, but the constructor's call here narrows it
     * before any pass runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set; executeBindings clears all of them at the start of
     * a pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its numeric id to the matching setter. Any other id returns false and
     * changes nothing. A value of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setBackCallback((com.ralsavo.refutong.base.OnClickListener) variable);
        }
        else if (5 == variableId) {
            setRegistCallback((com.ralsavo.refutong.base.OnClickListener) variable);
        }
        else if (13 == variableId) {
            setVerifyCallback((com.ralsavo.refutong.base.OnClickListener) variable);
        }
        else if (11 == variableId) {
            setViewModel((com.ralsavo.refutong.viewmodel.RegistViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the callback and marks 0x10. No view binding tests that bit, because
     * _internalCallbackOnClick reads mBackCallback at click time. A new callback therefore takes
     * effect on the next click without any view being rebound; the register and verify setters
     * below work the same way with 0x20 and 0x40.
     */
    @Override
    public void setBackCallback(@Nullable com.ralsavo.refutong.base.OnClickListener BackCallback) {
        this.mBackCallback = BackCallback;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding's own properties about the new value, separately from
        // the view rebind requested next.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setRegistCallback(@Nullable com.ralsavo.refutong.base.OnClickListener RegistCallback) {
        this.mRegistCallback = RegistCallback;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setVerifyCallback(@Nullable com.ralsavo.refutong.base.OnClickListener VerifyCallback) {
        this.mVerifyCallback = VerifyCallback;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Marks 0x80, which is in all four field masks of executeBindings. Replacing the view model,
     * or setting it to null, therefore re-reads every ObservableField and moves each registration
     * to the new object.
     */
    @Override
    public void setViewModel(@Nullable com.ralsavo.refutong.viewmodel.RegistViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Called when an observed ObservableField fires. localFieldId is the slot it was registered
     * under by updateRegistration (0 verify, 1 phone, 2 password, 3 verifyText). Returning true
     * marks a change that needs a rebind; unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVerify((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPhone((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPassword((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelVerifyText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVerify(android.databinding.ObservableField<java.lang.String> ViewModelVerify, int fieldId) {
        // Only fieldId 0, the id ObservableField.set reports, marks the field dirty; other
        // property ids are ignored. The three handlers below follow the same rule with bits 0x2,
        // 0x4 and 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhone(android.databinding.ObservableField<java.lang.String> ViewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(android.databinding.ObservableField<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVerifyText(android.databinding.ObservableField<java.lang.String> ViewModelVerifyText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes to the views. Worked example: typing in phone stores into
     * viewModel.phone, whose change sets 0x2. The pass then sees dirtyFlags 0x2, matches only the
     * two 0x182 blocks, and re-reads and sets just the phone text.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock, so a change arriving during the pass sets
        // fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPhoneGet = null;
        com.ralsavo.refutong.base.OnClickListener backCallback = mBackCallback;
        com.ralsavo.refutong.viewmodel.RegistViewModel viewModel = mViewModel;
        com.ralsavo.refutong.base.OnClickListener verifyCallback = mVerifyCallback;
        com.ralsavo.refutong.base.OnClickListener registCallback = mRegistCallback;
        android.databinding.ObservableField<java.lang.String> viewModelPassword = null;
        java.lang.String textViewBindingAdapterGetTextPassword = null;
        android.databinding.ObservableField<java.lang.String> viewModelVerifyText = null;
        android.databinding.ObservableField<java.lang.String> viewModelVerify = null;
        java.lang.String viewModelVerifyGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelPhone = null;
        java.lang.String viewModelVerifyTextGet = null;

        // 0x18f is the union of the four field masks below. Any of bits 0x1 to 0x8, the view-model
        // bit or the full-rebind bit enters this block.
        if ((dirtyFlags & 0x18fL) != 0) {



                if ((dirtyFlags & 0x181L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.verify
                            viewModelVerify = viewModel.getVerify();
                        }
                        // Registration runs even when viewModelVerify is null. It moves slot 0
                        // from any previously watched field to the current one, or drops it, so a
                        // replaced view model's field stops driving rebinds.
                        updateRegistration(0, viewModelVerify);


                        // With no view model or a null field, viewModelVerifyGet stays null and
                        // the verify EditText is cleared further down.
                        if (viewModelVerify != null) {
                            // read viewModel.verify.get()
                            viewModelVerifyGet = viewModelVerify.get();
                        }
                }
                if ((dirtyFlags & 0x182L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.phone
                            viewModelPhone = viewModel.getPhone();
                        }
                        updateRegistration(1, viewModelPhone);


                        if (viewModelPhone != null) {
                            // read viewModel.phone.get()
                            viewModelPhoneGet = viewModelPhone.get();
                        }
                }
                if ((dirtyFlags & 0x184L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.password
                            viewModelPassword = viewModel.getPassword();
                        }
                        updateRegistration(2, viewModelPassword);


                        if (viewModelPassword != null) {
                            // read viewModel.password.get()
                            textViewBindingAdapterGetTextPassword = viewModelPassword.get();
                        }
                }
                if ((dirtyFlags & 0x188L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.verifyText
                            viewModelVerifyText = viewModel.getVerifyText();
                        }
                        updateRegistration(3, viewModelVerifyText);


                        if (viewModelVerifyText != null) {
                            // read viewModel.verifyText.get()
                            viewModelVerifyTextGet = viewModelVerifyText.get();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x100L) != 0) {

            // Only the full-rebind bit 0x100 attaches the click wrappers and text watchers, so
            // they are installed once per invalidateAll rather than on every field change.
            this.change.setOnClickListener(mCallback19);
            this.getVerify.setOnClickListener(mCallback18);
            this.mboundView1.setOnClickListener(mCallback17);
            // The before, on and after hooks are null and the last argument is the inverse
            // listener. Each edit therefore only runs the matching onChange, which copies the text
            // into the view model.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.password, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phone, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verify, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, verifyandroidTextAttrChanged);
        }
        // getVerify is a TextView that shows viewModel.verifyText. It has no inverse listener, so
        // its text only flows from the view model to the view.
        if ((dirtyFlags & 0x188L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.getVerify, viewModelVerifyTextGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.password, textViewBindingAdapterGetTextPassword);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.phone, viewModelPhoneGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.verify, viewModelVerifyGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // registCallback
        com.ralsavo.refutong.base.OnClickListener registCallback = mRegistCallback;
        // backCallback != null
        boolean backCallbackJavaLangObjectNull = false;
        // backCallback
        com.ralsavo.refutong.base.OnClickListener backCallback = mBackCallback;
        // verifyCallback != null
        boolean verifyCallbackJavaLangObjectNull = false;
        // verifyCallback
        com.ralsavo.refutong.base.OnClickListener verifyCallback = mVerifyCallback;
        // registCallback != null
        boolean registCallbackJavaLangObjectNull = false;



        // Source id 1 comes from mCallback17 on mboundView1, 2 from mCallback18 on getVerify and 3
        // from mCallback19 on change. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // backCallback != null
                backCallbackJavaLangObjectNull = (backCallback) != (null);
                if (backCallbackJavaLangObjectNull) {



                    // The clicked view is not forwarded, so each callback receives null. A null
                    // callback makes the click a no-op.
                    backCallback.onClick(null);
                }
                break;
            }
            case 3: {
                // registCallback != null
                registCallbackJavaLangObjectNull = (registCallback) != (null);
                if (registCallbackJavaLangObjectNull) {



                    registCallback.onClick(null);
                }
                break;
            }
            case 2: {
                // verifyCallback != null
                verifyCallbackJavaLangObjectNull = (verifyCallback) != (null);
                if (verifyCallbackJavaLangObjectNull) {



                    verifyCallback.onClick(null);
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
        flag 5 (0x20L): registCallback
        flag 6 (0x40L): verifyCallback
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
