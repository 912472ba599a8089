/*
 * Binds the activity_web layout. Setters and the observed isShowErrorPage flag only set bits in
 * mDirtyFlags under the object lock and request a rebind; executeBindings later takes and clears
 * those bits and redoes just the view work they select. Clicks reach _internalCallbackOnClick
 * through three numbered listeners, which reads the current callback field at click time rather
 * than one captured when the listener was attached.
 */
package com.ralsavo.refutong.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ralsavo.refutong.R;

/**
 * Shows the error view (mboundView1) while viewModel.isShowErrorPage, and routes clicks on it,
 * on test1 and on test2 to callback, refreshCallback and test2Callback.
 */
public class ActivityWebBindingImpl extends ActivityWebBinding implements com.ralsavo.refutong.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // icon, text1 and webview have no expressions; they are located by id only so the base
        // class fields can hold them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.icon, 4);
        sViewsWithIds.put(R.id.text1, 5);
        sViewsWithIds.put(R.id.webview, 6);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ActivityWebBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the bindings array size: bound views in slots 0 to 3, and ids mapped to 4 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityWebBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable is tracked: viewModel.isShowErrorPage in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.webkit.WebView) bindings[6]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Each bound view's tag is cleared once the view has been captured into its slot.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.test1.setTag(null);
        this.test2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.ralsavo.refutong.generated.callback.OnClickListener(this, 1);
        // The numbers 1 to 3 are the sourceId values _internalCallbackOnClick switches on, so they
        // must match its cases.
        mCallback2 = new com.ralsavo.refutong.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.ralsavo.refutong.generated.callback.OnClickListener(this, 3);
        // Invalidating here makes the first pass apply everything, including attaching the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: 0x20 replaces whatever bits were set, including the all-ones
                // starting value, and it matches both the 0x31 and the 0x20 tests in
                // executeBindings.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed; executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id is the one the matching setter passes to notifyPropertyChanged. An unknown id
        // changes nothing and returns false, and a value of the wrong type throws
        // ClassCastException.
        if (10 == variableId) {
            setCallback((com.ralsavo.refutong.base.OnClickListener) variable);
        }
        else if (8 == variableId) {
            setRefreshCallback((com.ralsavo.refutong.base.OnClickListener) variable);
        }
        else if (9 == variableId) {
            setTest2Callback((com.ralsavo.refutong.base.OnClickListener) variable);
        }
        else if (11 == variableId) {
            setViewModel((com.ralsavo.refutong.viewmodel.WebViewModel) variable);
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
            // Bit 0x2 is in neither mask that executeBindings tests, so no view changes; the new
            // callback is used because _internalCallbackOnClick reads mCallback on every click.
            // refreshCallback (0x4) and test2Callback (0x8) behave the same way.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setRefreshCallback(@Nullable com.ralsavo.refutong.base.OnClickListener RefreshCallback) {
        this.mRefreshCallback = RefreshCallback;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setTest2Callback(@Nullable com.ralsavo.refutong.base.OnClickListener Test2Callback) {
        this.mTest2Callback = Test2Callback;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.ralsavo.refutong.viewmodel.WebViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 falls inside 0x31, so the next pass reads the new model's isShowErrorPage,
            // registers it in slot 0 and updates the error view; it is outside 0x20, so the
            // listeners are left alone.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, so any other localFieldId is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsShowErrorPage((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsShowErrorPage(android.databinding.ObservableBoolean ViewModelIsShowErrorPage, int fieldId) {
        // Only fieldId 0 marks bit 0x1 and reports the change as relevant by returning true; other
        // field ids return false and mark nothing.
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
            // Copying and clearing under the lock means bits set by a setter during this pass are
            // kept for the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the field once keeps the whole pass on one model even if setViewModel runs
        // meanwhile.
        com.ralsavo.refutong.viewmodel.WebViewModel viewModel = mViewModel;
        android.databinding.ObservableBoolean viewModelIsShowErrorPage = null;
        boolean viewModelIsShowErrorPageGet = false;

        // 0x31 is bits 0, 4 and 5: an isShowErrorPage change, a new view model, or a full invalidation.
        if ((dirtyFlags & 0x31L) != 0) {

                // Example: with no view model both locals keep their defaults, so showHide below
                // receives false for the error view.
                if (viewModel != null) {
                    // read viewModel.isShowErrorPage
                    viewModelIsShowErrorPage = viewModel.getIsShowErrorPage();
                }
                // Registers the current observable, possibly null, in slot 0; changes to it come
                // back through onFieldChange with localFieldId 0.
                updateRegistration(0, viewModelIsShowErrorPage);

                if (viewModelIsShowErrorPage != null) {
                    // read viewModel.isShowErrorPage.get()
                    viewModelIsShowErrorPageGet = viewModelIsShowErrorPage.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {

            // Runs for any of the three bits in 0x31; a lone isShowErrorPage change (0x1) reaches
            // this line but not the listener block below.
            com.ralsavo.refutong.utils.BindingAdapters.showHide(this.mboundView1, viewModelIsShowErrorPageGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // The listeners never change, so they are attached only on full invalidation.
            this.mboundView1.setOnClickListener(mCallback1);
            // Trace: a tap on test1 fires mCallback2, whose sourceId 2 selects mRefreshCallback;
            // test2 uses sourceId 3 and mTest2Callback, and the error view uses sourceId 1 and
            // mCallback.
            this.test1.setOnClickListener(mCallback2);
            this.test2.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.ralsavo.refutong.base.OnClickListener callback = null;
        // A sourceId outside 1 to 3 leaves callback null, so the tap does nothing.
        switch(sourceId) {
            case 1: {
                callback = mCallback;
                break;
            }
            case 2: {
                callback = mRefreshCallback;
                break;
            }
            case 3: {
                callback = mTest2Callback;
                break;
            }
        }
        // A null callback makes the click a no-op, and onClick always receives null.
        if ((callback) != (null)) {
            callback.onClick(null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isShowErrorPage
        flag 1 (0x2L): callback
        flag 2 (0x4L): refreshCallback
        flag 3 (0x8L): test2Callback
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
