/*
 * Shows the remote label categories so that a label board entity can be uploaded under the chosen
 * one. launch passes the entity as a Serializable extra named "label", loadExtras reads it back,
 * and onCreate asks the view model for the categories. When the categories arrive, the adapter is
 * refilled and the entry whose id equals the entity's remotePublicId is preselected. Taps change
 * the selection, and clickUpload sends the entity with the selected category id. A 200 response
 * closes the screen; any other code shows the server message.
 */
package com.symenex.gprinter.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import c5.CategoryAdapter
import com.symenex.data.entity.db.LabelBoardEntity
import com.symenex.gprinter.ui.viewmodel.UploadLabelViewModel
import com.symenex.printer.R
import com.symenex.printer.databinding.ActivityUploadLabelBinding
import e9.AppLog
import e9.ToastUtils
import q4.BaseActivity

class UploadLabelActivity : BaseActivity<ActivityUploadLabelBinding, UploadLabelViewModel>(),
    AdapterView.OnItemClickListener {
    /**
     * Holds the category list and the selected position that clickUpload reads.
     */
    private val categoryAdapter = CategoryAdapter()
    private var labelEntity: LabelBoardEntity? = null

    companion object Launcher {
        fun launch(context: Context, entity: LabelBoardEntity) {
            AppLog.info("远程ID：" + entity.remotePublicId)
            val intent = Intent(context, UploadLabelActivity::class.java)
            intent.putExtra("label", entity)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(arguments: Bundle?): Int {
        return R.layout.activity_upload_label
    }

    override fun initData() {
        super.initData()
        binding.categoryList.adapter = categoryAdapter
        binding.categoryList.onItemClickListener = this
    }

    override fun loadExtras() {
        super.loadExtras()
        // The cast throws if the extra is missing or of another type, so this screen must be
        // opened through launch.
        labelEntity = intent.getSerializableExtra("label") as LabelBoardEntity
    }

    override fun getVariableId(): Int {
        return 11
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.categories.observe(this) { categories ->
            categoryAdapter.setData(categories)
            categoryAdapter.notifyDataSetChanged()
            // Only the first matching category is selected. If none matches, no entry is selected
            // here.
            labelEntity?.run {
                for (i in categories.indices) {
                    val c = categories[i]
                    if (c.id == remotePublicId) {
                        categoryAdapter.select(i)
                        break
                    }
                }
            }
        }
        viewModel.uploadResult.observe(this) { response ->
            if (response.code == 200) {
                ToastUtils.show("上传成功")
                finish()
            } else {
                ToastUtils.show("上传失败 " + response.msg)
            }
        }
    }

    fun clickUpload(view: View) {
        labelEntity?.let {
            viewModel.uploadLabel(
                it,
                categoryAdapter.getItem(categoryAdapter.selectedPosition).id, this
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loadCategories()
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // An identity check, so only taps from the category list change the selection.
        if (parent === binding.categoryList) {
            categoryAdapter.select(position)
        }
    }

}
