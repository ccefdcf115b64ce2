/*
 * Gathers local files whose names end with the requested suffixes into an observable list that a
 * bound file list shows, and decides what a tap on a row does. A call to the public scanFile
 * stores the suffixes and cancels a running scan. On Android 10 and later it first walks document
 * trees for the /Android/data/ entries on an IO thread, copies matching files into the external
 * cache and emits them. Each emitted file is added to items on the main thread, and on completion
 * the private scanFile checks each urls folder under /storage/emulated/0 directly. The private
 * scan reads the suffix field, so the public call must come first.
 */
package com.symenex.print.ui.table

import android.app.Application
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.documentfile.provider.DocumentFile
import com.afollestad.materialdialogs.MaterialDialog
import com.symenex.base.base.BindingCommand
import com.symenex.base.util.getActivity
import com.symenex.print.BR
import com.symenex.print.R
import com.symenex.print.ui.document.LabelDocumentActivity
import com.symenex.print.ui.table.preview.ExcelViewActivity
import com.symenex.print.utils.FileUriUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Locale
import me.tatarka.bindingcollectionadapter2.ItemBinding
import xyz.mxlei.mvvmx.base.BaseModel
import xyz.mxlei.mvvmx.base.BaseViewModel

class FileSelectViewModel(application: Application) : BaseViewModel<BaseModel>(application) {

    /**
     * Kept so that a later scanFile call can dispose the scan still in progress.
     */
    private var scanDisposable: Disposable? = null

    /**
     * Each entry is appended to "/storage/emulated/0"; the empty first entry stands for the
     * storage root itself.
     */
    private val urls = arrayOf(
        "",
        "/Download",
        "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv",
        "/Android/data/com.tencent.tim/Tencent/QQfile_recv",
        "/Android/data/com.tencent.tim/Tencent/TIMfile_recv",
        "/documents",
        "/QQBrowser/Download",
        "/Quark/Download",
        "/Tencent/QQfile_recv",
        "/tencent/TIMfile_recv",
        "/Tencent/weiyun",
        "/Tencent/MicroMsg/Download"
    )

    /**
     * Null until scanFile runs; null or empty makes the private scan accept every file.
     */
    private var suffix: Array<out String>? = null
    private fun listFile(filePath: String) {
        var list = filePath.split("/").filter { it.isNotEmpty() }

    }

    fun scanFile(vararg suffix: String) {
        this@FileSelectViewModel.suffix = suffix
        // Items are cleared only when the previous scan is not yet reported disposed; otherwise
        // the earlier entries stay in the list.
        if (scanDisposable?.isDisposed == false) {
            scanDisposable?.dispose()
            items.clear()
        }
        // Emits cache copies of matching files and always completes, even before Android 10, so
        // the direct folder pass still runs.
        scanDisposable = Observable.create<File> { emitter ->
            // Android 10+: app-private QQ/TIM folders are only reachable through document trees,
            // so matching files are copied into the external cache first
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Turns each /Android/data/ entry into a tree Uri, then goes down by fixed child
                // names to the receive folders; a missing level becomes null, and later steps skip
                // it through the safe calls.
                urls
                    .filter { it.startsWith("/Android/data/") }
                    .map { FileUriUtil.changeToUri(it) }
                    .mapNotNull { DocumentFile.fromTreeUri(getApplication(), Uri.parse(it)) }
                    .mapNotNull { it.listFiles()?.filter { it.name == "com.tencent.tim" || it.name == "com.tencent.mobileqq" } }
                    .mapNotNull { d -> d.map { it.listFiles().find { it.name == "Tencent" } } }
                    .mapNotNull { d -> d.map { it?.listFiles()?.find { it.name == "QQfile_recv" || it.name == "TIMfile_recv" } } }
                    .map { d -> d.map { it?.listFiles() } }
                    .forEach {
                        it.forEach {
                            it?.forEach {
                                // Suffixes are compared case-insensitively, and break stops at the
                                // first match, so a file is copied at most once.
                                for (t in suffix) {
                                    if (it.isFile && it.name?.endsWith(t, true) == true) {
                                        // The copy is named only by the display name, so two
                                        // same-named files from different folders end up in one
                                        // cache file.
                                        val file =
                                            File(getApplication<Application>().externalCacheDir, it.name!!)
                                        file.writeBytes(
                                            getApplication<Application>().contentResolver.openInputStream(
                                                it.uri
                                            )!!.use { s -> s.readBytes() }
                                        )
                                        // Only asks for deletion when the JVM exits; the copy
                                        // stays in the cache while the app runs.
                                        file.deleteOnExit()
                                        emitter.onNext(file)
                                        break
                                    }
                                }
                            }
                        }
                    }
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { items.add(it) }
            .doOnComplete {
                // Runs on the main thread. With recursion false, only files directly inside each
                // folder are checked and subfolders are skipped.
                urls.forEach { scanFile(File("/storage/emulated/0${it}"), false) }
            }
            .subscribe({}, { it.printStackTrace() })
        addSubscribe(scanDisposable!!)
    }

    /**
     * Adds a matching file, or the matching files of a directory, to items; a path that does not
     * exist adds nothing.
     */
    private fun scanFile(file: File, recursion: Boolean = true) {
        if (!file.exists()) return;
        if (file.isDirectory) {
            file.listFiles()?.forEach {
                if (it.isDirectory) {
                    if (recursion) {
                        scanFile(it, recursion)
                    }
                } else scanFile(it, recursion)
            }
        } else {
            val suffixes = this.suffix
            if (suffixes == null || suffixes.isEmpty()) items.add(file)
            else {
                if (suffixes.any {
                        // The name is lowercased and endsWith also ignores case, so the suffix
                        // ".xlsx" matches "Report.XLSX".
                        file.name.lowercase(Locale.ROOT).endsWith(
                            it, true
                        )
                    }
                ) items.add(file)
            }
        }
    }


    /**
     * Handles a tap on a row: PDFs open in LabelDocumentActivity, any other existing file goes to
     * FileSelectActivity.selectFileListener.
     */
    private val itemClickListener = object : BindingCommand<File> {
        override fun onClick(v: View, t: File?) {
            try {
                if (t?.exists() == true && t.isFile) {
                    if (t.name.lowercase(Locale.ROOT).endsWith(".pdf")) {
                        LabelDocumentActivity.start(v.context, t)
                    } else FileSelectActivity.selectFileListener?.invoke(t)
                }
                // Finishes even when the file is null or no longer exists, so a stale row still
                // closes the screen.
                finish()

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Opens the file's absolute path in ExcelViewActivity, whatever its type.
     */
    private val itemPreviewClickListener = object : BindingCommand<File> {
        override fun onClick(v: View, t: File?) {
            try {
                if (t != null) ExcelViewActivity.start(v.context, t.absolutePath)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Filled by both the document-tree pass and the direct folder pass, in that order.
     */
    val items = ObservableArrayList<File>()
    /**
     * Each row gets the file as BR.item and both click commands as extra binding variables.
     */
    val itemBinding = ItemBinding.of<File>(BR.item, R.layout.print_list_item_file)
        .bindExtra(BR.itemClickListener, itemClickListener)
        .bindExtra(BR.itemPreviewClickListener, itemPreviewClickListener)

    /**
     * Explains why file access is needed and, on confirm, hands the view's activity and request
     * code 20 to FileUriUtil.startForRoot.
     */
    fun showSettingDialog(view: View) {
        MaterialDialog.Builder(view.context)
            .title(R.string.print_file_permission)
            .content(R.string.print_file_permission_desc)
            .positiveText(R.string.print_file_permission_go)
            .negativeText(android.R.string.cancel)
            .onPositive { _, _ ->
                FileUriUtil.startForRoot(view.context.getActivity(), 20)
            }.show()

    }
}
