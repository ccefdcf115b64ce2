/*
 * Shows a grid of label element choices and acts on the tapped position. Each tap closes the
 * dialog first. Positions 0 to 4 build a LabelShape with a fixed type and size and pass it to
 * labelListener. Positions 5 to 7 start work through the host activity: position 5 opens
 * ImageActivity2, and positions 6 and 7 open the gallery picker once storage permissions pass.
 * Position 8 posts a LabelBoardEvent on RxBus. Results of these calls come back to the activity,
 * not to this dialog.
 */
package com.symenex.print.ui.printer.dialog

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.AdapterView
import com.symenex.base.util.GalleryPickUtil
import com.symenex.data.entity.LabelImage
import com.symenex.data.entity.LabelShape
import com.symenex.data.entity.event.LabelBoardEvent
import com.symenex.print.R
import com.symenex.print.databinding.PrintDialogImageTypeBinding
import com.symenex.print.ui.adapter.ImageTypeAdapter
import com.symenex.todo.ImageActivity2
import xyz.mxlei.mvvmx.bus.RxBus

/**
 * activity is optional; when it is null, positions 5 to 7 do nothing, because of the let block and
 * because checkPermission then returns false.
 */
class LabelImageTypeDialog @JvmOverloads constructor(context: Context, var activity: Activity? = null) :
    LabelEditDialog<LabelImage, PrintDialogImageTypeBinding>(context), AdapterView.OnItemClickListener, View.OnClickListener {

    override fun initContentView(): Int {
        return R.layout.print_dialog_image_type
    }

    override fun initData() {
        // The adapter's item order must match the position cases in onItemClick, since the
        // position alone picks the branch.
        binding.grid.adapter = ImageTypeAdapter()
        binding.grid.onItemClickListener = this
        binding.cancel.setOnClickListener(this)
    }

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View,
        position: Int,
        l: Long
    ) {
        // Dismissal comes before the branch, so the dialog always closes; any position outside 0
        // to 8 only closes it.
        dismiss()
        when (position) {
            0 -> {
                val labelShape = LabelShape(5)
                labelShape.height = 3f
                // Width is 50 * 10 = 500 against a height of 3, which makes this shape long and
                // thin, unlike the square-ish presets below.
                labelShape.width = 50 * 10f
                if(labelListener != null) {
                    labelListener?.onLabelUpdate(labelShape)
                }
            }
            1 -> {
                val labelShape1 = LabelShape(4)
                labelShape1.height = 30 * 10f
                labelShape1.width = 30 * 10f
                if(labelListener != null) {
                    labelListener?.onLabelUpdate(labelShape1)
                }
            }
            2 -> {
                val labelShape2 = LabelShape(3)
                labelShape2.height = 30 * 10f
                labelShape2.width = 30 * 10f
                if(labelListener != null) {
                    labelListener?.onLabelUpdate(labelShape2)
                }
            }
            3 -> {
                val labelShape3 = LabelShape(1)
                labelShape3.height = 30 * 10f
                // This preset is 250 wide and 300 high; the others in this group are 300 by 300.
                labelShape3.width = 25 * 10f
                if(labelListener != null) {
                    labelListener?.onLabelUpdate(labelShape3)
                }
            }
            4 -> {
                val labelShape4 = LabelShape(2)
                labelShape4.height = 30 * 10f
                labelShape4.width = 30 * 10f
                if(labelListener != null) {
                    labelListener?.onLabelUpdate(labelShape4)
                }
            }
            5 -> {
                activity?.let {
                    val intent = Intent(it, ImageActivity2::class.java)
                    // The result goes to the host activity's onActivityResult with request code 1,
                    // not to this dialog.
                    it.startActivityForResult(intent, 1)
                }
            }
            6 -> {
                // When permissions are missing, a request is made and the pick is skipped, so the
                // user must tap again after granting.
                if (checkPermission()) {
                    GalleryPickUtil.pickImage(activity, 8)
                }
            }
            7 -> {
                if (checkPermission()) {
                    GalleryPickUtil.pickImage(activity, 10)
                }
            }
            8 -> {
                RxBus.getDefault().post(LabelBoardEvent(4, 0L, ""))
            }
        }
    }

    /**
     * Returns false when there is no activity. Below Android M, permissions are granted at install
     * time, so it returns true.
     */
    private fun checkPermission(): Boolean {
        if (activity == null) {
            return false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val readPermission = activity?.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            val writePermission = activity?.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // Both permissions are required, and a missing one triggers a request for both.
            if (readPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED) {
                activity?.requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), 86865
                )
                // False is returned while the request is still pending; the answer reaches the
                // activity's onRequestPermissionsResult under request code 86865.
                return false
            }
            return true
        }
        return true
    }

    override fun onClick(v: View) {
        if (v.id == R.id.cancel) {
            dismiss()
        }
    }

    /**
     * Left empty, so an existing label never pre-fills this dialog.
     */
    override fun onSetLabel(label: LabelImage?) {

    }
}
