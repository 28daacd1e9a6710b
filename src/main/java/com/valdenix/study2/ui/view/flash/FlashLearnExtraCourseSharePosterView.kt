/*
 * Builds a shareable course poster. Construction inflates the layout straight into this
 * ConstraintLayout. `bind` then fills it from two sources: the avatar and nickname come from the
 * current user profile, while the background, title, tag chips, QR code and slogan come from the
 * poster data. `onFinishInflate` applies text weights and fonts to the title and slogan texts, but
 * it runs only when this view is itself inflated from XML.
 */
package com.valdenix.study2.ui.view.flash

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.study2.R
import com.valdenix.study2.databinding.TagFlashLearnExtraCoursePosterBinding
import com.valdenix.study2.databinding.ViewFlashLearnExtraCourseSharePosterBinding
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.utils.AppUtil
import com.callaria.superclass.common.account.UserProfileManager
import com.callaria.superclass.gtui.logic.GTFontEnum
import com.callaria.superclass.router.common.FlashLearnExtraCourseSharePosterData
import com.callaria.superclass.ui.utils.ImageRender

class FlashLearnExtraCourseSharePosterView constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    /**
     * Inflated with attachToParent set to true, so the layout's children become direct children of
     * this view.
     */
    private val binding: ViewFlashLearnExtraCourseSharePosterBinding

    init {
        binding = ViewFlashLearnExtraCourseSharePosterBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }

    /**
     * Inflates one chip with no parent, sets its text and appends it to `llTagContainer`. It then
     * gives the chip wrap-content params with a 12dp left margin, so every chip, the first
     * included, is offset by that gap.
     */
    private fun addTag(content: String) {
        val tagBinding = TagFlashLearnExtraCoursePosterBinding.inflate(LayoutInflater.from(context))
        tagBinding.customTextView.text = content
        binding.llTagContainer.addView(tagBinding.root)
        val params = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(12.dp, 0, 0, 0)
        tagBinding.root.layoutParams = params
    }

    fun bind(data: FlashLearnExtraCourseSharePosterData) {
        // Read at bind time, so the avatar and name reflect whoever is logged in when `bind` runs.
        val profile = UserProfileManager.getInstance().userProfile
        binding.apply {
            // A missing icon URL becomes an empty string, and the default header drawable is
            // passed as the fallback image.
            ImageRender.getInstance().setImage(
                ivAvatar, profile.user_icon?.url ?: "", R.drawable.mine_header_defaut_icon
            )
            // A null or blank profile name falls back to the app name.
            tvNikeName.text = if (profile.name.isNullOrBlank()) {
                AppUtil.getAppName(context)
            } else {
                profile.name
            }
            ImageRender.getInstance().setImage(ivBg, data.bgUrl, 0)
            tvTitle.text = data.courseTitle
            // Chips are added in list order, one `addTag` call each.
            data.tagList.forEach {
                addTag(it)
            }
            // The QR image is loaded only for a non-empty URL; otherwise `ivQrCode` is left
            // untouched.
            if (data.qrCodeUrl.isNullOrEmpty().not()) {
                ImageRender.getInstance().setImage(ivQrCode, data.qrCodeUrl, 0)
            }
            // The slogan block shows only when `subText` is non-empty. The title turns black only
            // in that case with style 1; other styles keep the layout's colour.
            if (data.subText.isNullOrEmpty().not()) {
                clSloganContainer.visible()
                tvSlogan.text = data.subText
                tvSubSlogan.text = data.text
                if (data.posterStyleType == POSTER_STYLE_1) {
                    tvTitle.setTextColor(resources.getColor(R.color.gtui_color_black))
                }
            } else {
                clSloganContainer.gone()
            }
        }
    }

    /**
     * Title and slogan get weight 500 and the sub-slogan 330, then bold and regular fonts.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.tvTitle.run {
            fakeBold(500)
        }
        binding.tvSlogan.run {
            fakeBold(500)
        }
        binding.tvSubSlogan.run {
            fakeBold(330)
        }
        binding.tvSlogan.setFontFamily(GTFontEnum.MiSansBold)
        binding.tvSubSlogan.setFontFamily(GTFontEnum.MiSansRegular)
    }

    companion object {
        /**
         * Compared against `posterStyleType` in `bind`.
         */
        const val POSTER_STYLE_1 = 1
    }

}
