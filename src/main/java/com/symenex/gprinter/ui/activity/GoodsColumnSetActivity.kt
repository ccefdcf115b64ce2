/*
 * Lets the user pair each incoming column name with a goods field and returns that pairing. Column
 * names from the "columns" string-array extra are added to the view model's list, each with a null
 * second value. When the ok menu item is pressed, every pair is converted by GoodsFieldMapper,
 * collected into a map, returned, and the screen closes. ColumnSetContract starts the screen from
 * a list and reads the map back.
 */
package com.symenex.gprinter.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.symenex.gprinter.utils.GoodsFieldMapper
import com.symenex.gprinter.ui.viewmodel.GoodsColumnSetViewModel
import com.symenex.printer.R
import v4.ActivityGoodsColumnSetBinding
import xyz.mxlei.mvvmx.base.b_2

class GoodsColumnSetActivity : b_2<ActivityGoodsColumnSetBinding, GoodsColumnSetViewModel>() {

    companion object

    override fun R() {
        super.R()
        intent.getStringArrayExtra("columns")?.let { arr ->
            arr.forEach {
                // The second part of each pair starts as null until a field is chosen.
                K.columns.add(it to null)
            }
        }

        J.toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.ok) {
                // Duplicate column names collapse into one key, and the last pair wins.
                val columns = hashMapOf<String, String>()
                K.columns.forEach { column ->
                    columns[column.first] =
                        GoodsFieldMapper.getFieldName(this, column.second)
                }
                setResult(Activity.RESULT_OK, Intent().putExtra("columns", columns))
                finish()
            }
            // Returning true marks every menu click as handled, including items other than ok.
            true
        }
    }

    override fun T(): Int = 11
    override fun Q(savedInstanceState: Bundle?): Int = R.layout.activity_goods_column_set

    class ColumnSetContract :
        ActivityResultContract<List<String>, HashMap<String, String>>() {

        override fun createIntent(context: Context, input: List<String>): Intent {
            return Intent(context, GoodsColumnSetActivity::class.java).putExtra(
                "columns",
                input.toTypedArray()
            )
        }

        override fun parseResult(resultCode: Int, intent: Intent?): HashMap<String, String> {
            // A cancelled screen, or an extra that is missing or of the wrong type, gives an empty
            // map, never null.
            return if (resultCode == Activity.RESULT_OK) {
                (intent?.getSerializableExtra("columns") as? HashMap<String, String>)
                    ?: HashMap()
            } else HashMap()
        }
    }
}
