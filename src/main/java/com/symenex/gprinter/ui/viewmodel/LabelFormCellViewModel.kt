/*
 * Backs the editor for a table-form label. It listens on the event bus for cell events, remembers
 * the chosen cell and publishes that cell's text through textLiveData. The font buttons and the
 * remove action act only on that remembered cell. A camera capture is written to a fixed file
 * through a FileProvider URI, and the host must assign takePictureLauncher before clickScanBarcode
 * runs. recognizeFile then sends the picture to the OCR service, writes the joined words into
 * textLiveData and posts them back to the cell.
 */
package com.symenex.gprinter.ui.viewmodel

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.util.Base64
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import app.AppHolder
import bus.EventBus
import com.github.lorvotra.tablelayout.TableCell
import com.symenex.data.entity.LabelForm
import com.symenex.data.entity.LabelText
import com.symenex.gprinter.entity.event.LabelCellEvent
import com.symenex.data.entity.http.OcrResult
import com.symenex.data.entity.http.response.BaseResponse
import com.symenex.gprinter.ui.widget.LabelTextView
import com.symenex.printer.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import com.github.lorvotra.permission.CheckPermission
import utils.AppLog
import utils.ToastUtils

class LabelFormCellViewModel(app: Application) : BaseLabelEditViewModel<LabelForm>(app) {
    /**
     * The hosting screen assigns this. If it stays null, clickScanBarcode still builds the URI but
     * opens no camera.
     */
    var takePictureLauncher: ActivityResultLauncher<Uri>? = null
    var cropLauncher: ActivityResultLauncher<Pair<Uri, Uri>>? = null
    /**
     * clickScanBarcode sets this and getCaptureUri returns it, so the host can find the picture
     * after the camera returns.
     */
    private var photoUri: Uri? = null
    val textLiveData = MutableLiveData<LabelText>()
    /**
     * Only event code 3 sets this, and onDestroy clears it. While it is null, remove, font size
     * and OCR-to-cell updates do nothing.
     */
    private var selectedCell: TableCell? = null

    fun getCaptureUri(): Uri? {
        return photoUri
    }

    override fun subscribeToCellEvents() {
        super.subscribeToCellEvents()
        // The subscription is registered through addDisposable, so it is released together with
        // the view model.
        addDisposable(EventBus.getInstance().toObservable(LabelCellEvent::class.java)
            .subscribe { event ->
                if (event.event == 3) {
                    // The event's param is cast to a cell, so posting another type with code 3
                    // throws here.
                    val cell = event.param as TableCell
                    selectedCell = cell
                    val cellView = cell.f()
                    AppLog.log("select cell " + cell.a() + "," + cell.d())
                    // Observers get null when the cell's view is not a LabelTextView, meaning
                    // there is no text to edit.
                    textLiveData.value =
                        if (cellView is LabelTextView) cellView.labelText else null
                }
            })
    }

    fun onRemoveCell(v: View) {
        if (selectedCell != null) {
            // Removal is left to another subscriber of code 4. selectedCell is not cleared here.
            EventBus.getInstance().post(LabelCellEvent(4, selectedCell))
        }
    }

    fun decreaseFontSize() {
        if (selectedCell != null) {
            val cellView: View? = selectedCell?.f()
            if (cellView is LabelTextView) {
                // The size changes in steps of 3, so 24 becomes 21. The view is resized to the
                // same value and the text is re-emitted so observers refresh.
                if (cellView.labelText.fontSize > 3) cellView.labelText.fontSize -= 3
                cellView.textView.textSize =
                    cellView.labelText.fontSize.toFloat()
                textLiveData.setValue(cellView.labelText)
            }
        }
    }

    fun increaseFontSize() {
        if (selectedCell != null) {
            val cellView: View? = selectedCell?.f()
            if (cellView is LabelTextView) {
                // This mirrors decreaseFontSize, so 24 becomes 27.
                cellView.labelText.fontSize += 3
                cellView.textView.textSize =
                    cellView.labelText.fontSize.toFloat()
                textLiveData.setValue(cellView.labelText)
            }
        }
    }

    @CheckPermission("android.permission.CAMERA")
    fun clickScanBarcode(v: View) {
        val captureDirectory = v.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // Every capture reuses capture.jpg, and deleting it first means an old picture never
        // stands in for a new one.
        val captureFile = File(captureDirectory, "capture.jpg")
        if (captureFile.exists()) {
            captureFile.delete()
        }
        // The authority must match the FileProvider declared in the manifest, or getUriForFile
        // throws.
        photoUri = FileProvider.getUriForFile(
            v.context,
            "com.symenex.printer.FileProvider",
            captureFile
        )
        takePictureLauncher?.launch(photoUri)
    }

    fun recognizeFile(context: Context, file: File) {
        // A missing, empty or directory file is ignored before any progress is shown.
        if (!file.exists() || file.isDirectory || file.length() == 0L) return
        showProgress(context.getString(R.string.print_scan_processing))
        // subscribeOn moves the file read, encoding and request onto the io scheduler. The result
        // handlers run on the main thread.
        addDisposable(Observable.just(file.absolutePath)
            .map { path: String ->
                val bytes = File(path).readBytes()
                // NO_WRAP keeps the Base64 text on one line with no inserted line breaks.
                Base64.encodeToString(bytes, Base64.NO_WRAP)
            }
            .flatMap { base64: String -> AppHolder.getApiService().recognizeGeneral(base64, true) }
            .map { res: BaseResponse<OcrResult> ->
                // Join the recognised words, one per line
                val wordsCount = res.data?.words_result?.size ?: 0
                val sb = java.lang.StringBuilder()
                res.data?.words_result?.forEachIndexed { index, result ->
                    if (!result.words.isNullOrEmpty()) {
                        sb.append(result.words)
                        // The newline depends on the index, so the words A, B and C become
                        // "A\nB\nC".
                        if (index < wordsCount - 1) {
                            sb.append("\n")
                        }
                    }
                }
                sb.toString()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { text: String ->
                file.delete()
                dismissProgress()
                // A blank result changes nothing, but the file is still deleted and the progress
                // dismissed.
                if (text.trim().length > 0) {
                    textLiveData.value?.content = text
                    // The same object is set again so observers learn that its content changed.
                    textLiveData.setValue(textLiveData.value)
                    if (selectedCell != null) {
                        EventBus.getInstance()
                            .post(LabelCellEvent(6, selectedCell, text))
                    }
                }
            }
            .doOnError { throwable: Throwable ->
                throwable.printStackTrace()
                // On failure the file is still deleted and the error message is shown as a toast.
                file.delete()
                dismissProgress()
                ToastUtils.show(throwable.message)
            }
            .subscribe({ }, { }))
    }

    override fun onDestroy() {
        super.onDestroy()
        // This drops the reference to the cell so the view is no longer held.
        selectedCell = null
    }
}
