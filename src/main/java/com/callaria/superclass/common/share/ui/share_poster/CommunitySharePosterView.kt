/*
 * Lays out the QR-code part of the poster. bind stores the QR image URL, then renders it together
 * with a tip text that names the app, while setPosterView places a caller-supplied view into the
 * picture container.
 */
package com.callaria.superclass.common.share.ui.share_poster

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.callaria.superclass.share.R
import com.callaria.superclass.share.databinding.ViewCommunitySharePosterLayoutBinding
import com.callaria.superclass.ui.utils.ImageRender

/**
 * 社区捞贴二维码部分
 */
class CommunitySharePosterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: ViewCommunitySharePosterLayoutBinding =
        ViewCommunitySharePosterLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private var qrCodeUrl: String? = ""

    /**
     * This reruns on every bind, so rebinding replaces the QR image and sets the same tip text
     * again.
     */
    private fun initView() {
        ImageRender.getInstance()
            .setImage(binding.ivQrCode, qrCodeUrl, 0)
        val appName = resources.getString(R.string.app_name)
        binding.tvQrcodeTips.text = resources.getString(R.string.community_share_poster_qrcode_desc, appName)
    }

    fun bind(qrCodeUrl: String?) {
        this.qrCodeUrl = qrCodeUrl
        initView()
    }

    fun setPosterView(view: View) {
        // Views accumulate in the container, so a second call adds another child rather than
        // replacing the first.
        binding.flPosterPicContainer.addView(view)
    }
}
