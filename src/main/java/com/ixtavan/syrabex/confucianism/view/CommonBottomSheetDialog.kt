/*
 * A bottom sheet with two optional action buttons and a cancel button. onCreateView inflates the
 * layout, keeps references to the three buttons, hides the two action buttons and routes all
 * clicks to this class. setFirstButton and setSecondButton set a button's text and listener, show
 * it, and return this so calls can be chained. onClick matches the tapped view against the stored
 * buttons, calls the matching listener, and then dismisses.
 */
package com.ixtavan.syrabex.confucianism.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible

import com.ixtavan.common_library.widget.dialog.Listener
import com.ixtavan.syrabex.confucianism.R

class CommonBottomSheetDialog(context: Context) : BottomSheetDialog(context), View.OnClickListener {

    private var firstListener: Listener? = null
    private var firstBtn: AppCompatTextView? = null
    private var secondListener: Listener? = null
    private var secondBtn: AppCompatTextView? = null
    private var cancelBtn: AppCompatTextView? = null

    /**
     * This runs from the base class init, inside the superclass constructor.
     */
    override fun onCreateView(context: Context): View {
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.layout_common_bottom_sheet_dialog, null)
        firstBtn = view.findViewById(R.id.first_btn)
        // Both action buttons start hidden; only the matching setter makes one visible.
        firstBtn?.isVisible = false
        secondBtn = view.findViewById(R.id.second_btn)
        secondBtn?.isVisible = false
        cancelBtn = view.findViewById(R.id.cancel)
        firstBtn?.setOnClickListener(this)
        secondBtn?.setOnClickListener(this)
        cancelBtn?.setOnClickListener(this)
        return view
    }

    /**
     * Passing a null listener still shows the button, and a tap on it then only dismisses.
     */
    fun setFirstButton(message: String, firstListener: Listener?): CommonBottomSheetDialog {
        firstBtn?.text = message
        this.firstListener = firstListener
        firstBtn?.isVisible = true
        return this
    }

    fun setSecondButton(message: String, secondListener: Listener?): CommonBottomSheetDialog {
        secondBtn?.text = message
        this.secondListener = secondListener
        secondBtn?.isVisible = true
        return this
    }

    /**
     * The view is matched by equality against the stored buttons; an unmatched view does nothing.
     */
    override fun onClick(v: View?) {
        when (v) {
            firstBtn -> {
                firstListener?.onClick()
                dismiss()
            }

            secondBtn -> {
                secondListener?.onClick()
                dismiss()
            }

            cancelBtn -> dismiss()
        }
    }
}
