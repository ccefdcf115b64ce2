/*
 * Exposes the ten identified views of the print_dialog_excel_import layout as final fields. These
 * are two TextView buttons, a Switch, a LinearLayout, two EditTexts and four further TextViews.
 * Callers either inflate the layout through a static inflate overload or bind an existing root
 * view. Overloads without a component fall back to DataBindingUtil.getDefaultComponent().
 * ViewDataBinding finds each view by layout id and passes them all to the protected constructor,
 * which only stores them.
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.print.R;

public abstract class PrintDialogExcelImportBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  /**
   * btnCancel and btnOk are typed as TextView, not Button.
   */
  @NonNull
  public final TextView btnOk;

  /**
   * importFirst is the platform android.widget.Switch, not an AppCompat or Material switch. Its
   * checked state is read from the view itself, since the binding holds no copy of it.
   */
  @NonNull
  public final Switch importFirst;

  /**
   * layoutCell1 is a LinearLayout container rather than a single control.
   */
  @NonNull
  public final LinearLayout layoutCell1;

  /**
   * name and size are both plain EditTexts. Their text comes back as an Editable from getText(),
   * and any number in size must be parsed by the caller.
   */
  @NonNull
  public final EditText name;

  @NonNull
  public final EditText size;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView title;

  /**
   * The ten view parameters follow the alphabetical order of the fields. A subclass must pass them
   * in exactly that order, because each one is assigned to the field of the same name.
   */
  protected PrintDialogExcelImportBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnCancel, TextView btnOk, Switch importFirst,
      LinearLayout layoutCell1, EditText name, EditText size, TextView text1, TextView text2,
      TextView text3, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.importFirst = importFirst;
    this.layoutCell1 = layoutCell1;
    this.name = name;
    this.size = size;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.title = title;
  }

  @NonNull
  public static PrintDialogExcelImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintDialogExcelImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates print_dialog_excel_import. When attachToRoot is false, root may be null and only
    // serves to supply layout parameters.
    return ViewDataBinding.<PrintDialogExcelImportBinding>inflateInternal(inflater, R.layout.print_dialog_excel_import, root, attachToRoot, component);
  }

  @NonNull
  public static PrintDialogExcelImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintDialogExcelImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the returned root stays detached until the caller
    // places it.
    return ViewDataBinding.<PrintDialogExcelImportBinding>inflateInternal(inflater, R.layout.print_dialog_excel_import, null, false, component);
  }

  public static PrintDialogExcelImportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintDialogExcelImportBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a print_dialog_excel_import layout, because ViewDataBinding selects
    // the binding from that layout id.
    return (PrintDialogExcelImportBinding)bind(component, view, R.layout.print_dialog_excel_import);
  }
}
