/*
 * Shows a home-page today-goal widget: a title, up to three goal cards and an optional rank line,
 * all filled from a TodayGoalModuleStateInfo. bind hides the optional cards and spacers, reveals
 * and binds them by list size, adds throttled click listeners, then calls bindRankInfo. Cards and
 * clicks reach whichever fragment of the host FragmentActivity implements
 * TodayGoalModuleInterface, found again on each call. The rank line emphasises the rankRate text
 * inside rankDesc and may load an icon with Glide.
 */
package com.valdenix.study2.newhomepage.view.todaygoal

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.MetricAffectingSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.valdenix.study2.newhomepage.bean.StudyCenterBaseModuleInfo
import com.valdenix.study2.newhomepage.bean.TodayGoalRankInfo
import com.valdenix.study2.newhomepage.bean.TodayGoalModuleStateInfo
import com.valdenix.study2.newhomepage.view.StudyCenterModuleViewProxy
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.study.R
import com.callaria.superclass.study.databinding.LayoutTodayGoalWidgetBinding

class TodayGoalModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), StudyCenterModuleViewProxy {

    /**
     * Inflating with this as parent and attach set to true puts the widget's views straight into
     * this LinearLayout.
     */
    private val binding: LayoutTodayGoalWidgetBinding = LayoutTodayGoalWidgetBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    init {
        binding.widgetTitle.fakeBold(500)
    }

    /**
     * Returns null when the context is not a FragmentActivity or no attached fragment implements
     * the interface, so every caller uses a safe call.
     */
    private fun getGoalInterface(): TodayGoalModuleInterface? {
        return when (binding.root.context) {
            is FragmentActivity -> {
                (binding.root.context as FragmentActivity).supportFragmentManager.fragments.find {
                    it is TodayGoalModuleInterface
                } as? TodayGoalModuleInterface
            }
            else -> null
        }
    }

    private fun bindRankInfo(hasMore: Boolean, info: TodayGoalRankInfo) {
        // The whole rank row is hidden when the config has no more content or the description is
        // empty.
        if (!hasMore || info.rankDesc.isEmpty()) {
            binding.llRankInfo.gone()
            return
        }
        binding.llRankInfo.visible()
        val spannable = SpannableString(info.rankDesc)
        // For example, rankDesc "Top 12% today" with rankRate "12%" gives start 4 and end 7; if
        // rankRate is absent, start is -1 and the text shows unstyled.
        val start = info.rankDesc.indexOf(info.rankRate, startIndex = 0)
        val end = start + info.rankRate.length
        if (start != -1) {
            // On API 28 and later the matched text uses weight 500 on the current typeface; older
            // versions fall back to bold.
            val span: MetricAffectingSpan = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                TypefaceSpan(
                    Typeface.create(
                        binding.tvRankInfo.typeface,
                        500,
                        false
                    )
                )
            } else {
                StyleSpan(Typeface.BOLD)
            }
            val span2 = ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    R.color.color_2C2E40
                )
            )
            // Both spans cover the same range; exclusive edges keep text inserted at either end
            // unstyled.
            spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(span2, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.tvRankInfo.text = spannable
        // An empty icon URL hides the image instead of leaving an old one visible.
        if (info.iconUrl.isNotEmpty()) {
            binding.ivRankInfo.visible()
            Glide.with(binding.ivRankInfo)
                .load(info.iconUrl)
                .into(binding.ivRankInfo)
        } else {
            binding.ivRankInfo.gone()
        }
    }

    override fun bind(moduleInfo: StudyCenterBaseModuleInfo) {
        if (moduleInfo !is TodayGoalModuleStateInfo) return
        binding.widgetTitle.text = moduleInfo.moduleConfig.title
        val goals = moduleInfo.moduleData.todayGoalList
        // Resetting first matters because a rebind with fewer goals would otherwise leave cards
        // from an earlier bind on screen.
        binding.cardTwo.gone()
        binding.cardThree.gone()
        binding.spaceOne.gone()
        binding.spaceTwo.gone()
        // With two goals, only cardTwo and spaceOne become visible; cardThree and spaceTwo stay
        // hidden.
        if (goals.size > 2) {
            binding.cardThree.bind(goals[2], getGoalInterface())
            binding.cardThree.visible()
            binding.spaceTwo.visible()
        }
        if (goals.size > 1) {
            binding.cardTwo.bind(goals[1], getGoalInterface())
            binding.cardTwo.visible()
            binding.spaceOne.visible()
        }
        // cardOne is never hidden, so an empty list leaves its previous content in place.
        if (goals.isNotEmpty()) {
            binding.cardOne.bind(goals[0], getGoalInterface())
        }
        // Clicks within 600 ms of the last handled one (time kept in the view's tag) are ignored
        binding.cardOne.setOnClickListener {
            // With no tag the last time is 0L, so the first click passes; a click at 10,400 ms
            // after one at 10,000 ms is dropped, one at 10,700 ms is handled.
            val lastClickTime = (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                getGoalInterface()?.onRankInfoClick()
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        // Each card keeps its own timestamp tag, so throttling applies per card.
        binding.cardTwo.setOnClickListener {
            val lastClickTime = (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                getGoalInterface()?.onRankInfoClick()
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        binding.cardThree.setOnClickListener {
            val lastClickTime = (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                getGoalInterface()?.onRankInfoClick()
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        bindRankInfo(moduleInfo.moduleConfig.hasMore, moduleInfo.moduleData.rankInfo)
    }
}
