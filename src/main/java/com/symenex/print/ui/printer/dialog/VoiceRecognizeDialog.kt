/*
 * Edits a text label's content by typing or by speech recognition. Pressing the microphone image
 * starts a recognizer with the current parameter map. Partial results are shown after the stored
 * content, and the final result is appended to the label itself and shown. The spinner sets the
 * "pid" value used by the next start. The recognizer exists only while the dialog is attached to a
 * window, and OK hands the trimmed edit text to the listener as the label's new content.
 */
package com.symenex.print.ui.printer.dialog

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer
import com.baidu.aip.asrwakeup3.core.recog.RecogResult
import com.baidu.aip.asrwakeup3.core.recog.listener.StatusRecogListener
import com.symenex.data.entity.LabelText
import com.symenex.print.R
import com.symenex.print.databinding.PrintDialogVoiceRecognizeBinding

class VoiceRecognizeDialog : LabelEditDialog<LabelText, PrintDialogVoiceRecognizeBinding>,
    View.OnClickListener,
    AdapterView.OnItemSelectedListener {

    private var myRecognizer: MyRecognizer? = null

    /**
     * Passed to every start call. The spinner overwrites the "pid" entry, so a change applies on
     * the next press, not to a session already running.
     */
    private val speechParam = HashMap<String, Any>()

    private lateinit var spinner: Spinner
    private lateinit var recognizeView: ImageView
    private lateinit var editText: EditText
    private lateinit var btnCancle: ImageView
    private lateinit var btnClear: TextView
    private lateinit var btnOk: TextView



    constructor(context: Context) : this(context, null)

    constructor(context: Context, listener: LabelListener?) : this(context, listener, LabelText())

    constructor(context: Context, listener: LabelListener?, label: LabelText) : super(context, listener, label)

    /**
     * These defaults match spinner position 0, so the map is usable before any selection event
     * arrives.
     */
    init {
        speechParam["pid"] = 1537
        speechParam["accept-audio-volume"] = false
    }

    override fun initContentView(): Int {
        return R.layout.print_dialog_voice_recognize
    }

    override fun initData() {
        recognizeView = binding.recognizeView
        spinner = binding.spinner
        editText = binding.edit1
        btnCancle = binding.btn1
        btnClear = binding.btn2
        btnOk = binding.btn3

        btnCancle.setOnClickListener(this)
        btnClear.setOnClickListener(this)
        btnOk.setOnClickListener(this)

        spinner.onItemSelectedListener = this

        // Only ACTION_DOWN starts recognition. Returning true consumes every touch, so the view
        // gets no click handling. The highlight is reset in the final-result callback.
        recognizeView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                recognizeView.setBackgroundResource(R.color.print_colorPrimaryTransparent)
                myRecognizer?.start(speechParam)
            }
            true
        }

        // Swaps the buttons: empty text shows only cancel, and any text shows clear and OK
        // instead.
        editText.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable) {
                if(TextUtils.isEmpty(s.toString())){
                    btnCancle.visibility = View.VISIBLE
                    btnClear.visibility = View.GONE
                    btnOk.visibility = View.GONE
                }else{
                    btnCancle.visibility = View.GONE
                    btnClear.visibility = View.VISIBLE
                    btnOk.visibility = View.VISIBLE
                }
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        // Runs after the views are bound, so a label set earlier now reaches the edit text.
        onSetLabel(label)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Created here so it pairs with the release in onDetachedFromWindow. Before attachment, a
        // touch calls start through a null reference and does nothing.
        myRecognizer =
            MyRecognizer(context, object : StatusRecogListener(){
                override fun onAsrPartialResult(
                    results: Array<out String>?,
                    recogResult: RecogResult?
                ) {
                    super.onAsrPartialResult(results, recogResult)
                    Log.i("ASR",results?.last() ?: "")
                    // Partial text is shown but not stored, so the label keeps its content until
                    // the final result. For example, content "A" with partial "b" shows "Ab".
                    editText.setText(label?.content + (results?.last()))
                }

                override fun onAsrFinalResult(
                    results: Array<out String>?,
                    recogResult: RecogResult?
                ) {
                    super.onAsrFinalResult(results, recogResult)
                    recognizeView.setBackgroundResource(R.color.print_white)
                    Log.i("ASRFinal",results?.last() ?: "")
                    // The final result is appended, so successive presses accumulate: "A" followed
                    // by "bc" gives "Abc".
                    label?.content = label?.content + (results?.last())
                    editText.setText(label?.content)
                }
            })

    }

    /**
     * Stops any running session before release and drops the reference, so later touches do
     * nothing until the dialog is attached again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        myRecognizer?.stop()
        myRecognizer?.release()
        myRecognizer = null
    }

    override fun onSetLabel(label: LabelText?) {
        if (label == null) {
            this.label = LabelText()
        } else {
            this.label = label
        }

        // Callers may set the label before the dialog is first shown; initData shows it then.
        if (::editText.isInitialized) editText.setText(this.label?.content)
    }



    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn1 -> {
                dismiss()
            }
            // Clears both the stored content and the field, and the text watcher then shows only
            // cancel.
            R.id.btn2 -> {
                label?.content = ""
                editText.setText("")
            }
            // The dialog closes first. The listener is skipped when none is set or when the stored
            // label content is empty.
            R.id.btn3 -> {
                dismiss()
                if (labelListener == null || TextUtils.isEmpty(label?.content)) {
                    return
                }
                if(label != null){
                    // The edit text, with leading and trailing characters up to space removed,
                    // replaces the label content, so manual edits win over recognized text.
                    editText.text.toString().trim { it <= ' ' }.also { label?.content = it }
                }
                labelListener?.onLabelUpdate(label)
            }
        }
    }

    //选中
    override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // Position 1 selects 17372, and position 0 or any other position selects 1537.
        when (position) {
            0 -> {
                speechParam.put("pid", 1537)
            }
            1 -> {
                speechParam.put("pid", 17372)
            }
            else -> {
                speechParam.put("pid", 1537)
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

}
