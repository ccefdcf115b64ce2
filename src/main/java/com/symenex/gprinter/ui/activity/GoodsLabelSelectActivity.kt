/*
 * Shows label selection for one Goods record, which R passes to the view model from the "goods"
 * extra.
 */
package com.symenex.gprinter.ui.activity

import android.os.Bundle
import base.BaseActivity
import com.symenex.gprinter.entity.db.Goods
import com.symenex.gprinter.ui.viewmodel.GoodsLabelSelectViewModel
import com.symenex.printer.R
import v4.ActivityGoodsLabelSelectBinding

class GoodsLabelSelectActivity :
    BaseActivity<ActivityGoodsLabelSelectBinding, GoodsLabelSelectViewModel>() {

    companion object {

    }

    override fun R() {
        super.R()
        // The extra must be present and must be a Goods, otherwise this cast fails.
        K.setGoods(intent.getSerializableExtra("goods") as Goods)
    }

    override fun T(): Int = 11

    override fun Q(savedInstanceState: Bundle?): Int = R.layout.activity_goods_label_select
}
