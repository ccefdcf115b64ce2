/*
 * Lets the user choose a file with given extensions, either from a scan run by the view model or
 * through the system picker, and hands the chosen file on. The extensions come in the intent,
 * while the callback is kept in a static field that start sets and onDestroy clears. Once storage
 * read permission is granted, scanning starts. On Android Q and later it also checks a directory
 * grant and shows a settings button and dialog if that grant is missing. A chosen PDF opens the
 * document screen and any other file goes to the callback, and the activity then finishes.
 */
package com.symenex.print.ui.table

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.symenex.base.base.BaseActivity
import com.symenex.base.util.FileProviderUtil
import com.symenex.print.BR
import com.symenex.print.R
import com.symenex.print.databinding.PrintActivityFileSelectBinding
import com.symenex.print.ui.document.LabelDocumentActivity
import com.symenex.print.utils.FileUriUtil
import com.symenex.print.utils.MimeTypeUtil
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File
import xyz.mxlei.mvvmx.utils.KLog

@Route(path = "/print/fileSelect")
class FileSelectActivity : BaseActivity<PrintActivityFileSelectBinding, FileSelectViewModel>() {
    companion object{

        const val REQUEST_PARAM_SUFFIX = "suffix"
        const val REQUEST_CODE_PERMISSION_FILE_DIR = 20
        const val REQUEST_CODE_SELECT_FILE = 7
        const val REQUEST_CODE_EXTERNAL_FILE_MANAGER = 100

        const val RESULT_FILE_PATH: String = "file_path"

        /**
         * Static, so the callback set in start outlives the Intent. If it is null when a file is
         * chosen, the choice is silently dropped.
         */
        var selectFileListener: ((file: File) -> Unit)? = null

        fun start(context: Context, suffix: Array<String>, listener: ((file: File) -> Unit)) {
            selectFileListener = listener

            val intent = Intent(context, FileSelectActivity::class.java)
            intent.putExtra(REQUEST_PARAM_SUFFIX, suffix)
            context.startActivity(intent)
        }
    }

    private lateinit var suffix: Array<String>
    /**
     * Stays null when no extensions were passed, and startFileBrowser then does nothing.
     */
    private var mimeType: Array<String?>? = null

    /**
     * 是否请求外部管理器权限
     */
    private var requestFileManagerPermission = true


    override fun onDestroy() {
        super.onDestroy()
        // Clears the static callback so it does not keep holding the caller's lambda after this
        // screen closes.
        selectFileListener = null
    }

    override fun initVariableId(): Int = BR.viewmodel

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.print_activity_file_select

    override fun initData() {
        super.initData()
        // start always supplies this extra. Without it, the cast to a non-null array fails.
        suffix = intent.getSerializableExtra(REQUEST_PARAM_SUFFIX) as Array<String>
        if(suffix.isNotEmpty() ){
            mimeType = arrayOfNulls(suffix.size)
            // The MIME types line up index-by-index with the extensions, and they are used as the
            // picker's type filter.
            suffix.forEachIndexed { index, suffixName ->
                mimeType!![index] = MimeTypeUtil.getMimeTypeFromExtension(suffixName)
            }
        }

        binding?.let {
            // Shows a count of 0 until the scan reports results.
            it.scanFileCount.text = String.format(getString(R.string.print_scan_file_count), 0)
            it.recycleView.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
        }

        viewModel!!.requestPermission(this, object : Observer<Permission>{
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(t: Permission) {
                // A denied permission simply leaves the list unscanned, with no message.
                if(t.granted){
                    startScanFile()
                }
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
            }

            override fun onComplete() {}

        }, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    private fun startScanFile() {
        // Both branches scan the same way. The Q-and-later branch only adds the directory-grant
        // check and the settings button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val isGrant = FileUriUtil.isGrant(this)
            if (isGrant) {
                binding!!.btnSetting.visibility = View.GONE
            } else {
                binding!!.btnSetting.visibility = View.VISIBLE
                viewModel!!.showSettingDialog(binding!!.btnSetting)
            }

            KLog.i("startScanFile ${suffix.joinToString()}")
            viewModel!!.scanFile(*suffix)
        } else {
            KLog.i("startScanFile ${suffix.joinToString()}")
            viewModel!!.scanFile(*suffix)
        }
    }

    fun startFileBrowser(view: View){
        if(mimeType != null){
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            // The EXTRA_MIME_TYPES list narrows what the picker offers to the extension-derived
            // types.
            intent.type = "file/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeType)
            startActivityForResult(intent, REQUEST_CODE_SELECT_FILE)
        }
    }

    private fun checkImportExcel(file: File?){
        if(file != null && file.exists() && file.isFile ){
            // Compared in lower case, so "PDF" and "pdf" both go to the document screen.
            if(file.extension.lowercase() == "pdf"){
                LabelDocumentActivity.start(this, file)
            }else {
                selectFileListener?.invoke(file)
            }
        }
        // Finishes in every case, including a missing file, a directory or a null file.
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is ignored for all three request codes.
        if(resultCode == Activity.RESULT_OK){
            when(requestCode){
                REQUEST_CODE_PERMISSION_FILE_DIR -> {
                    val uri : Uri? = data?.data
                    if (uri != null) {
                        // Persists only the read and write flags returned by the picker, so the
                        // directory grant survives restarts, and then rescans with it.
                        contentResolver.takePersistableUriPermission(uri, (data.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)))
                        startScanFile()
                    }
                }
                REQUEST_CODE_EXTERNAL_FILE_MANAGER -> {
                    // Rescans after returning from the file-manager permission screen, so a newly
                    // granted permission takes effect.
                    startScanFile()
                }

                REQUEST_CODE_SELECT_FILE ->{
                    val uri : Uri? = data?.data
                    if(uri != null){
                        KLog.i("File uri = $uri")
                        try {
                            // A failure while turning the URI into a File is only logged, and the
                            // activity stays open for another choice.
                            checkImportExcel(FileProviderUtil.getFileFromUri(this, uri))
                        }catch (e: Exception){
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }
}
