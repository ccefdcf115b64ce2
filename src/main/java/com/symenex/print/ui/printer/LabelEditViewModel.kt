/*
 * Backs the label editor screen: it loads a saved template into a LiveData the screen observes,
 * encodes the board on screen back into JSON for local and remote saving, and turns the board into
 * bitmaps sent to the printer. Printer connection state is mirrored into a second LiveData through
 * a listener that lives as long as the view model. The shared boardEntity field ties loading and
 * saving together: displayLabelBoardEntity sets it, and the encode and save chains write into that
 * same instance. Printing either hands the whole board to PrintCoder (instruction 1) or renders
 * pages, groups them into columns and sends each image with a PrinterConfig built from the saved
 * settings.
 */
package com.symenex.print.ui.printer

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import com.prideza.sdk.ConnectionListener
import com.prideza.sdk.Printer
import com.prideza.sdk.PrinterConfig
import com.prideza.sdk.model.Dpi
import com.prideza.sdk.model.Instruction
import com.prideza.sdk.model.PaperType
import com.prideza.sdk.model.PrintMode
import com.prideza.sdk.model.TearMode
import com.google.gson.Gson
import com.symenex.data.DataRepository
import com.symenex.data.entity.LabelBoard
import com.symenex.data.entity.LabelText
import com.symenex.data.entity.db.LabelBoardEntity
import com.symenex.print.R
import com.symenex.print.common.LabelBoardManager
import com.symenex.print.ui.printer.command.PrintCoder
import com.symenex.print.ui.printer.dialog.LabelDateDialog
import com.symenex.print.ui.printer.dialog.LabelTextDialog
import com.symenex.print.ui.printer.dialog.LoadingDialog
import com.symenex.print.ui.widget.LabelBarcodeView
import com.symenex.print.ui.widget.LabelBoardView
import com.symenex.print.ui.widget.LabelDateView
import com.symenex.print.ui.widget.LabelQRCodeView
import com.symenex.print.ui.widget.LabelTextView
import com.symenex.print.ui.widget.LabelView
import com.symenex.print.utils.PowerUtil
import com.symenex.umeng.Umeng

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import xyz.mxlei.mvvmx.base.BaseModel
import xyz.mxlei.mvvmx.base.BaseViewModel
import xyz.mxlei.mvvmx.utils.KLog
import xyz.mxlei.mvvmx.utils.RxUtils
import xyz.mxlei.mvvmx.utils.ThreadUtils
import xyz.mxlei.mvvmx.utils.ToastUtils

/**
 * Screen state for editing a label board, with loading, saving and printing all run as Rx chains
 * off the main thread.
 */
@Suppress("UNCHECKED_CAST")
class LabelEditViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
    //标签弹窗
    private var labelTextDialog: LabelTextDialog<*>? = null
    private var labelDateDialog: LabelDateDialog? = null

    /**
     * Receives each decoded board from displayLabelBoardEntity, posted on the main thread.
     */
    var boardLiveData = MutableLiveData<LabelBoard>()
    /**
     * True after a printer connects; false after a disconnect or a failed connection attempt.
     */
    var connectLiveData = MutableLiveData<Boolean>()

    /**
     * The entity currently being edited; loading replaces it, and encoding and saving write into
     * it in place.
     */
    var boardEntity: LabelBoardEntity = LabelBoardEntity()

    /**
     * Maps the three printer callbacks onto connectLiveData; the value is set directly, so the
     * callbacks are expected on the main thread.
     */
    private val connectionListener = object : ConnectionListener {
        override fun onPrinterConnected() {
            connectLiveData.value = true
        }

        override fun onPrinterDisconnect() {
            connectLiveData.value = false
        }

        override fun onPrinterConnectFail() {
            connectLiveData.value = false
        }

    }

    init {
        boardLiveData = MutableLiveData()
        connectLiveData = MutableLiveData()
        // Registered here and removed in onCleared, so Printer stops calling into this view model
        // once it is cleared.
        Printer.addConnectionListener(connectionListener)
    }

    override fun onCleared() {
        super.onCleared()
        Printer.removeConnectionListener(connectionListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the dialog references when the screen is destroyed so they do not outlive it.
        labelTextDialog = null
        labelDateDialog = null
    }

    /**
     * Encodes the board shown in the view, using the label container's width and height, then
     * saves a preview image, sets the name and writes the JSON and a fresh updateTime into
     * boardEntity. It returns that same boardEntity instance, not a copy.
     */
    fun encodeLabelBoard(
        boardViewView: LabelBoardView,
        name: String
    ): Observable<LabelBoardEntity> {
        return boardViewView
            .displayingLabelBoard
            .flatMap { labelBoard ->
                LabelBoardManager.encode(
                    labelBoard,
                    boardViewView.labelContainer.width,
                    boardViewView.labelContainer.height)
            }
            .map { labelBoard ->
                labelBoard.previewUrl = DataRepository.saveLabelBoardPreViewBitmap(
                    boardViewView.labelBoard.previewUrl,
                    boardViewView.boardBitmap)
                // Copies the preview path back onto the view's board, so the next save passes it
                // in again as the existing path.
                boardViewView.labelBoard.previewUrl = labelBoard.previewUrl
                labelBoard.name = name
                boardEntity.json = labelBoard.toString()
                boardEntity.updateTime = System.currentTimeMillis()
                boardEntity
            }
    }

    /**显示保存过的模板 */
    fun displayLabelBoardEntity(
        entity: LabelBoardEntity,
        context: Context,
        boardEncoded: Boolean = true,
    ) {
        // Set before the async load so that later saves write into this entity.
        boardEntity = entity
        Observable.create(ObservableOnSubscribe<LabelBoard> {
            try {
                var board: LabelBoard
                // An entity with no JSON gets a blank board sized from the current settings
                // instead of being parsed.
                if (entity.json.isNotEmpty()) {
                    board = Gson().fromJson(entity.json, LabelBoard::class.java)
                } else {
                    board = LabelBoard()
                    val settingParam = DataRepository.settingParam
                    board.setSize(settingParam.labelWidth, settingParam.labelHeight)
                    board.setWidth(settingParam.labelWidth)
                    board.setHeight(settingParam.labelHeight)
                    // Default name is width*height, e.g. a 40 by 30 board is named "40*30".
                    board.name = board.width.toString() + "*" + board.height
                }
                // Records whether the board is to be treated as already encoded before
                // LabelBoardManager.decode runs.
                board.encoded = boardEncoded
                it.onNext(board)
                it.onComplete()
            } catch (e: Exception) {
                it.onError(e)
            }
        }).flatMap { it ->
            LabelBoardManager.decode(it, context)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .subscribe({
                // Only LabelBoard results reach the LiveData; other decode results are ignored.
                if (it is LabelBoard) {
                    boardLiveData.value = it
                }
            }, { it.printStackTrace() })
    }

    /**
     * Reloads the last saved working board, treating it as encoded.
     */
    fun getEditLabelBoard(context: Context) {
        KLog.d("getEditLabelBoard")
        displayLabelBoardEntity(DataRepository.editLabelBoard,context, true)
    }

    /**
     * Encodes the board on screen and stores it as the working board on the io thread; the result
     * is not observed, and failures go to the default Rx error handler.
     */
    fun saveEditLabelBoard(boardViewView: LabelBoardView) {
        boardViewView
            .displayingLabelBoard
            .flatMap { labelBoard ->
                LabelBoardManager.encode(
                    labelBoard,
                    boardViewView.labelContainer.width,
                    boardViewView.labelContainer.height)
            }
            .map { labelBoard ->
                labelBoard.bindExcel = LabelBoard.excel
                // The Excel binding from LabelBoard.excel is stored with the board so it comes
                // back on the next load.
                boardEntity.json = labelBoard.toString()
                KLog.d("saveLatestLableBoard\n" + boardEntity.json)
                DataRepository.saveEditLabelBoard(boardEntity) //保存最后的编辑板
                labelBoard
            }
            .subscribeOn(Schedulers.io())
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .subscribe()
    }

    /**保存模板 */
    fun saveLabel(boardViewView: LabelBoardView, name: String) {
        // Saves the board as a named template locally, then pushes it to the remote private store
        // and, on success, copies the server's id, time and content back into boardEntity.
        encodeLabelBoard(boardViewView, name)
            .subscribeOn(Schedulers.io())
            .subscribe({
                // Saved templates are always stored as private, so any public id is cleared.
                it.remotePublicId = 0
                KLog.d("saveLabel：\n" + it.json)
                // An id of 0 means the entity has not been inserted yet, so it takes the insert
                // path, which also clears any remote private id.
                if (it.id == 0) {
                    it.remotePrivateId = 0
                    DataRepository.insertLocalLabelBoard(it)
                    // Reads back the newest local row to learn the id that the insert assigned,
                    // and copies it into boardEntity so later saves take the update path.
                    DataRepository.getLatest().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { latestEntity, throwable ->
                        if (latestEntity != null) {
                            boardEntity.remotePublicId = 0
                            boardEntity.updateTime = latestEntity.updateTime
                            boardEntity.remotePrivateId = latestEntity.remotePrivateId
                            boardEntity.json = latestEntity.json
                            boardEntity.id = latestEntity.id
                            ToastUtils.showShort(R.string.print_save_complete)
                            DataRepository.addOrUpdateLabelPrivate(latestEntity, false)
                                .subscribeOn(Schedulers.io()).observeOn(
                                    Schedulers.io())
                                .subscribe({
                                    // Only a response with code 200 updates the local row and the
                                    // working board; other responses leave the local copy as it
                                    // is.
                                    if (it != null && it.code == 200) {
                                        boardEntity.updateTime = it.data.updateTime.time
                                        boardEntity.remotePrivateId = it.data.id
                                        boardEntity.json = it.data.content
                                        DataRepository.updateLocalLabelBoard(boardEntity)
                                        DataRepository.saveEditLabelBoard(boardEntity)
                                    }
                                }, { it.printStackTrace() })
                        }
                        throwable?.printStackTrace()
                    }
                } else {
                    // Known id: updates the row in place; the toast is posted to the UI thread
                    // because this runs on the io thread.
                    DataRepository.updateLocalLabelBoard(it)
                    ThreadUtils.onUIThread { ToastUtils.showShort(R.string.print_save_complete) }
                    // Not given a scheduler here, so the remote call is subscribed on the calling
                    // io thread.
                    DataRepository.addOrUpdateLabelPrivate(it, false).subscribe({
                        if (it != null && it.code == 200) {
                            boardEntity.remotePublicId = 0
                            boardEntity.updateTime = it.data.updateTime.time
                            boardEntity.remotePrivateId = it.data.id
                            boardEntity.json = it.data.content
                            DataRepository.updateLocalLabelBoard(boardEntity)
                            DataRepository.saveEditLabelBoard(boardEntity)
                        }
                    }, { it.printStackTrace() })
                }
            }, { it.printStackTrace() })
    }

    /**编辑图形 */
    fun editGraphic(str: String?) {
        val bundle = Bundle()
        bundle.putString("CONTENT", str)
        // Opens the graphic editor with request code 6 and passes the current content under the
        // key "CONTENT".
        startActivityForResult(GraphicActivity::class.java, 6, bundle)
    }


    /**
     * Draws one label view onto a white RGB_565 bitmap at its own size; a scale other than 1
     * returns a filtered, resized copy.
     */
    private fun getBitmapOfLabelView(
        labelView: LabelView<*>,
        scale: Float = 1f,
    ): Bitmap {
        var bitmap = Bitmap.createBitmap(labelView.width, labelView.height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        labelView.draw(canvas)
        if (scale != 1f) {
            val matrix = Matrix()
            matrix.postScale(scale, scale)
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
        return bitmap
    }

    /**
     * Prints the board. Instruction 1 goes through PrintCoder with a progress dialog; every other
     * instruction renders bitmaps here and sends them through Printer.print.
     */
    fun print(boardView: LabelBoardView) {
        val settingParam = DataRepository.settingParam
        if (settingParam.instruction == 1) {
            val dialog = LoadingDialog(boardView.context, false, null)
            val cutPrintXprogressFormat =
                boardView.context.getString(R.string.print_prompt_printing_processing)
            PrintCoder.getPrintCode(boardView, DataRepository.settingParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
                PowerUtil.startPowerManager(getApplication<Application>())
                // The progress text starts at 1 of printCount; each emitted index i then shows
                // i+1, e.g. index 2 of 5 reads as 3 of 5.
                var cutPrintXprogress = String.format(cutPrintXprogressFormat, 1, settingParam.printCount)
                dialog.setContentText(cutPrintXprogress)
                dialog.show()
            }.doOnNext {
                var cutPrintXprogress = String.format(cutPrintXprogressFormat, it + 1, settingParam.printCount)
                dialog.setContentText(cutPrintXprogress)
            }.doOnComplete {
                PowerUtil.stopPowerManager()
                dialog.dismiss()
                ToastUtils.showShort(R.string.print_complete)
            }.doOnError {
                it.printStackTrace()
                PowerUtil.stopPowerManager()
                dialog.dismiss()
                ToastUtils.showShort(R.string.print_error)
            }.subscribe({}, {})
            return
        }
        // The board's size is written into the settings first, because the pixel size of each
        // rendered page is derived from these values below.
        settingParam.setLabelWidth(boardView.labelBoard.width)
        settingParam.setLabelHeight(boardView.labelBoard.height)
        // A board counts as dynamic once any date view auto-updates or any text, barcode or QR
        // code view increments or is bound to Excel; the scan stops at the first match.
        var hasDynamic = false
        label@ for (labelView in boardView.labelViews) {
            when (labelView) {
                is LabelDateView -> {
                    if (labelView.label.isAutoUpdate) {
                        hasDynamic = true
                        break@label
                    }
                }
                is LabelTextView -> {
                    if ((labelView.label as LabelText).isIncrease) {
                        hasDynamic = true
                        break@label
                    } else if ((labelView.label as LabelText).isBindExcel) {
                        hasDynamic = true
                        break@label
                    }
                }
                is LabelBarcodeView -> {
                    if (labelView.label.isIncrease) {
                        hasDynamic = true
                        break@label
                    } else if (labelView.label.isBindExcel) {
                        hasDynamic = true
                        break@label
                    }
                }
                is LabelQRCodeView -> {
                    if (labelView.label.isIncrease) {
                        hasDynamic = true
                        break@label
                    } else if (labelView.label.isBindExcel) {
                        hasDynamic = true
                        break@label
                    }
                }
            }
        }
        // Dynamic or multi-column output needs a separate render for every copy; otherwise one
        // image is rendered and the printer repeats it printCount times.
        val printCount = if (hasDynamic || settingParam.multiColumnSize > 1) {
            settingParam.printCount
        } else {
            1
        }
        var currentLabelIndex = 0
        // Each step renders one page, waits for the board to move to the next page and counts it;
        // steps run one after another on the io thread.
        Flowable.range(1, printCount)
            .map {
                var subBitmap: Bitmap? = null
                // Pixel size is 8 per unit at dpi 200 and 12 otherwise, e.g. a width of 40 gives
                // 320 or 480 pixels.
                val labelWidth =
                    if (settingParam.dpi == 200) settingParam.labelWidth * 8 else settingParam.labelWidth * 12
                val labelHeight =
                    if (settingParam.dpi == 200) settingParam.labelHeight * 8 else settingParam.labelHeight * 12
                // The board is drawn on the UI thread while this thread polls every 100 ms, up to
                // 60 times (6 seconds), for the result.
                ThreadUtils.onUIThread {
                    subBitmap = boardView.getBoardBitmapForPrint(
                        labelWidth,
                        labelHeight)
                }
                var time = 0
                while (subBitmap == null) {
                    if (time >= 60) { // 超时6秒
                        break
                    }
                    Thread.sleep(100)
                    time++
                }
                var isFlip = false
                // Both callbacks of nextPage mark the page turn as done; the loop below waits up
                // to 300 times 20 ms for either one.
                boardView.nextPage({
                    isFlip = true
                }, {
                    isFlip = true
                })
                time = 0
                while (!isFlip) {
                    if (time >= 60 * 5) { // 超时6秒
                        break
                    }
                    Thread.sleep(20)
                    time++
                }
                // Counts the pages rendered so far; the config step reads it to tell whether the
                // current image is the last one.
                currentLabelIndex++
                subBitmap!!
            }
            .buffer(settingParam.multiColumnSize)
            .map { subBitmapList ->
                val bitmap: Bitmap
                // With multiColumnSize 1, or a short final batch of one page, the page is printed
                // as it is.
                if (subBitmapList.size == 1) {
                    bitmap = subBitmapList[0]
                } else {
                    // Pages are placed side by side with the divider between them, e.g. two
                    // 320-pixel pages with a divider of 16 give 656 pixels, the second drawn at x
                    // = 336.
                    bitmap = Bitmap.createBitmap(
                        (subBitmapList[0].width * subBitmapList.size + settingParam.multiColumnDividerSpace * (subBitmapList.size - 1))
                            .toInt(), subBitmapList[0].height, Bitmap.Config.RGB_565)
                    val canvas = Canvas(bitmap)
                    canvas.drawColor(Color.WHITE)
                    var index = 0
                    for (subBitmap in subBitmapList) {
                        canvas.drawBitmap(
                            subBitmap,
                            index.toFloat() * (subBitmap.width + settingParam.multiColumnDividerSpace),
                            0f,
                            null)
                        index++
                    }
                }
                bitmap
            }
            .map {
                val printerConfig = PrinterConfig()
                // Only dpi 300 selects the 300 setting; every other value selects 203.
                printerConfig.setDpi(if (settingParam.dpi == 300) Dpi.DPI_300 else Dpi.DPI_203)
                printerConfig.setDensity(settingParam.printConcentration)
                printerConfig.setGap(settingParam.labelSpace)
                printerConfig.setBlackLineHeight(settingParam.blineHeight.toFloat())
                // Converts the combined image back to label units with the same 8 or 12 factor,
                // e.g. 656 / 8 = 82.
                printerConfig.setLabelWidth(
                    if (settingParam.dpi == 200) it!!.width / 8 else it!!.width / 12)
                printerConfig.setLabelHeight(
                    if (settingParam.dpi == 200) it.height / 8 else it.height / 12)
                // Paper type 2 is interval paper and 3 is black line; any other value is
                // continuous.
                printerConfig.setPaperType(
                    when (settingParam.paperType) {
                        2 -> PaperType.PAPER_TYPE_INTERVAL
                        3 -> PaperType.PAPER_TYPE_BLACK_LINE
                        else -> PaperType.PAPER_TYPE_CONTINUOUS
                    })
                printerConfig.setRotation(settingParam.printDirection)
                printerConfig.setSpeed(settingParam.printSpeed)
                // Tear mode 3 on separately rendered output cuts only after the last batch and
                // peels the others, e.g. 5 pages in 2 columns give batches ending at 2, 4 and 5,
                // and only the batch at 5 is cut. Single-image printing uses CUT_END for mode 3.
                if (hasDynamic || settingParam.multiColumnSize > 1) {
                    when (settingParam.tearMode) {
                        0 -> {
                            printerConfig.setTearMode(TearMode.TEAR)
                        }
                        1 -> {
                            printerConfig.setTearMode(TearMode.PEEL)
                        }
                        2 -> {
                            printerConfig.setTearMode(TearMode.CUT)
                        }
                        3 -> {
                            if (currentLabelIndex == printCount) {
                                printerConfig.setTearMode(TearMode.CUT)
                            } else {
                                printerConfig.setTearMode(TearMode.PEEL)
                            }
                        }
                    }
                } else {
                    when (settingParam.tearMode) {
                        0 -> {
                            printerConfig.setTearMode(TearMode.TEAR)
                        }
                        1 -> {
                            printerConfig.setTearMode(TearMode.PEEL)
                        }
                        2 -> {
                            printerConfig.setTearMode(TearMode.CUT)
                        }
                        3 -> {
                            printerConfig.setTearMode(TearMode.CUT_END)
                        }
                    }
                }
                printerConfig.setxOffset(settingParam.levelReference)
                printerConfig.setyOffset(settingParam.verticalReference)
                printerConfig.setPrintCount(settingParam.printCount)
                printerConfig.setPrintMode(PrintMode.DIRECT_THERMAL)
                printerConfig.setSlice(true)
                printerConfig.setBeep(settingParam.isSound)
                printerConfig.setBitmapShake(false)

                printerConfig.setCompressBitmap(settingParam.isCompressContent)
                // Instruction 2 is ESC, 3 is ZPL and 4 is CPCL; every other value falls back to
                // TSC.
                printerConfig.setInstruction(
                    when (settingParam.instruction) {
                        2 -> Instruction.ESC
                        3 -> Instruction.ZPL
                        4 -> Instruction.CPCL
                        else -> Instruction.TSC
                    }
                )
                printerConfig.setSlice(false)
                // Sends one copy per image when each copy was rendered separately, otherwise
                // printCount copies of the single image, and logs the number of bytes sent.
                println("send ${Printer.print(it, if (hasDynamic || settingParam.multiColumnSize > 1) 1 else settingParam.printCount, printerConfig).size} bytes")
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Reports a print event for each image sent, with the connected printer model, the
                // instruction name and the app version.
                val instruction = when (settingParam.instruction) {
                    2 -> Instruction.ESC.toString()
                    3 -> Instruction.ZPL.toString()
                    4 -> Instruction.CPCL.toString()
                    else -> Instruction.TSC.toString()
                }
                Umeng.event.onEventPrint("",
                    DataRepository.connectedPrinterModel,
                    instruction,
                    DataRepository.packageInfo.versionName)
            }
            .doOnSubscribe { PowerUtil.startPowerManager(getApplication<Application>()) }
            .doOnComplete { PowerUtil.stopPowerManager() }
            .doOnError {
                // Errors stop the power manager, as completion does, and show a print error toast;
                // the empty subscribe handlers keep the error from reaching the default Rx
                // handler.
                it.printStackTrace()
                PowerUtil.stopPowerManager()
                ToastUtils.showShort(R.string.print_error)
            }.subscribe({}, {})
    }

}
