/*
 * Shows and edits printer settings. On setup it loads a SettingParam from AppHolder into the
 * settingParam field, fills each settings row from it, and attaches stepper and switch callbacks
 * that write straight back into that same object. The view model can replace the object through
 * its setting-param event, after which every row is redrawn. A disconnect event opens a system
 * picker for a plain-text document, whose Uri comes back through onActivityResult and is passed to
 * sendImage. Stepper handlers read the current number from the row text rather than from
 * settingParam, so the row text must always hold a plain integer.
 */
package com.symenex.gprinter.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.symenex.data.entity.SettingParam;
import com.symenex.gprinter.ui.viewmodel.PrinterViewModel;
import com.symenex.printer.R;

import e8.c_2;

import e9.ToastUtils;

import o7.Unit;

import v4.FragmentPrinterBinding;

import x4.AppHolder;

import xyz.mxlei.mvvmx.base.BaseFragment;

import y7.Function1;

import y7.Function2;

import z7.Lambda;

/**
 * @describe 打印机设置
 */
public final class PrinterFragment extends BaseFragment<FragmentPrinterBinding, PrinterViewModel> {

  /**
   * Shared by all inner click classes and replaced whole when the view model publishes a
   * setting-param event, so handlers always write into the latest object.
   */
  private SettingParam settingParam;

  public PrinterFragment() {
    new c_2(2, 8);
  }

  @Override
  public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    //布局ID
    return R.layout.fragment_printer;
  }

  @Override
  public void initData() {
    super.initData();
    binding.c0(this);
    // Must be assigned before updateSettingViews, which dereferences this field for every row.
    settingParam = AppHolder.INSTANCE.getSettingParam();
    updateSettingViews();

    viewModel.getDisconnectEventsLive().g(getViewLifecycleOwner(), unit -> {
      //初始化文件选择器
      Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
      intent.setType("text/plain");
      // Request code 521 is matched in onActivityResult to forward the chosen document's Uri.
      startActivityForResult(intent, 521);
    });
  }

  @Override
  public int initVariableId() {
    return 11;
  }

  @Override
  public void initViewObservable() {
    super.initViewObservable();
    viewModel.getSettingParamEvent().g(this, event -> {
      // The field is swapped before the redraw, so the rows and all later handler writes use the
      // new parameters.
      settingParam = event.getParam();
      updateSettingViews();
    });
    viewModel.getRibbonOn2().g(this, ribbonOn -> {
      String[] arrMode = getResources().getStringArray(R.array.setting_ribbon_mode_list);
      // Only an explicit true picks the second mode string; false or null both show the first.
      binding.itemRibbonMode.setDesc(Boolean.TRUE.equals(ribbonOn) ? arrMode[1] : arrMode[0]);
    });
  }

  /**
   * 更新设置选项界面
   */
  private void updateSettingViews() {
    //打印模式
    String[] arrModes = getResources().getStringArray(R.array.setting_mode_num);
    // The print mode is read from the settingParam field, so it follows a setting-param event.
    // Codes map to array positions 1→1, 2→0, 3→2,
    // 4→3, and any other code falls back to position 1.
    int instructionCode = settingParam.getInstruction();
    final String modeString;
    if (instructionCode == 1) {
      modeString = arrModes[1];
    } else if (instructionCode == 2) {
      modeString = arrModes[0];
    } else if (instructionCode == 3) {
      modeString = arrModes[2];
    } else if (instructionCode == 4) {
      modeString = arrModes[3];
    } else {
      modeString = arrModes[1];
    }
    binding.itemPrintMode.setDesc(modeString);

    //标签间隙
    binding.itemLabelSpace.setViewText(String.valueOf(settingParam.getLabelSpace()));
    // New handler objects are attached on every redraw and replace the previous ones.
    binding.itemLabelSpace.setAddClick(new LabelSpaceIncreaseClick());
    binding.itemLabelSpace.setReduceClick(new LabelSpaceDecreaseClick());

    binding.itemColumnDividerSpace.setViewText(settingParam.getMultiColumnDividerSpace() + "");
    binding.itemColumnDividerSpace.setAddClick(new DividerSpaceIncreaseClick());
    binding.itemColumnDividerSpace.setReduceClick(new DividerSpaceDecreaseClick());

    binding.itemColumnSize.setViewText(settingParam.getMultiColumnSize() + "");
    binding.itemColumnSize.setAddClick(new ColumnSizeIncreaseClick());
    binding.itemColumnSize.setReduceClick(new ColumnSizeDecreaseClick());

    int currentBline = settingParam.getBlineHeight();
    binding.itemBlineHeight.setViewText(String.valueOf(currentBline));
    binding.itemBlineHeight.setAddClick(new BlineHeightIncreaseClick());
    binding.itemBlineHeight.setReduceClick(new BlineHeightDecreaseClick());

    // 指令类型为1~4时才显示压缩内容开关
    int instruction = settingParam.getInstruction();
    // The listener is attached only while the switch is visible; a hidden switch keeps whatever
    // listener it had before.
    if (instruction == 1 || instruction == 3 || instruction == 4 || instruction == 2) {
      binding.itemCompressContent.setVisibility(View.VISIBLE);
      binding.itemCompressContent.setCheck(settingParam.isCompressContent());
      binding.itemCompressContent.setOnCheckListen(new CompressCheckChanged());
    } else {
      binding.itemCompressContent.setVisibility(View.GONE);
    }

    // 打印速度
    float speed = settingParam.getPrintSpeed();
    String str_speed = String.format("%.1f", speed * 25.4f);

    //纸张类型
    int paperType = settingParam.getPaperType();
    String[] papertype = getResources().getStringArray(R.array.setting_papertypes);
    // Paper type is one-based: type 1 shows the first array entry, and type 3 shows the third.
    binding.itemPaperType.setDesc(papertype[paperType - 1]);
    //分辨率
    binding.itemDpi.setDesc(settingParam.getDpi() + "dpi");
  }

  private class CompressCheckChanged extends Lambda implements Function2 {
    CompressCheckChanged() {
      super(2);
    }

    @Override
    public Object e(Object o, Object o2) {
      // Adapts the generic two-argument callback to the typed invoke and returns Unit.INSTANCE as
      // the callback result.
      invoke((CompoundButton) o, (Boolean) o2);
      return Unit.INSTANCE;
    }

    public void invoke(CompoundButton buttonView, boolean isChecked) {
      settingParam.setCompressContent(isChecked);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    Log.e("dev", "requestCode=" + requestCode + ", resultCode=" + resultCode);
    // Code 520 only shows a reset-success toast here.
    if (requestCode == 520 && resultCode == Activity.RESULT_OK) {
      ToastUtils.f(R.string.reset_success);
    } else if (requestCode == 521 && resultCode == Activity.RESULT_OK && data != null) {
      Uri mUri = data.getData();
      if (mUri != null) {
        viewModel.sendImage(mUri);
      }
    }
    // Runs after the local handling for every code, so the parent handling still happens.
    super.onActivityResult(requestCode, resultCode, data);
  }

  private class LabelSpaceIncreaseClick extends Lambda implements Function1 {
    LabelSpaceIncreaseClick() {
      super(1);
    }

    @Override
    public Object invoke(Object o) {
      // Each stepper casts its argument to View but does not use it; the value comes from the
      // row's text.
      increase((View) o);
      return Unit.INSTANCE;
    }

    public void increase(View view) {
      int max = 10;
      int currentLabelSpace = Integer.parseInt(binding.itemLabelSpace.getText());
      // Label space stays within 0 to 10: a tap at 9 gives 10, and a tap at 10 does nothing.
      if (currentLabelSpace < max) {
        currentLabelSpace += 1;
        binding.itemLabelSpace.setViewText(currentLabelSpace + "");
        settingParam.setLabelSpace(currentLabelSpace);
      }
    }
  }

  private class LabelSpaceDecreaseClick extends Lambda implements Function1 {
    LabelSpaceDecreaseClick() {
      super(1);
    }

    @Override
    public Object invoke(Object o) {
      decrease((View) o);
      return Unit.INSTANCE;
    }

    public void decrease(View view) {
      int min = 0;
      int currentLabelSpace = Integer.parseInt(binding.itemLabelSpace.getText());
      if (currentLabelSpace > min) {
        currentLabelSpace -= 1;
        binding.itemLabelSpace.setViewText(currentLabelSpace + "");
        settingParam.setLabelSpace(currentLabelSpace);
      }
    }
  }

  private class DividerSpaceIncreaseClick extends Lambda implements Function1 {
    DividerSpaceIncreaseClick() {
      super(1);
    }

    @Override
    public Object invoke(Object o) {
      increase((View) o);
      return Unit.INSTANCE;
    }

    public void increase(View view) {
      int max = 10;
      int currentLabelSpace = Integer.parseInt(binding.itemColumnDividerSpace.getText());
      // Applies the same 0 to 10 range as label space to the column divider spacing.
      if (currentLabelSpace < max) {
        currentLabelSpace += 1;
        binding.itemColumnDividerSpace.setViewText(currentLabelSpace + "");
        settingParam.setMultiColumnDividerSpace(currentLabelSpace);
      }
    }
  }

  private class DividerSpaceDecreaseClick extends Lambda implements Function1 {
    DividerSpaceDecreaseClick() {
      super(1);
    }

    @Override
    public Object invoke(Object o) {
      decrease((View) o);
      return Unit.INSTANCE;
    }

    public void decrease(View view) {
      int min = 0;
      // Unlike the other decrease handlers, this one clamps with Math.max and always writes, so at
      // 0 it writes 0 again to the row and to settingParam.
      int currentLabelSpace = Math.max(min, Integer.parseInt(binding.itemColumnDividerSpace.getText()) - 1);
      binding.itemColumnDividerSpace.setViewText(currentLabelSpace + "");
      settingParam.setMultiColumnDividerSpace(currentLabelSpace);
    }
  }

  private class ColumnSizeIncreaseClick extends Lambda implements Function1 {
    ColumnSizeIncreaseClick() {
      super(1);
    }

    @Override
    public Object invoke(Object o) {
      increase((View) o);
      return Unit.INSTANCE;
    }

    public void increase(View view) {
      int max = 5;
      int currentLabelSpace = Integer.parseInt(binding.itemColumnSize.getText());
      // The column count stays within 1 to 5, and a tap at 5 does nothing.
      if (currentLabelSpace < max) {
        currentLabelSpace += 1;
        binding.itemColumnSize.setViewText(currentLabelSpace + "");
        settingParam.setMultiColumnSize(currentLabelSpace);
      }
    }
  }

  private class ColumnSizeDecreaseClick extends Lambda implements Function1 {
    ColumnSizeDecreaseClick() {
      super(1);
    }

    @Override
    public Object invoke(Object o) {
      decrease((View) o);
      return Unit.INSTANCE;
    }

    public void decrease(View view) {
      int min = 1;
      int currentLabelSpace = Integer.parseInt(binding.itemColumnSize.getText());
      // The lower limit is 1, so this handler never takes the count to zero.
      if (currentLabelSpace > min) {
        currentLabelSpace -= 1;
        binding.itemColumnSize.setViewText(currentLabelSpace + "");
        settingParam.setMultiColumnSize(currentLabelSpace);
      }
    }
  }

  private class BlineHeightIncreaseClick extends Lambda implements Function1 {
    BlineHeightIncreaseClick() {
      super(1);
    }

    @Override
    public Object invoke(Object o) {
      increase((View) o);
      return Unit.INSTANCE;
    }

    public void increase(View view) {
      int currentBline = Integer.parseInt(binding.itemBlineHeight.getText());
      int max = 10;
      // At the limit of 10 a toast shows the message with the limit appended, and nothing changes;
      // the other rows stop at their limits without any message.
      if (currentBline >= max) {
        Toast.makeText(getContext(), getString(R.string.setting_max_bline) + max, Toast.LENGTH_SHORT).show();
      } else {
        currentBline += 1;
        binding.itemBlineHeight.setViewText(currentBline + "");
        settingParam.setBlineHeight(currentBline);
      }
    }
  }

  private class BlineHeightDecreaseClick extends Lambda implements Function1 {
    BlineHeightDecreaseClick() {
      super(1);
    }

    @Override
    public Object invoke(Object o) {
      decrease((View) o);
      return Unit.INSTANCE;
    }

    public void decrease(View view) {
      int currentBline = Integer.parseInt(binding.itemBlineHeight.getText());
      int min = 0;
      // At 0 the toast reports the minimum and the height stays 0; otherwise the height steps down
      // by one.
      if (currentBline <= min) {
        Toast.makeText(getContext(), getString(R.string.setting_min_bline) + min, Toast.LENGTH_SHORT).show();
      } else {
        currentBline -= 1;
        binding.itemBlineHeight.setViewText(currentBline + "");
        settingParam.setBlineHeight(currentBline);
      }
    }
  }
}
