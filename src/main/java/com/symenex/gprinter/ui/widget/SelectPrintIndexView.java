/*
 * Shows a print page index as a label plus a seek bar, with previous and next buttons and a
 * tap-to-type dialog on the label. All three input paths end in setSeekBarProgressFloat, which
 * rejects values outside the bar's range. Only the seek bar's change callback updates the label
 * and notifies the registered OnProgressChangeListener, so callers hear about each new index once.
 */
package com.symenex.gprinter.ui.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symenex.printer.R;
import com.xw.repo.BubbleSeekBar;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Locale;

public class SelectPrintIndexView extends LinearLayout {

    private final BubbleSeekBar seekBar;
    /**
     * Last integer progress shown and reported. It starts at 0, so a reported progress of 0 before
     * any other value leaves the label and listener untouched.
     */
    private int currentIndex;
    private final TextView indexView;
    private final String pageFormat;
    private SelectPrintIndexView.OnProgressChangeListener progressListener;

    public SelectPrintIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public SelectPrintIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.widget_select_print_index, this);
        pageFormat = context.getString(R.string.print_page_format);
        indexView = view.findViewById(R.id.tv_index);
        indexView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg) {
                // The typed page is checked against the bar's range in setSeekBarProgressFloat.
                new MaterialDialog.Builder(arg.getContext())
                        .title(R.string.print_page_now)
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .input(null, String.valueOf(seekBar.getProgress()), (dialog, input) -> {
                    String text = input.toString();
                    try {
                        int index = Integer.parseInt(text);
                        // Text that does not parse is caught below and nothing changes. A value
                        // equal to the current progress is skipped, and any other value still goes
                        // through the range check.
                        if (index != seekBar.getProgress()) {
                            setSeekBarProgressFloat(index);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }).show();
            }
        });
        // The label's click listener reads this field only when clicked, so assigning it after
        // that listener is built is fine.
        seekBar = view.findViewById(R.id.seekbar);
        seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (currentIndex != progress) {
                    currentIndex = progress;
                    // pageFormat must take one integer argument. Locale.US keeps the digits ASCII
                    // on every device locale.
                    indexView.setText(String.format(Locale.US, pageFormat, progress));
                    if (progressListener != null) {
                        progressListener.onIndexChanged(bubbleSeekBar, progress);
                    }
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
        view.findViewById(R.id.btn_pre).setOnClickListener(arg -> {
            // At the bounds the range check makes these a no-op: with max 10 and progress 10, next
            // asks for 11 and is ignored.
            setSeekBarProgressFloat(seekBar.getProgress() - 1);
        });
        view.findViewById(R.id.btn_next).setOnClickListener(arg -> {
            setSeekBarProgressFloat(seekBar.getProgress() + 1);
        });
    }

    public void updateRange(float end, float begin, float now) {
        // The config chain runs only when end, begin or now differs from the bar's current max,
        // min or progress.
        if (end != seekBar.getMax() || begin != seekBar.getMin() || now != seekBar.getProgressFloat()) {
            seekBar.getConfigBuilder()
                    .max(end)
                    .min(begin)
                    .progress(now)
                    .build();
        }
    }

    public float getSeekBarMax() {
        return seekBar.getMax();
    }

    public float getSeekBarMin() {
        return seekBar.getMin();
    }

    public float getSeekBarProgress() {
        return seekBar.getProgressFloat();
    }

    public void setOnProgressChangeListener(SelectPrintIndexView.OnProgressChangeListener listener) {
        this.progressListener = listener;
    }

    public void setSeekBarProgressFloat(float progress) {
        // Both bounds are inclusive, and an out-of-range value is dropped silently rather than
        // clamped.
        if (progress <= seekBar.getMax() && progress >= seekBar.getMin()) {
            seekBar.setProgress(progress);
        }
    }


    public interface OnProgressChangeListener {
        /**
         * Receives the seek bar and its new integer progress, only when that progress differs from
         * the last one reported.
         */
        void onIndexChanged(View v, int index);
    }


}
