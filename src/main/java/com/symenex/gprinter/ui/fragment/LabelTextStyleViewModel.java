/*
 * Edits the style of one text label held by the base class. Seek-bar listeners set letter and line
 * spacing, a radio-group listener sets the color, and view-click methods toggle style bits or step
 * the font size. Every handler reads the current item with getLabel().e(), changes it in place and
 * hands it back through getLabel().m, except the color handler, which calls notifyLabelChanged
 * instead. The style toggles share one int bit mask: 1 bold, 2 outline, 4 italic, 8 underline,
 * 0x10 strikethrough.
 */
package com.symenex.gprinter.ui.fragment;

import android.app.Application;
import android.view.View;
import android.widget.RadioGroup;

import com.symenex.data.entity.Font;
import com.symenex.data.entity.LabelText;
import com.symenex.gprinter.ui.viewmodel.BaseLabelEditViewModel;
import com.symenex.printer.R;

import java.util.List;
import java.util.Locale;

import k0.SeekBarBindingAdapter;

import p7.h_2;

import x4.AppHolder;

public final class LabelTextStyleViewModel extends BaseLabelEditViewModel<LabelText> {
  /**
   * Built once from AppHolder's font list through h_2.B when the view model is created.
   */
  private List<Font> fonts = h_2.B(AppHolder.INSTANCE.getFonts());

  public LabelTextStyleViewModel(Application app) {
    super(app);
  }

  private final SeekBarBindingAdapter.OnProgressChanged letterSpaceListener = (seekBar, i, z) -> {
    // Progress maps to spacing in steps of 1/50, rounded to one decimal: progress 37 gives 0.74
    // and is stored as 0.7. Locale.US keeps a dot as the separator, so parseFloat does not fail
    // where the default locale uses a comma.
    String rStr = String.format(Locale.US, "%.1f", i / 50f);
    float v = Float.parseFloat(rStr);
    LabelText item = getLabel().e();
    // Because the comparison uses the rounded value, a small slider move that leaves the
    // one-decimal spacing unchanged causes no update.
    if (item == null || item.getLetterSpace() != v) {
      if (item != null) {
        item.setLetterSpace(v);
      }
      getLabel().m(getLabel().e());
    }
  };

  private final SeekBarBindingAdapter.OnProgressChanged lineSpaceListener = (seekBar, i, z) -> {
    // Uses the same rounding as letter spacing but adds 0.5, so progress 0 gives 0.5 and progress
    // 25 gives 1.0.
    String rStr = String.format(Locale.US, "%.1f", i / 50f + 0.5f);
    float v = Float.parseFloat(rStr);
    LabelText item = getLabel().e();
    if (item == null || item.getLineSpace() != v) {
      if (item != null) {
        item.setLineSpace(v);
      }
      getLabel().m(getLabel().e());
    }
  };

  private final RadioGroup.OnCheckedChangeListener colorListener = (radioGroup, i) -> {
    LabelText item = getLabel().e();
    assert item != null;
    // Only the red radio button maps to color 1; any other checked id, including -1 when the group
    // is cleared, stores 0.
    item.setColor(i == R.id.color_red ? 1 : 0);
    notifyLabelChanged();
  };

  public final void toggleBold(View v) {
    LabelText label = getLabel().e();
    if (label != null) {
      int styles = label.getFontStyle();
      // Flips bit 1 and leaves the other bits intact: styles 5 (bold and italic) becomes 4, and 4
      // becomes 5.
      styles = (styles & 1) > 0 ? styles & ~1 : styles | 1;
      label.setFontStyle(styles);
      getLabel().m(label);
    }
  }

  public final void decreaseFontSize(View v) {
    LabelText label = getLabel().e();
    if (label != null) {
      label.setFontSize(label.getFontSize() - 1);
      getLabel().m(label);
    }
  }

  public final void increaseFontSize(View v) {
    LabelText label = getLabel().e();
    if (label != null) {
      label.setFontSize(label.getFontSize() + 1);
      getLabel().m(label);
    }
  }

  public final void toggleItalic(View v) {
    LabelText label = getLabel().e();
    if (label != null) {
      int styles = label.getFontStyle();
      styles = (styles & 4) > 0 ? styles & ~4 : styles | 4;
      label.setFontStyle(styles);
      getLabel().m(label);
    }
  }

  public final void toggleStrikethrough(View v) {
    LabelText label = getLabel().e();
    if (label != null) {
      int styles = label.getFontStyle();
      styles = (styles & 0x10) > 0 ? styles & ~0x10 : styles | 0x10;
      label.setFontStyle(styles);
      getLabel().m(label);
    }
  }

  public final void toggleUnderline(View v) {
    LabelText label = getLabel().e();
    if (label != null) {
      int styles = label.getFontStyle();
      styles = (styles & 8) > 0 ? styles & ~8 : styles | 8;
      label.setFontStyle(styles);
      getLabel().m(label);
    }
  }

  public final void toggleOutline(View v) {
    LabelText label = getLabel().e();
    if (label != null) {
      int styles = label.getFontStyle();
      styles = (styles & 2) > 0 ? styles & ~2 : styles | 2;
      label.setFontStyle(styles);
      getLabel().m(label);
    }
  }

  public final RadioGroup.OnCheckedChangeListener getColorListener() {
    return colorListener;
  }

  public final SeekBarBindingAdapter.OnProgressChanged getLetterSpaceListener() {
    return letterSpaceListener;
  }

  public final SeekBarBindingAdapter.OnProgressChanged getLineSpaceListener() {
    return lineSpaceListener;
  }
}
