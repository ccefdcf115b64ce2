/*
 * Shows a screen bound to MyProductViewModel through BR.viewmodel and puts a MyProductFragment
 * into R.id.container once setup is done.
 */
package com.symenex.print.ui.table

import android.os.Bundle
import com.symenex.base.base.BaseActivity
import com.symenex.print.BR
import com.symenex.print.R
import com.symenex.print.databinding.PrintActivityMyProductBinding
import com.symenex.print.ui.table.fragment.MyProductFragment

class MyProductActivity : BaseActivity<PrintActivityMyProductBinding, MyProductViewModel>() {

    override fun initVariableId(): Int {
        return BR.viewmodel
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.print_activity_my_product
    }

    override fun initData() {
        super.initData()
        // Replace clears whatever the container holds, so only one MyProductFragment is shown even
        // if initData runs again.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, MyProductFragment(), "MyProductFragment")
            .commit()
    }

}
