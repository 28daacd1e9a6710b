/*
 * Shows a non-cancelable dialog with an upload message and a CustomProgressBar, which callers
 * drive through the public mProgressBar field. onCreateView inflates and sets up the layout. show
 * then stretches that root to fill its FrameLayout parent, which works only after super.show has
 * attached it.
 */
package com.ixtavan.syrabex.confucianism.ui.activebooks.upload

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtavan.common_library.utils.color
import com.ixtavan.common_library.widget.dialog.BaseDialog
import com.ixtavan.syrabex.confucianism.R

class ActiveBooksUploadView(context: Context) : BaseDialog(context) {

    private val TAG = "ActiveBooksUploadView"

    private var mRootView: ConstraintLayout? = null
    private var mMessageText: AppCompatTextView? = null
    var mProgressBar: CustomProgressBar? = null

    override fun onCreateView(inflater: LayoutInflater, rootView: View): View {
        mRootView =
            inflater.inflate(R.layout.layout_active_books_upload, null, false) as ConstraintLayout
        // Setting even a null listener makes the root clickable, so taps on it are consumed
        // instead of reaching views beneath.
        mRootView?.setOnClickListener(null)

        mMessageText = mRootView?.findViewById(R.id.message)
        mProgressBar = mRootView?.findViewById(R.id.progress_bar)

        mProgressBar?.bgColor = color(2131100817)
        mProgressBar?.progressColor = color(2131100814)
        // Progress starts empty. Callers then set a fraction from 0 to 1, and CustomProgressBar
        // clamps it.
        mProgressBar?.percentage = 0F
        setCancelable(false)
        getBackground().background = null
        mMessageText?.text = "图片上传中...."

        return mRootView!!
    }

    override fun show() {
        super.show()
        mRootView?.apply {
            // The cast assumes the root sits in a FrameLayout parent after super.show; any other
            // parent type throws ClassCastException.
            val layoutParams = layoutParams as FrameLayout.LayoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            this.layoutParams = layoutParams
        }
    }

}
