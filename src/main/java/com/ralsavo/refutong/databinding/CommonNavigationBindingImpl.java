/*
 * Binds the common_navigation layout from two plain variables, with no observables. Each setter
 * stores its value, sets one dirty bit under the lock and requests a rebind. executeBindings takes
 * and clears the bits, updating the title, the back button or both according to which bits are
 * set.
 */
package com.ralsavo.refutong.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binds navigationTitle's text to titleName, and shows navigationBtnBack while isShowBack.
 */
public class CommonNavigationBindingImpl extends CommonNavigationBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id; all three slots are filled from the layout's binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;

    public CommonNavigationBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root, the back button (binding_1) and the title (binding_2).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CommonNavigationBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        this.navigationBtnBack.setTag(null);
        this.navigationTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is covered by both 0x5 and 0x6, so a full invalidation redraws the title and
                // the back button together.
                mDirtyFlags = 0x4L;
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
        // Ids 15 and 4 are the ones the setters pass to notifyPropertyChanged; any other id
        // returns false.
        if (15 == variableId) {
            setTitleName((java.lang.String) variable);
        }
        else if (4 == variableId) {
            // The cast unboxes, so a null variable throws NullPointerException and a non-Boolean
            // one ClassCastException.
            setIsShowBack((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitleName(@Nullable java.lang.String TitleName) {
        this.mTitleName = TitleName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setIsShowBack(boolean IsShowBack) {
        this.mIsShowBack = IsShowBack;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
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
            // Clearing under the lock keeps bits set during the pass for the next one.
            mDirtyFlags = 0;
        }
        java.lang.String titleName = mTitleName;
        boolean isShowBack = mIsShowBack;

        // Example: after setTitleName alone the flags are 0x1, which matches 0x5 but not 0x6, so
        // only the title text is written.
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.navigationTitle, titleName);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // showHide is given the stored boolean, which is false until setIsShowBack is called.
            com.ralsavo.refutong.utils.BindingAdapters.showHide(this.navigationBtnBack, isShowBack);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleName
        flag 1 (0x2L): isShowBack
        flag 2 (0x4L): null
    flag mapping end*/
}
