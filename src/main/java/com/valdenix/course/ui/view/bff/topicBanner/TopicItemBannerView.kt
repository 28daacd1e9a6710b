/*
 * Renders one topic challenge banner card and routes its taps. bindData copies a
 * ClockInChallengeCard into the layout, picks a background from the position, formats the heat
 * count and switches the action button between an open state and a finished state. Card taps open
 * the tag's jump URL. Action-button taps open the publish URL, go to login first, or fall back to
 * the jump URL. A pending login is kept in awaitingLogin, and EventBus sign-in, sign-out and
 * login-page-close events, received only while attached, complete or cancel it.
 */
package com.valdenix.course.ui.view.bff.topicBanner

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import com.valdenix.course.R
import com.valdenix.course.databinding.ViewTopicBannerItemLayoutBinding
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.statistic.topicBannerItemBannerClick
import com.valdenix.course.statistic.topicBannerItemClick
import com.valdenix.course.statistic.topicBannerItemShow
import com.valdenix.coursedata.api.model.ClockInChallengeCard
import com.valdenix.coursedata.api.model.WaterFallEnum
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.gtui.utils.loadImageDrawable
import com.callaria.superclass.router.Router
import com.callaria.superclass.router.event.LoadDataEvent
import com.callaria.superclass.router.event.SignInEvent
import com.callaria.superclass.router.event.SignOutEvent
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 贴子Item
 */
class TopicItemBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    val subjectId: Int
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Shared by every instance: set true just before opening the publish URL and false when a tap
     * has to go through login first.
     */
    companion object{
        /**
         * 用来标识点击打卡
         */
        var topicBannerClicking = false
    }

    private val binding = ViewTopicBannerItemLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Read through obtainPosition by the exposure logic, so exposure reports use the position from
     * the latest bindData.
     */
    private var bannerPosition = 0
    private var punchAvailable = true // 是否可以点击去打卡
    private var jumpUrl = ""
    private var publishUrl = ""

    /**
     * Null until the first bindData; until then every statistics call is skipped.
     */
    private var challengeCard: ClockInChallengeCard? = null
    /**
     * 等待登陆中
     */
    private var awaitingLogin = false

    init {
        radius = 0f
        cardElevation = 0f
        binding.root.setBackgroundResource(R.drawable.topic_banner_1_bg)
        binding.root.setOnClickListener {
            // Debounce: the time of the last accepted tap is stored as a view tag, and taps within
            // 600 ms of it are ignored. With no tag yet, 0 is used, so the first tap always
            // passes. The tag is updated only after an accepted tap.
            if (SystemClock.elapsedRealtime() - (it.getTag(com.callaria.superclass.ktx.R.id.fastClickKey) as Long? ?: 0L) > 600) {
                challengeCard?.run {  topicBannerItemClick(bannerPosition,tagNumber ,tagName) }
                Router.navigation(context, jumpUrl)
                it.setTag(com.callaria.superclass.ktx.R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        binding.viewGoBg.setOnClickListener {
            // Same 600 ms debounce, but the tag lives on the action button, so it is timed
            // separately from card taps.
            if (SystemClock.elapsedRealtime() - (it.getTag(com.callaria.superclass.ktx.R.id.fastClickKey) as Long? ?: 0L) > 600) {
                // 打点
                challengeCard?.run { topicBannerItemBannerClick(bannerPosition,punchStatus,tagNumber ,tagName) }
                if (punchAvailable) {
                    // When not signed in, the intent is remembered and login is opened;
                    // onEvent(SignInEvent) later opens publishUrl.
                    if(!SignInUser.getInstance().isSignIn()){
                        awaitingLogin = true
                        topicBannerClicking = false
                        Router.navigationToLogin(context)
                    } else {
                        topicBannerClicking = true
                        Router.navigation(context, publishUrl)
                    }
                } else {
                    Router.navigation(context, jumpUrl)
                }
                it.setTag(com.callaria.superclass.ktx.R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        // Exposure tracking is attached to the action button, and the show event is reported only
        // once a card has been bound.
        HomePageExposeLogic(
            binding.viewGoBg,
            subjectId = subjectId,
            obtainPosition = {
                bannerPosition
            },
            moduleCode = WaterFallEnum.TOPIC_BANNER.moduleCode,
            exposeCallback = {
                challengeCard?.run {  topicBannerItemShow(bannerPosition,tagNumber,tagName) }
            }
        )
    }

    /**
     * 格式化数字
     */
    private fun formatCount(likeCount: Long): String {
        // Non-positive counts give "0", counts below 10000 print as they are, and larger ones are
        // divided by 10000 with a "w" suffix. For example, 20000 gives 2.0, a whole number, so
        // "2w"; 12345 gives 1.2345, so "1.23w". The decimal separator follows the default locale.
        return if (likeCount <= 0) {
            "0"
        } else {
            if (likeCount >= 10000) {
                val countF = likeCount / 10000f
                val countStr = if (countF % 1 == 0f) {
                    countF.toInt().toString()
                } else {
                    String.format(Locale.getDefault(), "%.2f", countF)
                }
                "${countStr}w"
            } else {
                "$likeCount"
            }
        }
    }

    /**
     * 设置背景图
     */
    private fun setBannerBg(position: Int) {
        // Cycles through six backgrounds: position 7 gives 7 % 6 = 1, the second one. A negative
        // position gives a negative remainder, hits else, and leaves the previous background in
        // place.
        when (position % 6) {
            0 -> binding.root.setBackgroundResource(R.drawable.topic_banner_1_bg)
            1 -> binding.root.setBackgroundResource(R.drawable.topic_banner_2_bg)
            2 -> binding.root.setBackgroundResource(R.drawable.topic_banner_3_bg)
            3 -> binding.root.setBackgroundResource(R.drawable.topic_banner_4_bg)
            4 -> binding.root.setBackgroundResource(R.drawable.topic_banner_5_bg)
            5 -> binding.root.setBackgroundResource(R.drawable.topic_banner_6_bg)
            else -> {}
        }
    }

    fun bindData(data: ClockInChallengeCard, position: Int) {
        this.challengeCard = data
        this.bannerPosition = position
        setBannerBg(position)
        jumpUrl = data.tagJumpUrl
        // Drops a pending login when the view is rebound to a different publish URL, so signing in
        // later does not open another topic's page.
        if (data.tagPublishUrl != publishUrl) awaitingLogin = false
        publishUrl = data.tagPublishUrl

        // A blank URL shows the placeholder. Otherwise the image loads asynchronously; a null
        // result is ignored and the current image stays.
        if (data.pictureUrl.isBlank()) {
            binding.ivBanner.setImageResource(R.drawable.default_image_bg)
        } else {
            data.pictureUrl.loadImageDrawable(context) {
                it?.let {
                    binding.ivBanner.setImageDrawable(it)
                }
            }
        }
        binding.tvBannerTitle.text = data.tagName
        binding.tvCount.text = "热度：" + formatCount(data.tagReadNumber)
        binding.tvDeps.text = data.description
        // Only punchStatus 0 enables check-in, with a wider 84 dp button and arrow. Every other
        // value is shown as done, at 68 dp, and taps go to jumpUrl.
        if (data.punchStatus == 0) {
            punchAvailable = true
            binding.viewGoBg.setBackgroundResource(R.drawable.topic_banner_go_bg)
            binding.tvGoText.text = "去打卡"
            binding.ivGo.visible()
            (binding.viewGoBg.layoutParams as ViewGroup.LayoutParams).run {
                width = getDp(84)
                binding.viewGoBg.layoutParams = this
            }
            binding.tvGoText.setTextColor(resources.getColor(R.color.white))
        } else {
            (binding.viewGoBg.layoutParams as ViewGroup.LayoutParams).run {
                width = getDp(68)
                binding.viewGoBg.layoutParams = this
            }
            punchAvailable = false
            binding.ivGo.gone()
            binding.tvGoText.text = "已打卡"
            binding.viewGoBg.setBackgroundResource(R.drawable.topic_banner_bg_already_finish)
            binding.tvGoText.setTextColor(Color.parseColor("#1B1E2E"))
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Subscriptions exist only while attached, so a detached view gets no sign-in events and
        // cannot navigate.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }


    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignInEvent) {
        // Sign-in is checked again so the publish page opens only when a session really exists.
        if (awaitingLogin && SignInUser.getInstance().isSignIn()) {
            awaitingLogin = false
            topicBannerClicking = true
            Router.navigation(context, publishUrl)
        }
    }


    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignOutEvent) {
        awaitingLogin = false
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: LoadDataEvent) {
        // Closing the login page without signing in cancels the pending publish navigation.
        if ("login_page_close" == event.eventKey) {
            awaitingLogin = false
        }
    }


}
