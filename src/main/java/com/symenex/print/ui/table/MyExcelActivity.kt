/*
 * Shows a screen bound to MyExcelViewModel through BR.viewmodel and puts a MyExcelFragment into
 * R.id.container once setup is done.
 */
package com.symenex.print.ui.table

import android.os.Bundle
import com.symenex.base.base.BaseActivity
import com.symenex.print.BR
import com.symenex.print.R
import com.symenex.print.databinding.PrintActivityMyExcelBinding
import com.symenex.print.ui.table.fragment.MyExcelFragment

class MyExcelActivity : BaseActivity<PrintActivityMyExcelBinding, MyExcelViewModel>() {
    override fun initVariableId(): Int {
        return BR.viewmodel
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.print_activity_my_excel
    }

    override fun initData() {
        super.initData()
        // Replace rather than add, so a repeated initData swaps the fragment instead of stacking a
        // second one.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, MyExcelFragment(), "MyFileFragment")
            .commit()
    }
}
