/*
 * A card that shows a live sale's cover image, title and subtitle taken from a LiveShareData. The
 * layout is inflated into this view when it is built, and init sets its background drawable.
 * Callers pass data to bindLiveShareData, which stores it and then redraws the bound views. Until
 * that call the views show only what the layout itself defines.
 */
package com.zenberix.live_sale.control

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout

import com.callaria.superclass.common.logic.LiveExtraParams
import com.callaria.superclass.ui.utils.ImageRender
import com.zenberix.live_lesson_sale.R
import com.zenberix.live_lesson_sale.databinding.LayoutLiveSaleIntroductionViewBinding
import com.zenberix.live_sale.model.LiveShareData

class LiveSaleIntroductionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var liveExtraParams: LiveExtraParams? = null
    /**
     * The two-argument inflate attaches the layout's children directly to this view. It runs
     * before init because property initializers and init blocks execute in declaration order.
     */
    private val binding = LayoutLiveSaleIntroductionViewBinding.inflate(LayoutInflater.from(context), this)
    private var liveShareData: LiveShareData? = null
    private var coverUrl: String = ""
    private var title: String = ""
    private var subheading: String = ""
    init {
        background = AppCompatResources.getDrawable(context, R.drawable.live_sale_introduction_view_bg)
    }

    private fun updateView() {
        // Does nothing while no data is bound. A null cover URL, subject or subheading becomes an
        // empty string rather than leaving old content.
        liveShareData?.let {
            ImageRender.getInstance().setImage(
                binding.ivLiveSaleIntroductionCover, it.liveJumpParamVO?.coverUrl ?: "", 0
            )
            binding.tvLiveSaleIntroductionTitle.text = it.subject ?: ""
            binding.tvLiveSaleIntroductionSubtitle.text = it.subheading ?: ""
        }
    }

    fun bindLiveShareData(liveShareData: LiveShareData) {
        this.liveShareData = liveShareData
        updateView()
    }
}
