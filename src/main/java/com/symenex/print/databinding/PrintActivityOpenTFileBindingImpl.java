/*
 * Shows a file's name, path and size from an OpenTFileViewModel and sends taps on btnOpen to the
 * model's openEdit. The three texts come from ObservableField<String> values that this binding
 * watches. A change reaches onFieldChange, which sets that field's dirty bit and requests a
 * rebind; executeBindings then re-reads and reapplies only the views whose mask overlaps the
 * pending bits. A new model or invalidateAll sets a bit that every mask contains, which refreshes
 * all four views and re-registers the field listeners. The dirty bits are read and written only
 * inside synchronized(this).
 */
package com.symenex.print.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unchecked")
public class PrintActivityOpenTFileBindingImpl extends PrintActivityOpenTFileBinding  {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root. btnOpen, fileName, filePath and fileSize have expressions bound to
        // them, which is why only they and the root have their tags cleared below.
        sViewsWithIds.put(com.symenex.print.R.id.action_bar, 1);
        sViewsWithIds.put(com.symenex.print.R.id.image, 2);
        sViewsWithIds.put(com.symenex.print.R.id.file_name, 3);
        sViewsWithIds.put(com.symenex.print.R.id.file_path, 4);
        sViewsWithIds.put(com.symenex.print.R.id.file_size, 5);
        sViewsWithIds.put(com.symenex.print.R.id.btn_open, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mViewmodelOpenEditAndroidViewViewOnClickListener;

    public PrintActivityOpenTFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 7 slots: the root plus the six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PrintActivityOpenTFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // 3 observed fields: local id 0 is fileSize, 1 is fileName and 2 is filePath, matching
        // onFieldChange's switch and the updateRegistration calls.
        super(bindingComponent, root, 3
            , (com.symenex.base.ui.ActionBarView) bindings[1]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.btnOpen.setTag(null);
        this.fileName.setTag(null);
        this.filePath.setTag(null);
        this.fileSize.setTag(null);
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 belongs to every mask in executeBindings, so this single bit forces a full
                // refresh. Assigning it rather than OR-ing loses nothing, because it already
                // covers every other bit.
                mDirtyFlags = 0x10L;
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
        if (com.symenex.print.BR.viewmodel == variableId) {
            setViewmodel((com.symenex.print.ui.printer.OpenTFileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.symenex.print.ui.printer.OpenTFileViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x8 is also in every mask, so a new model rereads all three fields and moves the
            // registrations to that model's fields.
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of this binding's viewmodel property; requestRebind then schedules
        // the pass instead of binding immediately.
        notifyPropertyChanged(com.symenex.print.BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The unchecked casts here are what the class-level SuppressWarnings covers.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelFileSize((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelFileName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelFilePath((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelFileSize(androidx.databinding.ObservableField<java.lang.String> ViewmodelFileSize, int fieldId) {
        // Only a whole-value change (BR._all, the id ObservableField.set notifies with) counts.
        // Returning true tells the library to schedule a rebind.
        if (fieldId == com.symenex.print.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelFileName(androidx.databinding.ObservableField<java.lang.String> ViewmodelFileName, int fieldId) {
        if (fieldId == com.symenex.print.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelFilePath(androidx.databinding.ObservableField<java.lang.String> ViewmodelFilePath, int fieldId) {
        if (fieldId == com.symenex.print.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        // Read once into a local so the whole pass uses a single model even if setViewmodel runs
        // meanwhile.
        com.symenex.print.ui.printer.OpenTFileViewModel viewmodel = mViewmodel;
        OnClickListenerImpl viewmodelOpenEditAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> viewmodelFileSize = null;
        java.lang.String viewmodelFileSizeGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewmodelFileName = null;
        java.lang.String viewmodelFileNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewmodelFilePath = null;
        java.lang.String viewmodelFilePathGet = null;

        // 0x1f is the union of all five bits. Every apply mask below lies inside it, so when no
        // bit is set nothing is read or applied.
        if ((dirtyFlags & 0x1fL) != 0) {
            // Worked case: if only fileSize changed, dirtyFlags is 0x1. 0x1 & 0x19 is nonzero, so
            // this block runs, while 0x1 & 0x18, 0x1a and 0x1c are all zero, so the name, the path
            // and the listener are left untouched.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.fileSize
                        viewmodelFileSize = viewmodel.getFileSize();
                    }
                    // Runs even when the model is null: registering null in slot 0 drops the
                    // listener from the field watched before.
                    updateRegistration(0, viewmodelFileSize);
                    if (viewmodelFileSize != null) {
                        // read viewmodel.fileSize.get()
                        viewmodelFileSizeGet = viewmodelFileSize.get();
                    }
            }
            // The listener depends only on the model itself, so its mask contains just the model
            // bit and the invalidate bit.
            if ((dirtyFlags & 0x18L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel::openEdit
                        viewmodelOpenEditAndroidViewViewOnClickListener = (((mViewmodelOpenEditAndroidViewViewOnClickListener == null) ? (mViewmodelOpenEditAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewmodelOpenEditAndroidViewViewOnClickListener).setValue(viewmodel));
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.fileName
                        viewmodelFileName = viewmodel.getFileName();
                    }
                    // Slot 1 follows fileName, so a later change to this field sets bit 0x2.
                    updateRegistration(1, viewmodelFileName);
                    if (viewmodelFileName != null) {
                        // read viewmodel.fileName.get()
                        viewmodelFileNameGet = viewmodelFileName.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.filePath
                        viewmodelFilePath = viewmodel.getFilePath();
                    }
                    // Slot 2 follows filePath, and changes to it set bit 0x4.
                    updateRegistration(2, viewmodelFilePath);
                    if (viewmodelFilePath != null) {
                        // read viewmodel.filePath.get()
                        viewmodelFilePathGet = viewmodelFilePath.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {
            // With a null model the local listener stays null, so this call removes any earlier
            // listener from the button.
            this.btnOpen.setOnClickListener(viewmodelOpenEditAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The text is null when the model or its field is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fileName, viewmodelFileNameGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.filePath, viewmodelFilePathGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fileSize, viewmodelFileSizeGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to; each pass with a non-null model replaces it.
         */
        private com.symenex.print.ui.printer.OpenTFileViewModel value;
        public OnClickListenerImpl setValue(com.symenex.print.ui.printer.OpenTFileViewModel value) {
            this.value = value;
            // Returning null for a null value lets the result go straight to setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The button receives this listener only through setValue with a non-null model, so
            // value is set whenever a click arrives.
            this.value.openEdit(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.fileSize
        flag 1 (0x2L): viewmodel.fileName
        flag 2 (0x4L): viewmodel.filePath
        flag 3 (0x8L): viewmodel
        flag 4 (0x10L): null
    flag mapping end*/
}
