/*
 * Backs the shape style panel. Three seek bars set dotted spacing, corner radius and border width,
 * and two radio groups set color and fill on the LabelShape from getLabel().e(). The seek bar and
 * fill handlers end by passing the label to getLabel().m(). The color handler calls
 * notifyLabelChanged() instead. All five listeners are created once in the constructor and exposed
 * through getters for binding.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.app.Application;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.symenex.data.entity.LabelShape;
import com.symenex.printer.R;

import adapters.SeekBarAdapter;

/** 图形绘制的样式编辑视图数据模型 **/
public final class LabelShapeStyleViewModel extends BaseLabelEditViewModel<LabelShape> {

    private final SeekBarAdapter.OnProgressChanged dottedSpaceListener;

    private final SeekBarAdapter.OnProgressChanged radiusListener;

    private final SeekBarAdapter.OnProgressChanged borderWidthListener;

    private final RadioGroup.OnCheckedChangeListener colorListener;

    private final RadioGroup.OnCheckedChangeListener fillListener;

    public LabelShapeStyleViewModel(Application app) {
        super(app);
        LabelShapeStyleViewModel model = this;
        this.fillListener = (RadioGroup group, int checkedId) -> {
            onFillChecked(model, group, checkedId);
        };
        this.borderWidthListener = (bar, progress, fromUser) -> {
            onBorderWidthChanged(model, bar, progress, fromUser);
        };
        this.dottedSpaceListener = (bar, progress, fromUser) -> {
            onDottedSpaceChanged(model, bar, progress, fromUser);
        };
        this.radiusListener = (bar, progress, fromUser) -> {
            onRadiusChanged(model, bar, progress, fromUser);
        };
        this.colorListener = (RadioGroup group, int checkedId) -> {
            onColorChecked(model, group, checkedId);
        };
    }

    private static final void onDottedSpaceChanged(LabelShapeStyleViewModel model, SeekBar bar, int progress, boolean fromUser) {
        LabelShape shape = (LabelShape) model.getLabel().e();
        if (shape != null) {
            // Progress is stored as is, e.g. progress 5 sets a dotted space of 5. fromUser is
            // ignored, so progress set from code is written too.
            shape.setDottedSpace(progress);
        }

        // Runs even when the shape is null, passing back whatever getLabel().e() returns.
        model.getLabel().m(model.getLabel().e());
    }

    private static final void onRadiusChanged(LabelShapeStyleViewModel model, SeekBar bar, int progress, boolean fromUser) {
        LabelShape shape = (LabelShape) model.getLabel().e();
        if (shape != null) {
            // The radius takes the raw progress with no scaling.
            shape.setRadius(progress);
        }

        model.getLabel().m(model.getLabel().e());
    }

    private static final void onBorderWidthChanged(LabelShapeStyleViewModel model, SeekBar bar, int progress, boolean fromUser) {
        LabelShape shape = (LabelShape) model.getLabel().e();
        if (shape != null) {
            // The border width takes the raw progress with no scaling.
            shape.setBorderWidth(progress);
        }

        model.getLabel().m(model.getLabel().e());
    }

    private static final void onColorChecked(LabelShapeStyleViewModel model, RadioGroup group, int id) {
        LabelShape shape = (LabelShape) model.getLabel().e();
        // R.id.color_red stores 1; any other checked id stores 0.
        shape.setColor(id == R.id.color_red ? 1 : 0);
        model.notifyLabelChanged();
    }

    private static final void onFillChecked(LabelShapeStyleViewModel model, RadioGroup group, int id) {
        LabelShape shape = (LabelShape) model.getLabel().e();
        // Fill is true only when R.id.shape_fill is the checked id; any other id clears it.
        shape.setFill(id == R.id.shape_fill);
        model.getLabel().m(shape);
    }

    public final SeekBarAdapter.OnProgressChanged getDottedSpaceListener() {
        return dottedSpaceListener;
    }

    public final SeekBarAdapter.OnProgressChanged getRadiusListener() {
        return this.radiusListener;
    }

    public final SeekBarAdapter.OnProgressChanged getBorderWidthListener() {
        return this.borderWidthListener;
    }

    public final RadioGroup.OnCheckedChangeListener getColorListener() {
        return this.colorListener;
    }

    public final RadioGroup.OnCheckedChangeListener getFillListener() {
        return this.fillListener;
    }
}
