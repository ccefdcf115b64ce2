/*
 * Shows and edits the printer settings: mode, label gap, multi-column spacing and count, bline
 * value, compression, paper type and resolution, plus a connect or disconnect entry. initData
 * takes the shared SettingParam from DataRepository and calls initView, which fills every row and
 * wires the plus and minus steppers. A settingParamEvent from the ViewModel swaps in a new
 * SettingParam and runs initView again. Steppers and dialogs write straight into the settingParam
 * field, except the mode, which is read from and written to DataRepository.settingParam.
 */
package com.symenex.setting.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.launcher.ARouter
import com.prideza.sdk.Printer
import com.symenex.data.DataRepository
import com.symenex.data.entity.SettingParam
import com.symenex.setting.BR
import com.symenex.setting.R
import com.symenex.setting.databinding.SettingFragmentPrinterBinding
import com.symenex.setting.dialog.SelectListViewDialog
import xyz.mxlei.mvvmx.base.BaseLazyFragment
import xyz.mxlei.mvvmx.utils.MaterialDialogUtils

class PrinterFragment : BaseLazyFragment<SettingFragmentPrinterBinding, PrinterViewModel>() {

    /**
     * ViewModel绑定的变量名
     *
     * @return BR的id
     */
    override fun initVariableId(): Int {
        return BR.viewmodel
    }

    /**
     * 重写该方法的返回值，设置布局
     */
    override fun initContentView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.setting_fragment_printer
    }

    /**
     * Set in initData before initView runs and replaced on each settingParamEvent; the steppers
     * and dialogs mutate this object in place, so edits go to whichever instance it holds at the
     * time.
     */
    private lateinit var settingParam: SettingParam
    private val printSpeeds = 2..8
    override fun initData() {
        super.initData()
        binding.uc = this
        settingParam = DataRepository.settingParam
        initView()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // Each event replaces the edited object and redraws all rows, so values shown before the
        // event give way to those of the new param.
        viewModel.settingParamEvent.observe(this) { value ->
            settingParam = value.param
            initView()
        }
    }

    private fun initView(){
        // Mode names are indexed by list position, while instruction codes follow a different
        // order: code 2 is position 0, code 1 is position 1, code 3 is position 2 and code 4 is
        // position 3. clickSwitchMode uses the inverse mapping.
        val sts=resources.getStringArray(R.array.setting_mode_num)
        // The mode is read from DataRepository.settingParam, not from the settingParam field used
        // by the other rows.
        val inst=DataRepository.settingParam.instruction;
        var desc:String?=null
        desc= when(inst){
            2-> sts[0]
            1-> sts[1]
            3-> sts[2]
            4-> sts[3]
            else->{
                sts[1];
            }
        }
        binding.apply {
            mode.desc=desc;//模式
            siGap.setViewText(settingParam.labelSpace.toString())//间隙
            // Each stepper parses the text currently shown rather than settingParam, so the view
            // text is the working value. The gap stays within 0 to 10: tapping plus at 10 or minus
            // at 0 does nothing.
            siGap.addClick= {
                val num: Int = siGap.text.toInt()
                if (num < 10) {
                    siGap.setViewText((num + 1).toString())
                    settingParam.labelSpace=(num+1)
                }
            }
            siGap.reduceClick= {
                val num: Int = siGap.text.toInt()
                if (num >0) {
                    siGap.setViewText((num - 1).toString())
                    settingParam.labelSpace=(num-1)
                }
            }

            // Appending an empty string leaves the text unchanged. Spacing uses the same 0 to 10
            // range as the gap.
            siMultiColumnSpace.setViewText(settingParam.multiColumnDividerSpace.toString() + "")//多列间距
            siMultiColumnSpace.addClick= {
                val num: Int = siMultiColumnSpace.text.toInt()
                if (num < 10) {
                    siMultiColumnSpace.setViewText((num + 1).toString() + "")
                    settingParam.multiColumnDividerSpace=(num+1)
                }
            }
            siMultiColumnSpace.reduceClick= {
                val num: Int = siMultiColumnSpace.text.toInt()
                if (num > 0) {
                    siMultiColumnSpace.setViewText((num - 1).toString() + "")
                    settingParam.multiColumnDividerSpace=(num-1)
                }
            }

            // The column count is held between 1 and 5, so minus at 1 and plus at 5 are no-ops.
            siMultiColumn.setViewText(settingParam.multiColumnSize.toString() + "")//多列组数
            siMultiColumn.addClick= {
                val num: Int = siMultiColumn.text.toInt()
                if (num < 5) {
                    siMultiColumn.setViewText((num + 1).toString() + "")
                    settingParam.multiColumnSize=(num+1)
                }
            }
            siMultiColumn.reduceClick= {
                val num: Int = siMultiColumn.text.toInt()
                if (num > 1) {
                    siMultiColumn.setViewText((num - 1).toString() + "")
                    settingParam.multiColumnSize=(num-1)
                }
            }

            // Unlike the other steppers, this one shows a toast at each limit. Plus at 10 shows
            // the maximum message with 10 appended, and minus at 0 shows the minimum message with
            // 0 appended.
            siBline.setViewText(settingParam.blineHeight.toString())//偏移标识
            siBline.addClick= {
                val num: Int = siBline.text.toInt()
                if (num >= 10) {
                    Toast.makeText(
                        context,
                        getString(R.string.setting_max_bline) + 10,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    siBline.setViewText((num + 1).toString())
                    settingParam.blineHeight=(num+1)
                }
            }
            siBline.reduceClick= {
                val num: Int = siBline.text.toInt()
                if (num > 0) {
                    siBline.setViewText((num - 1).toString())
                    settingParam.blineHeight=(num-1)
                } else {
                    Toast.makeText(
                        context,
                        getString(R.string.setting_min_bline) + 0,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            //指令集压缩开关
            if (settingParam.instruction != 1 && settingParam.instruction != 3) {
                // The compression toggle shows only for instruction codes 1 and 3.
                swCompress.visibility = View.GONE
            } else {
                swCompress.visibility = View.VISIBLE
            }
            // State and listener are set in every mode, since clickSwitchMode can show the toggle
            // later. The listener writes straight into settingParam.
            swCompress.setCheck(settingParam.isCompressContent)
            swCompress.setOnCheckListen { buttonView, isChecked -> settingParam.isCompressContent=isChecked }//压缩
            //速度
            val printSpeedCm=String.format("%.1f", settingParam.printSpeed * 25.4f)//打印速度
            //打印模式
            val modeType: Int = settingParam.paperType
            val labels=resources.getStringArray(R.array.setting_papertypes)
            // paperType is 1-based: value 1 picks labels[0]. A value of 0, or one above the array
            // size, would throw here.
            siMode.desc=labels[modeType-1]//页类
            // The gap row shows only for paper types 1 and 2, and the bline row only for 3.
            // clickPageType applies the same rule by list position.
            siGap.visibility = if (modeType == 1 || modeType == 2) View.VISIBLE else View.GONE
            siBline.visibility = if (modeType == 3) View.VISIBLE else View.GONE
            // Shows the stored dpi with a suffix; for example, 203 becomes "203dpi".
            siResolution.setDesc("" + settingParam.dpi + "dpi")
        }

    }

    fun clickConnectStatus(v:View){
        // When connected, a confirmation dialog appears, and Printer.disconnect runs only on the
        // positive button. Otherwise the connection screen opens through the ARouter path.
        if(Printer.isConnected()){
            val titile=requireContext().resources.getString(R.string.setting_prompt)
            MaterialDialogUtils.showBasicDialog(
                context,
                titile,
                requireContext().resources.getString(R.string.setting_prompt_disconnect)
            ).positiveText(R.string.setting_disconnect)
                .positiveColor(Color.RED)
                .negativeText(android.R.string.cancel)
                .negativeColor(Color.BLACK)
                .onPositive { _, _ -> Printer.disconnect() }
                .show()
        }else{
            ARouter.getInstance().build("/print/connect").navigation()
        }
    }

    fun clickSwitchMode(v:View){
        val dialog=SelectListViewDialog(requireContext(), R.style.BottomDialogStyle)
        val sts= requireContext().resources.getStringArray(R.array.setting_mode_num)
        dialog.setSelectData(sts.toList())
        dialog.setOnItemOnclik { parent, view, position, id ->
            dialog.dismiss()
            // Positions map back to instruction codes 2, 1, 3 and 4, the inverse of initView. Only
            // the mode description is updated here; the other rows are not redrawn.
            when(position){
                0-> {
                    DataRepository.settingParam.instruction=2;
                    binding.mode.desc=sts[0]
                }
                1-> {
                    DataRepository.settingParam.instruction=1;
                    binding.mode.desc=sts[1]
                }
                2-> {
                    DataRepository.settingParam.instruction=3;
                    binding.mode.desc=sts[2]
                }
                3-> {
                    DataRepository.settingParam.instruction=4;
                    binding.mode.desc=sts[3]
                }
            }

            //指令集压缩开关
            if (settingParam.instruction != 1 && settingParam.instruction != 3) {
                binding.swCompress.visibility = GONE
            } else {
                binding.swCompress.visibility = VISIBLE
            }
        }
        // Cancel only dismisses the dialog; no setting is written.
        dialog.setOncancelOnclick {
            dialog.dismiss()
        }
        dialog.showOnBottom()
    }

    fun clickPageType(v:View){
        val dialog=SelectListViewDialog(requireContext(), R.style.BottomDialogStyle)
        dialog.setSelectData(viewModel.getPageType(requireContext()))
        dialog.setOnItemOnclik { parent, view, position, id ->
            binding.siGap.visibility = if (position==2) GONE else VISIBLE
            binding.siBline.visibility = if (position==2) VISIBLE else GONE
            // Labels come from setting_papertypes while the list entries come from getPageType, so
            // both are taken to be in the same order.
            binding.siMode.desc= resources.getStringArray(R.array.setting_papertypes)[position]//页类

            // Stored 1-based; for example, position 0 becomes paperType 1, the index base initView
            // expects.
            settingParam.paperType=position+1
            dialog.dismiss()
        }
        dialog.setOncancelOnclick {
            dialog.dismiss()
        }
        dialog.showOnBottom()
    }

    fun clickResolution(v:View){
        val dialog=SelectListViewDialog(requireContext(), R.style.BottomDialogStyle)
        dialog.setSelectData(viewModel.getResolution(requireContext()))
        dialog.setOnItemOnclik { parent, view, position, id ->
            val dpi=(view as TextView).text.toString()
            binding.siResolution.desc= dpi+ "dpi"
            settingParam.setDpi(dpi.toInt());
            dialog.dismiss()
        }
        dialog.setOncancelOnclick {
            dialog.dismiss()
        }
        dialog.showOnBottom()
    }

}
