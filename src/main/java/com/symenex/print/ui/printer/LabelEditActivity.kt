/*
 * Runs the label editor, where a draw board's LabelBoard is shown, resized, renamed, paged, saved
 * and printed, while the view model does the loading, saving and printing. A board reaches the
 * screen in one of two ways: start() parks the entity in the static labelBoardTemp, and onCreate
 * displays it once the container is laid out; or a JSON file path extra is read in initData, which
 * also makes saving write that file back and return a result. The view model's board LiveData sets
 * the header text and the shared label size in DataRepository.settingParam. RxBus events and the
 * Excel paging state on LabelBoard refresh the page indicator. Results from the picker, crop, OCR,
 * edit and print screens come back through onActivityResult, told apart by the companion request
 * codes.
 */
package com.symenex.print.ui.printer

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.Observer
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.prideza.sdk.Printer
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.symenex.base.base.BaseActivity
import com.symenex.base.util.FileProviderUtil
import com.symenex.base.util.GalleryPickUtil
import com.symenex.data.DataRepository
import com.symenex.data.entity.LabelBoard
import com.symenex.data.entity.LabelImage
import com.symenex.data.entity.LabelQRCode
import com.symenex.data.entity.LabelText
import com.symenex.data.entity.db.LabelBoardEntity
import com.symenex.data.entity.event.LabelBoardEvent
import com.symenex.data.entity.event.LabelBoardLocalChangedEvent
import com.symenex.data.entity.http.response.StringDataResponse
import com.symenex.print.BR
import com.symenex.print.R
import com.symenex.print.common.BaiduOcrService
import com.symenex.print.common.DialogPool
import com.symenex.print.common.LabelBoardHistoryManager
import com.symenex.print.common.LabelBoardManager
import com.symenex.print.common.setEncodeType
import com.symenex.print.databinding.PrintActivityLabelEditBinding
import com.symenex.print.ui.connect.ConnectActivity
import com.symenex.print.ui.printer.dialog.LabelSizePopupWindow
import com.symenex.print.ui.printer.dialog.SaveTypeDialog
import com.symenex.print.ui.widget.LabelImageView
import com.symenex.print.ui.widget.LabelQRCodeView
import com.symenex.print.ui.widget.LabelTextView
import com.symenex.print.ui.widget.LabelView
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.json.JSONException
import org.json.JSONObject
import top.zibin.luban.Luban
import xyz.mxlei.mvvmx.bus.RxBus
import xyz.mxlei.mvvmx.utils.KLog
import xyz.mxlei.mvvmx.utils.MaterialDialogUtils
import xyz.mxlei.mvvmx.utils.ToastUtils

/**
 * 打标编辑页
 */

class LabelEditActivity : BaseActivity<PrintActivityLabelEditBinding, LabelEditViewModel>() {

    /**
     * Holds the LabelBoardEvent subscription made in initViewObservable so that onDestroy can
     * dispose it.
     */
    private var rxbusDisposable: Disposable? = null //接收消息
    /**
     * Snapshot of LabelBoardHistoryManager's modify version, taken at the last saveBoard call.
     * clickBack compares it with the current version to decide whether to offer saving before
     * leaving.
     */
    private var labelBoardModifyVersion: Long = 1 //用来跟踪打标数据变更
    /**
     * Set only when initData finds an existing .json file from the intent. A non-empty value makes
     * clickSave write to that file instead of opening the save-type dialog.
     */
    private var jsonFilePath: String? = null //如果此Activity是由外接应用启动，需要返回应用的json文件路径

    override fun initVariableId(): Int {
        return BR.viewmodel
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.print_activity_label_edit
    }

    override fun initData() {
        super.initData()
        // Exposes this activity to the layout binding.
        binding.setView(this)
        // Sets the printer icon from the connection state at start-up; later changes arrive
        // through connectLiveData.
        if (Printer.isConnected()) {
            binding.imgConnect.setImageResource(R.drawable.print_ic_print_connect)
        } else {
            binding.imgConnect.setImageResource(R.drawable.print_ic_printer_disconnect)
        }
        // Header text has the form width*height, for example 40*30, taken from the board the draw
        // board already holds.
        binding.labelSize.text = binding.drawBoard.labelBoard.width.toString() + "*" + binding.drawBoard.labelBoard.height
        binding.labelName.text = binding.drawBoard.labelBoard.name

        //如果是外部启动的此Activity，且传递进来一个 json 文件路径
        val filePath = intent.getStringExtra(KEY_JSON_FILE_PATH)
        // The suffix check ignores case, so both a.json and A.JSON are accepted. Any other path,
        // or a file that does not exist, leaves jsonFilePath null and the editor behaves as if
        // launched normally.
        if (filePath != null && filePath.endsWith(".json", true)) {
            val file = File(filePath)
            if (file.exists()) {
                this.jsonFilePath = filePath
                val boardEntity = LabelBoardEntity()
                // The whole file is read as text into a fresh entity and handed to the view model
                // like any stored board.
                boardEntity.json = file.readText()
                viewModel.displayLabelBoardEntity(boardEntity, this)
            }
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // Runs for every board the view model publishes: loading, a new board, or a board restored
        // on launch.
        viewModel.boardLiveData.observe(this, Observer { labelBoard ->
            LabelView.multiply_select_mode = false
            // Multiply-select mode is a static flag on LabelView, so it is cleared before the tool
            // menu is told to redraw its selection state.
            binding.menuTools.setMultiplySelectMode()
            labelBoard?.run {
                KLog.d("设置画板内容\n" + this)
                binding.labelName.text = name
                binding.labelSize.text = "${width}*${height}"
                // Writing the size into settingParam keeps onResume's comparison from reapplying a
                // different size over the board just loaded.
                DataRepository.settingParam.labelWidth = width
                DataRepository.settingParam.labelHeight = height

                binding.drawBoard.labelBoard = this

                //excel解析完成后显示分页
                val excel = LabelBoard.excel
                // LabelBoard.excel is read through the type, not through this board, so paging
                // state is shared. When its id is 0, the product count is fetched on an io thread
                // and the indicator is refreshed again on the main thread once the count arrives.
                if (excel != null && excel.id == 0L) {
                    //异步获取产品数量后刷新分页
                    DataRepository.getProductCount()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ count ->
                                setLabelBoardPagingView()
                            }, {
                                // A failed count request is only printed; the indicator keeps the
                                // value set just below.
                                it.printStackTrace()
                            })
                }
                //直接显示分页信息
                setLabelBoardPagingView()
            }
        })

        // A null value counts as disconnected and shows the disconnected icon.
        viewModel.connectLiveData.observe(this, Observer { connect ->
            if (connect != null && connect) {
                binding.imgConnect.setImageResource(R.drawable.print_ic_print_connect)
            } else {
                binding.imgConnect.setImageResource(R.drawable.print_ic_printer_disconnect)
            }
        })

        //接收消息
        rxbusDisposable = RxBus.getDefault().toObservable(LabelBoardEvent::class.java)
                .subscribe { labelBoardEvent ->
                    //收到这两类事件时刷新分页view
                    if (labelBoardEvent.eventType == 21 || labelBoardEvent.eventType == 22) {
                        // Only these two event types refresh the page indicator; every other
                        // LabelBoardEvent is ignored here.
                        setLabelBoardPagingView()
                    }
                }
    }

    /**
     * 设置标签尺寸
     *
     */
    private fun setLabelSize(width: Int, height: Int) {
        // Updates the header, the board model and the shared settings together, so that onResume
        // sees no size mismatch afterwards.
        binding.labelSize.text = "${width}*${height}"
        binding.drawBoard.labelBoard.setSize(width, height)
        DataRepository.settingParam.labelWidth = width
        DataRepository.settingParam.labelHeight = height
        // The resized board goes through LabelBoardManager.decode, and the draw board is laid out
        // again each time that call emits.
        LabelBoardManager.decode(binding.drawBoard.labelBoard, this)
                .subscribe { labelBoard ->
                    //重新布局画板
                    binding.drawBoard.requestLayout()
                }
    }

    /**
     * Hides the page bar when there is no Excel data. Otherwise it shows the 1-based current row
     * over the row count: r = 0 with rowCount = 5 shows 1/5.
     */
    private fun setLabelBoardPagingView() {
        if (LabelBoard.excel == null) {
            binding.layoutPage.visibility = View.GONE
        } else {
            binding.layoutPage.visibility = View.VISIBLE
            binding.tvPage.text = (LabelBoard.excel!!.r + 1).toString() + "/" + LabelBoard.excel!!.rowCount
        }
    }

    /**
     * 保存命令
     *
     */
    internal fun saveBoard() {
        // Any exception raised while starting the save is printed and swallowed, so the caller
        // (such as clickBack) still goes on to finish.
        try {
            RxBus.getDefault().post(LabelBoardLocalChangedEvent())
            // Recording the version before saving makes a following clickBack treat the board as
            // unchanged.
            labelBoardModifyVersion = LabelBoardHistoryManager.getModifyVersion()
            binding.drawBoard.requestFocus()
            // The name is taken from the header text, so a rename made with clickLabelName is what
            // gets saved.
            viewModel.saveLabel(binding.drawBoard, binding.labelName.text.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 保存json字符串为文件
     *
     * @param jsonFilePath 如果是此Activity是作为外接应用被其他应用启动的，需要保存文件到指定路径
     */
    private fun saveBoardToFile(jsonFilePath: String) {
        // Saving for an external caller: encode the board, upload pictures, swap in the remote
        // URLs, write the JSON to the caller's file, then offer to return to the caller.
        binding.drawBoard.requestFocus()
        showDialog("正在保存")
        viewModel.encodeLabelBoard(binding.drawBoard, binding.labelName.text.toString())
                .observeOn(Schedulers.io())
                .flatMap(Function<LabelBoardEntity, ObservableSource<LabelBoardEntity>> { labelEntity ->

                    Observable.create(ObservableOnSubscribe<LabelBoard> {
                        val board = Gson().fromJson<LabelBoard>(labelEntity.json, LabelBoard::class.java)

                    })

                    // The encoded JSON is parsed back into a LabelBoard with Gson, so URLs can be
                    // replaced on objects before the board is serialised again.
                    Observable.just(labelEntity.json)
                            .map { s ->
                                Gson().fromJson<LabelBoard>(s, LabelBoard::class.java)
                            }
                            .flatMap(Function<LabelBoard, ObservableSource<LabelBoard>> { labelBoard ->

                                val allImages = mutableListOf<LabelImage>()
                                allImages.add(LabelImage())
                                // Only images with a non-empty url that points at an existing
                                // local file are queued for upload. filter keeps the same objects,
                                // so setting url on them later changes the board's own
                                // labelImages.
                                labelBoard.labelImages.filter {
                                    it.url.isNotEmpty() && File(it.url).exists()
                                }.toCollection(allImages)

                                //上传预览图片
                                Observable.just(labelBoard.previewUrl)
                                        .flatMap { imgUrl -> DataRepository.uploadPicture(imgUrl, "示例打标") }
                                        .map(Function<StringDataResponse, LabelBoard> { stringDataResponse ->
                                            if (stringDataResponse.code == 200 && stringDataResponse.data.isNotEmpty()) {
                                                // The preview URL is replaced only when the response
                                                // code is 200 and its data is non-empty. Otherwise
                                                // the local path stays in the JSON.
                                                labelBoard.previewUrl = stringDataResponse.data
                                            }
                                            labelBoard
                                        })
                                        //上传图片
                                        .map { allImages }
                                        .flatMap(Function<MutableList<LabelImage>, ObservableSource<LabelImage>> { imageList -> Observable.fromIterable(imageList) })
                                        .flatMap(Function<LabelImage, ObservableSource<LabelImage>> { img ->
                                            DataRepository.uploadPicture(img.url, "示例打标")
                                                    .map(Function<StringDataResponse, LabelImage> { stringDataResponse ->
                                                        if (stringDataResponse.code == 200 && stringDataResponse.data.isNotEmpty()) {
                                                            // Same rule per image: a failed or empty upload
                                                            // response leaves that image's original path in
                                                            // place.
                                                            img.url = stringDataResponse.data
                                                        }
                                                        // buffer(allImages.size) below waits until every
                                                        // queued upload has produced an item and then emits
                                                        // once. Uploads may finish in any order, but only
                                                        // the count matters, because the URLs were already
                                                        // changed in place.
                                                        img
                                                    })
                                        })
                                        .buffer(allImages.size)
                                        .map { labelImages ->
                                            //图片地址已替换为上传后的地址
                                            labelBoard
                                        }
                            })
                            .map(Function<LabelBoard, LabelBoardEntity> { board ->
                                labelEntity.json = board.toString()
                                // board.toString() becomes the entity's JSON, and that text is
                                // what gets written to the file.
                                labelEntity
                            })
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { entity ->
                    val jsonFile = File(jsonFilePath)
                    // Runs on the main thread after observeOn and overwrites the caller's file
                    // with the updated JSON.
                    jsonFile.writeText(entity.json)
                }
                .doOnComplete {
                    dismissDialog()
                    // On completion the user picks between returning to the calling app, which
                    // finishes with RESULT_OK and the same path as an extra, and staying in the
                    // editor.
                    MaterialDialog.Builder(this)
                            .title("保存完成")
                            .content("模板内容已保存到文件：\n${jsonFilePath}")
                            .positiveText("返回原应用")
                            .negativeText("继续编辑")
                            .onPositive { _, _ ->
                                val intent = Intent()
                                intent.putExtra(KEY_JSON_FILE_PATH, jsonFilePath)
                                // The result intent carries the path under KEY_JSON_FILE_PATH, the
                                // same key used for the incoming extra.
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            }
                            .show()
                }
                .doOnError { throwable ->
                    dismissDialog()
                    // All errors from encoding, parsing, uploading or writing end here. The empty
                    // error consumer in subscribe stops RxJava from rethrowing them as an
                    // unhandled error.
                    throwable.printStackTrace()
                    ToastUtils.showShort("保存文件出错")
                }
                .subscribe({ }, { })
    }

    /**
     * 保存
     *
     * @param view
     */
    fun clickSave(view: View?) {
        // Requests write-storage permission through the view model, and saving starts only from
        // onNext when that permission is granted.
        viewModel.requestPermission(this, object : io.reactivex.Observer<Permission> {
            override fun onComplete() {

            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
            }

            override fun onNext(t: Permission) {
                if (t.granted) {
                    //如果是外部启动的此Activity，jsonFilePath肯定有值
                    if (!jsonFilePath.isNullOrEmpty()) {
                        // The non-null assertion holds because isNullOrEmpty was just checked on
                        // the same field.
                        saveBoardToFile(jsonFilePath!!)
                    } else {
                        //先弹出保存类型选择的框
                        val saveTypeDialog = DialogPool.getDialog(this@LabelEditActivity, SaveTypeDialog::class.java)
                        // DialogPool supplies the SaveTypeDialog, and the chosen save type is
                        // handled by SaveTypeListenerImpl.
                        saveTypeDialog?.setListenr(SaveTypeListenerImpl(this@LabelEditActivity))
                        saveTypeDialog?.showOnBottom()
                    }
                } else {
                    // A refused permission only shows a toast; nothing is saved.
                    ToastUtils.showShort(R.string.print_permission_not_granted)
                }
            }

            override fun onSubscribe(d: Disposable) {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * 预览
     *
     * @param view
     */
    fun clickPreview(view: View) {
        // Saves the current board bitmap; the preview screen opens only when a path comes back.
        val drawBoardUrl = DataRepository.saveEditPreviewBitmap(binding.drawBoard.boardBitmap)
        drawBoardUrl?.run {
            PreviewActivity.start(this@LabelEditActivity, drawBoardUrl)
        }
    }

    /**
     * 点击设置
     *
     * @param view
     */
    fun clickSetting(view: View?) {
        ARouter.getInstance()
                .build("/setting/setting")
                .navigation()
    }

    /**
     * 点击打印
     *
     * @param view
     */
    fun clickPrint(view: View?) {
        // An empty label container means there is nothing to print, so the print screen is not
        // opened.
        if (binding.drawBoard.labelContainer.childCount == 0) {
            ToastUtils.showShort(R.string.print_prompt_print_content_empty)
            return
        }

        //保存图片，跳到预览进行打印
        val drawBoardUrl = DataRepository.saveEditPreviewBitmap(
                binding.drawBoard.getBoardBitmapForPrint(
                        binding.drawBoard.widthOnScreen,
                        binding.drawBoard.heightOnScreen))
        // PrintActivity is opened for a result. RESULT_OK with REQUEST_CODE_PRINT makes
        // onActivityResult call viewModel.print on the draw board.
        PrintActivity.start(this, drawBoardUrl, REQUEST_CODE_PRINT)
    }

    /**
     * 点击切换打印机
     *
     * @param view
     */
    fun clickPrintStatus(view: View?) {
        // When connected, tapping the status asks for confirmation and then disconnects; when not
        // connected, it opens the connection screen. The icon itself is updated through
        // connectLiveData.
        if (Printer.isConnected()) {
            MaterialDialogUtils.showBasicDialog(this,
                    resources.getString(R.string.print_prompt),
                    resources.getString(R.string.print_prompt_disconnect))
                    .positiveText(R.string.print_disconnect)
                    .positiveColor(Color.RED)
                    .negativeText(android.R.string.cancel)
                    .negativeColor(Color.BLACK)
                    .onPositive(SingleButtonCallback { dialog: MaterialDialog, which: DialogAction -> Printer.disconnect() })
                    .show()
        } else {
            startActivity(ConnectActivity::class.java)
        }
    }

    /**
     * 点击标签大小
     *
     * @param view
     */
    fun clickLabelSize(view: View) {
        // The popup starts from the board's entity-size dimensions and sends the chosen size to
        // setLabelSize.
        val popup = LabelSizePopupWindow(view.context,
                binding.drawBoard.widthOnEntity, binding.drawBoard.heightOnEntity)
        popup.setListener { width, height -> setLabelSize(width, height) }
                .setAnchorView(view)
        popup.show()
    }

    /**
     * 设置标签名称
     *
     * @param view
     */
    fun clickLabelName(view: View?) {
        MaterialDialogUtils.showInputDialog(this,
                resources.getString(R.string.print_name),
                binding.labelName.text.toString())
                .onPositive { dialog, which ->
                    dialog.inputEditText?.run {
                        val name = this.text.toString()
                        // Empty input is ignored, so the board always keeps a non-empty name once
                        // one has been set.
                        if (!TextUtils.isEmpty(name)) {
                            binding.labelName.text = name
                            binding.drawBoard.labelBoard.name = name
                        }
                    }
                }
                .show()
    }

    /**
     * 新建
     *
     * @param view
     */
    fun clickNewBoard(view: View?) {
        MaterialDialogUtils.showBasicDialog(this,
                getString(R.string.print_new_board_title),
                getString(R.string.print_new_board_content))
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive { dialog, which ->
                    viewModel.displayLabelBoardEntity(LabelBoardEntity(), this)
                }
                .show()
    }

    /**
     * 返回
     *
     * @param view
     */
    fun clickBack(view: View?) {
        // Leaves at once only when the modify version equals the one saved last and the entity's
        // id is not 0. Any edit since the last save, or an entity with id 0, shows the save
        // prompt. A null entity does not prompt by itself.
        if (!(labelBoardModifyVersion != LabelBoardHistoryManager.getModifyVersion() || viewModel.boardEntity?.id == 0)) {
            finish()
            return
        }

        MaterialDialog.Builder(this).title(R.string.print_save)
                .content(R.string.print_save_change_tips)
                .positiveText(R.string.print_save)
                .negativeText(R.string.print_dont_save)
                .onPositive { dialog, which ->
                    saveBoard()
                    // finish runs right after saveBoard is called; saveBoard does not wait for the
                    // view model's save to complete.
                    finish()
                }
                .onNegative { dialog, which -> finish() }
                .show()
    }

    /**
     * 上一页
     *
     * @param view
     */
    fun clickPrePage(view: View?) {
        // Paging only applies while Excel data is present; the callback refreshes the page
        // indicator after the page changes.
        if (LabelBoard.excel != null) {
            binding.drawBoard.previousPage(
                    { setLabelBoardPagingView() },
                    null
            )
        }
    }

    fun clickNextPage(view: View?) {
        // Mirror of clickPrePage going forward; with no Excel data the tap does nothing.
        if (LabelBoard.excel != null) {
            binding.drawBoard.nextPage({
                setLabelBoardPagingView()
            }
                    , null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh creation: a board handed over through start() is shown once the label
        // container has its first layout, so the board has real dimensions.
        if (savedInstanceState == null) {
            binding.drawBoard.labelContainer.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first, so the board is displayed at most once
                    // even though global layout fires repeatedly.
                    binding.drawBoard.labelContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    try {
                        if (labelBoardTemp != null) {
                            viewModel.displayLabelBoardEntity(labelBoardTemp!!, this@LabelEditActivity)
                            // Clearing the static handoff stops a later launch without an entity
                            // from showing a stale board.
                            labelBoardTemp = null
                        }
                    } catch (e: Exception) {
                        try {
                            e.printStackTrace()
                        } catch (e1: Exception) {
                            e1.printStackTrace()
                        }

                    }

                }
            })
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The hardware back key goes through the same save prompt as the back button, and
        // returning true stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickBack(null)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        KLog.d("onDestroy")
        // Disposing the RxBus subscription stops events from reaching this activity's views after
        // it is destroyed.
        rxbusDisposable?.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        KLog.d("onResume")
        //设置界面返回后 判断标签尺寸是否改变
        val settingParam = DataRepository.settingParam
        // The settings screen can change the shared label size, so any mismatch is applied to the
        // header and board on return, and the board is laid out again.
        if (settingParam.labelWidth != binding.drawBoard.labelBoard.width
                || settingParam.labelHeight != binding.drawBoard.labelBoard.height) {
            binding.labelSize.text = "${settingParam.labelWidth}*${settingParam.labelHeight}"
            binding.drawBoard.labelBoard.setSize(settingParam.labelWidth, settingParam.labelHeight)
            binding.drawBoard.requestLayout()
        }

        //设置界面返回后，设置画板的可缩放与否
        binding.drawBoard.gestureScaleEnable = DataRepository.settingParam.labelBoardGestureScale
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Icon picker result: a non-empty icon_url becomes a new image label that is added to the
        // board with filtering turned off.
        if (resultCode == Activity.RESULT_OK && requestCode == LabelEditActivity.REQUEST_CODE_ICON && data != null) {
            val iconImageUrl = data.getStringExtra("icon_url")

            if (!TextUtils.isEmpty(iconImageUrl)) {
                val imgView = LabelImageView(this)
                val image = LabelImage()
                image.url = iconImageUrl!!
                image.isFilterAble = false
                KLog.d("url = " + image.url)
                imgView.onSetLabel(image)
                binding.drawBoard.addView(imgView)

            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == LabelEditActivity.REQUEST_CODE_GRAPHIC) {
            // OCR runs on the picture stored at pic.jpg in the app's files directory. The words
            // fields of all words_result entries are joined with no separator and sent to
            // viewModel.editGraphic.
            BaiduOcrService.recAccurateBasic(this,
                    File(filesDir, "pic.jpg").absolutePath,
                    object : BaiduOcrService.ServiceListener {
                        override fun onResult(result: String) {
                            val buffer = StringBuffer()
                            try {
                                val contentList = JSONObject(result).getJSONArray("words_result")
                                for (i in 0 until contentList.length()) {
                                    buffer.append(contentList.getJSONObject(i).getString("words"))
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                            viewModel.editGraphic(buffer.toString())
                        }
                    })
        } else if (resultCode == Activity.RESULT_OK && requestCode == LabelEditActivity.REQUEST_CODE_EDIT_GRAPHIC) {
            // CREATE_TYPE_KEY chooses the label kind: 0 adds a text label and 1 adds a QR code
            // label. Any other value adds nothing, and a missing CONTENT becomes an empty string.
            val type = data!!.getIntExtra("CREATE_TYPE_KEY", 0)
            val content = data.getStringExtra("CONTENT") ?: ""
            when (type) {
                //文本
                0 -> {
                    val textView = LabelTextView<LabelText>(this)
                    val labelText = LabelText()
                    labelText.content = content
                    textView.onSetLabel(labelText)
                    binding.drawBoard.addView(textView)
                }
                //二维码
                1 -> {
                    val qrcode = LabelQRCode()
                    qrcode.setEncodeType(BarcodeFormat.QR_CODE)
                    qrcode.content = content

                    val qrCodeView = LabelQRCodeView(this)
                    qrCodeView.onSetLabel(qrcode)
                    binding.drawBoard.addView(qrCodeView)
                }
                else -> {
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == LabelEditActivity.REQUEST_CODE_PRINT) {
            viewModel.print(binding.drawBoard)
        } else if (resultCode == Activity.RESULT_OK && requestCode == LabelEditActivity.REQUEST_CODE_PICTURE) {
            // The old crop file is deleted before cropping, so the crop branch below finds a file
            // only if this crop actually wrote one.
            val dest = GalleryPickUtil.getCropPictureFile()
            if (dest.exists()) {
                dest.delete()
            }
            var uri: Uri? = null
            if (data != null) {
                uri = data.data
            }
            // The picked image's URI is cropped into the crop file, and the result comes back
            // under REQUEST_CODE_PICTURE_CROP.
            GalleryPickUtil.cropImage(this,
                    uri,
                    Uri.fromFile(dest),
                    REQUEST_CODE_PICTURE_CROP,
                    null, null, null, null)
        } else if (requestCode == LabelEditActivity.REQUEST_CODE_PICTURE_CROP) {
            // This branch does not check resultCode; it relies on the crop file existing.
            val uri = Uri.fromFile(GalleryPickUtil.getCropPictureFile())
            FileProviderUtil.getFileFromUri(this, uri)?.run {
                if (this.exists()) {
                    // The cropped file is compressed with Luban, and only its bounds are decoded,
                    // with no pixel memory allocated.
                    val picFile = Luban.with(this@LabelEditActivity).get(this.absolutePath)
                    val imgOptions = BitmapFactory.Options()
                    imgOptions.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(picFile.absolutePath, imgOptions)

                    val labelImage = LabelImage()
                    labelImage.width = 300f
                    // The width is fixed at 300 and the height keeps the aspect ratio: a 600×800
                    // image gives 300 × 800 / 600 = 400.
                    labelImage.height = 300f * imgOptions.outHeight / imgOptions.outWidth
                    labelImage.url = picFile.absolutePath
                    // The image is posted on RxBus rather than added directly, leaving the board's
                    // own event handling to place it.
                    RxBus.getDefault().post(LabelBoardEvent(3, 0L, labelImage))
                }
            }
        } else if (requestCode == LabelEditActivity.REQUEST_CODE_PICTURE_BACKGROUND) {
            var uri: Uri? = null
            if (data != null) {
                uri = data.data
            }
            // Background picker result: the picked file is compressed and its path is posted as a
            // LabelBoardEvent. A missing URI or a missing file does nothing.
            uri?.let { uri ->
                FileProviderUtil.getFileFromUri(this, uri)?.run {
                    if (this.exists()) {
                        val file = Luban.with(this@LabelEditActivity).get(this.absolutePath)
                        RxBus.getDefault().post(LabelBoardEvent(4, 0L, file.absolutePath))
                    }
                }
            }

        }
    }

    companion object {
        /**
         * Static handoff from start() to onCreate, cleared once the board has been displayed.
         */
        var labelBoardTemp: LabelBoardEntity? = null
        /**
         * Each request code selects one branch of onActivityResult, so the codes must stay
         * distinct.
         */
        const val REQUEST_CODE_ICON = 1
        const val REQUEST_CODE_GRAPHIC = 5
        const val REQUEST_CODE_EDIT_GRAPHIC = 6
        const val REQUEST_CODE_PRINT = 7
        const val REQUEST_CODE_PICTURE = 8 //打开相册
        const val REQUEST_CODE_PICTURE_CROP = 9 //裁剪
        const val REQUEST_CODE_PICTURE_BACKGROUND = 10 //选择底板背景

        /**
         * 如果是作为外接应用被其他应用启动的，需要保存文件到指定路径
         */
        const val KEY_JSON_FILE_PATH = "filePath"

        /**
         * 打开
         *
         * @param entity
         */
        fun start(context: Context, entity: LabelBoardEntity) {
            // The entity is passed through the static field instead of as an intent extra;
            // onCreate picks it up on a fresh launch.
            val intent = Intent(context, LabelEditActivity::class.java)
            labelBoardTemp = entity
            context.startActivity(intent)
        }
    }
}
