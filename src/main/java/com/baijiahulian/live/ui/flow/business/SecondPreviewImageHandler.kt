/*
 * Behaves like PreviewImageHandler: it previews the URL and ignores the supplied drawable.
 */
package com.baijiahulian.live.ui.flow.business

import android.graphics.drawable.Drawable

internal class SecondPreviewImageHandler(private val fragment: FlowFragment) :
        ((String, Drawable?) -> Unit) {
    override fun invoke(imageUrl: String, drawable: Drawable?) {
        fragment.previewPicLayout.previewDrawable(null, imageUrl)
    }
}
