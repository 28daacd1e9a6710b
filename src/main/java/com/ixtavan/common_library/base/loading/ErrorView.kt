/*
 * A linear layout that inflates the error layout and sends clicks on its button or on the whole
 * view to the listener set through setOnLoadErrorClickListener.
 */
package com.ixtavan.common_library.base.loading

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.ixtavan.common_library.R

class ErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs),
    ILoadingError {

    /**
     * Stays null until setOnLoadErrorClickListener runs; clicks before then are dropped by the
     * null-safe call.
     */
    var errorClickListener: OnLoadErrorClickListener? = null
    var errorBtn: View

    init {
        LayoutInflater.from(getContext())
            .inflate(R.layout.layout_base_loading_error, this, true)
        errorBtn = findViewById(R.id.error_btn)
        // both the button and the whole view report an undefined error type (0)
        errorBtn.setOnClickListener { v ->
            errorClickListener?.onErrorClick(0)
        }
        setOnClickListener {
            errorClickListener?.onErrorClick(0)
        }
    }

    override fun setOnLoadErrorClickListener(listener: OnLoadErrorClickListener) {
        this.errorClickListener = listener
    }

}
