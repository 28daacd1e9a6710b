/*
 * Shows a reminder image chosen by matching a message against a keyword-to-image map. initData
 * supplies the map, and setMessage picks at most one image until clear is called. show records
 * that display is allowed and displays the picked image, if there is one. Because canShow and
 * image are both remembered, the image appears once both steps have run, in either order. clear
 * resets both and hides the view.
 */
package com.ixtavan.syrabex.course.question.view.videotalk.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.aliyun.svideo.common.utils.ThreadUtils
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.question.view.videotalk.animator.QVideoTalkQuestionVirtualMindAppearAnimator
import com.ixtavan.syrabex.course.question.view.videotalk.interfaces.IQVideoTalkQuestionVirtualRemind
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class QVideoTalkQuestionVirtualRemind @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : AppCompatImageView(context, attributeSet), IQVideoTalkQuestionVirtualRemind {

    companion object {
        const val TAG = "QVideoTalkQuestionVirtualRemind"
    }

    /**
     * Keys are text fragments to search for, and values are image sources that are handed to
     * Glide.
     */
    private var dict: Map<String, String>? = null

    private var image: String? = null
    /**
     * Remembers that show was requested, so a later setMessage can display the image immediately.
     */
    private var canShow = false

    override fun initData(dict: MutableMap<String, String>) {
        XLog.d(TAG, "initData")
        for ((key, value) in dict) {
            XLog.d(TAG, "Key: $key, Value: $value")
        }
        this.dict = dict
    }

    override fun setMessage(message: String) {
        // Once an image has been chosen, further messages are ignored until clear.
        if (image != null) return

        XLog.d(TAG, "setMessage: $message")
        // Pick the image whose key appears earliest in the message
        dict?.let { d ->
            var index = Int.MAX_VALUE
            for ((key, value) in d) {
                val i = message.indexOf(key)
                // The earliest match wins, and blank values are skipped. For the message "please
                // say hello world" with keys "world" at 17 and "hello" at 11, the image for
                // "hello" is picked. On an equal index the strict < keeps the entry met first.
                if (i != -1 && i < index && !value.isBlank()) {
                    index = i
                    image = value
                }
            }
        }
        if (canShow) show()
    }

    override fun show() {
        canShow = true
        // If no key matched, nothing is displayed, but canShow stays true.
        image?.let { resultImg ->
            XLog.d(TAG, "show resultImage: $resultImg")
            ThreadUtils.runOnUiThreadImmediately {
                try {
                    // Corner radius is dp_12 on pads (IS_PAD == 1) and dp_20 otherwise.
                    val radius = if (RouterPath.IS_PAD == 1) dimenPx(R.dimen.dp_12) else dimenPx(
                        R.dimen.dp_20
                    )
                    // Crops to fill the view first, then rounds the corners of the cropped bitmap.
                    val requestOptions = RequestOptions.bitmapTransform(
                        MultiTransformation(CenterCrop(), RoundedCorners(radius))
                    )
                    Glide.with(context)
                        .asBitmap()
                        .apply(requestOptions)
                        .load(resultImg)
                        .into(this)
                    QVideoTalkQuestionVirtualMindAppearAnimator().showBounceAnimation(this) {
                    }
                } catch (e: Exception) {}
            }
        }
    }

    override fun clear() {
        image = null
        canShow = false
        ThreadUtils.runOnUiThreadImmediately {
            // Resource id 0 clears the current drawable.
            setImageResource(0)
            visibility = GONE
        }
    }
}
