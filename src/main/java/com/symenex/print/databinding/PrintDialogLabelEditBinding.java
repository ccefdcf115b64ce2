/*
 * Declares the typed view holder for the label edit dialog, plus two bindable variables. It keeps
 * final references to the checkbox, style buttons and data source radio buttons, the date,
 * sequence, Excel and spacing rows, and the text fields and seek bars. The label and the item
 * click listener live in protected fields that the getters read, while setting them is left
 * abstract to a subclass. Static factories inflate or bind R.layout.print_dialog_label_edit, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.base.base.BindingCommand;
import com.symenex.data.entity.LabelText;
import com.symenex.print.R;

public abstract class PrintDialogLabelEditBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox autoUpdate;

  @NonNull
  public final ImageView btnBold;

  @NonNull
  public final TextView btnFontType;

  @NonNull
  public final ImageView btnItalic;

  @NonNull
  public final ImageView btnReverse;

  @NonNull
  public final ImageView btnThru;

  @NonNull
  public final ImageView btnUnderline;

  @NonNull
  public final RadioButton dataSourceExcel;

  @NonNull
  public final RadioButton dataSourceSerial;

  @NonNull
  public final RadioButton dataSourceText;

  @NonNull
  public final TextView dateFormat;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final ImageView decrease;

  @NonNull
  public final EditText editSequence;

  @NonNull
  public final EditText etContent;

  /**
   * Typed as TextView, unlike etContent and editSequence, which are EditText, so only TextView
   * methods are available on it without a cast; the same holds for etTextSize.
   */
  @NonNull
  public final TextView etOffset;

  @NonNull
  public final TextView etTextSize;

  @NonNull
  public final ImageView increase;

  /**
   * Each row is exposed as a LinearLayout, so a whole section can be shown or hidden through
   * setVisibility on that one field.
   */
  @NonNull
  public final LinearLayout layoutDateFormat;

  @NonNull
  public final LinearLayout layoutDateOffset;

  @NonNull
  public final LinearLayout layoutDateTime;

  @NonNull
  public final LinearLayout layoutExcel;

  @NonNull
  public final LinearLayout layoutLetterSpace;

  @NonNull
  public final LinearLayout layoutLineSpace;

  @NonNull
  public final LinearLayout layoutSequence;

  @NonNull
  public final LinearLayout layoutTextFormat;

  @NonNull
  public final LinearLayout layoutTextFormat2;

  @NonNull
  public final ImageView offsetDecrease;

  @NonNull
  public final ImageView offsetIncrease;

  @NonNull
  public final RadioGroup radioGroupDataSource;

  @NonNull
  public final AppCompatSeekBar seekBarLetterSpace;

  @NonNull
  public final AppCompatSeekBar seekBarLineSpace;

  @NonNull
  public final TextView tvExcelColumn;

  @NonNull
  public final TextView tvExcelName;

  @NonNull
  public final TextView tvLetterSpace;

  @NonNull
  public final TextView tvLineSpace;

  @NonNull
  public final TextView tvSequence;

  @Bindable
  protected LabelText mLabel;

  /**
   * Protected so a subclass setter can write it; getItemClickListener returns null until that
   * happens.
   */
  @Bindable
  protected BindingCommand mItemClickListener;

  /**
   * Parameters follow the alphabetical order of the field names, from autoUpdate to tvSequence,
   * and each is stored unchanged. Many parameters share a type, such as the LinearLayout rows and
   * the TextViews, so two swapped arguments still compile and land in the wrong fields.
   */
  protected PrintDialogLabelEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox autoUpdate, ImageView btnBold, TextView btnFontType, ImageView btnItalic,
      ImageView btnReverse, ImageView btnThru, ImageView btnUnderline,
      RadioButton dataSourceExcel, RadioButton dataSourceSerial, RadioButton dataSourceText,
      TextView dateFormat, TextView dateTime, ImageView decrease, EditText editSequence,
      EditText etContent, TextView etOffset, TextView etTextSize, ImageView increase,
      LinearLayout layoutDateFormat, LinearLayout layoutDateOffset, LinearLayout layoutDateTime,
      LinearLayout layoutExcel, LinearLayout layoutLetterSpace, LinearLayout layoutLineSpace,
      LinearLayout layoutSequence, LinearLayout layoutTextFormat, LinearLayout layoutTextFormat2,
      ImageView offsetDecrease, ImageView offsetIncrease, RadioGroup radioGroupDataSource,
      AppCompatSeekBar seekBarLetterSpace, AppCompatSeekBar seekBarLineSpace,
      TextView tvExcelColumn, TextView tvExcelName, TextView tvLetterSpace, TextView tvLineSpace,
      TextView tvSequence) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoUpdate = autoUpdate;
    this.btnBold = btnBold;
    this.btnFontType = btnFontType;
    this.btnItalic = btnItalic;
    this.btnReverse = btnReverse;
    this.btnThru = btnThru;
    this.btnUnderline = btnUnderline;
    this.dataSourceExcel = dataSourceExcel;
    this.dataSourceSerial = dataSourceSerial;
    this.dataSourceText = dataSourceText;
    this.dateFormat = dateFormat;
    this.dateTime = dateTime;
    this.decrease = decrease;
    this.editSequence = editSequence;
    this.etContent = etContent;
    this.etOffset = etOffset;
    this.etTextSize = etTextSize;
    this.increase = increase;
    this.layoutDateFormat = layoutDateFormat;
    this.layoutDateOffset = layoutDateOffset;
    this.layoutDateTime = layoutDateTime;
    this.layoutExcel = layoutExcel;
    this.layoutLetterSpace = layoutLetterSpace;
    this.layoutLineSpace = layoutLineSpace;
    this.layoutSequence = layoutSequence;
    this.layoutTextFormat = layoutTextFormat;
    this.layoutTextFormat2 = layoutTextFormat2;
    this.offsetDecrease = offsetDecrease;
    this.offsetIncrease = offsetIncrease;
    this.radioGroupDataSource = radioGroupDataSource;
    this.seekBarLetterSpace = seekBarLetterSpace;
    this.seekBarLineSpace = seekBarLineSpace;
    this.tvExcelColumn = tvExcelColumn;
    this.tvExcelName = tvExcelName;
    this.tvLetterSpace = tvLetterSpace;
    this.tvLineSpace = tvLineSpace;
    this.tvSequence = tvSequence;
  }

  /**
   * Abstract, so the concrete binding decides how a new label reaches the views; this class only
   * reads mLabel back through getLabel.
   */
  public abstract void setLabel(@Nullable LabelText label);

  @Nullable
  public LabelText getLabel() {
    return mLabel;
  }

  /**
   * Same split as setLabel: a subclass sets mItemClickListener, and this class only exposes it.
   */
  public abstract void setItemClickListener(@Nullable BindingCommand itemClickListener);

  @Nullable
  public BindingCommand getItemClickListener() {
    return mItemClickListener;
  }

  @NonNull
  public static PrintDialogLabelEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component. The view is added to root only when attachToRoot is true;
    // with false, root still supplies layout parameters for the returned view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintDialogLabelEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrintDialogLabelEditBinding>inflateInternal(inflater, R.layout.print_dialog_label_edit, root, attachToRoot, component);
  }

  @NonNull
  public static PrintDialogLabelEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintDialogLabelEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view comes back detached, with no parent layout
    // parameters.
    return ViewDataBinding.<PrintDialogLabelEditBinding>inflateInternal(inflater, R.layout.print_dialog_label_edit, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout instead of creating one, using the default
   * component.
   */
  public static PrintDialogLabelEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintDialogLabelEditBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's bind result for this layout id to the label edit binding type.
    return (PrintDialogLabelEditBinding)bind(component, view, R.layout.print_dialog_label_edit);
  }
}
