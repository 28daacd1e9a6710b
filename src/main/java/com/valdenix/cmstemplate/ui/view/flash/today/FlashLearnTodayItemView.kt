/*
 * Renders one course card in today's learning list from a FlashClazzCardWrapper and reports its
 * exposure and clicks. onBind stores the wrapper in clazzCardWrapper, which the exposure callback
 * created once in init reads each time it fires, so exposure always reports the most recently
 * bound card. Binding fills the title, avatar, progress text and bar, position-based margins and
 * at most one status tag. It then installs a debounced click listener that may post a red-dot
 * request, navigates either by jumpUrl or by router route, and tracks the click.
 */
package com.valdenix.cmstemplate.ui.view.flash.today

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.cmstemplate.api.CMSApi
import com.valdenix.cmstemplate.api.model.FlashLearnTagType
import com.valdenix.cmstemplate.databinding.ViewFlashLearningTodayNormalItemBinding
import com.valdenix.cmstemplate.statistic.trackNewTodayCourseItemClick
import com.valdenix.cmstemplate.statistic.trackNewTodayCourseItemExposure
import com.valdenix.cmstemplate.ui.view.expose.ExposeCardView
import com.valdenix.cmstemplate.ui.view.flash.today.adapter.FlashClazzCardWrapper
import com.valdenix.cmstemplate.util.openWebOrScheme
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.ktx.R
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.ui.expose.ExposeLogic
import com.callaria.superclass.ui.expose.ExposeType
import com.callaria.superclass.ui.utils.ImageRender
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * 课程卡片
 */
@SuppressLint("ViewConstructor")
class FlashLearnTodayItemView(context: Context) : ExposeCardView(context), FlashLearnTodayBaseView {
    companion object {
        const val BUNDLE_KEY_BG_LOTTIE_PROGRESS = "bgLottieProgress"
        const val BUNDLE_KEY_CLAZZ_NUMBER = "clazzNumber"
        const val BUNDLE_KEY_CLAZZ_LESSON_NUMBER = "clazzLessonNumber"
        const val LESSON_TYPE_AI_VIDEO_LESSON = "aiVideoLesson"
        const val LESSON_TYPE_NORMAL_LESSON = "normalLesson"
        const val LESSON_TYPE_SINGLE_LESSON = "singleLesson"
    }

    /**
     * Inflates with this card as parent, so binding.root belongs to the card's own view tree.
     */
    val binding = ViewFlashLearningTodayNormalItemBinding.inflate(
        LayoutInflater.from(context), this
    )
    /**
     * Null until the first onBind; the exposure callback then reports empty strings for all three
     * numbers.
     */
    private var clazzCardWrapper: FlashClazzCardWrapper? = null

    init {
        // Flat and transparent, so only the inflated layout's own backgrounds show.
        setCardElevation(0f)
        setCardBackgroundColor(Color.TRANSPARENT)

        // The callback reads clazzCardWrapper when it fires rather than capturing data now, so a
        // rebound view reports its current card.
        ExposeLogic(binding.root, ExposeType.AllExposed) {
            trackNewTodayCourseItemExposure(
                clazzCardWrapper?.data?.courseNumber ?: "",
                clazzCardWrapper?.data?.clazzNumber ?: "",
                clazzCardWrapper?.data?.clazzLessonNumber ?: ""
            )
        }
    }

    private fun updateTagClick(clazzNumber: String) {
        // Fire-and-forget: nothing waits for it, and the result is only logged.
        MainScope().launch {
            val result = apiCall {
                CMSApi.flashService.redDotClick(
                    mapOf(
                        "clazzNumber" to clazzNumber,
                        "operationType" to "0"
                    )
                )
            }
            MyLogger.d("swc123", "redDotClick result $result")
        }
    }

    private fun updateTagVisibility(tagType: Int) {
        // All three tags are hidden first so a rebound view never keeps a previous card's tag; at
        // most one is then shown, and an unmatched tagType leaves all hidden.
        binding.tagBookingIv.visibility = View.GONE
        binding.hadUpdateTv.visibility = View.GONE
        binding.finishIv.visibility = View.GONE
        if (tagType == FlashLearnTagType.NEW_REGISTRATION.value) {
            binding.tagBookingIv.visibility = View.VISIBLE
        } else if (tagType == FlashLearnTagType.UPDATED.value) {
            binding.hadUpdateTv.visibility = View.VISIBLE
        } else if (tagType == FlashLearnTagType.COMPLETED.value) {
            binding.finishIv.visibility = View.VISIBLE
        }
    }

    override fun onBind(info: FlashClazzCardWrapper) {
        clazzCardWrapper = info
        binding.tvIntro.run {
            text = info.data?.title
            fakeBold(600)
        }
        ImageRender.getInstance().setImage(binding.teacherAvatar, info.data?.icon, 0)
        // The first card gets a 6dp left inset and the last an 18dp right one; a card that is both
        // gets both.
        binding.contentCl.updateMargin(
            left = if (info.isFirst) 6.dp else 0,
            right = if (info.isLast) 18.dp else 0
        )
        // Missing counts or progress fall back to 0.
        val updatedLessonTotal = (info.data?.updatedLessonCount ?: 0)
        val learnDegree = (info.data?.progress ?: 0)
        val phaseName =
            if (info.data?.phaseName.isNullOrEmpty()) "" else "${info.data?.phaseName}："
        // A negative updated count switches to the total-lessons wording, e.g. updated -1, total
        // 12, progress 40, phaseName "A" gives "A：全部12节 已学40%"; with updated 3 the text is
        // "A：已更新3节 已学40%".
        if (updatedLessonTotal < 0) {
            binding.updateTv.text = String.format(
                Locale.getDefault(),
                "%s全部%d节 已学%d%%",
                phaseName,
                info.data?.totalLessonCount,
                learnDegree
            )
        } else {
            binding.updateTv.text = String.format(
                Locale.getDefault(),
                "%s已更新%d节 已学%d%%",
                phaseName,
                updatedLessonTotal,
                learnDegree
            )
        }
        // Clamps to 0..100: -5 shows 0, 130 shows 100, 40 shows 40.
        binding.progressBar.progress =
            if (learnDegree.coerceAtLeast(0) <= 100) learnDegree.coerceAtLeast(0) else 100
        binding.lastTv.text = info.data?.learnLessonTitle
        info.data?.apply {
            updateTagVisibility(tagType)
        }
        // Ignores clicks arriving within 600ms of the last handled one
        binding.contentCl.setOnClickListener { view ->
            val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                info.data?.apply {
                    // Only cards tagged UPDATED send the red-dot request.
                    if (tagType == FlashLearnTagType.UPDATED.value) {
                        updateTagClick(courseId)
                    }
                }
                // A non-blank jumpUrl takes priority; otherwise the lesson-list route receives the
                // clazz and lesson numbers.
                if (!info.data?.jumpUrl.isNullOrBlank()) {
                    (context).openWebOrScheme(info.data?.jumpUrl ?: "")
                } else {
                    ARouter.getInstance()
                        .build("/study2/flashAILessonList")
                        .withString(BUNDLE_KEY_CLAZZ_NUMBER, info.data?.clazzNumber)
                        .withString(BUNDLE_KEY_CLAZZ_LESSON_NUMBER, info.data?.clazzLessonNumber)
                        .navigation(context)
                }
                info.data?.apply {
                    trackNewTodayCourseItemClick(courseNumber, clazzNumber, clazzLessonNumber)
                }
                // The timestamp is stored only after a handled click, so ignored taps don't extend
                // the 600ms window.
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }
}
