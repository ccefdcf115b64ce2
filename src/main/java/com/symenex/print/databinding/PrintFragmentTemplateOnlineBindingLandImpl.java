/*
 * Binds a second variant of the template-online fragment layout, whose root is a LinearLayout.
 * mapBindings fills a five-slot array, and the private constructor passes the same four views to
 * the superclass in the same parameter order as the other variant. Here, though, the menu list
 * sits in slot 1 and the search box in slot 2. The viewmodel is stored but drives no expression,
 * so executeBindings only resets the dirty flags under the instance lock.
 */
package com.symenex.print.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.symenex.print.BR;
import com.symenex.print.R;

public class PrintFragmentTemplateOnlineBindingLandImpl extends PrintFragmentTemplateOnlineBinding  {

    
    /**
     * All bits are set at construction, so hasPendingBindings is true before the first pass.
     */
    private long mDirtyFlags = -1L;

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers differ from the default variant, and the superclass call below must
        // use these indices.
        sViewsWithIds.put(R.id.list_menu, 1);
        sViewsWithIds.put(R.id.search_layout, 2);
        sViewsWithIds.put(R.id.refresh_layout, 3);
        sViewsWithIds.put(R.id.list_label, 4);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public PrintFragmentTemplateOnlineBindingLandImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PrintFragmentTemplateOnlineBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3]
            , (xyz.mxlei.mxui.searchbox.SearchLayout) bindings[2]
            );
        // Slot 0 is the root view; after its tag is cleared, setRootTag records this binding on
        // it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier flags are replaced by the single
                // invalidate bit before the rebind is requested.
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
        // Only the viewmodel id is accepted; any other id returns false and changes nothing. A
        // value of the wrong type throws ClassCastException at the cast.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.symenex.print.ui.printer.fragment.TemplateOnlineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.symenex.print.ui.printer.fragment.TemplateOnlineViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (count 0), so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
