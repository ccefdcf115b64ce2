/*
 * Binding type for the print_activity_label_document layout, holding non-null references to the
 * action bar, print button, card, page text view and ViewPager2, plus a LabelDocumentViewModel
 * variable. All inflate and bind overloads resolve through print_activity_label_document, and the
 * shorter ones add DataBindingUtil's default component; the framework chooses the concrete
 * subclass from that layout. Subclasses implement setViewmodel, and getViewmodel simply returns
 * the stored field.
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.symenex.base.ui.ActionBarView;
import com.symenex.print.R;
import com.symenex.print.ui.document.LabelDocumentViewModel;

public abstract class PrintActivityLabelDocumentBinding extends ViewDataBinding {
  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView page;

  @NonNull
  public final ViewPager2 viewPager;

  @Bindable
  protected LabelDocumentViewModel mViewmodel;

  protected PrintActivityLabelDocumentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ActionBarView actionBar, Button btnPrint, CardView card, TextView page,
      ViewPager2 viewPager) {
    // The local field count tells the base class how many observables the subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.btnPrint = btnPrint;
    this.card = card;
    this.page = page;
    this.viewPager = viewPager;
  }

  public abstract void setViewmodel(@Nullable LabelDocumentViewModel viewmodel);

  @Nullable
  public LabelDocumentViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static PrintActivityLabelDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when none was installed globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintActivityLabelDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters and the view is not added to it.
    return ViewDataBinding.<PrintActivityLabelDocumentBinding>inflateInternal(inflater, R.layout.print_activity_label_document, root, attachToRoot, component);
  }

  @NonNull
  public static PrintActivityLabelDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintActivityLabelDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false yield a detached view without layout parameters from a parent.
    return ViewDataBinding.<PrintActivityLabelDocumentBinding>inflateInternal(inflater, R.layout.print_activity_label_document, null, false, component);
  }

  public static PrintActivityLabelDocumentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintActivityLabelDocumentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of print_activity_label_document.
    return (PrintActivityLabelDocumentBinding)bind(component, view, R.layout.print_activity_label_document);
  }
}
