/*
 * Binding adapters that link a BubbleSeekBar to ItemClickListener callbacks and apply optional
 * range and progress values to its config builder.
 */
package com.symenex.gprinter.binding;

import com.xw.repo.BubbleConfigBuilder;
import com.xw.repo.BubbleSeekBar;
import com.symenex.gprinter.core.listener.ItemClickListener;

public class BubbleSeekBarBindingAdapter {
    public static void setProgressChangeListener(BubbleSeekBar seekBar,
                                                 ItemClickListener<Integer> onProgressChanged,
                                                 ItemClickListener<Integer> onStartTracking,
                                                 ItemClickListener<Integer> onStopTracking) {
        seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            // Holds the last progress value delivered by any of the three callbacks. Starting at
            // -1 lets the first reported value through. A callback is skipped when progress equals
            // the most recent delivery from any of them: if onProgressChanged already delivered
            // 40, a release at 40 never reaches onStartTracking. The value only updates when the
            // matching listener is non-null.
            private int preProgress = -1;

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (onProgressChanged != null && preProgress != progress) {
                    preProgress = progress;
                    onProgressChanged.onItemClick(bubbleSeekBar, progress);
                }

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // Runs from getProgressOnActionUp, so onStartTracking fires when the bar is
                // released.
                if (onStartTracking != null && preProgress != progress) {
                    preProgress = progress;
                    onStartTracking.onItemClick(bubbleSeekBar, progress);
                }
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (onStopTracking != null && preProgress != progress) {
                    preProgress = progress;
                    onStopTracking.onItemClick(bubbleSeekBar, progress);
                }
            }
        });
    }

    /**
     * Null arguments are skipped, so only supplied values reach the builder. The builder's build()
     * call always runs last, after any setter.
     */
    public static void setSeekbarProgress(BubbleSeekBar seekBar, Integer max, Integer min, Integer last) {
        BubbleConfigBuilder builder = seekBar.getConfigBuilder();
        if (min != null) {
            builder.min(min);
        }
        if (max != null) {
            builder.max(max);
        }
        if (last != null) {
            builder.progress(last);
        }
        builder.build();
    }
}
