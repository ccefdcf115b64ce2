/*
 * Hosts a two-page template browser, with local templates on page 0 and online templates on page
 * 1, and a radio group. Page swipes and radio choices each update the other. clickAdd builds an
 * empty board of the size set in the settings, opens the editor and closes this screen. The back
 * key and the back button both go through clickBack, which first lets the local page leave
 * multi-select mode before the activity finishes.
 */
package com.symenex.print.ui.printer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.RadioGroup
import androidx.viewpager.widget.ViewPager
import com.symenex.base.base.BaseActivity
import com.symenex.data.DataRepository
import com.symenex.data.entity.LabelBoard
import com.symenex.data.entity.db.LabelBoardEntity
import com.symenex.print.BR
import com.symenex.print.R
import com.symenex.print.databinding.PrintActivityTemplateBinding
import com.symenex.print.ui.adapter.TemplatePagerAdapter
import com.symenex.print.ui.printer.fragment.TemplateLocalFragment

class TemplateActivity : BaseActivity<PrintActivityTemplateBinding, TemplateViewModel>(), ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    private var templatePagerAdapter: TemplatePagerAdapter? = null

    /**
     * Board width passed in through start, or 0 when the extra is missing.
     */
    private var labelBoardWidth = 0

    override fun initVariableId(): Int {
        return BR.viewmodel
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.print_activity_template
    }

    override fun initParam() {
        super.initParam()
        labelBoardWidth = intent.getIntExtra(INTENT_BOARD_WIDTH, 0)
    }


    override fun initData() {
        super.initData()
        // Sets up the pager and registers both listeners, which keeps the pages and the radio
        // buttons in step.
        templatePagerAdapter = TemplatePagerAdapter(supportFragmentManager)
        binding.viewPager.adapter = templatePagerAdapter
        binding.viewPager.addOnPageChangeListener(this)
        binding.rgTemplate.setOnCheckedChangeListener(this)
    }

    /**
     * 新建模板
     */
    fun clickAdd(view: View?) {
        val templateEntity = LabelBoardEntity()
        val boardImpl = LabelBoard()
        // The new board is sized from the stored setting values, and its string form becomes the
        // entity's json.
        boardImpl.setSize(DataRepository.settingParam.labelWidth, DataRepository.settingParam.labelHeight)
        templateEntity.json = boardImpl.toString()
        LabelEditActivity.start(this, templateEntity)
        finish()
    }

    /**
     * 点击关闭
     */
    fun clickBack(view: View?) {
        try {
            // Page 0 is cast to TemplateLocalFragment. If the adapter is null or the cast fails,
            // the exception is logged and the activity finishes as usual.
            val labelTemplateFragment = templatePagerAdapter!!.getItem(0) as TemplateLocalFragment
            if (labelTemplateFragment.isMultiSelectMode()) {
                // While multi-select is on, back only cancels the selection and keeps this screen
                // open.
                labelTemplateFragment.onClickCancel(labelTemplateFragment.view)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key sends it through the same multi-select check as the on-screen
            // back button.
            clickBack(binding.back)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // Page 0 checks the local button, and any other page checks the online button.
        if (position == 0) {
            binding.rbLocal.isChecked = true
        } else {
            binding.rbOnline.isChecked = true
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        if (checkedId == R.id.rb_local) {
            binding.viewPager.currentItem = 0
        } else if (checkedId == R.id.rb_online) {
            binding.viewPager.currentItem = 1
        }
    }

    companion object {
        const val INTENT_BOARD_WIDTH = "board_width"
        /**
         * Started for a result, so the caller gets requestCode back when this activity finishes.
         */
        fun start(activity: Activity, requestCode: Int, screenBoardWidth: Int) {
            val intent = Intent(activity, TemplateActivity::class.java)
            intent.putExtra(INTENT_BOARD_WIDTH, screenBoardWidth)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
