/*
 * Finds files with the requested suffixes so the user can pick one, in two stages. startScan runs
 * scanTencentFiles on an IO thread, which copies matching files from app receive folders under
 * /Android/data/ into the file store's temp directory and emits them. When that stage completes,
 * onScanFinished walks /storage/emulated/0 in a coroutine and posts each match to scannedFiles on
 * the main thread. scannedFiles feeds the bound list through itemBinding: a row tap opens a PDF or
 * returns the file path, and a preview tap opens ExcelViewActivity. The shared cancelled flag
 * stops both stages, and onDestroy deletes every temp copy except the selected one.
 */
package com.symenex.gprinter.ui.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.AppHolder
import com.symenex.gprinter.ui.activity.ExcelViewActivity
import com.symenex.gprinter.ui.activity.PrintPdfActivity
import com.symenex.gprinter.utils.ActivityUtils
import com.symenex.gprinter.utils.UriUtils
import com.symenex.printer.BR
import com.symenex.printer.R
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import dialog.PromptDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.ItemClickListener
import me.tatarka.bindingcollectionadapter2.ItemBinding
import util.AppLog
import util.ToastUtils
import xyz.mxlei.mvvmx.base.BaseViewModel

class FileSelectViewModel (application: Application) : BaseViewModel(application) {

    /**
     * Only entries starting with /Android/data/ are read, by scanTencentFiles, which turns each
     * into a tree URI with UriUtils.toTreeUri.
     */
    private val presetPaths = arrayOf("", "/Download", "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv", "/Android/data/com.tencent.tim/Tencent/QQfile_recv", "/Android/data/com.tencent.tim/Tencent/TIMfile_recv", "/documents", "/DingTalk", "/QQBrowser/Download", "/Quark/Download", "/Tencent/QQfile_recv", "/tencent/TIMfile_recv", "/Tencent/weiyun", "/Tencent/MicroMsg/Download")
    private var scanDisposable: Disposable? = null
    private var suffixes: Array<out String>? = null
    /**
     * Set in onDestroy; both scan stages check it between files so background work stops early.
     */
    @Volatile
    private var cancelled = false
    /**
     * Kept so onDestroy does not delete the temp copy the user picked.
     */
    private var selectedFile: File? = null

    private val openFileListener = ItemClickListener<File> { view, item -> this.onFileClicked(view, item) }
    private val previewListener = ItemClickListener<File> { view, item -> this.onFilePreviewClicked(view, item) }
    val scannedFiles = ObservableArrayList<File>()
    /**
     * bindExtra passes both listeners into every row layout alongside the File item.
     */
    val itemBinding = ItemBinding.of<File>(BR.item, R.layout.list_item_file)
        .bindExtra(BR.itemClickListener, openFileListener)
        .bindExtra(BR.itemPreviewClickListener, previewListener)

    /**
     * Rejects files that are already listed. With no suffixes set, every file matches; with
     * [".xls"], for example, "Report.XLS" matches.
     */
    private fun matchesSuffix(file: File): Boolean {
        if (scannedFiles.contains(file)) return false
        val suffixPatterns = this.suffixes ?: return true
        return suffixPatterns.any { suffix ->
            file.name.lowercase().endsWith(suffix, ignoreCase = true)
        }
    }

    private fun onFileClicked(view: View, file: File?) {
        try {
            // Directories and files that have since disappeared are ignored.
            if (file != null && file.exists() && file.isFile) {
                selectedFile = file
                // A PDF opens the print screen; any other file is passed to N with RESULT_OK and
                // its absolute path under "file_path".
                if (file.name.lowercase().endsWith(".pdf")) {
                    PrintPdfActivity.start(view.context, Uri.fromFile(file))
                } else {
                    N(Activity.RESULT_OK, Intent().putExtra("file_path", file.absolutePath))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onFilePreviewClicked(view: View, file: File?) {
        try {
            if (file != null) {
                ExcelViewActivity.start(view.context, file.absolutePath)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun deleteUnselectedFile(file: File) {
        // Deletes only files directly in the temp directory, which are copies made by
        // scanTencentFiles, and never the selected one; the source files are never touched.
        if (file.parent == AppHolder.fileStore().tempDirPath() && file != selectedFile) {
            if (!file.delete()) {
                AppLog.e("删除文件失败：" + file.absolutePath)
            }
        }
    }

    /**
     * Descends into every directory; listFiles returns null for unreadable ones, and those are
     * skipped.
     */
    private fun scanFile(file: File, recursive: Boolean) {
        if (!file.exists() || cancelled) return
        if (file.isDirectory) {
            val children = file.listFiles()
            if (children != null) {
                for (child in children) {
                    scanFile(child, recursive)
                }
            }
        } else if (matchesSuffix(file)) {
            AppLog.e(file.absolutePath)
            // Each match is added on the main thread because scannedFiles drives the bound list.
            viewModelScope.launch(Dispatchers.Main) {
                scannedFiles.add(file)
            }
        }
    }

    // From Android 10 on, the QQ/TIM folders under /Android/data/ are only reachable through
    // the document tree, so matching files are copied into the temp directory first.
    private fun scanTencentFiles(suffixes: Array<out String>, emitter: ObservableEmitter<File>) {
        // Below Android 10 this stage only completes, and the direct walk finds all the files.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val filteredPaths = presetPaths.filter { path ->
                !cancelled && path.startsWith("/Android/data/")
            }
            for (path in filteredPaths) {
                val friendlyPath = DocumentFile.fromTreeUri(getApplication<Application>(), Uri.parse(UriUtils.toTreeUri(path)))
                if (friendlyPath != null) {
                    // Walks the document tree through the folder names matched here: the app
                    // folder, then its "Tencent" child, then the receive folder, then that
                    // folder's files flattened into one list; a missing level yields an empty
                    // list.
                    val tencentFiles = friendlyPath.listFiles()
                        ?.filter { it.name == "com.tencent.tim" || it.name == "com.tencent.mobileqq" }
                        ?.map { app -> app.listFiles().find { it.name == "Tencent" } }
                        ?.map { tencent ->
                            tencent?.listFiles()?.find { it.name == "QQfile_recv" || it.name == "TIMfile_recv" }
                        }
                        ?.flatMap { it?.listFiles()?.toList() ?: emptyList() }

                    if (tencentFiles != null) {
                        for (file in tencentFiles) {
                            // Stops at the first matching suffix so a file is copied once.
                            for (suffix in suffixes) {
                                if (file.isFile && file.name?.endsWith(suffix, ignoreCase = true) == true && !cancelled) {
                                    val tempFile = File(AppHolder.fileStore().tempDirPath(), file.name!!)
                                    AppHolder.fileStore().copyUri(getApplication<Application>(), file.uri, tempFile)
                                    // Checked again after the copy, which can take a while; a copy
                                    // made after cancellation is deleted instead of emitted.
                                    if (cancelled) {
                                        tempFile.delete()
                                    } else {
                                        emitter.onNext(tempFile)
                                    }
                                    break
                                }
                            }
                        }
                    }
                }
            }
        }
        // Always reached, even with no files, so onScanFinished runs and the second stage starts.
        emitter.onComplete()
    }

    private fun onFileScanned(file: File) {
        // Skips a file already in the list, so a repeat scan does not add it twice.
        if (!scannedFiles.contains(file)) {
            AppLog.e("File " + file.absolutePath)
            scannedFiles.add(file)
        }
    }

    private fun onScanFinished() {
        // The directory walk starts only after the first stage has finished, and its results
        // arrive later through scanFile.
        viewModelScope.launch(Dispatchers.IO) {
            scanFile(File("/storage/emulated/0"), true)
        }
        F()
        // The count is scannedFiles.size at this moment, before the walk launched above has added
        // its results; it is formatted with Locale.US.
        ToastUtils.show(java.lang.String.format(Locale.US, getApplication<Application>().getString(R.string.print_scan_file_count), scannedFiles.size))
    }

    private fun openSettingsForResult(view: View, dialog: PromptDialog, which: View): Boolean {
        val activity = ActivityUtils.findActivity(view.context)
        // Asks for document-tree access with request code 20.
        UriUtils.requestTreeAccess(activity, 20)
        return false
    }

    fun requestStoragePermission(activity: FragmentActivity, mCallback: OnPermissionCallback, vararg permissions: String) {
        // If everything is already granted, onGranted is called directly with an empty list and
        // true, so callers handle both cases in one callback.
        if (!XXPermissions.isGranted(activity, permissions)) {
            XXPermissions.with(activity).permission(permissions).request(mCallback)
        } else {
            mCallback.onGranted(emptyList(), true)
        }
    }

    fun startScan(suffix: Array<String>) {
        this.suffixes = suffix
        // A scan still running is disposed and its results cleared; after a finished scan the list
        // stays, and the duplicate checks keep files from being added twice.
        if (scanDisposable != null && !scanDisposable!!.isDisposed) {
            scanDisposable?.dispose()
            scannedFiles.clear()
        }
        ToastUtils.show(getApplication<Application>().getString(R.string.account_please_wait))
        P(getApplication<Application>().getString(R.string.account_please_wait))
        // scanTencentFiles runs on an IO thread, and the emitted files and completion are handled
        // on the main thread.
        scanDisposable = Observable.create<File> { emitter ->
            scanTencentFiles(suffix, emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                onFileScanned(it)
            }
            .doOnComplete {
                onScanFinished()
            }
            .subscribe()
        E(scanDisposable!!)
    }

    fun showPermissionDialog(view: View) {
        PromptDialog.newInstance(
            R.string.print_file_permission,
            R.string.print_file_permission_desc,
            R.string.print_file_permission_go,
            android.R.string.cancel
        )
            .apply {
                setOnPositiveListener { dialog, which ->
                    openSettingsForResult(view, dialog, which)
                }
            }
            .show((ActivityUtils.findActivity(view.context) as FragmentActivity).supportFragmentManager, "promptDialog")
    }

    override fun onCreate() {
        super.onCreate()
        AppHolder.fileStore().prepare()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Set before dispose so the copy loop and the directory walk coroutine both see it and
        // stop.
        cancelled = true
        scanDisposable?.dispose()
        // Temp copies that were not picked are removed.
        Observable.fromIterable(scannedFiles)
            .subscribeOn(Schedulers.io())
            .doOnNext {
                deleteUnselectedFile(it)
            }
            .subscribe()
    }
}
