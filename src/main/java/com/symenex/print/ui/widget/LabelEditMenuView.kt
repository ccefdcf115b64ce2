/*
 * A RecyclerView grid of label-editor menu entries that maps each tapped position to an action.
 * Some taps build a label element with default values, others open a dialog or an activity. New
 * elements reach the board through onLabelUpdate, which posts LabelBoardEvent(3) on RxBus; the
 * view also passes itself as the listener to the dialogs, so their results come back through that
 * same method. The scan entry hands barcode results to scanBarcodeCallback, which tries to resolve
 * the scanned text as a product id and, if that fails, falls back to showing the raw string.
 * Several entries cast the context to Activity or FragmentActivity, so the view must be hosted in
 * one.
 */
package com.symenex.print.ui.widget

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.ui.camera.CameraActivity
import com.google.zxing.BarcodeFormat
import com.symenex.data.DataRepository
import com.symenex.data.entity.Label
import com.symenex.data.entity.LabelBarcode
import com.symenex.data.entity.LabelBindExcel
import com.symenex.data.entity.LabelBoard
import com.symenex.data.entity.LabelDate
import com.symenex.data.entity.LabelForm
import com.symenex.data.entity.LabelQRCode
import com.symenex.data.entity.LabelText
import com.symenex.data.entity.event.LabelBoardEvent
import com.symenex.print.R
import com.symenex.print.common.DialogPool
import com.symenex.print.common.OnRecycleViewItemClickListener
import com.symenex.print.ui.adapter.LabelEditMenuAdapter
import com.symenex.print.ui.printer.BarcodeCaptureActivity
import com.symenex.print.ui.printer.dialog.ExcelBindDialogFragment
import com.symenex.print.ui.printer.dialog.LabelBarTypeDialog
import com.symenex.print.ui.printer.dialog.LabelEditDialog
import com.symenex.print.ui.printer.dialog.LabelImageTypeDialog
import com.symenex.print.ui.printer.dialog.ScanResultDialog
import com.symenex.print.ui.printer.dialog.ScanResultProductDialog
import com.symenex.print.ui.printer.dialog.ScanTypeDialog
import com.symenex.print.ui.printer.dialog.VoiceRecognizeDialog
import com.symenex.print.ui.table.MyExcelActivity
import com.symenex.print.ui.table.MyProductActivity
import com.symenex.umeng.Umeng
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import xyz.mxlei.mvvmx.bus.RxBus
import xyz.mxlei.mvvmx.utils.ToastUtils

/**
 * 标签编辑菜单
 */
class LabelEditMenuView : RecyclerView, LabelEditDialog.LabelListener {
    /**
     * Passes a defStyleAttr of 0, so inflating the view from XML, which uses the two-argument
     * constructor, ends up in the constructor below.
     */
    constructor(context: Context, attributeSet: AttributeSet) : this(context, attributeSet, 0)

    /**
     * The grid has two columns in landscape and four in any other orientation, read once when the
     * view is built.
     */
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int)
            : super(context, attributeSet, defStyleAttr) {
        when(resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                layoutManager = GridLayoutManager(context, 2)
                // In landscape the adapter is attached only after the first global layout pass.
                // The listener removes itself first, so later layout passes do not replace the
                // adapter again.
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        adapter = LabelEditMenuAdapter()
                    }
                })
            }
            else -> {
                layoutManager = GridLayoutManager(context, 4)
                adapter = LabelEditMenuAdapter()
            }
        }
        // The positions below are fixed indexes into the adapter's items, so reordering the menu
        // items means changing these branches to match. A long press does nothing.
        addOnItemTouchListener(object : OnRecycleViewItemClickListener(this) {
            override fun onItemLongClick(vh: ViewHolder?, position: Int) {
            }

            override fun onItemClick(vh: ViewHolder?, position: Int) {
                when(position) {
                    0 -> { // 文字
                        val text = LabelText()
                        text.content = context.getString(R.string.print_double_click_change_content)
                        // 設置默認值
                        text.fontSize = DataRepository.settingParam.defaultFontSize.toInt()
                        text.fontId = DataRepository.settingParam.defaultFontId
                        onLabelUpdate(text)
                    }
                    1 -> { // 條形碼
                        // DialogPool may return null, and the tap then does nothing. The chosen
                        // barcode element comes back through onLabelUpdate.
                        val labelBarTypeDialog = DialogPool.getDialog(context, LabelBarTypeDialog::class.java)
                        labelBarTypeDialog?.let {
                            it.labelListener = this@LabelEditMenuView
                            it.showOnBottom()
                        }
                    }
                    2 -> { // 圖片
                        val labelImageTypeDialog = DialogPool.getDialog(context, LabelImageTypeDialog::class.java)
                        labelImageTypeDialog?.let {
                            it.labelListener = this@LabelEditMenuView
                            // The image dialog needs the host Activity, presumably to launch
                            // pickers. The cast throws if the view sits in any other kind of
                            // context.
                            it.activity = context as Activity
                            it.showOnBottom()
                        }
                    }
                    3 -> { // 時間
                        val date = LabelDate()
                        // The pattern gives a four-digit year, month and day, then the hour in
                        // 24-hour form and minutes. The date element only takes the default font
                        // id here, not the default size.
                        date.format = "yyyy-MM-dd HH:mm"
                        // 設置默認值
                        date.fontId = DataRepository.settingParam.defaultFontId
                        onLabelUpdate(date)
                    }
                    4 -> { // 表格
                        val table = LabelForm()
                        // A grid of n columns has n+1 vertical border lines, and rows work the
                        // same way. For example, 3 columns with cellWidth 20 and borderWidth 1
                        // give a width of 3*20 + 1*4 = 64.
                        table.width = table.columnCount * table.cellWidth + (table.borderWidth * (table.columnCount + 1)) // 邊框線 C列方向 上下左右
                        table.height = table.rowCount * table.cellHeight + (table.borderWidth * (table.rowCount + 1)) // 邊框線 R行方向 上下左右
                        onLabelUpdate(table)
                    }
                    5 -> { // 第三方识别
                        val thirdDialog = DialogPool.getDialog(context, ScanTypeDialog::class.java)
                        thirdDialog?.let {
                            // The type the user picks in the dialog is handled only after the
                            // camera and microphone permissions have been requested.
                            it.listen = object : ScanTypeDialog.ScanTypeListen {
                                override fun scanType(type: Int) {
                                    val rxPermissions = RxPermissions(context as FragmentActivity)
                                    // Both permissions are requested together, and RxPermissions
                                    // emits a single Boolean that is true only when every
                                    // requested permission is granted. Its result is observed on
                                    // the main thread because the branches start activities and
                                    // show dialogs.
                                    rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO) // 请求得到权限，相机和录音权限
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(object : Observer<Boolean> {
                                                override fun onComplete() {}
                                                override fun onSubscribe(d: Disposable) {}
                                                override fun onError(e: Throwable) {
                                                    e.printStackTrace()
                                                }

                                                override fun onNext(t: Boolean) {
                                                    if (t) {
                                                        when(type) {
                                                            0 -> { // 扫描识别
                                                                // Records an analytics event, then opens the barcode
                                                                // scanner. The scanner delivers its result to
                                                                // scanBarcodeCallback.
                                                                Umeng.event.onEventThirdScanBarcode()
                                                                // 條形碼
                                                                BarcodeCaptureActivity.start(context, scanBarcodeCallback)
                                                            }
                                                            1 -> { //OCR识别
                                                                // OCR starts only once the SDK holds an access
                                                                // token. The photo is written to pic.jpg in the
                                                                // app's files directory, and request code 5 reports
                                                                // back to the host Activity's onActivityResult, not
                                                                // to this view.
                                                                if (checkTokenStatus(context as FragmentActivity)) {
                                                                    Umeng.event.onEventThirdOcr()
                                                                    val intent = Intent(context, CameraActivity::class.java)
                                                                    intent.putExtra("outputFilePath",
                                                                            File(context.getFilesDir(), "pic.jpg").absolutePath)
                                                                    intent.putExtra("contentType", "general")
                                                                    (context as Activity).startActivityForResult(intent, 5)
                                                                }
                                                            }
                                                            2 -> { //语音识别
                                                                Umeng.event.onEventSpeechRecognize()
                                                                val labelEditDialog = DialogPool.getDialog(context, VoiceRecognizeDialog::class.java)
                                                                labelEditDialog?.let {
                                                                    // The voice dialog reports its recognized label back
                                                                    // through onLabelUpdate. It is given a null label
                                                                    // before it is shown.
                                                                    it.labelListener = this@LabelEditMenuView
                                                                    it.onSetLabel(null)
                                                                    it.showOnBottom()
                                                                }
                                                            }
                                                        }
                                                    } else { // 未授权，给予提示
                                                        ToastUtils.showShort(R.string.print_permission_not_granted)
                                                    }
                                                }
                                            })
                                }
                            }
                            it.showOnBottom()
                        }
                    }
                    6 -> { // 绑定EXCEL
                        val ac = context as FragmentActivity
                        val rxPermissions = RxPermissions(ac)
                        // Writing to storage must be granted before Excel binding goes on. If it
                        // is refused, the user only sees a toast.
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE) // 请求得到权限，存储写入权限
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : Observer<Boolean> {
                                    override fun onComplete() {}
                                    override fun onSubscribe(d: Disposable) {}
                                    override fun onError(e: Throwable) {
                                        e.printStackTrace()
                                    }

                                    override fun onNext(t: Boolean) {
                                        if (t){
                                            // LabelBoard.excel is shared state on the board. With
                                            // no sheet bound, the tap goes straight to the sheet
                                            // list; with a sheet bound, it shows the bind dialog
                                            // instead.
                                            if (LabelBoard.excel == null) {
                                                ac.startActivity(Intent(ac, MyExcelActivity::class.java))
                                            } else {
                                                // Reusing the fragment by tag keeps repeated taps
                                                // from stacking several bind dialogs. The first
                                                // callback clears the current binding (event 22
                                                // unbinds the labels) and the second opens the
                                                // sheet list.
                                                var fragment = ac.supportFragmentManager.findFragmentByTag("ExcelBindDialogFragment")
                                                if (fragment == null) {
                                                    fragment = ExcelBindDialogFragment({
                                                        LabelBoard.excel = null
                                                        RxBus.getDefault().post(LabelBoardEvent(22))
                                                    }, {
                                                        context.startActivity(Intent(context, MyExcelActivity::class.java))
                                                    })
                                                    ac.supportFragmentManager.beginTransaction()
                                                            .add(fragment, "ExcelBindDialogFragment")
                                                            .commit()
                                                } else {
                                                    // An existing fragment is only shown again, so it
                                                    // keeps the two callbacks it was first created with.
                                                    ac.supportFragmentManager.beginTransaction().show(fragment).commit()
                                                }
                                            }
                                        } else { // 未授权，给予提示
                                            ToastUtils.showShort(R.string.print_permission_not_granted)
                                        }
                                    }
                                })
                    }
                    7 -> { // 管理商品
                        // Opens the product list directly, with no permission request.
                        context.startActivity(Intent(context, MyProductActivity::class.java))
                    }
                }
            }
        })
    }

    /**
     * Despite its name, hasGotToken is true when the SDK's token is null or empty. The method
     * shows a toast in that case and returns true only when a non-empty token is present.
     */
    private fun checkTokenStatus(context: FragmentActivity): Boolean {
        val hasGotToken = OCR.getInstance(context).accessToken?.accessToken.isNullOrEmpty()
        if (hasGotToken ) {
            ToastUtils.showShort("token还未成功获取")
        }
        return !hasGotToken
    }

    /**
     * A null label is ignored. Every other label is posted as event code 3 with 0L as the second
     * argument.
     */
    override fun onLabelUpdate(label: Label?) {
        label?.let {
            RxBus.getDefault().post(LabelBoardEvent(3, 0L, it))
        }
    }

    /**
     * The scanned text runs through one Rx chain on the io scheduler. On success it opens a
     * product dialog; on any error it shows a dialog with the raw scan result.
     */
    val scanBarcodeCallback: (String, BarcodeFormat) -> Unit = { content, barcodeFormat ->
        var productCount = 0L
        Single.create<Long> {
            try {
                it.onSuccess(content.toLong())
            } catch (e: Exception) {
                it.onError(e)
            }
        }.flatMap {
            DataRepository.getProduct(it)
        }.zipWith(DataRepository.getProductCount()) { result, count ->
            productCount = count
            result
        }.zipWith(DataRepository.getProduct(0, 1)) { result, list ->
            LabelBindExcel.firstRowId = if (list.isEmpty()) 1 else list[0].id
            result
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ product ->
                    val scanResultDialog = DialogPool.getDialog(context, ScanResultProductDialog::class.java)
                    // Safe calls skip all of the setup when the pool returns no dialog.
                    scanResultDialog?.product = product
                    scanResultDialog?.callback = { model ->
                        val list = mutableListOf<LabelText>()
                        model?.cells?.forEachIndexed { index, s ->
                            LabelText().apply {
                                this.content = s
                                excelCol = index
                                bindExcel = true
                            }.also {
                                list.add(it)
                            }
                        }
                        // 创建临时的表格
                        LabelBindExcel().apply {
                            id = 0 // 主键, 虚拟
                            rowCount = productCount
                            name = "商品库"
                            // The row index is zero-based, counted from the first product's id.
                            // For example, a first id of 5 and a scanned product id of 8 give r =
                            // 3.
                            r = product.id - LabelBindExcel.firstRowId // 从0开始
                        }.also {
                            LabelBoard.excel = it
                        }
                        // 通知事件 修改内容 为 改种方式识别的
                        RxBus.getDefault().post(LabelBoardEvent(21, 0L, list))
                    }
                    scanResultDialog?.show()
                }, {
                    // 非整数或未找到商品时显示扫描结果
                    ScanResultDialog(context).apply {
                        this.content = content
                        // The element is text, a barcode or a QR code as chosen, with the raw
                        // scanned string.
                        this.callback = { position ->
                            val label = when (position) {
                                1 -> LabelBarcode()
                                2 -> LabelQRCode()
                                else -> LabelText()
                            }
                            label.content = content
                            this@LabelEditMenuView.onLabelUpdate(label)
                        }
                    }.also {
                        it.show()
                    }
                })
    }

    /**
     * These lists group zxing formats into linear barcode types and two-dimensional code types.
     */
    companion object {
        val BARCODE_SCOPE = listOf(
                BarcodeFormat.EAN_8, BarcodeFormat.EAN_13, BarcodeFormat.ITF,
                BarcodeFormat.CODE_39, BarcodeFormat.CODE_128,
                BarcodeFormat.UPC_E, BarcodeFormat.UPC_A
        )// 1D
        val QRCODE_SCOPE = listOf(
                BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX, BarcodeFormat.PDF_417
        )// 2D
    }
}
