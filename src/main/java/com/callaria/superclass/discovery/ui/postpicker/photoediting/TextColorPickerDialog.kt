package com.callaria.superclass.discovery.ui.postpicker.photoediting

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.callaria.superclass.discovery.ui.postpicker.photoediting.data.ColorPickerData
import com.callaria.superclass.discovery.ui.postpicker.photoediting.data.TextStyleInfo

/**
 * The photo editor's text input: a field (filled with the text being edited, if any) and a done
 * button. Done hands the listener the text and its style (the style the text had, else the picker's
 * default, ColorPickerData's) and closes the dialog.
 */
class TextColorPickerDialog : DialogFragment() {

    interface TextEditorListener {
        fun onDone(inputText: String, textStyleInfo: TextStyleInfo?)
    }

    private var listener: TextEditorListener? = null

    fun setOnTextEditorListener(textEditorListener: TextEditorListener): TextColorPickerDialog {
        listener = textEditorListener
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val input = EditText(context).apply {
            id = INPUT_VIEW_ID
            setText(arguments?.getString(EXTRA_INPUT_TEXT).orEmpty())
        }
        val done = TextView(context).apply {
            id = DONE_VIEW_ID
            text = "完成"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setOnClickListener {
                val style = arguments?.getParcelable<TextStyleInfo>(EXTRA_STYLE_INFO) ?: ColorPickerData().textStyleInfo
                listener?.onDone(input.text.toString(), style)
                dismissAllowingStateLoss()
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.parseColor("#B3000000"))
            addView(done, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { gravity = Gravity.END })
            addView(input, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun onStart() {
        super.onStart()
        // The field is as wide as the screen, as the text it edits can be over the photo.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    companion object {
        private const val TAG = "TextColorPickerDialog"
        private const val EXTRA_INPUT_TEXT = "extra_input_text"
        private const val EXTRA_STYLE_INFO = "extra_style_info"

        /** The ids of the dialog's field and done button. */
        val INPUT_VIEW_ID: Int = View.generateViewId()
        val DONE_VIEW_ID: Int = View.generateViewId()

        fun show(activity: FragmentActivity, inputText: String = "", textStyleInfo: TextStyleInfo? = null): TextColorPickerDialog {
            val dialog = TextColorPickerDialog().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_INPUT_TEXT, inputText)
                    putParcelable(EXTRA_STYLE_INFO, textStyleInfo)
                }
            }
            dialog.show(activity.supportFragmentManager, TAG)
            return dialog
        }
    }
}
