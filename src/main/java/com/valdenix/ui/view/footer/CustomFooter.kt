/*
 * A RelativeLayout that inflates the footer layout into itself, fixes its image view at 182 by 40
 * dp during init, and loads a remote image into that view through setImgUrl.
 */
package com.valdenix.ui.view.footer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.ui.databinding.LayoutFooterViewBinding
import com.callaria.superclass.ui.utils.ImageRender

class CustomFooter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    val binding = LayoutFooterViewBinding.inflate(LayoutInflater.from(context), this);

    init {
        binding.ivFooter.apply {
            // Falls back to wrap-content params when the inflated view has none, so the fixed size
            // can still be assigned.
            val params = layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.width = getDp(182)
            params.height = getDp(40)
            layoutParams = params
        }
    }

    fun setImgUrl(url: String) {
        ImageRender.getInstance().setImage(binding.ivFooter, url, 0)
    }
}
