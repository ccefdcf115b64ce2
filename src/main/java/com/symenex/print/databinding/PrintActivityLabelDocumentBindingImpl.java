/*
 * Binds a LabelDocumentViewModel to a layout that holds a ViewPager2, a page TextView and a print
 * Button. Setting the view model, or a change in its observable currentPage, items or maxPage,
 * sets bits in mDirtyFlags and requests a rebind. executeBindings then takes a copy of those bits,
 * clears them, and refreshes only the views whose inputs changed. The page text becomes "current /
 * max", the pager is fed the items list through the view model's item binding, and the button gets
 * a reused click listener that calls clickPrint. Every read and write of the flags is synchronized
 * on the binding.
 */
package com.symenex.print.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.symenex.print.BR;
import com.symenex.print.R;

public class PrintActivityLabelDocumentBindingImpl extends PrintActivityLabelDocumentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The action bar and card have ids but no bound expressions, so only their slots (4 and 5)
        // are listed here. The constructor's casts show that slots 0 to 3 hold the root, pager,
        // page text and button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 4);
        sViewsWithIds.put(R.id.card, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private OnClickListenerImpl mViewmodelClickListener;

    public PrintActivityLabelDocumentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree into a 6-slot array, and the private constructor
        // hands those slots to the superclass by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PrintActivityLabelDocumentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable local fields this binding watches: currentPage, items and
        // maxPage, matching the three cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.symenex.base.ui.ActionBarView) bindings[4]
            , (android.widget.Button) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            );
        this.btnPrint.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.page.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        // Marks the whole layout dirty so the first executeBindings pass fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is flag 4. Every mask tested in executeBindings (0x1f, 0x1a, 0x1d, 0x18)
                // contains it, so this forces all three view updates.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any dirty bit is still waiting for executeBindings to consume it.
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
        // viewmodel is the only variable this layout declares. Any other id leaves the binding
        // untouched and returns false, so the caller can tell it was not applied.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.symenex.print.ui.document.LabelDocumentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.symenex.print.ui.document.LabelDocumentViewModel Viewmodel) {
        // The field is written before the flag is raised so the next executeBindings reads the new
        // model. Flag 0x8 is in every update mask, so a new view model refreshes the pager, the
        // page text and the listener.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateRegistration in executeBindings: 0 is
        // currentPage, 1 is items, 2 is maxPage. Unknown ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelCurrentPage((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewmodelItems((androidx.databinding.ObservableArrayList<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelMaxPage((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelCurrentPage(androidx.databinding.ObservableInt ViewmodelCurrentPage, int fieldId) {
        // Only a BR._all notification marks currentPage dirty. Any other field id returns false
        // and leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets flag 0x2, which is part of mask 0x1a, so a list change rebuilds only the pager adapter.
     */
    private boolean onChangeViewmodelItems(androidx.databinding.ObservableArrayList<java.lang.String> ViewmodelItems, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets flag 0x4, which is part of mask 0x1d, so only the page text is recomputed.
     */
    private boolean onChangeViewmodelMaxPage(androidx.databinding.ObservableInt ViewmodelMaxPage, int fieldId) {
        if (fieldId == BR._all) {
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
            // The flags are copied and reset under the lock. Changes that arrive during the update
            // then set fresh bits and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewmodelCurrentPageGet = 0;
        int viewmodelMaxPageGet = 0;
        java.lang.String pageGetViewmodelCurrentPageBox = null;
        java.lang.String viewmodelMaxPageGetJavaLangStringValueOf = null;
        com.symenex.print.ui.document.LabelDocumentViewModel viewmodel = mViewmodel;
        androidx.databinding.ObservableInt viewmodelCurrentPage = null;
        androidx.databinding.ObservableArrayList<java.lang.String> viewmodelItems = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewmodelItemBinding = null;
        androidx.databinding.ObservableInt viewmodelMaxPage = null;
        java.lang.String viewmodelMaxPageGetJavaLangStringValueOfViewmodelCurrentPageBoxViewmodelMaxPageGet = null;
        java.lang.String viewmodelMaxPageGetJavaLangStringValueOfViewmodelCurrentPageBox = null;
        OnClickListenerImpl viewmodelClickPrintAndroidViewViewOnClickListenerImpl = null;

        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x1a covers items (0x2), viewmodel (0x8) and a full refresh (0x10), the only inputs
            // to the pager adapter.
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.items
                    viewmodelItems = viewmodel.getItems();
                    // read viewmodel.itemBinding
                    viewmodelItemBinding = viewmodel.getItemBinding();
                }
                // Moves observation of slot 1 to the current list. When there is no view model,
                // the null list simply drops the old registration.
                updateRegistration(1, viewmodelItems);
            }
            // 0x1d covers currentPage, maxPage, viewmodel and a full refresh. Both counters are
            // re-read together because the text uses both.
            if ((dirtyFlags & 0x1dL) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.currentPage
                    viewmodelCurrentPage = viewmodel.getCurrentPage();
                    // read viewmodel.maxPage
                    viewmodelMaxPage = viewmodel.getMaxPage();
                }

                    // Re-points slot 0 at the current ObservableInt so later changes reach
                    // onChangeViewmodelCurrentPage.
                    updateRegistration(0, viewmodelCurrentPage);


                // A missing view model or counter leaves the value at 0, giving "0 / 0". With
                // currentPage 2 and maxPage 5 the text becomes "2 / 5".
                if (viewmodelCurrentPage != null) {
                    // read viewmodel.currentPage.get()
                    viewmodelCurrentPageGet = viewmodelCurrentPage.get();
                }


                    updateRegistration(2, viewmodelMaxPage);


                if (viewmodelMaxPage != null) {
                    // read viewmodel.maxPage.get()
                    viewmodelMaxPageGet = viewmodelMaxPage.get();
                }


                // read String.valueOf(viewmodel.currentPage.get())
                pageGetViewmodelCurrentPageBox = java.lang.String.valueOf(viewmodelCurrentPageGet);
                // read String.valueOf(viewmodel.maxPage.get())
                viewmodelMaxPageGetJavaLangStringValueOf = java.lang.String.valueOf(viewmodelMaxPageGet);
                // read String.valueOf(viewmodel.currentPage.get()) + " / "
                viewmodelMaxPageGetJavaLangStringValueOfViewmodelCurrentPageBox = (pageGetViewmodelCurrentPageBox) + (" / ");
                // read String.valueOf(viewmodel.currentPage.get()) + " / " + String.valueOf(viewmodel.maxPage.get())
                viewmodelMaxPageGetJavaLangStringValueOfViewmodelCurrentPageBoxViewmodelMaxPageGet = (viewmodelMaxPageGetJavaLangStringValueOfViewmodelCurrentPageBox) + (viewmodelMaxPageGetJavaLangStringValueOf);
            }
            // The click listener depends only on the view model itself, so only flags 0x8 and 0x10
            // matter here.
            if ((dirtyFlags & 0x18L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel::clickPrint
                    viewmodelClickPrintAndroidViewViewOnClickListenerImpl = (mViewmodelClickListener == null) ? (mViewmodelClickListener = new OnClickListenerImpl()) : mViewmodelClickListener;
                    // One OnClickListenerImpl is created lazily and kept in
                    // mViewmodelClickListener; later passes only swap its value. This branch runs
                    // only for a non-null view model, so setValue returns the instance itself.
                    viewmodelClickPrintAndroidViewViewOnClickListenerImpl = viewmodelClickPrintAndroidViewViewOnClickListenerImpl.setValue(viewmodel);
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {

            // When the view model is null the local listener stays null, so the button loses its
            // click handler.
            this.btnPrint.setOnClickListener(viewmodelClickPrintAndroidViewViewOnClickListenerImpl);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.page, viewmodelMaxPageGetJavaLangStringValueOfViewmodelCurrentPageBoxViewmodelMaxPageGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The adapter, item ids, view holder factory and differ config are all passed as null.
            // The pager is configured from the item binding and the items list alone.
            me.tatarka.bindingcollectionadapter2.BindingViewPager2Adapters.setAdapter(this.viewPager, viewmodelItemBinding, viewmodelItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<java.lang.String>) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds<java.lang.String>) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null, (androidx.recyclerview.widget.AsyncDifferConfig<java.lang.String>) null);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model that onClick forwards to. It is replaced on each rebind that touches the
         * view model.
         */
        private com.symenex.print.ui.document.LabelDocumentViewModel value;
        public OnClickListenerImpl setValue(com.symenex.print.ui.document.LabelDocumentViewModel value) {
            this.value = value;
            // Returning null for a null view model means the caller installs no listener instead
            // of one with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to clickPrint. It relies on value being non-null, which
            // holds whenever this instance is the one installed.
            this.value.clickPrint(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.currentPage
        flag 1 (0x2L): viewmodel.items
        flag 2 (0x4L): viewmodel.maxPage
        flag 3 (0x8L): viewmodel
        flag 4 (0x10L): null
    flag mapping end*/
}
