/*
 * Declares the binding type for the print_activity_my_excel layout: an action bar view, a fragment
 * container view and a bindable MyExcelViewModel that subclasses set through setViewmodel. Its
 * static inflate and bind methods hand the layout to the ViewDataBinding helpers and cast the
 * result to this type. The overloads without a component argument pass DataBindingUtil's default
 * component to the overloads that take one.
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.symenex.base.ui.ActionBarView;
import com.symenex.print.R;
import com.symenex.print.ui.table.MyExcelViewModel;

public abstract class PrintActivityMyExcelBinding extends ViewDataBinding {
    /**
     * Both view fields are set once in the constructor and never reassigned.
     */
    @NonNull
    public final ActionBarView actionBar;
    @NonNull
    public final FragmentContainerView container;
    /**
     * It is written by a subclass's setViewmodel and read back by getViewmodel. It stays null
     * until a view model is set.
     */
    @Bindable
    protected MyExcelViewModel mViewmodel;

    protected PrintActivityMyExcelBinding(Object _bindingComponent, View _root, int _localFieldCount, ActionBarView actionBar, FragmentContainerView container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBar = actionBar;
        this.container = container;
    }

    public abstract void setViewmodel(@Nullable MyExcelViewModel myExcelViewModel);

    @Nullable
    public MyExcelViewModel getViewmodel() {
        return this.mViewmodel;
    }

    @NonNull
    public static PrintActivityMyExcelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PrintActivityMyExcelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only as long as the layout resolves to a binding of this type, and
        // otherwise throws ClassCastException.
        return (PrintActivityMyExcelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.print_activity_my_excel, root, attachToRoot, component);
    }

    @NonNull
    public static PrintActivityMyExcelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PrintActivityMyExcelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PrintActivityMyExcelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.print_activity_my_excel, null, false, component);
    }

    @NonNull
    public static PrintActivityMyExcelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PrintActivityMyExcelBinding bind(@NonNull View view, @Nullable Object component) {
        // It passes the layout id so the helpers can check that the view came from that layout
        // before creating the binding.
        return (PrintActivityMyExcelBinding) ViewDataBinding.bind(component, view, R.layout.print_activity_my_excel);
    }
}
