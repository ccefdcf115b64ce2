/*
 * Backs the printer settings screen by mirroring the connection state from the PrinterListener
 * callbacks and the stored print parameters in AppHolder.param into observable fields for data
 * binding. onCreate fills those fields and registers the listener. onDestroy removes the listener,
 * disposes the event bus subscription and releases the printer on an IO thread. Each show*Dialog
 * method opens a single-choice dialog and writes the choice to both the bound field and
 * AppHolder.param, so the two stay in step. Settings that arrive as SettingParamEvent on the event
 * bus are copied into the same fields.
 */
package com.symenex.gprinter.ui.viewmodel

import android.app.Application
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.AppHolder
import bus.RxEventBus
import com.prideza.sdk2.ConnectType
import com.prideza.sdk2.Printer
import com.symenex.data.entity.event.SettingParamEvent
import com.symenex.gprinter.ui.activity.ConnectPrinterActivity
import com.symenex.gprinter.ui.activity.K329PrinterActivity
import com.symenex.gprinter.ui.widget.SettingItem
import com.symenex.gprinter.utils.ViewUtils
import com.symenex.gprinter.utils.activity
import com.symenex.printer.R
import dialog.ImagePrintDialog
import dialog.LabelImageView
import dialog.SingleChoiceDialog
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import listener.PrinterListener
import prompt.PromptDialog
import xyz.mxlei.mvvmx.base.BaseViewModel
import java.util.Locale

/**
 * 打印机连接 成功、失败 处理
 */
class PrinterViewModel(application: Application) : BaseViewModel(application), PrinterListener {

    /** 是否已连接打印机 */
    val connected = ObservableBoolean(false)
    /** 连接方式 */
    val connectMethod = ObservableField<String>()
    /**
     * Only ever cleared here, in onPrinterDisconnected, together with the other connection fields.
     */
    private val printerAddress = ObservableField<String>()
    /** 纸张类型 取值 1-3 */
    val paperType = ObservableInt(2)
    /** 打印机型号 */
    val printerModel = ObservableField("")
    /**
     * Print instruction mode, one of 1 to 4. showPrintModeDialog maps dialog positions to these
     * values, and showTearModeDialog offers different options when the stored mode is 2.
     */
    val instruction = ObservableInt(1)
    /** 撕离方式 取值 0-3 */
    val tearMode = ObservableInt(0)
    /** 打印浓度 范围:0-15 默认4 */
    val printConcentration = ObservableInt(4)
    /** 打印速度 取值 2-12 */
    val printSpeed = ObservableInt(2)
    /** 串口波特率 4800、9600、19200、38400、115200  */
    val baudRate = ObservableField<String>()

    /** 设置打印机参数事件 */
    val settingParamEvent = MutableLiveData<SettingParamEvent>()
    /** 是否开启碳带模式 */
    val ribbonOn = MutableLiveData(false)
    /**
     * Emitted when an image is picked in the command dialog; observers read it through the
     * read-only disconnectEvents.
     */
    private val disconnectEvent = MutableLiveData<Unit>()
    val disconnectEvents: LiveData<Unit> = disconnectEvent
    /**
     * Created only by showConnectDialog while a printer is connected, so calling sendImage before
     * that throws because the property is still uninitialized.
     */
    lateinit var mExecCmdDialog: ImagePrintDialog
    /**
     * Kept so that onDestroy can dispose the SettingParamEvent subscription made in registerRxBus.
     */
    private var eventSubscription: Disposable? = null


    private fun releasePrinter(db: Int?) {
        AppHolder.releasePrinter()
    }

    /**
     * Paper type values
     */
    fun getPaperTypeNames(context: Context): List<String> {
        // Positions 0 to 2 of this array stand for paper type values 1 to 3 in
        // showPaperTypeDialog.
        val array = context.resources.getStringArray(R.array.setting_papertypes)
        return array.toList()
    }

    override fun registerRxBus() {
        super.registerRxBus()
        // Every SettingParamEvent posted to the bus replaces settingParamEvent and overwrites
        // speed, concentration, tear mode and instruction; paper type, baud rate and ribbon mode
        // are not taken from the event.
        eventSubscription = RxEventBus.getDefault().toObservable(SettingParamEvent::class.java).subscribe {
            settingParamEvent.value = it
            printSpeed.set(it.param.printSpeed)
            printConcentration.set(it.param.printConcentration)
            tearMode.set(it.param.tearMode)
            instruction.set(it.param.instruction)
        }
    }

    /**
     * Resets every connection-related field so the bound views show a disconnected state.
     */
    override fun onPrinterDisconnected(printer: Printer) {
        connected.set(false)
        printerModel.set("")
        connectMethod.set("")
        printerAddress.set("")
    }

    fun openPrinterSettings(view: View) {
        // Printer settings open only when at least one printer is connected; otherwise a message
        // dialog is shown. The screen is started with request code 520.
        if (Printer.getConnectedPrinters().isEmpty()) {
            PromptDialog.showMessage(
                R.string.setting_prompt, R.string.setting_not_connected, R.string.print_voice_ok
            )
        } else {
            startActivityForResult(K329PrinterActivity::class.java, 520)
        }
    }

    fun confirmDisconnect(view: View?) {
        // With a printer connected, this asks for confirmation and then disconnects every
        // connected printer; with none connected, it opens the connection screen instead.
        if (Printer.getConnectedPrinters().isNotEmpty()) {
            PromptDialog.showConfirm(
                R.string.setting_prompt, R.string.setting_prompt_disconnect,R.string.setting_disconnect,
                android.R.string.cancel
            ).setOnPositiveClickListener {
                    _, _ ->
                for (printer in Printer.getConnectedPrinters()) {
                    printer.disconnect()
                }
                false
            }
        } else {
            startActivity(ConnectPrinterActivity::class.java)
        }
    }

    /** 连接到打印机 */
    override fun onPrinterConnected(printer: Printer) {
        connected.set(true)
        val typeNames = getApplication<Application>().resources.getStringArray(R.array.setting_connect_method)
        // Picks an index into the connect-method string array: USB accessory 1, USB device 2,
        // serial port 3, Wi-Fi 4 and any other type 0. For example, a Wi-Fi printer shows the
        // fifth entry.
        val type = when (printer.connectType) {
            ConnectType.USB_ACCESSORY -> 1
            ConnectType.USB_DEVICE -> 2
            ConnectType.SERIAL_PORT -> 3
            ConnectType.WIFI -> 4
            else -> 0
        }
        connectMethod.set(typeNames[type])
    }

    override fun onCreate() {
        super.onCreate()

        // Applies the state of a printer that is already connected when the screen opens, using
        // the first in the list, before listening for later changes.
        if (Printer.getConnectedPrinters().isNotEmpty()) {
            onPrinterConnected(Printer.getConnectedPrinters().first())
        }

        Printer.addPrinterListener(this)

        // Seeds the bound fields from the stored parameters. The baud rate is kept as a string so
        // that showBaudRateDialog can find it in its option list.
        tearMode.set(AppHolder.param.tearMode)
        instruction.set(AppHolder.param.instruction)
        printConcentration.set(AppHolder.param.printConcentration)
        printSpeed.set(AppHolder.param.printSpeed)
        baudRate.set(AppHolder.param.serialPortBaudRate.toString())
        paperType.set(AppHolder.param.paperType)
        ribbonOn.value = AppHolder.param.ribbonOn
    }

    override fun onPrinterSearching(printer: Printer) {
    }

    fun showDpiDialog(view: View) {
        val dpiView = view as SettingItem
        val dpiArr = listOf("200", "300")
        // Any stored dpi other than 200 preselects the 300 entry.
        val selectedIndex = if (AppHolder.param.dpi == 200) 0 else 1
        val dialog = SingleChoiceDialog()
            .setTitle(dpiView.context.getString(R.string.setting_resolution))
            .setItems(dpiArr)
            .setSelectedIndex(selectedIndex)
            .setOnItemSelectedListener { _, which ->
                dpiView.setDesc("${dpiArr[which]}dpi")
                // Stores the chosen resolution as a number; for example, the second entry stores
                // 300.
                AppHolder.param.dpi = dpiArr[which].toInt()
                false
            }
        dialog.show(view.context.activity()!!.supportFragmentManager, null)
    }

    fun showPaperTypeDialog(view: View) {
        val typeView = view as SettingItem
        val paperTypeStrings = getPaperTypeNames(view.context)
        val realIndexValueArray = listOf(1, 2, 3)
        // Stored paper type 1 to 3 becomes dialog position 0 to 2, so type 2 preselects the second
        // entry.
        val selectedIndex = realIndexValueArray.indexOf(AppHolder.param.paperType)
        val dialog = SingleChoiceDialog()
            .setTitle(typeView.context.getString(R.string.setting_papertype))
            .setItems(paperTypeStrings)
            .setSelectedIndex(selectedIndex)
            .setOnItemSelectedListener { _, which ->
                val type = when (which) {
                    0 -> 1
                    1 -> 2
                    else -> 3
                }
                typeView.setDesc(paperTypeStrings[which])
                paperType.set(type)
                AppHolder.param.paperType = type
                false
            }
        dialog.show(view.context.activity()!!.supportFragmentManager, null)
    }

    fun showPrintModeDialog(view: View) {
        val modeView = view as SettingItem
        val printModeList = view.context.resources.getStringArray(R.array.setting_mode_num)
        // Position i in the mode list stands for instruction value realIndexValueArray[i]. So
        // position 0 is value 2 and position 1 is value 1, and a stored value of 3 preselects
        // position 2.
        val realIndexValueArray = arrayOf(2, 1, 3, 4)
        val selectedIndex = realIndexValueArray.indexOf(AppHolder.param.instruction)
        val dialog = SingleChoiceDialog()
            .setTitle(modeView.context.getString(R.string.setting_switch_mode))
            .setItems(printModeList.toList())
            .setSelectedIndex(selectedIndex)
            .setOnItemSelectedListener { _, which ->
                when (which) {
                    0 -> {
                        AppHolder.param.instruction = 2
                        modeView.setDesc(printModeList[0])
                        instruction.set(2)
                    }
                    1 -> {
                        AppHolder.param.instruction = 1
                        modeView.setDesc(printModeList[1])
                        instruction.set(1)
                    }
                    2 -> {
                        AppHolder.param.instruction = 3
                        modeView.setDesc(printModeList[2])
                        instruction.set(3)
                    }
                    3 -> {
                        AppHolder.param.instruction = 4
                        modeView.setDesc(printModeList[3])
                        instruction.set(4)
                    }
                }
                // Publishes the whole updated parameter set to observers of settingParamEvent
                // after the instruction changes.
                settingParamEvent.value = SettingParamEvent(AppHolder.param)
                false
            }
        dialog.show(view.context.activity()!!.supportFragmentManager, null)
    }

    /** 弹出标签配置界面 */
    fun showLabelSizeDialog(view: View) {
        val context = view.context
        val labelWidth = AppHolder.param.labelWidth
        val labelHeight = AppHolder.param.labelHeight
        // Opens the label editor with the current width and height, passes -1 for the remaining
        // values, and gives LabelSizeSetter as the callback that stores the new size.
        ViewUtils.show(LabelImageView(context, -1, -1,
                labelWidth, labelHeight,
                -1, LabelSizeSetter))
    }

    fun showRibbonDialog(view: View) {
        val densityView = view as SettingItem
        val options = view.context.resources.getStringArray(R.array.setting_ribbon_mode_list).toList()
        // Position 1 means ribbon on and position 0 means off, matching the write-back in the
        // listener below.
        val selectedIndex = if (ribbonOn.value == true) 1 else 0
        val dialog = SingleChoiceDialog()
            .setTitle(densityView.context.getString(R.string.setting_ribbon_mode))
            .setItems(options)
            .setSelectedIndex(selectedIndex)
            .setOnItemSelectedListener { _, i ->
                densityView.setDesc(options[i])
                AppHolder.param.ribbonOn = i == 1
                ribbonOn.value = i == 1
                false
            }
        dialog.show(view.context.activity()!!.supportFragmentManager, null)
    }

    fun showBaudRateDialog(view: View) {
        val options = listOf("4800", "9600", "19200", "38400", "115200")
        // The stored rate is matched as text, so a rate not in this list gives index -1.
        val selectedIndex = options.indexOf(baudRate.get())
        val dialog = SingleChoiceDialog()
            .setTitle(view.context.getString(R.string.setting_baud_rate))
            .setItems(options)
            .setSelectedIndex(selectedIndex)
            .setOnItemSelectedListener { _, which ->
                baudRate.set(options[which])
                AppHolder.param.serialPortBaudRate = options[which].toInt()
                false
            }
        dialog.show(view.context.activity()!!.supportFragmentManager, null)
    }

    fun showConcentrationDialog(view: View) {
        // Positions 0 to 15 equal the concentration values, so the current value is used directly
        // as the selected index and the chosen position is stored as is.
        val dialog = SingleChoiceDialog()
            .setTitle(view.context.getString(R.string.setting_print_concentration))
            .setItems((0..15).map {
                it.toString()
            }.toList())
            .setSelectedIndex(printConcentration.get())
            .setOnItemSelectedListener { _, which ->
                printConcentration.set(which)
                AppHolder.param.printConcentration = printConcentration.get()
                false
            }
        dialog.show(view.context.activity()!!.supportFragmentManager, null)
    }

    fun showSpeedDialog(view: View) {
        val range = 2.rangeTo(12).toList()
        val options = range.map {
            // Each speed step is shown as step × 25.4 with one decimal, followed by the unit
            // string. For example, step 2 shows "50.8" and step 12 shows "304.8".
            String.format(Locale.US, "%.1f %s", it * 25.4f,
                view.context.getString(R.string.setting_unit_mm_per_second))
        }
        // A stored speed outside 2 to 12 preselects position 1, which is the entry for speed 3.
        val selectedIndex = range.indexOf(printSpeed.get())
            .let { index -> if (index == -1) 1 else index }

        val dialog = SingleChoiceDialog()
            .setTitle(view.context.getString(R.string.setting_print_speed))
            .setItems(options)
            .setSelectedIndex(selectedIndex)
            .setOnItemSelectedListener { _, which ->
                printSpeed.set(range[which])
                AppHolder.param.printSpeed = printSpeed.get()
                false
            }
        dialog.show(view.context.activity()!!.supportFragmentManager, null)
    }

    fun showConnectDialog(view: View) {
        if (Printer.getConnectedPrinters().isNotEmpty()) {
            // Text typed in this dialog goes to TextSender, while picking an image only raises
            // disconnectEvent. sendImage passes an image into this same dialog.
            mExecCmdDialog = ImagePrintDialog(view.context)
                .setTextListener(TextSender())
                .setImagePickListener(object : ImagePrintDialog.ImagePickListener {
                    override fun onPickImage() {
                        disconnectEvent.value = Unit
                    }
                })
            mExecCmdDialog.show()
        } else {
            PromptDialog.showMessage(
                R.string.setting_prompt, R.string.setting_not_connected,
                R.string.print_voice_ok
            )
        }
    }

    fun sendImage(uri: Uri) {
        mExecCmdDialog.setImage(uri)
    }

    fun showTearModeDialog(view: View) {
        val context = view.context
        // When the instruction is 2, the stripping entry is left out and the options are tearing
        // off, cut and cut end. Otherwise there are four options, and their positions equal tear
        // mode values 0 to 3.
        val tearModeStrings = if (AppHolder.param.instruction != 2) {
            listOf(context.getString(R.string.setting_stripping),
                   context.getString(R.string.setting_cut),
                   context.getString(R.string.setting_cut_end))
        } else {
            listOf(context.getString(R.string.setting_cut),
                   context.getString(R.string.setting_cut_end))
        }
        val options = listOf(context.getString(R.string.setting_tearing_off)) + tearModeStrings
        val realIndexValueArray = tearMode.get()
        val selectedIndex = if (AppHolder.param.instruction != 2) {
            if (realIndexValueArray in 0..3) realIndexValueArray else 0
        } else {
            // When the instruction is 2, tear modes 0, 2 and 3 map to positions 0, 1 and 2. Mode 1
            // has no entry and falls back to position 0.
            when (realIndexValueArray) {
                0 -> 0
                2 -> 1
                3 -> 2
                else -> 0
            }
        }
        val dialog = SingleChoiceDialog()
            .setTitle(view.context.getString(R.string.setting_paper_leave_type))
            .setItems(options)
            .setSelectedIndex(selectedIndex)
            .setOnItemSelectedListener { _, which ->
                val tearMode1 = if (AppHolder.param.instruction != 2) {
                    if (which in 0..3) which else 0
                } else {
                    // Reverses the mapping above; for example, position 1 stores tear mode 2.
                    when (which) {
                        0 -> 0
                        1 -> 2
                        2 -> 3
                        else -> 0
                    }
                }
                tearMode.set(tearMode1)
                AppHolder.param.tearMode = tearMode.get()
                false
            }
        dialog.show(view.context.activity()!!.supportFragmentManager, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        Printer.removePrinterListener(this)
        eventSubscription?.dispose()
        // The release runs on an IO thread and nothing waits for it. The emitted 0 only triggers
        // the map step.
        Observable.just(0)
            .map(::releasePrinter)
            .subscribeOn(Schedulers.io())
            .subscribe()
    }
}
