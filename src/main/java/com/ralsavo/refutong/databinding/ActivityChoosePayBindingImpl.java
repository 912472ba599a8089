/*
 * Concrete binding for the choose-pay screen: it maps the inflated view tree into fields, handles
 * change events for six local observable slots and pushes view-model values into the views. Every
 * change only sets a bit in mDirtyFlags, under a lock on this, and schedules a rebind;
 * executeBindings later takes and clears the bits and refreshes just the views whose masks overlap
 * them. Title and back flag go to the included navigation binding, the two payment names to the
 * radio buttons, and the prefixed total to a text view whose click runs the pay callback.
 */
package com.ralsavo.refutong.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ralsavo.refutong.R;

public class ActivityChoosePayBindingImpl extends ActivityChoosePayBinding implements com.ralsavo.refutong.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots cover the mapped views; slot 0 is the root, whose include of
        // common_navigation lands in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"common_navigation"},
            new int[] {4},
            new int[] {com.ralsavo.refutong.R.layout.common_navigation});
        // Id-bearing views without expressions go to slots 5 to 12, matching the casts in the
        // private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ralsavo.refutong.R.id.text1, 5);
        sViewsWithIds.put(com.ralsavo.refutong.R.id.view1, 6);
        sViewsWithIds.put(com.ralsavo.refutong.R.id.group, 7);
        sViewsWithIds.put(com.ralsavo.refutong.R.id.choose_pay_black, 8);
        sViewsWithIds.put(com.ralsavo.refutong.R.id.choose_pay_dialog, 9);
        sViewsWithIds.put(com.ralsavo.refutong.R.id.choose_pay_hint, 10);
        sViewsWithIds.put(com.ralsavo.refutong.R.id.choose_pay_line1, 11);
        sViewsWithIds.put(com.ralsavo.refutong.R.id.choose_pay_payOK, 12);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Shows the prefixed total and receives the pay click; it is held here rather than exposed in
     * the base class.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public ActivityChoosePayBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a 13-entry array using the include and id tables
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityChoosePayBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of local observable slots, matching the cases in onFieldChange.
        super(bindingComponent, root, 6
            , (android.widget.RadioButton) bindings[2]
            , (android.support.constraint.ConstraintLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RadioGroup) bindings[7]
            , (com.ralsavo.refutong.databinding.CommonNavigationBinding) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.RadioButton) bindings[1]
            );
        // Tags on bound views are cleared because they were only needed to locate the views during
        // mapping.
        this.alipay.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.wechat.setTag(null);
        // Stores this binding on the root so bind can find it later.
        setRootTag(root);
        // listeners
        mCallback9 = new com.ralsavo.refutong.generated.callback.OnClickListener(this, 1);
        // Forces the first full binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x100 is in every mask executeBindings tests, so it
                // triggers all reads, and it is the only bit that attaches the click listener.
                mDirtyFlags = 0x100L;
        }
        // The include keeps its own dirty state, so it is invalidated separately.
        inclue.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here as well.
        if (inclue.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14 and 11 are the ids the two setters pass to notifyPropertyChanged; any other id
        // returns false so callers know the variable is not in this layout.
        if (14 == variableId) {
            setPayCallback((com.ralsavo.refutong.base.OnClickListener) variable);
        }
        else if (11 == variableId) {
            setViewModel((com.ralsavo.refutong.viewmodel.ChoosePayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPayCallback(@Nullable com.ralsavo.refutong.base.OnClickListener payCallback) {
        this.mPayCallback = payCallback;
        synchronized(this) {
            // Bit 0x40 is in no mask in executeBindings because the callback is read only when the
            // click happens; the bit still makes hasPendingBindings report work.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.ralsavo.refutong.viewmodel.ChoosePayViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x80 is in every per-field mask, so a new view model re-reads all five observables
            // and moves the registrations onto its fields.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include receives the same owner so it observes with the same lifecycle.
        inclue.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, so these case numbers must match
        // the calls in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAlipayName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelWechatName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeInclue((com.ralsavo.refutong.databinding.CommonNavigationBinding) object, fieldId);
            case 3 :
                return onChangeViewModelTitleName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelTotal((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelIsShowBack((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAlipayName(android.databinding.ObservableField<java.lang.String> ViewModelAlipayName, int fieldId) {
        // fieldId 0 is the whole-object change that ObservableField.set reports; other ids return
        // false so no rebind is scheduled, while true lets the base class request one.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWechatName(android.databinding.ObservableField<java.lang.String> ViewModelWechatName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInclue(com.ralsavo.refutong.databinding.CommonNavigationBinding Inclue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 is not tested by any mask in executeBindings; it only marks the
                    // binding dirty.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleName(android.databinding.ObservableField<java.lang.String> ViewModelTitleName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotal(android.databinding.ObservableField<java.lang.String> ViewModelTotal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShowBack(android.databinding.ObservableField<java.lang.Boolean> ViewModelIsShowBack, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and reset under the lock, so changes arriving during this pass set fresh bits
        // and cause another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.String> viewModelAlipayName = null;
        java.lang.String viewModelAlipayNameGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelWechatName = null;
        java.lang.String viewModelWechatNameGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelTitleName = null;
        java.lang.String viewModelTitleNameGet = null;
        // Both variables are read once into locals so the whole pass works on one consistent pair.
        com.ralsavo.refutong.base.OnClickListener payCallback = mPayCallback;
        com.ralsavo.refutong.viewmodel.ChoosePayViewModel viewModel = mViewModel;
        android.databinding.ObservableField<java.lang.String> viewModelTotal = null;
        java.lang.String viewModelTotalGet = null;
        android.databinding.ObservableField<java.lang.Boolean> viewModelIsShowBack = null;
        java.lang.Boolean viewModelIsShowBackGet = null;
        boolean viewModelIsShowBackUnboxed = false;

        // 0x1bb is the union of the five read masks below; a pass with only the callback or
        // include bit set skips every read.
        if ((dirtyFlags & 0x1bbL) != 0) {


            // Each mask is one observable's bit plus 0x80 (view model replaced) and 0x100 (full
            // invalidate). Example: a set on the total field gives 0x10, which matches only 0x190,
            // so only the total text is recomputed.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.alipayName
                        viewModelAlipayName = viewModel.getAlipayName();
                    }
                    // The registration is refreshed even when the field is null, which moves the
                    // observer off a previous view model's field.
                    updateRegistration(0, viewModelAlipayName);

                    if (viewModelAlipayName != null) {
                        viewModelAlipayNameGet = viewModelAlipayName.get();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.wechatName
                        viewModelWechatName = viewModel.getWechatName();
                    }
                    updateRegistration(1, viewModelWechatName);

                    if (viewModelWechatName != null) {
                        viewModelWechatNameGet = viewModelWechatName.get();
                    }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleName
                        viewModelTitleName = viewModel.getTitleName();
                    }
                    updateRegistration(3, viewModelTitleName);

                    if (viewModelTitleName != null) {
                        viewModelTitleNameGet = viewModelTitleName.get();
                    }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.total
                        viewModelTotal = viewModel.getTotal();
                    }
                    updateRegistration(4, viewModelTotal);

                    // After reading, the value is prefixed with the pay_queren string from the
                    // text view's resources, so the shown text is that string followed by the
                    // total.
                    if (viewModelTotal != null) {
                        viewModelTotalGet = viewModelTotal.get();
                    }


                    // read @{@string/pay_queren} +viewModel.total
                    viewModelTotalGet = mboundView3.getResources().getString(R.string.pay_queren) + viewModelTotalGet;
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isShowBack
                        viewModelIsShowBack = viewModel.getIsShowBack();
                    }
                    updateRegistration(5, viewModelIsShowBack);

                    // safeUnbox below turns a missing view model, field or value into false.
                    if (viewModelIsShowBack != null) {
                        viewModelIsShowBackGet = viewModelIsShowBack.get();
                    }


                    // unbox viewModel.isShowBack, null becomes false
                    viewModelIsShowBackUnboxed = android.databinding.ViewDataBinding.safeUnbox(viewModelIsShowBackGet);
            }
        }
        // Writes come after all reads, each guarded by the same mask as its read, so views
        // untouched by the change are not rewritten.
        if ((dirtyFlags & 0x181L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.alipay, viewModelAlipayNameGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // Title and back flag become the include's own variables, which it applies during
            // executeBindingsOn below.
            this.inclue.setTitleName(viewModelTitleNameGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            this.inclue.setIsShowBack(viewModelIsShowBackUnboxed);
        }
        // The listener is attached only on a full invalidation since it never changes; swapping
        // the pay callback needs no rebind.
        if ((dirtyFlags & 0x100L) != 0) {

            this.mboundView3.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelTotalGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.wechat, viewModelWechatNameGet);
        }
        // Runs the include's pending bindings in this same pass, after its variables were set
        // above.
        executeBindingsOn(inclue);
    }
    /**
     * Called through mCallback9 when the total view is clicked; sourceId is not checked. The
     * callback is read at click time and invoked with null instead of the clicked view; with no
     * callback set the click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // payCallback != null
        boolean payCallbackJavaLangObjectNull = false;
        // payCallback
        com.ralsavo.refutong.base.OnClickListener payCallback = mPayCallback;



        payCallbackJavaLangObjectNull = (payCallback) != (null);
        if (payCallbackJavaLangObjectNull) {




            payCallback.onClick(null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
