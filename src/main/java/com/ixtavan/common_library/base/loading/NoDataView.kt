/*
 * Shows an empty-data layout and forwards taps to the error click listener. Taps on the error
 * button and on the rest of the view both call onErrorClick with type 0. Nothing is reported until
 * setOnLoadErrorClickListener has supplied a listener.
 */
package com.ixtavan.common_library.base.loading

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.ixtavan.common_library.R

class NoDataView @JvmOverloads constructor(
    context: Context,
    attrs:AttributeSet? = null
) : LinearLayout(context, attrs) , ILoadingError{
    var errorClickListener: OnLoadErrorClickListener? = null
    var errorBtn : View
    init {
        // Attaches the inflated layout to this view so error_btn can be found on the next line.
        LayoutInflater.from(context).inflate(R.layout.layout_base_loading_no_data,this,true)
        errorBtn = findViewById(R.id.error_btn)
        errorBtn.setOnClickListener {
            errorClickListener?.onErrorClick(0)
        }
        setOnClickListener {
            errorClickListener?.onErrorClick(0)
        }
    }

    override fun onError(@LoadType errorType: Int) {
        super.onError(errorType)
    }

    override fun setOnLoadErrorClickListener(listener: OnLoadErrorClickListener) {
        errorClickListener = listener
    }
}
