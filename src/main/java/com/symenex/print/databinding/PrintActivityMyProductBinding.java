/*
 * Declares the binding type for the print_activity_my_product layout, with an action bar, a
 * fragment container and a bindable MyProductViewModel that subclasses store through setViewmodel.
 * The static inflate and bind methods pass the layout id to the ViewDataBinding helpers and cast
 * what they return. The overloads without a component argument use DataBindingUtil's default
 * component and delegate to the overloads that take one.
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
import com.symenex.print.ui.table.MyProductViewModel;

public abstract class PrintActivityMyProductBinding extends ViewDataBinding {
    /**
     * The constructor assigns both view fields once, and neither is reassigned later.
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
    protected MyProductViewModel mViewmodel;

    protected PrintActivityMyProductBinding(Object _bindingComponent, View _root, int _localFieldCount, ActionBarView actionBar, FragmentContainerView container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBar = actionBar;
        this.container = container;
    }

    public abstract void setViewmodel(@Nullable MyProductViewModel myProductViewModel);

    @Nullable
    public MyProductViewModel getViewmodel() {
        return this.mViewmodel;
    }

    @NonNull
    public static PrintActivityMyProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PrintActivityMyProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // If the layout does not resolve to a binding of this type, the cast throws
        // ClassCastException.
        return (PrintActivityMyProductBinding) ViewDataBinding.inflateInternal(inflater, R.layout.print_activity_my_product, root, attachToRoot, component);
    }

    @NonNull
    public static PrintActivityMyProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PrintActivityMyProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PrintActivityMyProductBinding) ViewDataBinding.inflateInternal(inflater, R.layout.print_activity_my_product, null, false, component);
    }

    @NonNull
    public static PrintActivityMyProductBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PrintActivityMyProductBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the helpers confirm the view came from that layout before they create
        // the binding.
        return (PrintActivityMyProductBinding) ViewDataBinding.bind(component, view, R.layout.print_activity_my_product);
    }
}
