/*
 * Shows a full-screen image preview when it receives event -80051 with an image_url. The drawable
 * comes from the activity-scoped PBPreviewViewModel and is passed to PreviewImageLayout together
 * with the URL. The view model's drawable is cleared once the layout reports a successful load,
 * and again on destroy.
 */
package com.zenberix.playback.flow.component

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.core.content.ContextCompat

import com.valravia.android.zenberix.common.discuss.widget.PreviewImageLayout
import com.zenberix.playback.flow.discuss.chat.PBPreviewViewModel
import com.zenberix.playback.ui.R
import com.zenberix.playback.ui.component.BaseComponent
import com.zenberix.playback.ui.component.ComponentKey

class PreviewImageComponent(context: Context?) : BaseComponent(context) {

    private var previewImageLayout: PreviewImageLayout? = null

    /**
     * Lazy, so the cast runs on first use; it throws ClassCastException if the context is not a
     * FragmentActivity.
     */
    private val previewViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(PBPreviewViewModel::class.java)
    }

    override fun destroy() {
        super.destroy()
        previewViewModel.clearDrawable()
    }

    override fun getKey(): ComponentKey =
        ComponentKey.PREVIEW_IMAGE

    override fun onComponentEvent(eventCode: Int, bundle: Bundle?) {
        super.onComponentEvent(eventCode, bundle)
        when (eventCode) {
            // request to preview an image
            -80051 -> {
                val imageUrl = bundle?.getString("image_url")
                // Ignored when the URL is missing or the view has not been created yet.
                if (imageUrl != null) previewImageLayout?.previewDrawable(previewViewModel.preViewDrawable, imageUrl)
            }
        }
    }

    override fun onCreateComponentView(context: Context?): View {
        val layout = PreviewImageLayout(this.context)
        layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Hidden until a preview is requested.
        layout.visibility = View.GONE
        layout.setBackgroundColor(ContextCompat.getColor(layout.context, R.color.flow_black_61))
        layout.imageLoadSuccessCallBack = {
            previewViewModel.clearDrawable()
        }
        previewImageLayout = layout
        return previewImageLayout!!
    }
}
