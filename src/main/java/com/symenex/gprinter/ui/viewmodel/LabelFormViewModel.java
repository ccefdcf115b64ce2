/*
 * Backs the table editing panel, where color and row or column changes are written straight into
 * the LabelForm from getLabel().e() and followed by notifyLabelChanged(). Cell state travels
 * through the rxbus EventBus as LabelCellEvent messages. subscribeEvents() listens for those
 * events and uses event code 3 with a CellSelection to set editEnabled. toggleEditMode and
 * onToggleFlagClicked post their own events. All listeners are built once in the constructor and
 * handed out through getters.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.app.Application;
import android.view.View;
import android.widget.RadioGroup;

import androidx.databinding.ObservableBoolean;

import com.symenex.data.entity.LabelForm;
import com.symenex.gprinter.entity.event.LabelCellEvent;
import com.symenex.printer.R;

import rxbus.EventBus;

import table.CellSelection;

// 单元格操作数据绑定的视图数据模型
public final class LabelFormViewModel extends BaseLabelEditViewModel<LabelForm> {

    /**
     * Local on/off state flipped by onToggleFlagClicked; its new value is carried as the event
     * parameter.
     */
    private final ObservableBoolean toggleFlag = new ObservableBoolean(false);

    /**
     * Starts true before any selection event arrives, and afterwards is true only when the last
     * reported selection spans at most one row and one column.
     */
    private final ObservableBoolean editEnabled = new ObservableBoolean(true);

    private final RadioGroup.OnCheckedChangeListener colorListener;

    public LabelFormViewModel(Application app) {
        super(app);
        LabelFormViewModel model = this;
        this.colorListener = (RadioGroup group, int checkedId) -> {
            onColorChecked(model, group, checkedId);
        };
    }

    private static final void onColorChecked(LabelFormViewModel model, RadioGroup group, int id) {
        LabelForm form = (LabelForm) model.getLabel().e();
        // R.id.color_red stores 1; any other checked id stores 0.
        form.setColor(id == R.id.color_red ? 1 : 0);
        model.notifyLabelChanged();
    }

    private static final void onCellEvent(LabelFormViewModel model, LabelCellEvent event) {
        if (event.getEvent() == 3) {
            Object param = event.getParam();
            if (param != null) {
                CellSelection selection = (CellSelection) param;
                // Example: a selection with row span 2 and column span 1 disables editing, while 1
                // by 1 enables it. An event with a null parameter leaves the flag as it was.
                model.getEditEnabled().set(selection.getRowSpan() <= 1 && selection.getColumnSpan() <= 1);
            }
        }

    }

    @Override
    public void subscribeEvents() {
        super.subscribeEvents();
        LabelFormViewModel model = this;
        // The subscription is handed to addDisposable rather than kept in a field of this class.
        addDisposable(EventBus.getDefault().toObservable(LabelCellEvent.class).subscribe((event) -> {
            onCellEvent(model, event);
        }));
    }

    public final void changeColumns(int toAdd) {
        LabelForm mForm = (LabelForm) this.getLabel().e();
        // toAdd may be negative, and no bound is applied here, so current count plus toAdd goes to
        // setColumnCount unchanged.
        mForm.setColumnCount(mForm.getColumnCount() + toAdd);
        notifyLabelChanged();
    }

    public final void changeRows(int toAdd) {
        LabelForm mForm = (LabelForm) this.getLabel().e();
        mForm.setRowCount(mForm.getRowCount() + toAdd);
        notifyLabelChanged();
    }

    public final void toggleEditMode(View v) {
        int event;
        // Posts code 1 while editing is disabled and 0 while enabled, always with 6 as the fourth
        // argument. editEnabled is not changed here; it only moves when a selection event comes
        // back.
        if (!editEnabled.get()) {
            event = 1;
        } else {
            event = 0;
        }
        EventBus.getDefault().post(new LabelCellEvent(event, null, null, 6, null));
    }

    public final ObservableBoolean getEditEnabled() {
        return editEnabled;
    }

    public final ObservableBoolean getToggleFlag() {
        return toggleFlag;
    }

    public final RadioGroup.OnCheckedChangeListener getColorListener() {
        return this.colorListener;
    }

    public final void onToggleFlagClicked(View v) {
        // The flag is flipped before posting so the event carries the new value.
        this.toggleFlag.set(!toggleFlag.get());
        EventBus.getDefault().post(new LabelCellEvent(2, toggleFlag.get(), null, 4, null));
    }
}
