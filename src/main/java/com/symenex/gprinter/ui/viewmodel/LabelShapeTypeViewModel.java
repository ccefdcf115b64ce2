/*
 * Maps the checked button of the shape type radio group to a numeric type on the LabelShape from
 * getLabel().e(), then calls notifyLabelChanged().
 */
package com.symenex.gprinter.ui.viewmodel;

import android.app.Application;
import android.widget.RadioGroup;

import com.symenex.data.entity.LabelShape;
import com.symenex.printer.R;

// 图形绘制操作数据绑定的视图模型数据
public final class LabelShapeTypeViewModel extends BaseLabelEditViewModel<LabelShape> {

    private final RadioGroup.OnCheckedChangeListener typeListener;

    public LabelShapeTypeViewModel(Application app) {
        super(app);
        LabelShapeTypeViewModel model = this;
        this.typeListener = (RadioGroup group, int checkedId) -> {
            onTypeChecked(model, group, checkedId);
        };
    }

    private static final void onTypeChecked(LabelShapeTypeViewModel model, RadioGroup group, int id) {
        LabelShape shape;
        int shapeType;
        // R.id.shape_line gives 5 and R.id.shape_rect gives 4. Every other id, including an
        // unknown one, gives 1.
        if (id == R.id.shape_line) {
            shapeType = 5;
        } else if (id == R.id.shape_rect) {
            shapeType = 4;
        } else {
            shapeType = 1;
        }
        shape = (LabelShape) model.getLabel().e();
        if (shape != null) {
            shape.setShapType(shapeType);
        }
        // Called even when there is no LabelShape, in which case nothing was changed.
        model.notifyLabelChanged();
    }

    public final RadioGroup.OnCheckedChangeListener getTypeListener() {
        return this.typeListener;
    }
}
