/*
 * Supplies two seek-bar listeners that turn slider progress into the label's letter spacing and
 * line spacing. Each rounds the value to one decimal, then writes it and calls getLabel().m only
 * when it differs from the stored value.
 */
package com.symenex.gprinter.ui.fragment;

import android.app.Application;

import com.symenex.data.entity.LabelText;
import com.symenex.gprinter.ui.viewmodel.BaseLabelEditViewModel;

import java.util.Locale;
import java.util.Objects;

import k0.e_2;

public final class LabelTextSpaceViewModel extends BaseLabelEditViewModel<LabelText> {
    private final e_2.b_2 letterSpaceListener = (seekBar, progress, fromUser) -> {
        float letterSpace = Float.parseFloat(formatLetterSpace(progress));
        LabelText labelText = getLabel().e();
        // Comparing first means progress steps that round to the same tenth cause no update. For
        // example, 36 and 37 give 0.72 and 0.74, and both become 0.7.
        if (!Objects.equals(labelText == null ? null : labelText.getLetterSpace(), letterSpace)) {
            labelText = getLabel().e();
            if (labelText != null) labelText.setLetterSpace(letterSpace);
            getLabel().m(getLabel().e());
        }
    };
    private final e_2.b_2 lineSpaceListener = (seekBar, progress, fromUser) -> {
        float lineSpace = Float.parseFloat(formatLineSpace(progress));
        LabelText labelText = getLabel().e();
        if (!Objects.equals(labelText == null ? null : labelText.getLineSpace(), lineSpace)) {
            labelText = getLabel().e();
            if (labelText != null) labelText.setLineSpace(lineSpace);
            getLabel().m(getLabel().e());
        }
    };

    public LabelTextSpaceViewModel(Application app) {
        super(app);
    }

    public e_2.b_2 getLetterSpaceListener() {
        return letterSpaceListener;
    }

    public e_2.b_2 getLineSpaceListener() {
        return lineSpaceListener;
    }

    private String formatLetterSpace(int progress) {
        // Locale.US forces a dot as the decimal separator so Float.parseFloat can read the string
        // back; progress 37 gives "0.7".
        return String.format(Locale.US, "%.1f", progress / 50F);
    }

    private String formatLineSpace(int progress) {
        // Line spacing is offset by 0.5, so progress 0 maps to 0.5 and progress 37 maps to 1.24,
        // stored as 1.2.
        return String.format(Locale.US, "%.1f", progress / 50F + 0.5F);
    }
}
