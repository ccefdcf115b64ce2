/*
 * Shows a dialog offering three actions, new label, open a PDF and scan, each navigating by router
 * path and then dismissing. init inflates the layout, sets the listeners and sets the view.
 * showOnBottom must be used instead of a plain show to get the full width, bottom position,
 * rounded top background and slide animation.
 */
package com.symenex.gprinter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.symenex.data.DataRepository
import com.symenex.gprinter.databinding.DialogNewLabelBinding

class NewLabelDialog(context: Context) : AlertDialog(context) {

    private val binding: DialogNewLabelBinding

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_new_label, null, false
        )

        binding.newLabel.setOnClickListener{
            ARouter.getInstance().build("/print/newBoard").navigation()
            dismiss()
        }

        binding.newPdf.setOnClickListener{
            // Passes "pdf" as the only allowed suffix to the file selection screen.
            ARouter.getInstance().build("/print/fileSelect").withCharSequenceArray("suffix", arrayOf("pdf")).navigation()
            dismiss()
        }

        binding.newScan.setOnClickListener{
            // The package "com.symenex.printer" opens scanning without login; other packages send
            // users who are not logged in to the login screen instead.
            if (context.packageName == "com.symenex.printer") {
                ARouter.getInstance().build("/print/scanLabel")
                    .navigation()

            } else if (DataRepository.isUserLogin()) {
                ARouter.getInstance().build("/print/scanLabel")
                    .navigation()
            } else {
                ARouter.getInstance().build("/account/login").navigation()
            }
            // Dismisses after whichever of the three branches ran.
            dismiss()
        }


        setView(binding.root)

    }


    fun showOnBottom() {
        val window = getWindow()
        // Clearing the decor padding lets the dialog reach the screen edges.
        window?.decorView?.setPadding(0,0,0,0)

        show()

        if(window != null){
            window.setWindowAnimations(R.style.BottomDialogAnimation)
            window.setBackgroundDrawableResource(R.drawable.bg_white_radius_8dp_top)
            // MATCH_PARENT width with BOTTOM gravity and a y offset of 0 pins the dialog to the
            // bottom edge; the height is left as it is.
            val windowLayoutParams = window.attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT

                gravity = Gravity.BOTTOM
                y = 0
            }

            // Assigning the attributes back is what applies the changed values to the window.
            window.attributes = windowLayoutParams
        }
    }
}
