/*
 * Fills an introduction card from a FlashHomeDataNoListUiState. bind hands the state to the base
 * class, then updateView sets the welcome text, title, description, an optional history link and a
 * booking button. Both links open their target with openWebOrScheme and send a tracking event.
 * Each is guarded by a 600 ms debounce whose last accepted time is kept in that view's
 * fastClickKey tag. Once the intro text has been laid out, the background image height follows its
 * line count. Exposure tracking is registered once, at construction.
 */
package com.valdenix.cmstemplate.ui.view.flash

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.data.flash.FlashHomeDataNoListUiState
import com.valdenix.cmstemplate.databinding.ViewFlashLearningIntroductionV2Binding
import com.valdenix.cmstemplate.statistic.trackFlashCardNullDataBookingClick
import com.valdenix.cmstemplate.statistic.trackFlashCardNullDataExposure
import com.valdenix.cmstemplate.statistic.trackFlashCardNullDataHistoryClick
import com.valdenix.cmstemplate.util.openWebOrScheme
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.expose.ExposeLogic

@SuppressLint("ViewConstructor")
class FlashLearnHomePageIntroductionViewV2(
    context: Context,
    override val pageInfo: CMSPageInfo,
) : CMSFlashBaseView<FlashHomeDataNoListUiState>(context, pageInfo) {

    /**
     * Inflated with attachToRoot true, so the layout becomes a child of this view. It is declared
     * above init, so it is already set when init reads binding.root.
     */
    private val binding: ViewFlashLearningIntroductionV2Binding =
        ViewFlashLearningIntroductionV2Binding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    init {
        // Hands the root view to ExposeLogic. The callback sends trackFlashCardNullDataExposure
        // whenever ExposeLogic invokes it.
        ExposeLogic(
            binding.root,
            exposeCallback = {
                trackFlashCardNullDataExposure()
            }
        )
    }

    override fun bind(data: FlashHomeDataNoListUiState) {
        super.bind(data)
        // Runs after the base class has handled the state, so every bind rewrites all the texts
        // and listeners.
        updateView(data)
    }

    // On tablets, size the title and avatar images relative to the view width
    private fun adjustTabletLayout() {
        if (DisplayUtils.isTablet(context)) {
            val viewWidth = width.toFloat()
            val titleWidth = (0.42540324f * viewWidth).toInt()
            val avatarWidth = (viewWidth * 0.43951613f).toInt()
            val avatarHeight = (avatarWidth * 1.0733945f).toInt()
            val titleParams = binding.ivTitle.layoutParams as ConstraintLayout.LayoutParams
            val avatarParams = binding.ivAvatar.layoutParams as ConstraintLayout.LayoutParams
            titleParams.width = titleWidth
            titleParams.height = (titleWidth * 0.6706161f).toInt()
            titleParams.marginStart = getDp(60)
            titleParams.bottomMargin = (getDp(43) * (width.toFloat() / getDp(992))).toInt()
            avatarParams.width = avatarWidth
            avatarParams.height = avatarHeight
            avatarParams.rightMargin = getDp(31)
            avatarParams.bottomMargin = 0
            binding.ivTitle.layoutParams = titleParams
            binding.ivAvatar.layoutParams = avatarParams
        }
    }

    private fun updateView(data: FlashHomeDataNoListUiState) {
        // 设置欢迎语
        binding.tvIntro.text = data.welcomeContent

        // 设置卡片标题
        binding.cardTitleTv.text = data.mainTitle

        // 设置卡片描述
        binding.cardDescTv.text = data.subTitle

        // 显示已学课程
        if (data.showHistoryCourse) {
            binding.flashHistoryTv.text = data.historyCourseText
            binding.flashHistoryTv.visible()
            binding.flashHistoryTv.setOnClickListener {
                // The debounce compares now with the tag, which is 0 before the first accepted
                // click. If the last click was accepted at 10,000 ms, a click at 10,400 (a gap of
                // 400) is dropped and one at 10,700 (a gap of 700) goes through.
                if (SystemClock.elapsedRealtime() - (it.getTag(R.id.fastClickKey) ?: 0L) as Long > 600) {
                    openWebOrScheme(
                        context,
                        "superclass://jump?category=react_native&targetName=LearnAllCourse"
                    )
                    trackFlashCardNullDataHistoryClick()
                    // The timestamp is stored only after the jump and tracking, so dropped clicks
                    // never move the window.
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        } else {
            // Hides the link again if a later bind has showHistoryCourse false.
            binding.flashHistoryTv.visibility = View.GONE
        }

        // 设置预约按钮
        binding.bookingTv.text = data.buttonText
        // The listener captures this bind's data, so buttonSchema always comes from the latest
        // bind.
        binding.bookingTv.setOnClickListener {
            if (SystemClock.elapsedRealtime() - (it.getTag(R.id.fastClickKey) ?: 0L) as Long > 600) {
                openWebOrScheme(context, data.buttonSchema)
                trackFlashCardNullDataBookingClick()
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        // 根据文案行数调整背景图高度
        binding.tvIntro.post {
            // Read inside post so lineCount reflects the laid-out text. Exactly 2 lines gives 155
            // dp, and any other count (1, or 3 and more) gives 130 dp.
            val lineCount = binding.tvIntro.lineCount
            val params = binding.ivIntroBg.layoutParams
            params.height = if (lineCount == 2) {
                getDp(155)
            } else {
                getDp(130)
            }
            // Assigning layoutParams again is what makes the new height take effect.
            binding.ivIntroBg.layoutParams = params
        }

    }
}
