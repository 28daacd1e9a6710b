/*
 * Header card for a home module. bind loads the header image from the module config and wires the
 * image, the teenager label and the teenager icon to open their jump URLs through Router. It also
 * picks the open or closed teenager icon from moduleData.isTeenager.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.R
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.HomeCardImageTitleViewBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.callaria.superclass.router.Router
import com.callaria.superclass.ui.utils.ImageRender
import com.callaria.superclass.ktx.R as KtxR

class HomeCardImageTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), HomepageViewProxy {

    val binding: HomeCardImageTitleViewBinding =
        HomeCardImageTitleViewBinding.inflate(LayoutInflater.from(context), this, true)

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        ImageRender.getInstance().let {
            it.setImage(
                binding.ivTitle,
                moduleInfo.moduleConfig.headerImageUrl,
                0,
            )
        }
        // Listeners are replaced on every bind, so clicks use the latest moduleInfo. A 600 ms
        // debounce kept in the view's tag drops repeat taps and is stamped only when navigation
        // happens.
        binding.ivTitle.setOnClickListener {
            val lastClickTime = (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime > 600) {
                Router.navigation(context, moduleInfo.moduleConfig.headerImageJumpUrl)
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        // The label and the icon share one jump URL, but each view keeps its own debounce time, so
        // tapping one and then the other right away navigates twice.
        listOf(binding.tvTeenager, binding.ivTeenager).forEach {
            it.setOnClickListener {
                val lastClickTime = (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                val now = SystemClock.elapsedRealtime()
                if (now - lastClickTime > 600) {
                    Router.navigation(context, moduleInfo.moduleConfig.teenagerJumpUrl)
                    it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
        // Only the icon reflects the teenager state; the teenager jump URL is the same either way.
        val teenagerURl = if (moduleInfo.moduleData.isTeenager) {
            R.drawable.icon_teenager_open
        } else {
            R.drawable.icon_teenager_close
        }
        binding.ivTeenager.setImageResource(teenagerURl)
    }

    /**
     * Left empty, because all setup for this view happens in bind.
     */
    override fun initView(subjectId: Int, moduleCode: String) {
    }
}
