/*
 * Shows label template categories in a vertical list beside a grid of public templates, with
 * TemplateManageViewModel supplying both through LiveData. Category taps and pull-to-refresh go
 * through loadData, which asks for page 1 of the selected category, while load-more asks for the
 * next page; three observers feed the results into the two adapters. Tapping a template opens
 * LabelEditActivity with an entity built from it and closes this screen with RESULT_OK; a long
 * press offers deletion through the view model. The menu adapter's selected position decides which
 * category every request uses.
 */
package com.symenex.print.ui.printer

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.symenex.base.base.BaseActivity
import com.symenex.data.DataRepository
import com.symenex.data.entity.db.LabelBoardEntity
import com.symenex.data.entity.http.response.LabelPublicResponse
import com.symenex.data.entity.http.response.LoginResponse
import com.symenex.print.R
import com.symenex.print.common.OnRecycleViewItemClickListener
import com.symenex.print.databinding.PrintActivityTemplateManageBinding
import com.symenex.print.ui.adapter.TemplateMenuAdapter
import com.symenex.print.ui.adapter.TemplatePublicAdapter

class TemplateManageActivity : BaseActivity<PrintActivityTemplateManageBinding, TemplateManageViewModel>() {
    /**
     * Both adapters are created in initData, so the callbacks and observers reach them through
     * safe calls.
     */
    private var menuAdapter: TemplateMenuAdapter? = null
    private var publicAdapter: TemplatePublicAdapter? = null
    override fun initVariableId(): Int {
        return com.symenex.print.BR.viewmodel
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.print_activity_template_manage
    }


    override fun initData() {
        super.initData()
        // Landscape shows two template columns; portrait and any other orientation show one.
        val orientation: Int = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding!!.listLabel.layoutManager = GridLayoutManager(this, 2)
        } else {
            binding!!.listLabel.layoutManager = GridLayoutManager(this, 1)
        }
        binding!!.listMenu.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding!!.listMenu.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        menuAdapter = TemplateMenuAdapter()
        publicAdapter = TemplatePublicAdapter()
        binding!!.listMenu.adapter = menuAdapter
        binding!!.listLabel.adapter = publicAdapter

        binding!!.listMenu.addOnItemTouchListener(object : OnRecycleViewItemClickListener(binding!!.listMenu) {

            // Tapping a category selects it and reloads page 1 of its templates.
            override fun onItemClick(vh: RecyclerView.ViewHolder?, position: Int) {
                menuAdapter?.selectedPosition = position
                // The whole list is rebound so that both the previously selected row and the new
                // one redraw.
                menuAdapter?.notifyDataSetChanged()
                loadData()
            }

            override fun onItemLongClick(vh: RecyclerView.ViewHolder?, position: Int) {
            }
        })
        binding!!.listLabel.addOnItemTouchListener(object : OnRecycleViewItemClickListener(binding!!.listLabel) {

            override fun onItemClick(vh: RecyclerView.ViewHolder?, position: Int) {
                // The intent carries no extras, so the caller only receives the RESULT_OK code.
                val intent = Intent()
                try {
                    val entity = LabelBoardEntity()
                    // If the lookup throws, for example because the position is out of range, the
                    // exception is printed, no editor opens, and the screen still closes below.
                    val item: LabelPublicResponse.LabelPublic? = publicAdapter?.getLabelBoards()?.get(position)
                    // A private id of 0 with the template's public id marks the entity as built
                    // from a public template; a null item gives id 0 and empty JSON.
                    entity.remotePrivateId = 0
                    entity.remotePublicId = item?.id ?: 0
                    entity.json = item?.content ?: ""
                    LabelEditActivity.start(this@TemplateManageActivity, entity)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The result is set after the editor has been started, so this screen closes
                // whether or not the editor opened.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            override fun onItemLongClick(vh: RecyclerView.ViewHolder?, position: Int) {
                // 删除操作
                MaterialDialog.Builder(this@TemplateManageActivity)
                    .title(R.string.print_whether_delete_template)
                    .positiveText(R.string.print_delete)
                    .positiveColor(Color.RED)
                    .negativeText(R.string.print_cancle)
                    .onPositive { dialog, which ->
                        val item: LabelPublicResponse.LabelPublic? = publicAdapter?.getLabelBoards()?.get(position)
                        // The item is looked up again when the user confirms. A successful delete
                        // republishes labelLiveData, so the grid is rebuilt by the observer in
                        // initViewObservable.
                        viewModel!!.deleteLabel(item)
                    }
                    .show()
            }

        })

        binding!!.refreshLayout.setEnableLoadMore(true)
        binding!!.refreshLayout.setOnRefreshListener {
            loadData()
        }
        binding!!.refreshLayout.setOnLoadMoreListener {
            // Same category choice as loadData, but getLabelMore requests the page after the last
            // one loaded instead of resetting to page 1.
            val categoryId: Long = if (menuAdapter != null && menuAdapter!!.itemCount > 0) {
                menuAdapter!!.getItemId(menuAdapter!!.selectedPosition)
            } else {
                1
            }
            viewModel!!.getLabelMore(categoryId)
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // Filled once by the view model's onCreate.
        viewModel!!.categoryLiveData.observe(this)  {
            menuAdapter?.setLabelCategory(it)
            menuAdapter?.notifyDataSetChanged()
        }
        viewModel!!.labelLiveData.observe(this) {
            // The refresh indicator stops even when the value is null, which is how failures end
            // the spinner.
            binding!!.refreshLayout.finishRefresh()
            if (it != null) {
                publicAdapter?.setLabelBoards(it)
                if (DataRepository.isLoginByManagement()) {
                    val user: LoginResponse.LoginSysUserVo? = DataRepository.loginUser
                    // A missing login user is passed as -1.
                    publicAdapter?.setLoginUserId(user?.id ?: -1L)
                }
                publicAdapter?.notifyDataSetChanged()
            }
        }
        viewModel!!.labelMoreLiveData.observe(this) {
            // A null page stops the indicator and leaves the current list unchanged.
            binding!!.refreshLayout.finishLoadMore()
            if (it != null) {
                publicAdapter?.addLabelBoards(it)
            }
        }
    }

    /**
     * Falls back to category 1 while the menu is empty, e.g. before categories arrive; otherwise,
     * with selectedPosition 2, it sends getItemId(2) to getLabel.
     */
    fun loadData() {
        val categoryId: Long = if (menuAdapter != null && menuAdapter!!.itemCount > 0) {
            menuAdapter!!.getItemId(menuAdapter!!.selectedPosition)
        } else {
            1
        }
        viewModel!!.getLabel(categoryId)
    }

}
