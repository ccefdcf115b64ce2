/*
 * Lists the available fonts and lets the user choose the default one. The font list is requested
 * once, on the first onResume, and comes back through fontLiveData to onChanged, which fills the
 * adapter. A click on a font that is not on the device starts a download. A click on one that is
 * saves its id as the default in DataRepository.settingParam.
 */
package com.symenex.setting

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.Observer
import com.symenex.base.base.BaseActivity
import com.symenex.data.DataRepository
import com.symenex.data.entity.Font
import com.symenex.setting.adapter.FontAdapter
import com.symenex.setting.databinding.SettingActivityFontBinding
import xyz.mxlei.mvvmx.utils.KLog

class FontActivity : BaseActivity<SettingActivityFontBinding, FontViewModel>(), Observer<List<Font>?>,
    AdapterView.OnItemClickListener {

    override fun initVariableId(): Int {
        return BR.viewmodel
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.setting_activity_font
    }

    /**
     * Created in initData; the later !! uses rely on initData having run first.
     */
    private var adapter: FontAdapter? = null

    override fun initData() {
        super.initData()
        adapter = FontAdapter(this)
        binding.lvFont.adapter = adapter
        binding.lvFont.onItemClickListener = this
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.fontLiveData.observe(this, this)
    }

    /**
     * Guards onResume so the fonts are requested on the first resume only, not on each return to
     * the screen.
     */
    private var init = false
    override fun onResume() {
        super.onResume()
        if (!init) {
            init = true
            viewModel.getFonts(this)
        }
    }

    /**
     * A null or empty list is ignored, so the adapter keeps the fonts it already shows.
     */
    override fun onChanged(fonts: List<Font>?) {
        if (fonts != null && fonts.size > 0) {
            adapter!!.fonts = fonts
            adapter!!.notifyDataSetChanged(DataRepository.settingParam.defaultFontId)
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        KLog.d("选择字体：$id")
        // Only fonts with isExist true can be chosen; a click on another downloads it.
        val font = adapter!!.getItem(position)
        if (font != null && !font.isExist) viewModel.downloadFont(font)
        else if (adapter!!.getItem(position)?.isExist == true) {
            // Falls back to id 1 if the item is null at this point.
            val fontId = adapter!!.getItem(position)?.id ?: 1
            DataRepository.settingParam.defaultFontId = fontId
            adapter!!.notifyDataSetChanged(fontId)
            // The new default is saved only after the in-memory setting and the list highlight are
            // updated.
            DataRepository.saveSettingParam()
        }
    }

}
