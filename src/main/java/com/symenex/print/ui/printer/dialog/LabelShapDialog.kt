/*
 * Edits a LabelShape with a radio group for filled, solid outline or dashed outline, and three
 * seek bars for border width, dash spacing and corner radius. initData makes the dialog the
 * listener of every control and caps each bar at 50, and onSetLabel then pushes the label's values
 * into them. Each radio or bar change writes straight into the shared label and calls
 * labelListener.onLabelUpdate, so the listener sees every step, including the ones onSetLabel
 * itself triggers.
 */
package com.symenex.print.ui.printer.dialog

import android.content.Context
import android.view.View
import android.widget.RadioGroup
import android.widget.SeekBar

import com.symenex.data.entity.LabelShape
import com.symenex.print.R
import com.symenex.print.databinding.PrintDialogLineEditBinding

class LabelShapDialog @JvmOverloads constructor(context: Context, labelListener: LabelEditDialog.LabelListener? = null) :
    LabelEditDialog<LabelShape, PrintDialogLineEditBinding>(context, labelListener), RadioGroup.OnCheckedChangeListener,
    SeekBar.OnSeekBarChangeListener {
    override fun initContentView(): Int {
        return R.layout.print_dialog_line_edit
    }

    override fun initData() {
        binding.radioGroup.setOnCheckedChangeListener(this)
        binding.seekBarDash.setOnSeekBarChangeListener(this)
        binding.seekBarRadius.setOnSeekBarChangeListener(this)
        binding.seekBarWidth.setOnSeekBarChangeListener(this)
        // A label value above 50 is clamped when set as progress, and the progress callback then
        // writes 50 back into the label; for example, borderWidth 60 becomes 50.
        binding.seekBarWidth.max = 50
        binding.seekBarDash.max = 50
        binding.seekBarRadius.max = 50
    }

    override fun onSetLabel(label: LabelShape?) {
        // The label is stored before any control is touched, because checking a radio button below
        // fires onCheckedChanged, which reads and may change this label.
        this.label = label

        // Fill hides both line settings, dotted shows both, and solid shows only the width.
        if (this.label!!.isFill) {
            binding.radio1.isChecked = true
            binding.layoutDash.visibility = View.GONE
            binding.layoutLineWidth.visibility = View.GONE
        } else {
            if (this.label!!.isDotted) {
                binding.radio3.isChecked = true
                binding.layoutDash.visibility = View.VISIBLE
                binding.layoutLineWidth.visibility = View.VISIBLE
            } else {
                binding.radio2.isChecked = true
                binding.layoutDash.visibility = View.GONE
                binding.layoutLineWidth.visibility = View.VISIBLE
            }
        }

        // The bars are set after the radio, so any default the radio handler wrote (width 5, dash
        // 8) is what they show.
        binding.seekBarWidth.progress = this.label!!.borderWidth
        binding.seekBarDash.progress = this.label!!.dottedSpace
        binding.seekBarRadius.progress = this.label!!.radius
        // The radius setting is only shown for shape type 4
        binding.layoutRadius.visibility = if (this.label!!.shapType != 4) View.GONE else View.VISIBLE
    }

    /**
     * A radio switch only replaces width or dash values below 1, so a value the user set earlier
     * is kept. For example, going from fill with width 0 to solid sets width 5.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            binding.radio1.id -> {
                label?.isFill = true
                label?.isDotted = false

                binding.layoutLineWidth.visibility = View.GONE
                binding.layoutDash.visibility = View.GONE
            }
            binding.radio2.id -> {
                label?.isFill = false
                label?.isDotted = false

                if (label!!.borderWidth < 1) {
                    label?.borderWidth = 5
                }
                binding.seekBarWidth.progress = label!!.borderWidth
                binding.layoutLineWidth.visibility = View.VISIBLE
                binding.layoutDash.visibility = View.GONE
            }
            binding.radio3.id -> {
                label?.isFill = false
                label?.isDotted = true

                if (label!!.dottedSpace < 1) {
                    label?.dottedSpace = 8
                }
                if (label!!.borderWidth < 1) {
                    label?.borderWidth = 5
                }
                binding.seekBarWidth.progress = label!!.borderWidth
                binding.seekBarDash.progress = label!!.dottedSpace
                binding.layoutLineWidth.visibility = View.VISIBLE
                binding.layoutDash.visibility = View.VISIBLE
            }
        }
        // Called for every checked id, even one matching no branch.
        labelListener?.onLabelUpdate(label)
    }


    /**
     * fromUser is ignored, so progress set in code (by onSetLabel or the radio handler) also
     * updates the text and notifies the listener.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        when (seekBar) {
            binding.seekBarWidth -> {
                label?.borderWidth = progress
                binding.tvLineWidth.text = progress.toString()
            }
            binding.seekBarDash -> {
                label?.dottedSpace = progress
                binding.tvDash.text = progress.toString()
            }
            binding.seekBarRadius -> {
                label?.radius = progress
                binding.tvRadius.text = progress.toString()
            }
        }
        labelListener?.onLabelUpdate(label)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

}
