/*
 * Lists the user's imported spreadsheets from the view model's excelLiveData and lets the user
 * open, bind, delete or import one. An import goes through FileSelectActivity, limited to xls and
 * xlsx, and then ExcelImportDialog. If a listed record has the same absolute path, the user must
 * confirm, and that record is deleted before the import. While importing, showLoadingDialog keeps
 * a progress dialog in dialog, and the excelReadLiveData observer rewrites its text by state.
 * Deleting calls DataRepository directly and pushes the reloaded list back into excelLiveData.
 */
package com.symenex.print.ui.table.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.symenex.data.DataRepository
import com.symenex.data.entity.db.Excel
import com.symenex.print.BR
import com.symenex.print.R
import com.symenex.print.common.OnRecycleViewItemClickListener
import com.symenex.print.databinding.PrintFragmentMyExcelBinding
import com.symenex.print.ui.adapter.ExcelAdapter
import com.symenex.print.ui.table.ExcelBindRowActivity
import com.symenex.print.ui.table.FileSelectActivity
import com.symenex.print.ui.table.preview.ExcelViewActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import xyz.mxlei.mvvmx.base.BaseFragment
import xyz.mxlei.mvvmx.utils.MaterialDialogUtils
import xyz.mxlei.mvvmx.utils.ToastUtils

class MyExcelFragment : BaseFragment<PrintFragmentMyExcelBinding, MyExcelFragmentViewModel>() {
  lateinit var adapter: ExcelAdapter
  /**
   * Holds the last loading dialog so the progress observer can update or dismiss it; it stays null
   * until the first import.
   */
  private var dialog: MaterialDialog? = null

  override fun initVariableId(): Int {
    return BR.viewmodel
  }

  override fun initContentView(inflater: LayoutInflater?,
      container: ViewGroup?,
      savedInstanceState: Bundle?): Int {
    return R.layout.print_fragment_my_excel
  }

  override fun initData() {
    super.initData()

    adapter = ExcelAdapter().apply {
      setOpenListener {
        // The empty check comes first, so a record without a path shows the not-found toast
        // instead of testing a File built from an empty path.
        if (it.url.isNotEmpty() && File(it.url).exists()) {
          ExcelViewActivity.start(context!!, it.url)
        } else {
          ToastUtils.showShort(R.string.print_excel_file_not_found)
        }
      }

      // Opens row binding for the chosen record and closes the host activity, so the user does not
      // return to this list.
      setClickListener { excel ->
        ExcelBindRowActivity.start(context!!, excel)
        activity?.finish()
      }
    }

    binding.recycleView.apply {
      layoutManager = LinearLayoutManager(this@MyExcelFragment.context, RecyclerView.VERTICAL, false)
      adapter = this@MyExcelFragment.adapter
      addOnItemTouchListener(
          object : OnRecycleViewItemClickListener(binding.recycleView) {
            override fun onItemClick(vh: RecyclerView.ViewHolder?, position: Int) {
            }

            // The position is captured at long press, but the record is read from adapter.fileList
            // only when the user confirms the delete.
            override fun onItemLongClick(vh: RecyclerView.ViewHolder?, position: Int) {
              MaterialDialogUtils.showBasicDialog(vh!!.itemView.context,
                  getString(R.string.print_excel_delete_file),
                  getString(R.string.print_excel_delete_my_file))
                  .positiveText(R.string.print_delete)
                  .negativeText(android.R.string.cancel).onPositive { _, _ ->
                    delete(this@MyExcelFragment.adapter.fileList[position] as Excel)
                  }.show()
            }
          })
    }

    binding.btnImport.setOnClickListener { clickImport() }

    // Starts the first load; the list appears only when excelLiveData emits to the observer below.
    viewModel.getDbExcel()
  }

  override fun initViewObservable() {
    super.initViewObservable()
    viewModel.excelLiveData.observe(this, Observer {
      adapter.setFileList(it)
      adapter.notifyDataSetChanged()
    })
    // Uses ?. because progress can arrive when no loading dialog has been shown. State 4 dismisses
    // the dialog but leaves the field set.
    viewModel.excelReadLiveData.observe(this, Observer {
      // 1: initial load, 2: counting rows, 3: saving, 4: completed
      when (it.state) {
        1 -> {
          dialog?.contentView?.text = getString(R.string.print_excel_import_initial)
        }
        2 -> {
          dialog?.contentView?.text = getString(R.string.print_excel_read_count) + ": " + it.progress
        }
        3 -> {
          dialog?.contentView?.text = getString(R.string.print_excel_import_saving)
        }
        4 -> {
          dialog?.dismiss()
        }
      }
    })
  }

  /**
   * The delete and the reload run on the io scheduler with no observeOn, so the result is posted
   * with postValue. On an error the stack trace is printed and the list is left unchanged.
   */
  fun delete(excel: Excel) {
    DataRepository.deleteExcel(excel)
        .subscribeOn(Schedulers.io())
        .flatMap { DataRepository.getAllExcel() }
        .subscribe { t, e ->
          e?.printStackTrace()
          t?.let { result ->
            viewModel.excelLiveData.postValue(result)
          }
        }
  }

  private fun clickImport() {
    FileSelectActivity.start(context!!, arrayOf("xls", "xlsx")) {
      ExcelImportDialog(context!!, it) { dialog, file, useFirstCell ->
        dialog.dismiss()
        // Duplicates are matched by absolute path against the loaded list only; if nothing has
        // loaded yet, value is null and the file counts as new.
        val excelWithSameUrl = viewModel.excelLiveData.value?.find { it.url == file.absolutePath }
        if (excelWithSameUrl === null) {
          showLoadingDialog()
          viewModel.importExcel(file, useFirstCell)
        } else {
          MaterialDialogUtils.showBasicDialog(context!!,
              getString(R.string.print_excel_file_exist),
              getString(R.string.print_excel_file_exist_override))
              .negativeText(android.R.string.cancel)
              .positiveText(getString(R.string.print_excel_import))
              .onPositive { _, _ ->
                showLoadingDialog()
                // The old record is removed on io, and importExcel runs on the main thread only
                // after the delete succeeds.
                DataRepository.deleteExcel(excelWithSameUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess {
                      viewModel.importExcel(file, useFirstCell)
                    }.subscribe()
              }.show()
        }
      }.show()
    }
  }

  /**
   * Content starts empty and is filled by the excelReadLiveData observer. The negative button
   * calls cancelImport.
   */
  internal fun showLoadingDialog() {
    dialog = MaterialDialog.Builder(context!!)
        .title(R.string.print_excel_reading)
        .content("").canceledOnTouchOutside(false)
        .negativeText(android.R.string.cancel)
        .negativeColor(Color.RED)
        .onNegative { _, _ ->
          viewModel.cancelImport()
        }
        .show()
  }
}
