/*
 * Inflates an error layout into this ConstraintLayout and lets the caller attach a handler to its
 * retry button.
 */
package com.callaria.superclass.homework.preview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.callaria.superclass.homework.R

class PreviewErrorView(context: Context) : ConstraintLayout(context) {

    var mContext: Context = context
    private lateinit var retryBtn:TextView

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_preview_error_view, this, true)
        retryBtn = findViewById(R.id.tv_retry_btn)
    }

    /**
     * Replaces any earlier listener, since a view keeps one click listener.
     */
    fun setRetryBtnClick(onClickListener: View.OnClickListener) {
        retryBtn.setOnClickListener(onClickListener)
    }
}
