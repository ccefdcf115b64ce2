/*
 * Uploads a label board to a category the user picks. start passes the LabelBoardEntity as a
 * serializable extra, which initParam reads back. onCreate requests the categories, and the
 * category observer fills the list and preselects the category whose id equals the board's
 * remotePublicId. A click on upload sends the board and the selected category's id, and the upload
 * observer either finishes the screen on code 200 or shows the error message.
 */
package com.symenex.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import com.alibaba.android.arouter.facade.annotation.Route
import com.symenex.base.base.BaseActivity
import com.symenex.data.entity.db.LabelBoardEntity
import com.symenex.setting.adapter.LabelCategoryAdapter
import com.symenex.setting.databinding.SettingActivityUploadLabelBinding
import xyz.mxlei.mvvmx.utils.KLog
import xyz.mxlei.mvvmx.utils.ToastUtils

/**
 * 上传标签
 */
@Route(path = "/setting/upload")
class UploadLabelActivity :
    BaseActivity<SettingActivityUploadLabelBinding, UploadLabelViewModel>(),
    AdapterView.OnItemClickListener {

    private var boardEntity: LabelBoardEntity? = null
    private val adapter = LabelCategoryAdapter()

    override fun initVariableId(): Int {
        return BR.viewmodel
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.setting_activity_upload_label
    }

    override fun initParam() {
        super.initParam()
        // The non-null cast requires the intent to carry KEY_LABEL, as start provides.
        boardEntity = intent.getSerializableExtra(KEY_LABEL) as LabelBoardEntity
    }

    override fun initData() {
        super.initData()
        binding.list.adapter = adapter
        binding.list.onItemClickListener = this
    }

    /**
     * Uses whatever position selectPosition holds, whether the default or the one set by the
     * observer or by a click; nothing happens without a board.
     */
    fun clickUpload(view: View?) {
        boardEntity?.let {
            viewModel.upload(it, adapter.getItem(adapter.selectPosition).id, this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs after super.onCreate, so the view model exists by this point.
        viewModel.getLabelCategory()
    }

    override fun initViewObservable() {
        super.initViewObservable()

        // The selection is set after notifyDataSetChanged. If no id matches, selectPosition keeps
        // its previous value.
        viewModel.categoryLiveData.observe(this) {
            adapter.setCategories(it)
            adapter.notifyDataSetChanged()
            boardEntity?.let { entity ->
                for (i in 0 until it!!.size) {
                    if (it[i].id == entity.remotePublicId) {
                        adapter.selectPosition = i
                        break
                    }
                }
            }
        }

        // Any code other than 200 keeps the screen open and shows the server's msg.
        viewModel.uploadLiveData.observe(this) {
            if (it!!.code == 200) {
                ToastUtils.showShort("上传成功")
                finish()
            } else {
                ToastUtils.showShort("上传失败 ${it.msg}")
            }
        }
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Only clicks from binding.list change the selection.
        if (parent == binding.list) {
            adapter.selectPosition = position
        }
    }

    companion object {
        const val KEY_LABEL = "label"

        fun start(activity: Activity, boardEntity: LabelBoardEntity) {
            KLog.d("远程ID：${boardEntity.remotePublicId}")
            val intent = Intent(activity, UploadLabelActivity::class.java)
            intent.putExtra(KEY_LABEL, boardEntity)
            activity.startActivity(intent)
        }
    }
}
