/*
 * Shows locally stored label templates in a grid, with search, pull-to-refresh and paged loading.
 * The view model's refreshData and loadMoreData streams feed the adapter. A tap opens the editor.
 * A long press enters a multi-select mode, which is marked only by selectLayout being visible. In
 * that mode taps toggle selection, and the cancel, select-all, share, delete and upload buttons
 * act on the adapter's selected positions. Share, delete and cancel finish by calling
 * onClickCancel, which clears the selection and leaves the mode.
 */
package com.symenex.print.ui.printer.fragment

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.symenex.base.util.FileProviderUtil
import com.symenex.data.DataRepository
import com.symenex.data.entity.db.LabelBoardEntity
import com.symenex.print.BR
import com.symenex.print.R
import com.symenex.print.common.OnRecycleViewItemClickListener
import com.symenex.print.databinding.PrintFragmentTemplateLocalBinding
import com.symenex.print.ui.adapter.TemplateLocalAdapter
import com.symenex.print.ui.printer.LabelEditActivity
import com.symenex.umeng.Umeng

import xyz.mxlei.mvvmx.base.BaseLazyFragment
import xyz.mxlei.mvvmx.utils.KLog
import xyz.mxlei.mvvmx.utils.ToastUtils
import xyz.mxlei.mxui.searchbox.SearchLayout

// 本地模板
class TemplateLocalFragment : BaseLazyFragment<PrintFragmentTemplateLocalBinding, TemplateLocalViewModel>() {


    /**
     * Tracks what the select-all button did last, so each press flips between selecting every item
     * and selecting none; onClickCancel resets it to false.
     */
    private var selectAll : Boolean = false
    val adapter = TemplateLocalAdapter()

    override fun initContentView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): Int {
        return R.layout.print_fragment_template_local
    }

    override fun initVariableId(): Int {
        return BR.viewmodel
    }

    override fun initData() {
        super.initData()

        // Search sends the typed text to the view model, and Back sends null rather than an empty
        // string; history callbacks are left empty.
        binding.searchLayout.initData(null, null, object : SearchLayout.setSearchCallBackListener {
            override fun Search(userinput: String) { viewModel.search(userinput) }

            override fun Back() { viewModel.search(null) }

            override fun ClearOldData() {}

            override fun SaveOldData(olddata: ArrayList<String>) {}

        })

        binding.refreshLayout.setEnableLoadMore(true)

        binding.refreshLayout.setOnRefreshListener  { reloadLocalBoards() }

        binding.refreshLayout.setOnLoadMoreListener { viewModel.loadMoreLabelBoards() }

        // Landscape gets three columns and portrait two, chosen when initData runs.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
            binding.recycleView.layoutManager = GridLayoutManager(context, 3)
        else
            binding.recycleView.layoutManager = GridLayoutManager(context, 2)

        binding.recycleView.adapter = adapter
        binding.recycleView.addOnItemTouchListener(object : OnRecycleViewItemClickListener(binding.recycleView) {
            override fun onItemClick(vh: RecyclerView.ViewHolder, position: Int) {
                // 处于多选模式时切换选中状态，否则打开编辑界面
                if (binding.selectLayout.visibility == View.VISIBLE)
                    adapter.select(position, !adapter.isSelect(position))
                else
                    LabelEditActivity.start(context!!, adapter.getItem(position))
            }

            // A long press always reveals the selection bar and toggles the pressed item; the
            // upload button is shown only when DataRepository reports a management login.
            override fun onItemLongClick(vh: RecyclerView.ViewHolder, position: Int) {
                binding.selectLayout.visibility = View.VISIBLE
                binding.upload.visibility = if (DataRepository.isLoginByManagement()) View.VISIBLE else View.GONE
                adapter.select(position, !adapter.isSelect(position))
            }
        })
        binding.cancel      .setOnClickListener { onClickCancel(it) }
        binding.selectAll   .setOnClickListener { onClickSelectAll(it) }
        binding.share       .setOnClickListener { onClickShare(it) }
        binding.delete      .setOnClickListener { clickDelete(it) }
        binding.upload      .setOnClickListener { onClickUpload(it) }

        // First load; results arrive asynchronously through refreshData, observed in
        // initViewObservable.
        reloadLocalBoards()
    }

    override fun initViewObservable() {
        super.initViewObservable()

        // A refresh replaces the adapter's whole list and stops the pull-to-refresh indicator.
        viewModel.refreshData.observe(this) {
            mutableList ->

            binding.refreshLayout.finishRefresh()

            adapter.clearLabelBoards()
            adapter.addLabelBoards(mutableList)
        }

        // A load-more page is appended after the existing items rather than replacing them.
        viewModel.loadMoreData.observe(this) {
            mutableList ->

            binding.refreshLayout.finishLoadMore()

            adapter.addLabelBoards(mutableList)
        }
    }

    fun reloadLocalBoards() = viewModel.refreshLabelBoards()



    /**
     * The selection bar's visibility is the single source of truth for multi-select mode; the item
     * click handler checks the same condition.
     */
    fun isMultiSelectMode() = binding.selectLayout.visibility == View.VISIBLE

    // 退出多选模式
    fun onClickCancel(view: View?) {
        binding.selectLayout.visibility = View.GONE

        // Reset so that the next select-all press selects everything instead of clearing.
        selectAll = false
        adapter.selectNone()
        adapter.notifyDataSetChanged()
    }

    // 全选
    fun onClickSelectAll(view: View?) {
        selectAll = !selectAll

        if (selectAll)
            adapter.selectAll()
        else
            adapter.selectNone()

        adapter.notifyDataSetChanged()
    }

    fun onClickUpload(view: View?) {
        // Upload acts only when exactly one template is selected; with zero or several selected
        // the press does nothing.
        if (adapter.selectedItemPosition.size == 1) {
            ARouter.getInstance().build("/setting/upload")
                    .withSerializable("label", adapter.getItem(adapter.selectedItemPosition.first().toInt()))
                    .navigation()
        }
    }

    fun onClickShare(view: View?) {
        try {
            // If storage permissions are missing, they are requested and this press is abandoned,
            // so the user has to tap share again after granting them.
            if (!checkPermission())
                return

            // Sharing more than one template is refused with a toast, so the loop below handles a
            // single selection.
            if (adapter.selectedItemPosition.size > 1) {
                ToastUtils.showShort(R.string.print_share_not_support_multifile)
                return
            }

            val intent = Intent()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val uris = ArrayList<Uri?>()

            Umeng.event.onEventShareLabel()

            for (index in adapter.selectedItemPosition) {
                val labelBoard = adapter.getItem(index)
                // A null file means the template JSON could not be written for sharing; the user
                // sees the permission toast and nothing is shared.
                val file = DataRepository.saveLabelBoardForShare(labelBoard.json)
                        ?: run {
                            ToastUtils.showShort(R.string.print_permission_not_granted)
                            return }

                val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    //通过FileProvider创建一个content类型的Uri
                    FileProvider.getUriForFile(context!!, FileProviderUtil.getFileProviderAuthority(context!!), file)
                } else Uri.fromFile(file)

                uris.add(uri)
            }

            if (uris.size > 1) {
                intent.action = Intent.ACTION_SEND_MULTIPLE
                intent.type = "*/*"
                intent.putExtra(Intent.EXTRA_STREAM, uris)
            } else {
                // A single template is sent as one application/json stream.
                intent.action = Intent.ACTION_SEND
                intent.type = "application/json"
                intent.putExtra(Intent.EXTRA_STREAM, uris[0])
            }

            context!!.startActivity(intent)

            // Leaves multi-select mode only after the share intent has started.
            onClickCancel(binding.cancel)
        } catch (e: Exception) {
            // Any exception is only printed, so the selection and mode stay as they were.
            e.printStackTrace()
        }
    }

    fun clickDelete(view: View?) {
        // With nothing selected no dialog is shown.
        if (adapter.selectedItemPosition.size < 1) return

        MaterialDialog.Builder(context!!)
                .title(R.string.print_delete_template)
                .content(String.format(getString(R.string.print_delete_templete_multiply), adapter.selectedItemPosition.size))
                .positiveText(R.string.print_delete)
                .negativeText(R.string.print_cancle)
                .onPositive { dialog, which ->
                    val boardList = mutableListOf<LabelBoardEntity>()

                    // Entities are collected before anything is removed, because removing from the
                    // adapter shifts positions. For example, with positions 1 and 2 selected,
                    // removing item 1 first would move item 3 into position 2.
                    for (index in adapter.selectedItemPosition)
                        boardList.add(adapter.getItem(index))

                    for (item in boardList) {
                        // 删除数据库中的数据
                        viewModel.deleteBoardEntity(item)
                        // 删除内存中的数据
                        adapter.removeLabelBoard(item)
                    }

                    // Clears the selection set, whose positions are now stale, and hides the bar.
                    onClickCancel(binding.cancel)

                    KLog.d("labelBoardList = ${adapter.getLabelBoards().size}")

                    adapter.notifyDataSetChanged()
                }
                .show()
    }

    private fun checkPermission(): Boolean {
        if (activity == null) return false

        // Runtime permission checks exist from API 23; below that, permissions are granted at
        // install time, so the method returns true.
        if (Build.VERSION.SDK_INT >= 23) {
            val readPermission = activity!!.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE")
            val writePermission = activity!!.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE")

            if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED)
                return true
            else {
                // The request result is not awaited here; returning false makes onClickShare stop.
                activity!!.requestPermissions(arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"), 86865)
                return false
            }
        }

        return true
    }

}
