/*
 * Binds the dialog_share layout: each of the two share buttons gets its own click listener, and
 * both listeners end in _internalCallbackOnClick. The callback is never applied to a view, so
 * setCallback only records it and sets a bit that executeBindings does not test. The views are
 * touched only by a full invalidation, which attaches the listeners.
 */
package com.ralsavo.refutong.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Routes a click on either share button to callback, passing the clicked view.
 */
public class DialogShareBindingImpl extends DialogShareBinding implements com.ralsavo.refutong.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Neither button is found by id; both come from the layout's binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public DialogShareBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root, share_wechat (binding_1) and share_friend (binding_2).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogShareBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor, shareFriend then shareWechat, so slot 2
        // goes first.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        this.shareFriend.setTag(null);
        this.shareWechat.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.ralsavo.refutong.generated.callback.OnClickListener(this, 1);
        // The sourceIds 1 and 2 are never inspected in _internalCallbackOnClick; they only tell
        // the two listeners apart.
        mCallback2 = new com.ralsavo.refutong.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than adding a bit; 0x2 is the only bit executeBindings
                // tests.
                mDirtyFlags = 0x2L;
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
        // Id 10 is the one setCallback passes to notifyPropertyChanged. Other ids return false,
        // and a value of the wrong type throws ClassCastException.
        if (10 == variableId) {
            setCallback((com.ralsavo.refutong.base.OnClickListener) variable);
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
            // 0x1 is never tested, so no view work follows; the new callback takes effect on the
            // next tap because it is read at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The listeners never change, so they are attached only on full invalidation.
            this.shareFriend.setOnClickListener(mCallback2);
            // Trace: a tap on shareWechat fires mCallback1 and a tap on shareFriend fires
            // mCallback2, and either one reaches the same callback.
            this.shareWechat.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    @SuppressWarnings("unchecked")
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.ralsavo.refutong.base.OnClickListener callback = mCallback;
        // Both sources hand the clicked view to callback; a null callback makes the click a no-op.
        if ((callback) != (null)) {
            // The callback must tell the buttons apart by the view it receives, for example by
            // comparing it with shareFriend or shareWechat.
            callback.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): null
    flag mapping end*/
}
