/*
 * Shows an image preview over its area. previewDrawable makes the layout visible and shows a given
 * drawable at once while Glide loads the URL into the inner image view, then fires
 * imageLoadSuccessCallBack. A tap on the layout hides it again. The download icon in the
 * bottom-end corner saves whatever drawable the image view currently holds via liveSaveToAlbum,
 * and a lazily built option reports the outcome to tracking.
 */
package com.valravia.android.zenberix.common.discuss.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID

import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix.common.discuss.utils.LiveImageOption
import com.valravia.android.zenberix.common.discuss.utils.liveSaveToAlbum
import com.valravia.android.zenberix.common.support.tracker.SaveImageFailType
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix.common.discuss.listener.ImageOperateCallback
import com.valravia.android.zenberix_basesdk.R
import com.valravia.android.zenberix_basesdk.util.safeClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 图片预览布局
 */
class PreviewImageLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        private const val PERMISSION_REQUEST_CODE = 105
    }

    private val picIV: ImageView = AppCompatImageView(context)
    private val downloadPicIV: ImageView

    var imageLoadSuccessCallBack: (() -> Unit)? = null

    init {
        // Size 0 with all four edges pinned to the parent makes the image fill the layout.
        val lp1 = LayoutParams(0, 0)
        lp1.startToStart = PARENT_ID
        lp1.topToTop = PARENT_ID
        lp1.endToEnd = PARENT_ID
        lp1.bottomToBottom = PARENT_ID
        addView(picIV, lp1)
        downloadPicIV = AppCompatImageView(context).apply {
            setImageResource(R.drawable.flow_icon_download_pic)
        }
        // The icon consumes its own click, so saving does not also trigger the layout's hide
        // listener.
        downloadPicIV.safeClickListener {
            trySavePic()
        }
        // The image view has no click listener, so taps on the picture also reach this and hide
        // the preview.
        setOnClickListener { visibility = View.GONE }
        val lp2 = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp2.endToEnd = PARENT_ID
        lp2.bottomToBottom = PARENT_ID
        // The margins are converted from dp, so the icon's offset from the corner does not depend
        // on screen density.
        lp2.bottomMargin = 48.getDp()
        lp2.rightMargin = 48.getDp()
        addView(downloadPicIV, lp2)
    }

    /**
     * Built on the first save, with only the callback customised, so defaults apply for the
     * folder, messages and permission code; each outcome reports to Tracker4Flow with its failure
     * type.
     */
    private val imageOption:LiveImageOption by lazy {
        LiveImageOption(
            operateCallback = object : ImageOperateCallback{
                override fun operateFail() {
                    Tracker4Flow.reportImageSave(false, SaveImageFailType.OTHER)
                }

                override fun operateFailNoPermission() {
                    Tracker4Flow.reportImageSave(false, SaveImageFailType.NO_PERMISSION)
                }

                override fun operateSuccess(filePath: String?) {
                    Tracker4Flow.reportImageSave(true)
                }
            },
        )
    }

    private fun trySavePic() {
        // Nothing is saved while no drawable is set; the placeholder counts, so a save can happen
        // before the URL finishes loading.
        val drawable = picIV.drawable ?: return
        liveSaveToAlbum(context, drawable, imageOption)
    }

    fun previewDrawable(picDrawable: Drawable?,imageUrl:String) {
        visibility = View.VISIBLE
        // The passed drawable is both placeholder and error image, so it shows during loading and
        // stays if the load fails.
        val options = RequestOptions()
            .placeholder(picDrawable)
            .error(picDrawable)
        Glide.with(context)
            .load(imageUrl)
            .apply(options)
            .into(object : DrawableImageViewTarget(picIV) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // super puts the image into picIV before the callback fires; a failed load
                    // never reaches this.
                    super.onResourceReady(resource, transition)
                    imageLoadSuccessCallBack?.invoke()
                }
            })
    }
}
