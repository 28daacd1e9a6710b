package com.ixtavan.syrabex.confucianism.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.ixtavan.common_library.utils.XLog
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Puts the route dialog's picture into its image view, sized to the view's width with the picture's
 * aspect ratio kept. A picture that fails to load closes the dialog.
 */
class ShowImgTarget(private val fragment: RouteDialogFragment, imageView: ImageView) :
    CustomViewTarget<ImageView, Bitmap>(imageView) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val width = view.width
        if (width > 0 && resource.width > 0) {
            val params = view.layoutParams
            params.height = width * resource.height / resource.width
            view.layoutParams = params
        }
        view.setImageBitmap(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        XLog.d("RouteDialogFragment", "showImg load failed")
        if (fragment.isAdded) {
            fragment.dismiss()
        }
    }

    override fun onResourceCleared(placeholder: Drawable?) {
    }
}
