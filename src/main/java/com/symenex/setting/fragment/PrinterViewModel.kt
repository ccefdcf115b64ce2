/*
 * Backs a printer settings screen. It exposes observable fields for the connection state,
 * connection method, time since connecting and printer model, plus the print parameters: tear
 * mode, density, speed and baud rate. onCreate seeds the parameters from
 * DataRepository.settingParam and registers for Printer connection callbacks. The pick dialogs and
 * incoming SettingParamEvents write into both the fields and settingParam, which onDestroy saves
 * on an IO thread after stopping the ticker and the bus subscription. A connect starts a
 * one-second elapsed-time ticker and a delayed model lookup; a disconnect clears those fields and
 * stops the ticker.
 */
package com.symenex.setting.fragment

import android.app.Application
import android.content.Context
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.afollestad.materialdialogs.MaterialDialog
import com.prideza.sdk.ConnectType
import com.prideza.sdk.ConnectionListener
import com.prideza.sdk.Printer
import com.symenex.data.DataRepository
import com.symenex.data.entity.event.SettingParamEvent
import com.symenex.setting.R
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import xyz.mxlei.mvvmx.base.BaseModel
import xyz.mxlei.mvvmx.base.BaseViewModel
import xyz.mxlei.mvvmx.bus.RxBus

class PrinterViewModel(application: Application) : BaseViewModel<BaseModel>(application), ConnectionListener {

    val printerConnected = ObservableBoolean(false)
    val printerConnectMethod = ObservableField<String>()
    val printerConnectTime = ObservableField<String>()
    val printerModel = ObservableField<String>()
    /**
     * These defaults only hold until onCreate overwrites tearMode, density and speed with the
     * stored settings.
     */
    val tearMode = ObservableInt(0)
    val density = ObservableInt(4)
    val speed = ObservableInt(2)
    /**
     * Kept as a String so that clickBaudRate can find it with indexOf in its list of string rates.
     */
    val baudRate = ObservableField<String>()

    val settingParamEvent = MutableLiveData<SettingParamEvent>()


    /**
     * Formatting an elapsed duration as a Date in GMT turns it into hours:minutes:seconds, e.g.
     * 3,725,000 ms gives 01:02:05. HH runs only from 0 to 23, so 25 hours shows as 01:00:00.
     */
    private val dateFormat =
        SimpleDateFormat("HH:mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("GMT+00:00") }

    /**
     * Holds the elapsed-time ticker so onPrinterDisconnect and onDestroy can stop it.
     */
    private var printerConnectTimeDispose: Disposable? = null
    private var settingParamEventDisposable: Disposable? = null

    override fun onCreate() {
        super.onCreate()

        // A printer that is already connected fires no connect callback, so the connected state is
        // filled in directly.
        if (Printer.isConnected()) {
            onPrinterConnected()
        }
        Printer.addConnectionListener(this)
        tearMode.set(DataRepository.settingParam.tearMode)
        density.set(DataRepository.settingParam.printConcentration)
        speed.set(DataRepository.settingParam.printSpeed)
        baudRate.set(DataRepository.settingParam.serialPortBaudRate.toString())
    }

    override fun registerRxBus() {
        super.registerRxBus()
        // Kept so onDestroy can dispose it. The event carries speed, density and tear mode but
        // does not change baudRate.
        settingParamEventDisposable = RxBus.getDefault().toObservable(SettingParamEvent::class.java)
            .subscribe { settingParamEvent ->
                this.settingParamEvent.value = settingParamEvent
                speed.set(settingParamEvent.param.printSpeed)
                density.set(settingParamEvent.param.printConcentration)
                tearMode.set(settingParamEvent.param.tearMode)
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        Printer.removeConnectionListener(this)
        printerConnectTimeDispose?.dispose()
        settingParamEventDisposable?.dispose()
        // The dialogs change settingParam only in memory; this persists it once, off the main
        // thread. map is used only to run saveSettingParam, and the result is ignored.
        Observable.just(0).map {
            DataRepository.saveSettingParam()
        }.subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * Copies the string array resource into a new list; getResolution and getHighSpeedPrint repeat
     * this for their own arrays.
     */
    fun getPageType(mContext: Context): List<String> {
        val mTearMode = ArrayList<String>()
        val mOptions1Items = mContext.resources.getStringArray(R.array.setting_papertypes)
        for (item in mOptions1Items) {
            mTearMode.add(item)
        }
        return mTearMode
    }

    fun getResolution(mContext: Context): List<String> {
        val mTearMode = ArrayList<String>()
        val mOptions1Items = mContext.resources.getStringArray(R.array.setting_resolution)
        for (item in mOptions1Items) {
            mTearMode.add(item)
        }
        return mTearMode
    }


    fun getHighSpeedPrint(mContext: Context): List<String> {
        val mTearMode = ArrayList<String>()
        val mOptions1Items = mContext.resources.getStringArray(R.array.setting_high_speed_print)
        for (item in mOptions1Items) {
            mTearMode.add("$item")
        }
        return mTearMode
    }

    private fun delayPrinterModelUpdate() {
        // The model is read 1 s after the connection: Printer.getPrinterModel answers 550 ms after
        // its first query at the earliest, and App stores the answer then.
        Observable.just(0)
            .delay(1000, TimeUnit.MILLISECONDS)
            .doOnNext {
                // The name stored for the connected model is looked up in the model map. A missing
                // key gives null, which the check below skips.
                val printerModel =
                    DataRepository.getPrinterModelMap(false)
                        .data[DataRepository.connectedPrinterModel]
                if (!printerModel.isNullOrEmpty()) {
                    // Any known model is shown only in the com.symenex.printer package; other
                    // packages show it only when it is PT261.
                    if (getApplication<Application>().packageName == "com.symenex.printer") {
                        this.printerModel.set(printerModel)
                    } else {
                        if (printerModel == "PT261") {
                            this.printerModel.set(printerModel)
                        }
                    }
                }
            }
            .subscribe()
    }


    fun showSetTearModeDialog(view: View) {
        val mContext = view.context
        val mChoiceItem = listOf(
            mContext.getString(R.string.setting_tearing_off),
            mContext.getString(R.string.setting_stripping),
            mContext.getString(R.string.setting_cut),
            mContext.getString(R.string.setting_cut_end)
        )

        // Any stored value outside 1..3 preselects the first entry.
        val mSelected = when (tearMode.get()) {
            1 -> 1
            2 -> 2
            3 -> 3
            else -> 0
        }
        MaterialDialog.Builder(view.context)
            .title(mContext.getString(R.string.setting_paper_leave_type))
            .negativeText(android.R.string.cancel)
            .positiveText(android.R.string.ok)
            .items(mChoiceItem)
            .itemsCallbackSingleChoice(mSelected) { dialog, itemView, which, text ->
                when (which) {
                    // Positions match the list order above: tearing off 0, stripping 1, cut 2, cut
                    // end 3.
                    0 -> tearMode.set(0)
                    1 -> tearMode.set(1)
                    2 -> tearMode.set(2)
                    3 -> tearMode.set(3)
                }
                // Returning true accepts the selection; the new value is saved only in onDestroy.
                DataRepository.settingParam.tearMode = tearMode.get()
                return@itemsCallbackSingleChoice true
            }
            .show()

    }

    fun clickDensity(view: View) {
        MaterialDialog.Builder(view.context)
            .title(view.context.getString(R.string.setting_print_concentration))
            .negativeText(android.R.string.cancel)
            .positiveText(android.R.string.ok)
            .items((0..15).toList())
            .itemsCallbackSingleChoice(density.get()) { dialog, itemView, position, text ->
                density.set(text.toString().toInt())
                DataRepository.settingParam.printConcentration = density.get()
                true
            }
            .show()
    }

    /**
     * Offers speeds 2..8 labelled as value × 25.4 followed by the unit string, e.g. 2 → "50.8 …".
     */
    fun clickSpeed(view: View) {
        val mOptions1Items = (2..8).toList()
        val cache = mOptions1Items.map { "${it * 25.4f} ${view.context.getString(R.string.setting_unit_mm_per_second)}" }
        // An unknown stored speed preselects index 1, the value 3.
        val mSelectIndex = mOptions1Items.indexOf(speed.get()).run {
            if (this == -1) {
                1
            } else {
                this
            }
        }
        MaterialDialog.Builder(view.context)
            .title(view.context.getString(R.string.setting_print_speed))
            .negativeText(android.R.string.cancel)
            .positiveText(android.R.string.ok)
            .items(cache)
            .itemsCallbackSingleChoice(mSelectIndex) { dialog, itemView, which, text ->
                speed.set(mOptions1Items[which])
                DataRepository.settingParam.printSpeed = speed.get()
                return@itemsCallbackSingleChoice true
            }
            .show()
    }

    fun clickBaudRate(view: View) {
        val mOptions1Items = listOf("4800", "9600", "19200", "38400", "115200")
        // A baud rate not in the list preselects 4800 at index 0.
        val mSelectIndex = mOptions1Items.indexOf(baudRate.get()).run {
            if (this == -1) {
                0
            } else {
                this
            }
        }
        MaterialDialog.Builder(view.context)
            .title(R.string.setting_baud_rate)
            .items(mOptions1Items)
            .itemsCallbackSingleChoice(mSelectIndex) { dialog, itemView, which, text ->
                baudRate.set(text.toString())
                // Every list entry is numeric, so the parse yields the chosen rate.
                DataRepository.settingParam.serialPortBaudRate = text.toString().toInt()
                return@itemsCallbackSingleChoice true
            }
            .positiveText(android.R.string.ok)
            .negativeText(android.R.string.cancel)
            .show()
    }

    override fun onPrinterConnected() {
        delayPrinterModelUpdate()
        printerConnected.set(true)
        val stringArray = getApplication<Application>().resources.getStringArray(R.array.connect_method)
        // Gives the index into the connect_method array: Bluetooth 0, both USB types 1, serial
        // port 2, TCP 3. Any other type falls back to 0.
        val connectType = when (Printer.getConnectType()) {
            ConnectType.BLUETOOTH -> 0
            ConnectType.SERIAL_PORT -> 2
            ConnectType.USB_DEVICE, ConnectType.USB_ACCESSORY -> 1
            ConnectType.TCP -> 3
            else -> 0
        }
        printerConnectMethod.set(stringArray[connectType])
        // Each tick recomputes the elapsed time from DataRepository.lastConnectPrinterTimeStamp
        // rather than counting ticks. The first value appears one second after the connection.
        printerConnectTimeDispose =
            Flowable.interval(1000, TimeUnit.MILLISECONDS)
                .doOnNext {
                    printerConnectTime.set(
                        dateFormat.format(
                            Date(
                                System.currentTimeMillis() - DataRepository.lastConnectPrinterTimeStamp
                            )
                        )
                    )
                }
                .subscribe()
    }

    /**
     * Only the connection fields are cleared; the print parameters keep their values.
     */
    override fun onPrinterDisconnect() {
        printerConnected.set(false)
        printerModel.set("")
        printerConnectMethod.set("")
        printerConnectTime.set("")
        printerConnectTimeDispose?.dispose()
    }

    /**
     * A failed connection leaves every field unchanged.
     */
    override fun onPrinterConnectFail() {}
}
