/*
 * Connects the activity_change views to a ChangeViewModel in both directions and routes the two
 * clicks to the stored callbacks. Each setter and each observable change sets a bit in mDirtyFlags
 * and requests a rebind. executeBindings later takes and clears the flags under the lock and
 * updates only the views whose bits are set. Text typed into the three password fields flows back
 * into the view model through the InverseBindingListener fields, while phone only receives text.
 * Bits: 1 passwordNew, 2 phone, 4 passwordOld, 8 passwordAgain, 16 back callback, 32 change
 * callback, 64 view model, 128 full refresh.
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
import com.ralsavo.refutong.viewmodel.ChangeViewModel;

public class ActivityChangeBindingImpl extends ActivityChangeBinding implements OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slots 7 to 16 are views found only by id, and
     * slots 0 to 6 are the bound views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraint, 7);
        sViewsWithIds.put(R.id.line1, 8);
        sViewsWithIds.put(R.id.img_phone, 9);
        sViewsWithIds.put(R.id.lin2, 10);
        sViewsWithIds.put(R.id.img_verify, 11);
        sViewsWithIds.put(R.id.lin4, 12);
        sViewsWithIds.put(R.id.img_password, 13);
        sViewsWithIds.put(R.id.lin5, 14);
        sViewsWithIds.put(R.id.img_password_again, 15);
        sViewsWithIds.put(R.id.lin6, 16);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Routes clicks on the image in slot 1 to _internalCallbackOnClick with source id 1.
     * mCallback12 does the same for the change text with id 2.
     */
    @Nullable
    private final View.OnClickListener mCallback11;
    @NonNull
    private final ImageView mboundView1;
    @Nullable
    private final View.OnClickListener mCallback12;
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces this with the
     * full-refresh bit 128.
     */
    private long                     mDirtyFlags = -1L;
    /**
     * Copies the edited passwordAgain text into the view model, and writes nothing when the view
     * model or its field is null. The view is read before the local variable of the same name
     * shadows the field.
     */
    private InverseBindingListener passwordAgainandroidTextAttrChanged = new InverseBindingListener() {
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(passwordAgain);
            ChangeViewModel changeViewModel = mViewModel;
            boolean        hasField         = true;
            if (changeViewModel != null) {
                ObservableField<String> passwordAgain = changeViewModel.getPasswordAgain();
                if (passwordAgain == null) {
                    hasField = false;
                }

                if (hasField) {
                    passwordAgain.set(textString);
                }
            }

        }
    };
    /**
     * Same pattern for passwordNew: the text is read from the view first, then stored if the view
     * model and its field exist.
     */
    private InverseBindingListener passwordNewandroidTextAttrChanged   = new InverseBindingListener() {
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(passwordNew);
            ChangeViewModel changeViewModel = mViewModel;
            boolean        hasField         = true;
            if (changeViewModel != null) {
                ObservableField<String> passwordNew = changeViewModel.getPasswordNew();
                if (passwordNew == null) {
                    hasField = false;
                }

                if (hasField) {
                    passwordNew.set(textString);
                }
            }

        }
    };
    /**
     * Same pattern for passwordOld.
     */
    private InverseBindingListener passwordOldandroidTextAttrChanged   = new InverseBindingListener() {
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(passwordOld);
            ChangeViewModel changeViewModel = mViewModel;
            boolean        hasField         = true;
            if (changeViewModel != null) {
                ObservableField<String> passwordOld = changeViewModel.getPasswordOld();
                if (passwordOld == null) {
                    hasField = false;
                }

                if (hasField) {
                    passwordOld.set(textString);
                }
            }

        }
    };

    public ActivityChangeBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 17 is the size of the bindings array, one slot for each index from 0 to 16 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes,
                sViewsWithIds));
    }

    private ActivityChangeBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // 4 is the number of watched observables, matching local field ids 0 to 3 in
        // onFieldChange. The indices must match sViewsWithIds, for example slot 6 is the change
        // TextView and slot 2 is the phone EditText.
        super(bindingComponent, root, 4, (TextView) bindings[6], (ConstraintLayout) bindings[7],
                (ImageView) bindings[13], (ImageView) bindings[15],
                (ImageView) bindings[9], (ImageView) bindings[11], (View) bindings[10],
                (View) bindings[12], (View) bindings[14], (View) bindings[16],
                (View) bindings[8], (EditText) bindings[5], (EditText) bindings[4],
                (EditText) bindings[3], (EditText) bindings[2]);
        // Clears the tags that mapBindings used to find these bound views.
        change.setTag((Object) null);
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag((Object) null);
        mboundView1 = (ImageView) bindings[1];
        mboundView1.setTag((Object) null);
        passwordAgain.setTag((Object) null);
        passwordNew.setTag((Object) null);
        passwordOld.setTag((Object) null);
        phone.setTag((Object) null);
        // Tags the root with this binding so it can be looked up from the view later.
        setRootTag(root);
        mCallback11 = new OnClickListener(this, 1);
        mCallback12 = new OnClickListener(this, 2);
        // Forces a full refresh, so the first executeBindings installs the listeners and pushes
        // every value.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 128 alone runs every block in executeBindings because
            // each mask (0xc1, 0xc2, 0xc4, 0xc8, 0xcf) contains 0x80.
            mDirtyFlags = 128L;
        }

        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    /**
     * Ids 6, 3 and 11 select the back callback, the change callback and the view model, and any
     * other id returns false as unhandled. An object of the wrong type for a known id throws
     * ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean wasHandled = true;
        if (6 == variableId) {
            this.setBackCallback((com.ralsavo.refutong.base.OnClickListener) variable);
        } else if (3 == variableId) {
            this.setChangeCallback((com.ralsavo.refutong.base.OnClickListener) variable);
        } else if (11 == variableId) {
            this.setViewModel((ChangeViewModel) variable);
        } else {
            wasHandled = false;
        }

        return wasHandled;
    }

    public void setBackCallback(@Nullable com.ralsavo.refutong.base.OnClickListener Callback) {
        this.mBackCallback = Callback;
        synchronized (this) {
            // Bit 16 is in no executeBindings mask. The stored callback is read when the click
            // happens, in _internalCallbackOnClick.
            mDirtyFlags |= 16L;
        }

        super.notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setChangeCallback(@Nullable com.ralsavo.refutong.base.OnClickListener Callback) {
        this.mChangeCallback = Callback;
        synchronized (this) {
            mDirtyFlags |= 32L;
        }

        super.notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setViewModel(@Nullable ChangeViewModel variable) {
        this.mViewModel = variable;
        synchronized (this) {
            // Bit 64 is in all four field masks, so a new view model causes all four observables
            // to be fetched again, re-registered and written to their views.
            mDirtyFlags |= 64L;
        }

        super.notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration: 0 passwordNew, 1 phone, 2 passwordOld,
     * 3 passwordAgain. Returning true tells the base class that a rebind is needed.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelPasswordNew((ObservableField) object, fieldId);
            case 1:
                return this.onChangeViewModelPhone((ObservableField) object, fieldId);
            case 2:
                return this.onChangeViewModelPasswordOld((ObservableField) object, fieldId);
            case 3:
                return this.onChangeViewModelPasswordAgain((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelPasswordNew(ObservableField<String> ViewModelPasswordNew,
            int fieldId) {
        // fieldId 0 is the whole-value change that ObservableField.set reports. Any other property
        // id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelPhone(ObservableField<String> ViewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelPasswordOld(ObservableField<String> ViewModelPasswordOld,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelPasswordAgain(ObservableField<String> ViewModelPasswordAgain,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
                return true;
            }
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        // Reading and zeroing the flags in one locked step means changes that arrive during
        // binding set fresh bits for another pass instead of being lost.
        long      dirtyFlags           = 0L;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String    viewModelPhoneGet    = null;
        String    viewModelPasswordAgainGet               = null;
        String    viewModelPasswordOldGet                 = null;
        String    viewModelPasswordNewGet                 = null;
        com.ralsavo.refutong.base.OnClickListener backCallback   = this.mBackCallback;
        com.ralsavo.refutong.base.OnClickListener changeCallback = this.mChangeCallback;
        ChangeViewModel               viewModel            = this.mViewModel;

        ObservableField<String> viewModelPasswordAgain = null;
        ObservableField<String> viewModelPasswordOld = null;
        ObservableField<String> viewModelPasswordNew = null;
        ObservableField<String> viewModelPhone = null;
        // 0xcf covers the four field bits plus view model and full refresh. For example, a
        // passwordOld change alone gives dirtyFlags 4, which passes only 0xcf and 0xc4, so only
        // passwordOld is read again and rewritten.
        if ((0xcfL & dirtyFlags) != 0L) {
            if ((0xc8L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    viewModelPasswordAgain = viewModel.getPasswordAgain();
                }

                // Runs even with null, so the watcher on slot 3 moves off the old field when the
                // view model or field is gone. The value then stays null and the view's text
                // becomes empty.
                updateRegistration(3, viewModelPasswordAgain);
                if (viewModelPasswordAgain != null) {
                    viewModelPasswordAgainGet = viewModelPasswordAgain.get();
                }
            }

            if ((0xc4L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    viewModelPasswordOld = viewModel.getPasswordOld();
                }

                updateRegistration(2, viewModelPasswordOld);
                if (viewModelPasswordOld != null) {
                    viewModelPasswordOldGet = viewModelPasswordOld.get();
                }
            }

            if ((0xc1L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    viewModelPasswordNew = viewModel.getPasswordNew();
                }

                updateRegistration(0, viewModelPasswordNew);
                if (viewModelPasswordNew != null) {
                    viewModelPasswordNewGet = viewModelPasswordNew.get();
                }
            }

            if ((0xc2L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    viewModelPhone = viewModel.getPhone();
                }

                updateRegistration(1, viewModelPhone);
                if (viewModelPhone != null) {
                    viewModelPhoneGet = viewModelPhone.get();
                }
            }
        }

        // Click listeners and text watchers are installed only on a full refresh, because the
        // objects passed to them never change afterwards.
        if ((128L & dirtyFlags) != 0L) {
            this.change.setOnClickListener(this.mCallback12);
            this.mboundView1.setOnClickListener(this.mCallback11);
            // Attaches only the inverse listener, which writes edits to the view model. The
            // field's change then comes back through setText, which skips text equal to what the
            // view already shows, so the update does not loop.
            TextViewBindingAdapter.setTextWatcher(this.passwordAgain, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.passwordAgainandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.passwordNew, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.passwordNewandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.passwordOld, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.passwordOldandroidTextAttrChanged);
        }

        if ((0xc8L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.passwordAgain, viewModelPasswordAgainGet);
        }

        if ((0xc1L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.passwordNew, viewModelPasswordNewGet);
        }

        if ((0xc4L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.passwordOld, viewModelPasswordOldGet);
        }

        // phone has no inverse listener, so typed phone text is not written back to the view
        // model.
        if ((0xc2L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.phone, viewModelPhoneGet);
        }

    }

    /**
     * The clicked view is not passed on: each callback receives null, and nothing happens while
     * the callback for that source id is unset.
     */
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1:
                com.ralsavo.refutong.base.OnClickListener backCallback = this.mBackCallback;
                if (backCallback != null) {
                    backCallback.onClick(null);
                }
                break;
            case 2:
                com.ralsavo.refutong.base.OnClickListener changeCallback = this.mChangeCallback;
                if (changeCallback != null) {
                    changeCallback.onClick(null);
                }
        }

    }
}
