/*
 * A fragment for managing the local product library. It shows the product count, imports a chosen
 * xls or xlsx file, deletes every product after confirmation and opens a tutorial page. Importing
 * first opens a progress dialog and then hands the chosen file to the view model. The view model's
 * excelReadLiveData then drives the dialog text through states 1 to 3 and closes it at state 4.
 * After a delete-all, or on start, getProductCount refreshes countLiveData, which feeds the count
 * label.
 */
package com.symenex.print.ui.table.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.symenex.base.base.BaseFragment
import com.symenex.data.DataRepository
import com.symenex.print.BR
import com.symenex.print.R
import com.symenex.print.databinding.PrintFragmentMyProductBinding
import com.symenex.print.ui.table.FileSelectActivity
import com.symenex.print.ui.table.preview.ProductLibraryActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.mxlei.mvvmx.utils.MaterialDialogUtils
import xyz.mxlei.mvvmx.utils.ToastUtils

class MyProductFragment: BaseFragment<PrintFragmentMyProductBinding, MyProductFragmentViewModel>() {
    /**
     * This is null until the first import. It is replaced on each import, and the observer reaches
     * it through safe calls so that state updates arriving with no dialog do nothing.
     */
    private var dialog: MaterialDialog? = null

    override fun initVariableId(): Int {
        return BR.viewmodel
    }

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.print_fragment_my_product
    }

    override fun initData() {
        super.initData()
        binding.layoutPreview.setOnClickListener {
            // 查看本地产品库
            ProductLibraryActivity.start(context!!, 0L)
        }
        binding.btnImport.setOnClickListener {
            // 导入excel
            clickImportProduct()
        }
        binding.layoutDelete.setOnClickListener {
            // 删除所有本地产品库
            MaterialDialogUtils.showBasicDialog(context, getString(R.string.print_excel_delete_all_product), getString(R.string.print_excel_delete_all_product_tips))
                    .positiveText(android.R.string.ok)
                    .negativeText(android.R.string.cancel)
                    .onPositive { _, _ ->
                        DataRepository.deleteAllProduct()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    // it is the number of deleted products returned by
                                    // deleteAllProduct. It is formatted into the message before
                                    // the count is reloaded.
                                    ToastUtils.showShort(String.format(getString(R.string.print_excel_delete_all_count), it))
                                    viewModel.getProductCount()
                                }, {
                                    ToastUtils.showShort(R.string.print_error)
                                    it.printStackTrace()
                                })
                    }
                    .show()
        }
        binding.btnVideo.setOnClickListener {
            // 视频教程
            ARouter.getInstance().build("/setting/webview")
                    .withString("url", "https://tutorial.example:8889/static/tutorial-android/how_to_import_excel.html")
                    .navigation()
        }

        // 初始化
        viewModel.getProductCount()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.countLiveData.observe(this,
            { t ->
                binding.tvSize.text = getString(R.string.print_excel_product_count) + ": " + t
            })

        viewModel.excelReadLiveData.observe(this,
            { excelReadState ->
                when (excelReadState.state) {
                    4 -> {
                        // 读取完成
                        dialog?.dismiss()
                    }
                    2 -> {
                        // 读取中
                        dialog?.contentView?.text = getString(R.string.print_excel_read_count) + ": " + excelReadState.progress
                    }
                    1 -> {
                        // 初始化
                        dialog?.contentView?.text = getString(R.string.print_excel_import_initial)
                    }
                    3 -> {
                        // 读取成功，开始保存数据库
                        dialog?.contentView?.text = getString(R.string.print_excel_import_saving)
                    }
                }
        })
    }

    /**
     * 导入产品库
     */
    private fun clickImportProduct() {
        // 文件选择
        FileSelectActivity.start(context!!, arrayOf("xls", "xlsx")) {
            // The dialog is created before the import starts, so the first state update already
            // has a dialog whose text it can set.
            showLoadingDialog()
            viewModel.importProduct(it, context!!)
        }
    }

    private fun showLoadingDialog() {
        // The empty content gives the dialog a content view that the observer can overwrite later.
        // Because touches outside the dialog are ignored, the negative button is the only way for
        // the user to stop the import.
        dialog = MaterialDialog.Builder(context!!)
                .title(R.string.print_excel_reading)
                .content("")
                .canceledOnTouchOutside(false)
                .negativeText(android.R.string.cancel)
                .negativeColor(Color.RED)
                .onNegative{ _, _ ->
                    viewModel.cancelImport()
                }
                .show()
    }
}
