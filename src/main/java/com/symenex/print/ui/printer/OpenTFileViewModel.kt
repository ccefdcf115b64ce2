/*
 * Reads a file opened through a content Uri fully into memory and fills the size, name and path
 * fields with it. After a 200 ms delay it decodes the bytes by file extension. JSON is parsed
 * locally with Gson into a LabelBoard. BTW bytes are written to a temporary file and sent to two
 * DataRepository parse calls that share one result consumer. Either path publishes the label
 * through `board` and stores its JSON in `boardEntity`. openEdit hands `boardEntity` to the editor
 * as it stands, so it only carries a label after a decode has succeeded.
 */
package com.symenex.print.ui.printer

import android.app.Application
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.symenex.data.DataRepository
import com.symenex.data.entity.LabelBoard
import com.symenex.data.entity.db.LabelBoardEntity
import com.symenex.data.entity.http.BtwParseResponse
import com.symenex.print.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLDecoder
import java.util.concurrent.TimeUnit
import xyz.mxlei.mvvmx.base.BaseModel
import xyz.mxlei.mvvmx.base.BaseViewModel
import xyz.mxlei.mvvmx.utils.KLog
import xyz.mxlei.mvvmx.utils.ToastUtils

class OpenTFileViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
    /**
     * Human-readable size text built from the byte count in decodeLabelBoardFromFile, such as "4k"
     * or "800b".
     */
    val fileSize = ObservableField<String>()
    val filePath = ObservableField<String>()
    val fileName = ObservableField<String>()

    /**
     * Only its json field is written here; openEdit passes the same instance to LabelEditActivity.
     */
    internal val boardEntity: LabelBoardEntity = LabelBoardEntity()
    val board = MutableLiveData<LabelBoard>()

    internal val gson = Gson()
    private var btwConvertResponse = false


    fun decodeLabelBoardFromFile(uri: Uri, context: Context) {
        // A failure to open the descriptor is caught and treated like an invalid descriptor, so
        // the method returns without a toast and without touching any field.
        val pfd = try {
            context.contentResolver.openFileDescriptor(uri, "r")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val fd = pfd?.fileDescriptor
        if (fd == null || !fd.valid()) {
            pfd?.close()
            return
        }
        // The decoded path of the Uri is used as the display name, the path and the source of the
        // extension.
        val fileName = URLDecoder.decode(uri.encodedPath, "UTF-8")
        KLog.d("从文件打开应用 " + fileName)
        val fis = FileInputStream(fd)
        // Reads in 1024-byte chunks and copies only the first n bytes of each chunk into the list,
        // so a short final read adds no stale bytes.
        val buffer = ByteArray(1024)
        val size = ArrayList<Byte>()
        try {
            var n = 0
            while (fis.read(buffer, 0, 1024).also { n = it } != -1) {
                if (n > 0) {
                    var i = 0
                    while (i < n) {
                        size.add(buffer[i])
                        i++
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            ToastUtils.showShort(R.string.print_prompt_btw_parse_fail)
            return
        } finally {
            fis.close()
            pfd?.close()
        }
        // The remainder is taken before dividing. For example, 1,572,864 bytes gives mb=1 and
        // kb=512, shown as "1.512m"; 5,000 bytes gives "4k"; 800 bytes gives "800b".
        val mb = size.size / 1024 / 1024
        val kb = size.size % (1024 * 1024) / 1024
        val b = size.size % 1024
        if (mb > 0) {
            this.fileSize.set("$mb".plus(".$kb").plus("m"))
        } else if (kb > 0) {
            this.fileSize.set("$kb".plus("k"))
        } else {
            this.fileSize.set("$b".plus("b"))
        }
        this.fileName.set(fileName.substringAfterLast(File.separator))
        this.filePath.set(fileName)
        // Decoding runs on the main thread because both decoders set LiveData values and show
        // toasts. An extension with no matching case decodes nothing, and a name without "."
        // yields the whole string as its extension.
        Observable.just(size.toByteArray())
            .delay(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showDialog() }
            .doOnNext { t ->
                val ext = fileName.substringAfterLast(".")
                when (ext.lowercase()) {
                    "json" -> decodeJson(fileName, t)
                    "btw" -> decodeBtw(fileName, t)
                }
            }
            .doOnError { t ->
                t.printStackTrace()
            }
            .subscribe({}, {})
    }

    /**
     * Replaces any earlier tmp.btw in the app's external "btw" folder with these bytes, then
     * starts both parse requests at once.
     */
    private fun decodeBtw(url: String, byteArray: ByteArray) {
        val btwFile = File(getApplication<Application>().getExternalFilesDir("btw"), "tmp.btw")
        if (btwFile.parentFile?.exists() == false) {
            btwFile.parentFile?.mkdirs()
        }
        if (btwFile.exists()) {
            btwFile.delete()
        }
        val out = FileOutputStream(btwFile)
        out.write(byteArray)
        out.flush()
        out.close()
        // One consumer counts every result and error from both requests. The failure toast appears
        // only on the second callback, and only if neither had data. For example, if d1 errors
        // (count 1) and d2 returns no data (count 2), the toast shows; if d1 had data, d2's empty
        // reply stays silent.
        val on = object : Consumer<BtwParseResponse> {
            private var count = 0
            private var parsed = false
            override fun accept(t: BtwParseResponse?) {
                count++
                if (t?.data != null) {
                    parsed = true
                    // The label is named after the decoded file path.
                    t.data?.name = url // 给一个名称
                    board.value = t.data
                    boardEntity.json = gson.toJson(t.data)
                    ToastUtils.showShort(R.string.print_prompt_btw_parse_success)
                    dismissDialog()
                } else {
                    if (count == 2 && !parsed) {
                        ToastUtils.showShort(R.string.print_prompt_btw_parse_fail)
                        dismissDialog()
                    }
                }

            }
        }
        // An error is passed on as null so that it still counts as one of the two expected
        // results.
        val onError = object : Consumer<Throwable> {
            override fun accept(t: Throwable?) {
                on.accept(null)
            }
        }
        // Both requests run on the io scheduler and deliver on the main thread; their disposables
        // are added through addSubscribe.
        val d1 = DataRepository.btwParse(btwFile)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(on)
            .doOnError(onError)
            .subscribe({}, {})

        val d2 = DataRepository.btwParseEx(btwFile)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(on)
            .doOnError(onError)
            .subscribe({}, {})
        addSubscribe(d1)
        addSubscribe(d2)
    }

    /**
     * The JSON is kept in boardEntity only when Gson parsed it without throwing; the dialog is
     * dismissed on success and on failure.
     */
    private fun decodeJson(url: String, byteArray: ByteArray) {
        try {
            val json = String(byteArray)
            board.value = gson.fromJson(json, LabelBoard::class.java)
            boardEntity.json = json
            ToastUtils.showShort(R.string.print_prompt_btw_parse_success)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort(R.string.print_decode_template_error)
        }
        dismissDialog()
    }


    /**
     * Opens the editor with the current boardEntity and then closes this screen.
     */
    fun openEdit(view: View) {
        LabelEditActivity.start(view.context, boardEntity)
        finish()
    }

}
