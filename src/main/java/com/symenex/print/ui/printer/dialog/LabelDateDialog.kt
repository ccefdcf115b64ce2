/*
 * Reuses the text-label editor for a date label. initData hides the free-text, data-source and
 * line-space controls, shows the format, date-time, offset and auto-update controls, then loads
 * the label. The shown content is derived as timeStamp plus offset, formatted with the label's
 * pattern. Every edit except the auto-update toggle recomputes that content before pushing the
 * label to labelListener. Offsets move in whole days of milliseconds, and the five-entry format
 * array maps to fixed patterns by position in both directions.
 */
package com.symenex.print.ui.printer.dialog

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import com.symenex.data.entity.LabelDate
import com.symenex.print.R
import com.symenex.print.databinding.PrintDialogLabelEditBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class LabelDateDialog(context: Context, labelListener: LabelEditDialog.LabelListener? = null, label: LabelDate? = null) :
    LabelTextDialog<LabelDate>(context, labelListener, label) {

    /**
     * Set in onSetLabel and replaced on format or time changes. The offset buttons read it without
     * rebuilding it, so onSetLabel must have run first, which initData guarantees.
     */
    private lateinit var dateFormat: SimpleDateFormat

    override fun initData() {
        super.initData()
        binding.radioGroupDataSource.visibility = View.GONE
        binding.layoutDateFormat.visibility = View.VISIBLE
        binding.layoutDateTime.visibility = View.VISIBLE
        binding.layoutDateOffset.visibility = View.VISIBLE
        binding.autoUpdate.visibility = View.VISIBLE
        binding.etContent.visibility = View.GONE
        binding.layoutLineSpace.visibility = View.GONE
        onSetLabel(label)
    }

    override fun onSetLabel(l: LabelDate?) {
        // A missing label becomes a new one with the seconds pattern, which is index 3 of the
        // format array.
        label = l ?: LabelDate().apply {
            format = "yyyy-MM-dd HH:mm:ss"
        }
        // Built with the default locale, so the "MMM" in "dd-MMM-yyyy" prints a localized month
        // abbreviation.
        dateFormat = SimpleDateFormat(label!!.format, Locale.getDefault())
        // Content is timeStamp shifted by offset; for example, an offset of -172800000 shows the
        // moment two days before timeStamp.
        label!!.content = dateFormat.format(Date(label!!.timeStamp + label!!.offset))
        setShowingDateFormat(label!!.format)
        binding.dateTime.text = label!!.content
        binding.autoUpdate.isChecked = label!!.isAutoUpdate
        // The offset is shown in whole days via integer division, so an offset of 172800000 shows
        // "2".
        binding.etOffset.setText((label!!.offset / (24 * 60 * 60 * 1000)).toString())
        // The toggle only flips the flag and notifies the listener; the content text is not
        // recomputed.
        binding.autoUpdate.setOnCheckedChangeListener { _, isChecked ->
            label?.isAutoUpdate = isChecked
            labelListener?.onLabelUpdate(label)
        }
        binding.etTextSize.setText(label!!.fontSize.toString())
    }

    /**
     * Maps a pattern back to its array entry; the order must match popup positions 0 to 4 in
     * onClick. An unknown pattern leaves the text unchanged.
     */
    private fun setShowingDateFormat(format: String) {
        when (format) {
            "yyyy-MM" -> binding.dateFormat.text =
                context.resources.getStringArray(R.array.print_date_format)[0]
            "yyyy-MM-dd" -> binding.dateFormat.text =
                context.resources.getStringArray(R.array.print_date_format)[1]
            "yyyy-MM-dd HH:mm" -> binding.dateFormat.text =
                context.resources.getStringArray(R.array.print_date_format)[2]
            "yyyy-MM-dd HH:mm:ss" -> binding.dateFormat.text =
                context.resources.getStringArray(R.array.print_date_format)[3]
            "dd-MMM-yyyy" -> binding.dateFormat.text =
                context.resources.getStringArray(R.array.print_date_format)[4]
        }
    }

    /**
     * Handles the date-specific controls and passes every other view to LabelTextDialog.
     */
    override fun onClick(v: View, t: Any?) {
        when (v.id) {
            R.id.date_format -> {
                val popup = ListPopupWindow(context)
                val formats = context.resources.getStringArray(R.array.print_date_format)
                popup.setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, formats))
                popup.width = ListPopupWindow.WRAP_CONTENT
                popup.height = ListPopupWindow.WRAP_CONTENT
                popup.anchorView = binding.dateFormat
                popup.isModal = true
                popup.setOnItemClickListener { _, _, position, _ ->
                    popup.dismiss()
                    // Any position outside 0 to 4 keeps the old format but still re-renders and
                    // notifies.
                    when (position) {
                        0 -> label?.format = "yyyy-MM"
                        1 -> label?.format = "yyyy-MM-dd"
                        2 -> label?.format = "yyyy-MM-dd HH:mm"
                        3 -> label?.format = "yyyy-MM-dd HH:mm:ss"
                        4 -> label?.format = "dd-MMM-yyyy"
                    }
                    // A SimpleDateFormat is tied to the pattern it was built with, so the new
                    // format needs a new instance, which the offset buttons then reuse.
                    dateFormat = SimpleDateFormat(label!!.format, Locale.getDefault())
                    label!!.content = dateFormat.format(Date(label!!.timeStamp + label!!.offset))
                    binding.dateTime.text = label!!.content
                    setShowingDateFormat(label!!.format)
                    labelListener?.onLabelUpdate(label)
                }
                popup.show()
            }
            R.id.date_time -> {
                // A manual time can be set only while auto-update is off.
                if (binding.autoUpdate.isChecked) return
                // The pickers start at the current time, not at the label's timeStamp.
                val calendar = Calendar.getInstance()
                calendar.time = Date()
                DatePickerDialog(
                    context,
                    { _, year, month, dayOfMonth ->
                        calendar.set(year, month, dayOfMonth)
                        // The 24-hour time picker opens only after a date is chosen. Cancelling
                        // either picker leaves the label untouched.
                        TimePickerDialog(
                            context,
                            { _, hourOfDay, minute ->
                                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                                calendar.set(Calendar.MINUTE, minute)
                                // Only the date, hour and minute are set, so seconds and
                                // milliseconds come from when the calendar was created.
                                label!!.timeStamp = calendar.timeInMillis
                                dateFormat = SimpleDateFormat(label!!.format, Locale.getDefault())
                                label!!.content = dateFormat.format(Date(label!!.timeStamp + label!!.offset))
                                binding.dateTime.text = label!!.content
                                labelListener?.onLabelUpdate(label)
                            },
                            calendar.get(Calendar.HOUR_OF_DAY),
                            calendar.get(Calendar.MINUTE),
                            true
                        ).show()
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                ).show()
            }
            R.id.offset_decrease -> {
                // Moves one day of 86400000 ms earlier; from an offset of 0 the field then shows
                // "-1".
                label!!.offset -= 24 * 60 * 60 * 1000
                binding.etOffset.setText((label!!.offset / (24 * 60 * 60 * 1000)).toString())
                label!!.content = dateFormat.format(Date(label!!.timeStamp + label!!.offset))
                binding.dateTime.text = label!!.content
                labelListener?.onLabelUpdate(label)
            }
            R.id.offset_increase -> {
                // Mirrors the decrease branch: one day later, reformatted with the current
                // dateFormat, then reported.
                label!!.offset += 24 * 60 * 60 * 1000
                binding.etOffset.setText((label!!.offset / (24 * 60 * 60 * 1000)).toString())
                label!!.content = dateFormat.format(Date(label!!.timeStamp + label!!.offset))
                binding.dateTime.text = label!!.content
                labelListener?.onLabelUpdate(label)
            }
            else -> super.onClick(v, t)
        }
    }
}
