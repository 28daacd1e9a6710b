/*
 * Shows a short message with an optional icon as a full-screen, non-cancelable dialog that closes
 * itself after a set time. Callers fill a Builder and call create or show. The dialog reads the
 * Builder's message and icon when it builds its view in onCreateView. Its show stretches the root
 * to fill its parent and posts a delayed dismiss on the main looper.
 */
package com.ixtavan.common_library.widget.toast

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtavan.common_library.R
import com.ixtavan.common_library.widget.dialog.BaseDialog
import com.bumptech.glide.Glide

class CommonToast private constructor(private val mBuilder: Builder, mContext: Context) : BaseDialog(
    mContext
) {

    private val TAG = "CommonToast"
    private var mRootView: ConstraintLayout? = null
    private var mMessageText: AppCompatTextView? = null
    private var mIcon: AppCompatImageView? = null
    private val mRunnable = Runnable {
        dismiss()
    }

    /**
     * Read once at construction, so later Builder changes do not reach an existing toast; the
     * default is 3000 ms.
     */
    private val mDuration = mBuilder.duration

    override fun onCreateView(inflater: LayoutInflater, rootView: View): View {
        mRootView = inflater.inflate(R.layout.layout_toast_common, null, false) as ConstraintLayout
        // Setting even a null click listener marks the view clickable, so taps on the root are
        // consumed rather than passed on.
        mRootView?.setOnClickListener(null)

        mMessageText = mRootView?.findViewById(R.id.message)
        mIcon = mRootView?.findViewById(R.id.icon)

        setCancelable(false)
        getBackground().setBackground(null)
        mMessageText?.text = mBuilder.message
        // A URL wins over a resource id, and each setIcon overload clears the other source. With
        // neither source set, the icon is hidden.
        if (!mBuilder.iconUrl.isNullOrEmpty() && mIcon != null) {
            Glide.with(mContext).asBitmap().load(mBuilder.iconUrl).into(mIcon!!)
            mIcon?.visibility = View.VISIBLE
        } else if (mBuilder.iconId != 0 && mIcon != null) {
            Glide.with(mContext).asBitmap().load(mBuilder.iconId).into(mIcon!!)
            mIcon?.visibility = View.VISIBLE
        } else {
            mIcon?.visibility = View.GONE
        }
        return mRootView!!
    }

    override fun show() {
        super.show()
        // The cast expects the root's parent to have given it FrameLayout.LayoutParams once
        // super.show() has run.
        mRootView?.run {
            (layoutParams as FrameLayout.LayoutParams).apply {
                width = FrameLayout.LayoutParams.MATCH_PARENT
                height = FrameLayout.LayoutParams.MATCH_PARENT
            }.let {
                layoutParams = it
            }
        }
        Handler(Looper.getMainLooper()).postDelayed(mRunnable, mDuration)
    }

    class Builder(private val context: Context) {
        var message: String = ""
        var duration = 3000L
        var iconUrl = ""
        var iconId = 0

        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        /**
         * Non-positive values, including the default 0, keep the current duration, so
         * setDuration(-5) leaves it at 3000.
         */
        fun setDuration(duration: Long = 0): Builder {
            if (duration > 0) {
                this.duration = duration
            }
            return this
        }

        fun setIcon(iconUrl: String): Builder {
            this.iconId = 0
            this.iconUrl = iconUrl
            return this
        }

        fun setIcon(iconId: Int): Builder {
            this.iconUrl = ""
            this.iconId = iconId
            return this
        }

        fun create(): BaseDialog {
            return CommonToast(this, context)
        }

        fun show() {
            create().show()
        }
    }
}
