/*
 * Holds the print-settings screen state (label space, density, speed, X/Y offsets, print count and
 * rotation), each mirrored in an observable the layout binds to. Dialogs, the speed picker and the
 * rotation radio group feed values into per-setting callbacks. Each callback updates its
 * observable and writes the value into DataRepository's SettingParam, and the offset callbacks also set
 * LiveData for observers. onResume reloads some values from that shared SettingParam. onDestroy
 * calls saveSettings and posts the SettingParam on the EventBus.
 */
package com.symenex.print.ui.printer;

import android.app.Application;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.afollestad.materialdialogs.MaterialDialog;
import com.symenex.base.base.BindingCommand;
import com.symenex.data.DataRepository;
import com.symenex.data.entity.SettingParam;
import com.symenex.data.entity.event.SettingParamEvent;
import com.symenex.print.R;
import com.symenex.print.ui.printer.dialog.TextInputDialog;
import com.symenex.setting.PrinterSettingActivity;

import java.util.ArrayList;
import java.util.List;

import xyz.mxlei.mvvmx.bus.RxBus;

import xyz.mxlei.mvvmx.base.BaseModel;
import xyz.mxlei.mvvmx.base.BaseViewModel;

public final class PrintViewModel extends BaseViewModel<BaseModel> {
	/**
	 * Seeded once from DataRepository's SettingParam; only the rotation listener reads or changes it
	 * here.
	 */
	private final MutableLiveData<SettingParam> settingParam;
	/**
	 * Starts at 0 whatever direction is stored, and changes only after a rotation radio button is
	 * checked.
	 */
	private final ObservableInt direction;
	/**
	 * Held as text for the input dialog; onPrintCountConfirmed keeps it at 1 or more.
	 */
	private final ObservableField<String> printCount;
	private final ObservableInt labelSpace;
	private final ObservableInt density;
	private final ObservableInt speed;
	private final ObservableInt offsetX;
	private final ObservableInt offsetY;
	/**
	 * Always hold the same values as offsetX/offsetY, for LiveData observers rather than data
	 * binding; every offset callback sets both.
	 */
	private final MutableLiveData<Integer> offsetXLive;
	private final MutableLiveData<Integer> offsetYLive;
	private final RadioGroup.OnCheckedChangeListener rotateListener;
	/**
	 * These callbacks are the single write path for each setting: dialogs, the picker and the
	 * rotation listener all call them. Each ignores the View it receives, so null is accepted.
	 */
	private final BindingCommand<Integer> labelSpaceCallback;
	private final BindingCommand<Integer> densityCallback;
	private final BindingCommand<Integer> speedCallback;
	private final BindingCommand<Integer> offsetXCallback;
	private final BindingCommand<Integer> offsetYCallback;

	/**
	 * The handlers are static, so each lambda passes this instance to reach the fields; every
	 * value is read from getSettingParam() at construction.
	 */
	public PrintViewModel(Application app) {
		super(app);
		DataRepository holder = DataRepository.INSTANCE;
		this.settingParam = new MutableLiveData<>(holder.getSettingParam());
		this.direction = new ObservableInt(0);
		this.printCount = new ObservableField<>(String.valueOf(holder.getSettingParam().getPrintCount()));
		this.labelSpace = new ObservableInt(holder.getSettingParam().getLabelSpace());
		this.density = new ObservableInt(holder.getSettingParam().getPrintConcentration());
		this.speed = new ObservableInt(holder.getSettingParam().getPrintSpeed());
		this.offsetX = new ObservableInt(holder.getSettingParam().getLevelReference());
		this.offsetY = new ObservableInt(holder.getSettingParam().getVerticalReference());
		this.offsetXLive = new MutableLiveData<>(Integer.valueOf(holder.getSettingParam().getLevelReference()));
		this.offsetYLive = new MutableLiveData<>(Integer.valueOf(holder.getSettingParam().getVerticalReference()));
		this.rotateListener = (group, checkedId) -> onRotateChanged(this, group, checkedId);
		this.labelSpaceCallback = (view, value) -> onLabelSpaceChanged(this, view, value);
		this.densityCallback = (view, value) -> onDensityChanged(this, view, value);
		this.speedCallback = (view, value) -> onSpeedChanged(this, view, value);
		this.offsetXCallback = (view, value) -> onOffsetXChanged(this, view, value);
		this.offsetYCallback = (view, value) -> onOffsetYChanged(this, view, value);
	}

	/**
	 * Maps the checked button to degrees (rotate270 → 270) on the LiveData's SettingParam; an
	 * unknown id or a null value leaves it unchanged.
	 */
	private static void onRotateChanged(PrintViewModel viewModel, RadioGroup group, int checkedId) {
		SettingParam param;
		switch (checkedId) {
			case R.id.rotate0:
				param = viewModel.settingParam.getValue();
				if (param != null) {
					param.setPrintDirection(0);
				}
				break;
			case R.id.rotate180:
				param = viewModel.settingParam.getValue();
				if (param != null) {
					param.setPrintDirection(180);
				}
				break;
			case R.id.rotate270:
				param = viewModel.settingParam.getValue();
				if (param != null) {
					param.setPrintDirection(270);
				}
				break;
			case R.id.rotate90:
				param = viewModel.settingParam.getValue();
				if (param != null) {
					param.setPrintDirection(90);
				}
				break;
			default:
				break;
		}
		// Read back rather than taken from the switch, so an unmatched id still shows the stored
		// direction, and a null value shows 0.
		SettingParam current = viewModel.settingParam.getValue();
		viewModel.direction.set(current != null ? current.getPrintDirection() : 0);
		// re-apply the current offsets after the direction changed
		viewModel.offsetXCallback.onClick(null, viewModel.offsetX.get());
		// Calling the callbacks with the current values writes them to DataRepository again and re-sets
		// the LiveData, which notifies observers even though the numbers are unchanged.
		viewModel.offsetYCallback.onClick(null, viewModel.offsetY.get());
	}

	/**
	 * Turns a zero-based picker index into a speed (index 0 → 2, index 10 → 12) and routes it
	 * through speedCallback; Boolean.FALSE is handed back to the picker listener.
	 */
	private static Boolean onSpeedPicked(PrintViewModel viewModel, View view, MaterialDialog picker, Integer index) {
		// the picker list starts at speed 2
		viewModel.speedCallback.onClick(view, index.intValue() + 2);
		return Boolean.FALSE;
	}

	/**
	 * No range check happens here; the value is stored as SettingParam's print concentration.
	 */
	private static void onDensityChanged(PrintViewModel viewModel, View view, Integer value) {
		viewModel.density.set(value);
		DataRepository.INSTANCE.getSettingParam().setPrintConcentration(value);
	}

	private static void onLabelSpaceChanged(PrintViewModel viewModel, View view, Integer value) {
		viewModel.labelSpace.set(value);
		DataRepository.INSTANCE.getSettingParam().setLabelSpace(viewModel.labelSpace.get());
	}

	private static void onOffsetXChanged(PrintViewModel viewModel, View view, Integer value) {
		viewModel.offsetX.set(value);
		// X is stored as the level reference and Y as the vertical reference.
		DataRepository.INSTANCE.getSettingParam().setLevelReference(value);
		viewModel.offsetXLive.setValue(value);
	}

	private static void onOffsetYChanged(PrintViewModel viewModel, View view, Integer value) {
		viewModel.offsetY.set(value);
		DataRepository.INSTANCE.getSettingParam().setVerticalReference(value);
		viewModel.offsetYLive.setValue(value);
	}

	private static void onSpeedChanged(PrintViewModel viewModel, View view, Integer value) {
		viewModel.speed.set(value);
		DataRepository.INSTANCE.getSettingParam().setPrintSpeed(value);
	}

	/**
	 * These confirm handlers parse with Integer.parseInt, so non-numeric text throws instead of
	 * reaching the callback; empty text is ignored.
	 */
	private static void onLabelSpaceConfirmed(PrintViewModel viewModel, View view, String text) {
		if (text != null && text.length() != 0) {
			viewModel.labelSpaceCallback.onClick(view, Integer.parseInt(text));
		}
	}

	private static void onOffsetXConfirmed(PrintViewModel viewModel, View view, String text) {
		if (text != null && text.length() != 0) {
			viewModel.offsetXCallback.onClick(view, Integer.parseInt(text));
		}
	}

	private static void onOffsetYConfirmed(PrintViewModel viewModel, View view, String text) {
		if (text != null && text.length() != 0) {
			viewModel.offsetYCallback.onClick(view, Integer.parseInt(text));
		}
	}

	/**
	 * Null or empty text is ignored. The parsed count is clamped to at least 1 ("0" becomes "1",
	 * "25" stays "25"), stored as text, then parsed back into SettingParam. Exceptions inside the
	 * try are swallowed.
	 */
	private static void onPrintCountConfirmed(PrintViewModel viewModel, String text) {
		if (text != null && text.length() != 0) {
			viewModel.printCount.set(String.valueOf(Math.max(1, Integer.parseInt(text))));
			try {
				SettingParam param = DataRepository.INSTANCE.getSettingParam();
				String count = viewModel.printCount.get();
				param.setPrintCount(count != null ? Integer.parseInt(count) : 1);
			} catch (Exception e) {
			}
		}
	}

	private static void onDensityConfirmed(PrintViewModel viewModel, View view, String text) {
		if (text != null && text.length() != 0) {
			viewModel.densityCallback.onClick(view, Integer.parseInt(text));
		}
	}

	public final ObservableInt getGap() {
		return labelSpace;
	}

	public final ObservableInt getOffsetX() {
		return offsetX;
	}

	public final MutableLiveData<Integer> getOffsetXScreen() {
		return offsetXLive;
	}

	public final ObservableInt getOffsetY() {
		return offsetY;
	}

	public final MutableLiveData<Integer> getOffsetYScreen() {
		return offsetYLive;
	}

	public final RadioGroup.OnCheckedChangeListener getOnRotateCheckedChange() {
		return rotateListener;
	}

	public final ObservableField<String> getPrintCount() {
		return printCount;
	}

	public final ObservableInt getRotationEvent() {
		return direction;
	}

	public final MutableLiveData<SettingParam> getSettingParam() {
		return settingParam;
	}

	public final ObservableInt getSpeed() {
		return speed;
	}

	public final void openMoreSetting(View view) {
		startActivity(PrinterSettingActivity.class);
	}

	/**
	 * Builds eleven entries for speeds 2 to 12, each shown as speed × 25.4 to one decimal plus the
	 * localized unit (speed 2 → "50.8 " and the unit). The format follows the default locale.
	 */
	public final void selectPrintSpeed(View view) {
		String unit = view.getContext().getString(R.string.print_unit_mm_per_second);
		List<Float> speeds = new ArrayList<>();
		for (int index = 2; index <= 12; index++) {
			speeds.add(index * 25.4F);
		}
		List<String> items = new ArrayList<>(speeds.size());
		for (Float speedValue : speeds) {
			items.add(String.format("%.1f " + unit, speedValue));
		}
		// The current speed maps back to an index by subtracting 2, clamped at 0, so a stored 0 or
		// 1 preselects the first entry.
		new MaterialDialog.Builder(view.getContext()).title(view.getContext().getString(R.string.print_speed)).items(items)
				.itemsCallbackSingleChoice(Math.max(0, speed.get() - 2), (picker, itemView, index, text) -> onSpeedPicked(this, view, picker, index))
				.show();
	}

	/**
	 * Input is limited to two characters and prefilled with the current label space.
	 */
	public final void showLabelSpaceDialog(View view) {
		TextInputDialog dialog = new TextInputDialog(view.getContext());
		dialog.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		dialog.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
		dialog.getEditText().setText(String.valueOf(getGap().get()));
		dialog.setTitle(view.getContext().getString(R.string.print_label_space));
		dialog.setInputListener(text -> onLabelSpaceConfirmed(this, view, text));
		dialog.show();
	}

	public final void showOffsetXDialog(View view) {
		TextInputDialog dialog = new TextInputDialog(view.getContext());
		// Three characters leave room for a sign, as in "-25"; the Y dialog below is built the
		// same way.
		dialog.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
		dialog.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
		dialog.getEditText().setText(String.valueOf(getOffsetX().get()));
		dialog.setTitle(view.getContext().getString(R.string.print_offset_x));
		dialog.setInputListener(text -> onOffsetXConfirmed(this, view, text));
		dialog.show();
	}

	/**
	 * saveSettings runs before the event is posted, so subscribers receive the SettingParam after
	 * it has been saved.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		DataRepository holder = DataRepository.INSTANCE;
		holder.saveSettingParam();
		RxBus.getDefault().post(new SettingParamEvent(holder.getSettingParam()));
	}

	/**
	 * Only label space, speed and density are reloaded; offsets, print count and direction keep
	 * their in-memory values.
	 */
	@Override
	public void onResume() {
		super.onResume();
		DataRepository holder = DataRepository.INSTANCE;
		labelSpace.set(holder.getSettingParam().getLabelSpace());
		speed.set(holder.getSettingParam().getPrintSpeed());
		density.set(holder.getSettingParam().getPrintConcentration());
	}

	public final void showOffsetYDialog(View view) {
		TextInputDialog dialog = new TextInputDialog(view.getContext());
		dialog.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
		dialog.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
		dialog.getEditText().setText(String.valueOf(getOffsetY().get()));
		dialog.setTitle(view.getContext().getString(R.string.print_offset_y));
		dialog.setInputListener(text -> onOffsetYConfirmed(this, view, text));
		dialog.show();
	}

	/**
	 * No range is passed here; the minimum of 1 is applied in onPrintCountConfirmed, and a null
	 * count is shown as "1".
	 */
	public final void inputPrintCount(View view) {
		TextInputDialog dialog = new TextInputDialog(view.getContext());
		dialog.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		dialog.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
		EditText editText = dialog.getEditText();
		String count = getPrintCount().get();
		editText.setText(count == null ? "1" : count);
		dialog.setTitle(view.getContext().getString(R.string.print_print_count));
		dialog.setInputListener(text -> onPrintCountConfirmed(this, text));
		dialog.show();
	}

	public final void showDensityDialog(View view) {
		TextInputDialog dialog = new TextInputDialog(view.getContext());
		dialog.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		dialog.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
		dialog.getEditText().setText(String.valueOf(getDensity().get()));
		dialog.setTitle(view.getContext().getString(R.string.print_density));
		dialog.setInputListener(text -> onDensityConfirmed(this, view, text));
		dialog.show();
	}

	public final BindingCommand<Integer> getDensityCallback() {
		return densityCallback;
	}

	public final BindingCommand<Integer> getLabelSpaceCallback() {
		return labelSpaceCallback;
	}

	public final BindingCommand<Integer> getOffsetXCallback() {
		return offsetXCallback;
	}

	public final BindingCommand<Integer> getOffsetYCallback() {
		return offsetYCallback;
	}

	/**
	 * The seek bars of the layout set these; each goes through its setting's callback.
	 */
	public final void setGap(int gap) {
		labelSpaceCallback.onClick(null, gap);
	}

	public final void setDensity(float density) {
		densityCallback.onClick(null, Math.round(density));
	}

	public final void setOffsetX(int offset) {
		offsetXCallback.onClick(null, offset);
	}

	public final void setOffsetY(int offset) {
		offsetYCallback.onClick(null, offset);
	}

	public final ObservableInt getDensity() {
		return density;
	}
}
