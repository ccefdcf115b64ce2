/*
 * Backs the image color panel. Its single radio listener, built in the constructor, writes a color
 * code into the LabelImage from getLabel().e() and then calls notifyLabelChanged().
 */
package com.symenex.gprinter.ui.viewmodel;

import android.app.Application;
import android.widget.RadioGroup;

import com.symenex.gprinter.entity.LabelImage;
import com.symenex.printer.R;

// 图片颜色编辑的视图数据模型
public final class LabelImagePsViewModel extends BaseLabelEditViewModel<LabelImage> {

    private final RadioGroup.OnCheckedChangeListener colorListener;

    public LabelImagePsViewModel(Application app) {
        super(app);
        LabelImagePsViewModel model = this;
        this.colorListener = (RadioGroup group, int checkedId) -> {
            onColorChecked(model, group, checkedId);
        };
    }

    private static final void onColorChecked(LabelImagePsViewModel model, RadioGroup group, int id) {
        LabelImage image = (LabelImage) model.getLabel().e();
        if (image == null) {
            return;
        }
        // R.id.color_red stores 1; any other checked id stores 0.
        image.setColor(id == R.id.color_red ? 1 : 0);
        model.notifyLabelChanged();
    }

    public final RadioGroup.OnCheckedChangeListener getColorListener() {
        return this.colorListener;
    }
}
