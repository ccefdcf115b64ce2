/*
 * Opened by router path, this screen builds a LabelBoard from name, width and height fields. It
 * then opens the board in LabelEditActivity wrapped in a new LabelBoardEntity. Blank fields take
 * the values shown in their hints. A width outside 10..220 only shows a toast and keeps the screen
 * open.
 */
package com.symenex.print.ui.printer

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.symenex.base.base.BaseActivity
import com.symenex.base.base.CommonViewModel
import com.symenex.data.entity.LabelBoard
import com.symenex.data.entity.db.LabelBoardEntity
import com.symenex.print.BR
import com.symenex.print.R
import com.symenex.print.databinding.PrintActivityNewBoardBinding

import xyz.mxlei.mvvmx.utils.ToastUtils

@Route(path = "/print/newBoard")
class NewBoardActivity : BaseActivity<PrintActivityNewBoardBinding, CommonViewModel>() {
    override fun initVariableId(): Int {
        return BR.viewmodel
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.print_activity_new_board
    }

    override fun initData() {
        super.initData()

        binding.ok.setOnClickListener {
            val entity = LabelBoardEntity()
            val board = LabelBoard()
            // Whitespace-only input counts as empty, so the hint text becomes the name.
            board.name = binding.edit1.text.toString().trim().ifEmpty {
                binding.edit1.hint.toString()
            }
            // takeIf keeps the text only when it is non-empty and nonzero. For example, "" or "0"
            // falls back to the hint's number, while "50" gives 50; the height field works the
            // same way.
            board.width = binding.edit2.text.toString().trim().takeIf {
                it.isNotEmpty() && it.toInt() != 0
            }?.toInt()
                ?: binding.edit2.hint.toString().toInt()
            board.height = binding.edit3.text.toString().trim().takeIf {
                it.isNotEmpty() && it.toInt() != 0
            }?.toInt()
                ?: binding.edit3.hint.toString().toInt()
            // Only the width is range-checked, and the range is inclusive: 10 and 220 pass, while
            // 9 and 221 show the toast.
            if (board.width in 10..220) {
                // The board's string form is stored as the entity's json before the entity is
                // handed to the editor.
                entity.json = board.toString()
                LabelEditActivity.start(this, entity)
                finish()
            } else {
                ToastUtils.showShort(
                    String.format(
                        getString(R.string.print_prompt_label_width_out_range),
                        10,
                        220
                    )
                )
            }
        }
    }
}
