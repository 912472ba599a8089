/*
 * Binds the splash screen's countdown TextView to SplashViewModel.countDown and forwards clicks on
 * the inner ConstraintLayout to a bindable callback. setCallback, setViewModel and the countdown
 * field's change notifications each set a bit in mDirtyFlags and request a rebind. executeBindings
 * clears the bits and updates the text when the view model, the countdown field or the full-rebind
 * bit is set. The click listener is attached only on a full rebind, and the callback is read when
 * the click happens.
 */
package com.ralsavo.refutong.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ralsavo.refutong.R;

public class ActivitySplashBindingImpl extends ActivitySplashBinding implements com.ralsavo.refutong.generated.callback.OnClickListener.Listener {

    /**
     * Three views are found by resource id into slots 3 to 5. Slots 0 to 2 hold the tagged root,
     * the inner layout and the countdown text.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 3);
        sViewsWithIds.put(R.id.line, 4);
        sViewsWithIds.put(R.id.jump, 5);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Inner layout at slot 1 that receives the click wrapper. It is not passed to the superclass
     * constructor, so it is held here.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    /**
     * mapBindings fills a six-slot array for the private constructor below.
     */
    public ActivitySplashBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivitySplashBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable registration slot is reserved, used for viewModel.countDown at slot 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[4]
            );
        this.countDown.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new com.ralsavo.refutong.generated.callback.OnClickListener(this, 1);
        // Starts with a full rebind, so the first pass sets the text and attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit, and it falls inside both masks tested in
                // executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false and changes nothing.
        if (10 == variableId) {
            setCallback((com.ralsavo.refutong.base.OnClickListener) variable);
        }
        else if (11 == variableId) {
            setViewModel((com.ralsavo.refutong.viewmodel.SplashViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallback(@Nullable com.ralsavo.refutong.base.OnClickListener Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x2 is outside every mask in executeBindings. _internalCallbackOnClick reads
            // mCallback at click time, so a new callback needs no view update.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.ralsavo.refutong.viewmodel.SplashViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is inside mask 0xd, so a new or null view model causes countDown to be
            // re-read and re-registered.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCountDown((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCountDown(android.databinding.ObservableField<java.lang.String> ViewModelCountDown, int fieldId) {
        // Only fieldId 0, the id ObservableField.set reports, marks the countdown dirty; other ids
        // are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralsavo.refutong.base.OnClickListener callback = mCallback;
        java.lang.String viewModelCountDownGet = null;
        com.ralsavo.refutong.viewmodel.SplashViewModel viewModel = mViewModel;
        android.databinding.ObservableField<java.lang.String> viewModelCountDown = null;

        // 0xd is 0x1 | 0x4 | 0x8: a countdown change, a new view model or a full rebind. Example:
        // the field's set marks 0x1, so the pass reads the new string and shows it. By contrast,
        // 0x2 alone from setCallback touches no view.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.countDown
                    viewModelCountDown = viewModel.getCountDown();
                }
                // Called even with a null field, so a replaced view model's countdown stops being
                // observed.
                updateRegistration(0, viewModelCountDown);


                if (viewModelCountDown != null) {
                    // read viewModel.countDown.get()
                    viewModelCountDownGet = viewModelCountDown.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.countDown, viewModelCountDownGet);
        }
        // The click wrapper is attached only when the full-rebind bit is set.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView1.setOnClickListener(mCallback10);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // callback
        com.ralsavo.refutong.base.OnClickListener callback = mCallback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;



        // callback != null
        callbackJavaLangObjectNull = (callback) != (null);
        // sourceId is not checked because this layout has a single wrapper. The clicked view is
        // not forwarded, so the callback receives null, and a null callback makes the click a
        // no-op.
        if (callbackJavaLangObjectNull) {



            callback.onClick(null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.countDown
        flag 1 (0x2L): callback
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
