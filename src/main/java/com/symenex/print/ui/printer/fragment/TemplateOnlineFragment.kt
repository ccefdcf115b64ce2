/*
 * Shows public label templates from TemplateOnlineViewModel in two lists: a category menu, and the
 * templates of either the selected category or the current search keyword. When categories arrive,
 * the first category's templates are requested. Tapping a category or leaving a search triggers
 * the refresh layout, whose listener asks for templates with the selected category id, or with id
 * 100 while a keyword is set. Refreshed results replace the template adapter's list, and load-more
 * results are appended. Tapping a template opens it in the label editor, and a long tap lets users
 * with template-manager permission delete it.
 */
package com.symenex.print.ui.printer.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.symenex.data.entity.db.LabelBoardEntity
import com.symenex.print.BR
import com.symenex.print.R
import com.symenex.print.common.OnRecycleViewItemClickListener
import com.symenex.print.databinding.PrintFragmentTemplateOnlineBinding
import com.symenex.print.ui.adapter.TemplateMenuAdapter
import com.symenex.print.ui.adapter.TemplatePublicAdapter
import com.symenex.print.ui.printer.LabelEditActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import java.util.ArrayList
import xyz.mxlei.mvvmx.base.BaseLazyFragment
import xyz.mxlei.mxui.searchbox.SearchLayout

class TemplateOnlineFragment :
    BaseLazyFragment<PrintFragmentTemplateOnlineBinding, TemplateOnlineViewModel>() {
    var menuAdapter: TemplateMenuAdapter? = null
    var publicAdapter: TemplatePublicAdapter? = null
    /**
     * Current search text. Empty means browsing by category, and while it is set both refresh and
     * load-more request id 100.
     */
    var keyword = ""
    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {

        return R.layout.print_fragment_template_online
    }

    override fun initVariableId(): Int {
        return BR.viewmodel
    }

    override fun initData() {
        super.initData()

        // 2 is Configuration.ORIENTATION_LANDSCAPE, so templates show in two columns in landscape
        // and in one column otherwise.
        if (resources.configuration.orientation == 2) {
            binding.listLabel.layoutManager = GridLayoutManager(context, 2)
        } else {
            binding.listLabel.layoutManager = GridLayoutManager(context, 1)
        }
        binding.listMenu.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.listMenu.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        menuAdapter = TemplateMenuAdapter()
        publicAdapter = TemplatePublicAdapter()
        binding.listMenu.adapter = menuAdapter
        binding.listLabel.adapter = publicAdapter
        binding.listMenu.addOnItemTouchListener(object :
            OnRecycleViewItemClickListener(binding.listMenu) {
            override fun onItemClick(vh: RecyclerView.ViewHolder, position: Int) {
                // select the category and reload its templates
                menuAdapter?.selectedPosition = position
                menuAdapter?.notifyDataSetChanged()
                // autoRefresh fires the refresh listener set below, which does the actual load.
                binding.refreshLayout.autoRefresh()
            }

            override fun onItemLongClick(vh: RecyclerView.ViewHolder, position: Int) {
            }
        })
        binding.listLabel.addOnItemTouchListener(object :
            OnRecycleViewItemClickListener(binding.listLabel) {
            override fun onItemClick(vh: RecyclerView.ViewHolder, position: Int) {
                try {
                    publicAdapter?.let {
                        val id = it.getItemId(position)
                        viewModel.statisticUseTemplate(id)
                    }
                    // The editor gets a new entity carrying only the template's public id and
                    // JSON, with the private id set to 0.
                    val boardEntity = LabelBoardEntity()
                    val lp = publicAdapter?.labelBoards?.get(position)
                    boardEntity.remotePublicId = lp?.id ?: 0
                    boardEntity.remotePrivateId = 0
                    boardEntity.json = lp?.content ?: ""
                    // context!! throws when the fragment is detached; that, like an out-of-range
                    // position, is caught below and only printed.
                    LabelEditActivity.start(context!!, boardEntity)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onItemLongClick(vh: RecyclerView.ViewHolder, position: Int) {
                // Users without the permission get no response to a long tap.
                if (viewModel.hasTemplateManagerPermission()) {
                    context?.let { it ->
                        MaterialDialog.Builder(it)
                            .title(R.string.print_whether_delete_template)
                            .positiveText(R.string.print_delete)
                            .positiveColor(Color.RED)
                            .negativeText(R.string.print_cancle)
                            .onPositive { dialog, which ->
                                val label = publicAdapter?.labelBoards?.get(position)
                                publicAdapter?.labelBoards?.remove(label)
                                publicAdapter?.notifyDataSetChanged()
                                label?.let { viewModel.deleteLabel(it) }
                            }
                            .show()
                    }
                }
            }
        })

        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { refreshLayout: RefreshLayout? ->
            if ((menuAdapter?.itemCount ?: 0) > 0) {
                viewModel.getLabel(
                    if (keyword.isNotEmpty()) 100L
                    else menuAdapter?.getItemId(menuAdapter?.selectedPosition ?: 0) ?: 1
                    , keyword)
            }
        }
        binding.refreshLayout.setOnLoadMoreListener { refreshLayout: RefreshLayout? ->
            if ((menuAdapter?.itemCount ?: 0) > 0) {
                val id: Long
                // Same id choice as the refresh listener, so load-more pages continue the list
                // that the refresh started.
                if (keyword.isNotEmpty()) {
                    id = 100L
                } else {
                    id = menuAdapter?.getItemId(menuAdapter?.selectedPosition ?: 0) ?: 1
                }
                viewModel.getLabelMore(
                    id
                    , keyword)
            }
        }
        binding.searchLayout.initData(null, null, object : SearchLayout.setSearchCallBackListener {
            override fun SaveOldData(list: ArrayList<String>) {

            }

            override fun Search(str: String) {
                // An empty query behaves like Back: the keyword is cleared and the category list
                // is reloaded.
                if (TextUtils.isEmpty(str)) Back()
                else {
                    keyword = str
                    // Loads directly instead of through autoRefresh; the refreshLiveData observer
                    // still calls finishRefresh when the result comes.
                    viewModel.getLabel(100, keyword)
                }
            }

            override fun Back() {
                keyword = ""
                // With the keyword now empty, the refresh listener reloads the selected category.
                binding.refreshLayout.autoRefresh()
            }

            override fun ClearOldData() {

            }

        })
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.categoryLiveData.observe(this) {
            menuAdapter?.setLabelCategory(it)
            menuAdapter?.notifyDataSetChanged()
            // Requests the first category's templates, or id 1 when the list is empty;
            // selectedPosition is not changed here.
            viewModel.getLabel(it.getOrNull(0)?.id ?: 1)
        }
        viewModel.refreshLiveData.observe(this) {
            // finishRefresh runs even on null, and a null result leaves the current templates on
            // screen.
            binding.refreshLayout.finishRefresh()
            it?.let {
                publicAdapter?.labelBoards = it
                publicAdapter?.notifyDataSetChanged()
            }
        }
        viewModel.loadMoreLiveData.observe(this) {
            // Results are appended through addLabelBoards; a null result only stops the load-more
            // indicator.
            binding.refreshLayout.finishLoadMore()
            it?.let {
                publicAdapter?.addLabelBoards(it)
            }
        }
    }

}
