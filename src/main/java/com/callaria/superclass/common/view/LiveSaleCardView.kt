/*
 * A card view for a live-sale course that shows a cover image, titles, a countdown, a status badge
 * and one action button, which either opens the live room or toggles an appointment.
 * setLiveSellCourseAndCeres feeds in the data and the tracking values, and decides whether the
 * course is live by comparing the current time with startTime. The countdown's callback later
 * switches the card to the live state. Appointment state comes back through the helper's callbacks
 * and through EventBus events, and both repaint the same button. Attaching registers the lifecycle
 * observer and EventBus and starts the gif, and detaching undoes each of these, so events arrive
 * only while the view is attached.
 */
package com.callaria.superclass.common.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.callaria.superclass.ad.R
import com.callaria.superclass.ad.api.model.InEndLiveAdData
import com.callaria.superclass.ad.databinding.ViewLiveSaleLayoutBinding
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.common.account.localGradeId
import com.callaria.superclass.common.logic.LiveSaleHubbleUtils
import com.callaria.superclass.common.logic.navigationToLiveSaleActivity
import com.callaria.superclass.common.logic.liveSellCourseShowUpload
import com.callaria.superclass.common.logic.externalLiveReplayCardClick
import com.callaria.superclass.common.logic.externalLiveReplayCardButtonClick
import com.callaria.superclass.common.utils.LiveSaleAppointmentHelper
import com.callaria.superclass.router.event.LiveSaleAppointmentEvent
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.utils.ImageRender
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 直播卖课安卓-销售课程封面卡片自定义View
 */
class LiveSaleCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver {

    companion object {
        /**
         * Used as pageId when the layout supplies no page_id attribute, or when the view is built
         * in code.
         */
        private const val DEFAULT_PAGE_ID = "5311152778602496"
    }

    /**
     * Property initializers run before the init block, so the inflated views exist when init wires
     * the listeners and starts the animation.
     */
    private val binding: ViewLiveSaleLayoutBinding = ViewLiveSaleLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private var liveAdData: InEndLiveAdData? = null
    /**
     * Decides what the appointment buttons do: when true they navigate to the live room, and
     * otherwise they toggle the appointment.
     */
    private var isLiving = false
    /**
     * Called after the card's own click handling, so outside code runs after navigation has been
     * attempted.
     */
    private var clickListener: OnClickListener? = null
    private var svgaDrawable: SVGADrawable? = null
    private val parser by lazy { SVGAParser(context) }
    /**
     * Assigned in init rather than here, so that its callbacks can repaint the button.
     */
    private val appointmentHelper: LiveSaleAppointmentHelper

    // 数据打点依赖参数
    private var status = 0
    /**
     * The tracking values from here down are stored by setLiveSellCourseAndCeres and passed on
     * unchanged to navigation and to the helper.
     */
    private var adsoltId: String? = null
    private var adsoltName: String? = null
    private var iconUrl: String? = null
    private var pageId: String = DEFAULT_PAGE_ID

    init {
        // With null attrs the default page id stays in place.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.LiveSaleCardView)
            pageId = typedArray.getString(R.styleable.LiveSaleCardView_page_id) ?: DEFAULT_PAGE_ID
            typedArray.recycle()
        }
        // The listeners read appointmentHelper only when clicked, and init assigns it on the next
        // step, before any click can happen.
        setupClickListeners()
        appointmentHelper = LiveSaleAppointmentHelper(context).apply {
            // Success maps to status 1 and cancellation to status 0, the two values that
            // updateAppointmentButton handles.
            appointmentSuccessCallback = {
                updateAppointmentButton(1)
            }
            appointmentCancelCallback = {
                updateAppointmentButton(0)
            }
        }
        // Started at construction whether or not any data has been bound; the view's visibility
        // decides whether it is seen.
        loadLivingAnimation()
    }

    /**
     * Ignores clicks that arrive within [interval] ms of the last handled click on the same view.
     */
    private inline fun View.setSafeClickListener(interval: Long, crossinline action: (View) -> Unit) {
        // The last handled time is kept in a view tag, so each button has its own window, and a
        // missing tag counts as 0 so the first click always passes. With interval 600 and a last
        // time of 1000, a click at 1500 (difference 500) is dropped and one at 1601 is handled.
        // The time is stored after action runs, so the window starts when the action ends.
        setOnClickListener { view ->
            val lastClickTime = (view.getTag(com.callaria.superclass.ktx.R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                action(view)
                view.setTag(com.callaria.superclass.ktx.R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    private fun setupClickListeners() {
        with(binding) {
            // Reports the card click only when data is bound, but still tries to navigate, which
            // shows a toast when no room id is set.
            root.setSafeClickListener(600) {
                liveAdData?.let { liveData -> externalLiveReplayCardClick(pageId, liveData) }
                openLiveRoom()
                clickListener?.onClick(root)
            }
            // Both appointment buttons share one handler, and the button text is read after
            // handleAppointmentClick, so it reflects whatever that call left on the button.
            liveSellCourseMakeAppointmentNoShadow.setSafeClickListener(600) {
                handleAppointmentClick()
                liveAdData?.let { liveData ->
                    externalLiveReplayCardButtonClick(liveSellCourseMakeAppointmentNoShadow.text.toString(), pageId, liveData)
                }
            }
            liveSellCourseMakeAppointment.setSafeClickListener(600) {
                handleAppointmentClick()
                liveAdData?.let { liveData ->
                    externalLiveReplayCardButtonClick(liveSellCourseMakeAppointment.text.toString(), pageId, liveData)
                }
            }
        }
    }

    private fun handleAppointmentClick() {
        // The same button means "watch now" while live and "reserve or cancel" before the start
        // time.
        if (isLiving) {
            navigateToLive()
        } else {
            appointmentHelper.doAppointmentOrCancelAction()
            LiveSaleHubbleUtils.mainToOrderClick(context)
        }
    }

    private fun openLiveRoom() {
        navigateToLive()
    }

    private fun navigateToLive() {
        // Navigates only when roomId is non-null and not blank; the watch click is reported in
        // both branches.
        if (liveAdData?.roomId.isNullOrBlank().not()) {
            context.navigationToLiveSaleActivity(liveAdData, localGradeId.toString(), iconUrl, adsoltId, adsoltName, pageId)
        } else {
            ToastManager.getInstance().showToast(context, "没有找到相关直播")
        }
        LiveSaleHubbleUtils.mainToWatchClick(context)
    }

    /**
     * Passing null removes the outside listener.
     */
    fun setClickListener(listener: OnClickListener?) {
        clickListener = listener
    }

    fun setLiveSellCourseAndCeres(extraData: InEndLiveAdData?, icon: String?, gtAdsoltName: String?, gtAdsoltId: String?) {
        // Rebinding data equal to the current data does nothing, which avoids repeating the show
        // report. A null argument skips the whole let block, so the previous content stays on
        // screen.
        if (liveAdData != null && liveAdData == extraData) return
        extraData?.let {
            adsoltName = gtAdsoltName
            adsoltId = gtAdsoltId
            liveAdData = it
            iconUrl = icon

            // Reported once each time new data is bound.
            liveSellCourseShowUpload(context, gtAdsoltId, gtAdsoltName, it)
            appointmentHelper.setUserOrderStatus(it.userOrderStatus)
            // Null tracking values reach the helper as empty strings.
            appointmentHelper.bindData(it, gtAdsoltId ?: "", icon ?: "", gtAdsoltName ?: "", pageId)

            with(binding) {
                ImageRender.getInstance().setImage(liveSellCourseScreenShot, icon, 0)
                // startTime is compared with currentTimeMillis, so it must be epoch milliseconds.
                // A start 1000 ms in the future gives the advance-notice state.
                isLiving = System.currentTimeMillis() >= it.startTime

                if (isLiving) {
                    liveSellCourseLivingAnimation.visibility = View.VISIBLE
                    liveSellCourseAnimation.visibility = View.VISIBLE
                    liveSellCourseStatusText.text = context.resources.getString(R.string.living)
                    liveSellCourseStatusContainer.background = ContextCompat.getDrawable(context, R.drawable.live_sale_living_bg)
                    playGifAnimation(true)
                } else {
                    liveSellCourseLivingAnimation.visibility = View.GONE
                    playGifAnimation(false)
                    liveSellCourseAnimation.visibility = View.GONE
                    liveSellCourseStatusText.text = context.resources.getString(R.string.advance_notice)
                    liveSellCourseStatusContainer.background = ContextCompat.getDrawable(context, R.drawable.live_sale_advance_notice_bg)
                }

                liveSellCourseMainTitle.text = it.subject
                liveSellCourseSecondTitle.text = it.subheading
                // This callback is the only path that moves the card into the live state after
                // binding; the countdown is cancelled on detach.
                liveSellCourseStartTime.setStartTime(context.resources.getString(R.string.living_begin), it.startTime) {
                    showLivingState()
                }

                if (isLiving) {
                    liveSellCourseMakeAppointment.text = context.resources.getString(R.string.watch_now)
                    liveSellCourseMakeAppointment.setTextColor(context.resources.getColor(R.color.color_FFFFFF))
                    liveSellCourseMakeAppointment.background = ContextCompat.getDrawable(context, R.drawable.live_sale_make_appointment_bg)
                } else {
                    // Status values other than 0 or 1 leave the button as it was.
                    updateAppointmentButton(it.userOrderStatus)
                }
            }
        }
    }

    private fun loadLivingAnimation() {
        // The asset stream goes to the parser under its file name. Any parse error is silently
        // ignored, so the view stays without animation.
        context.assets.open("sell_course_living.svga").apply {
            parser.decodeFromInputStream(this, "sell_course_living.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    binding.liveSellCourseLivingAnimation.apply {
                        setImageDrawable(SVGADrawable(videoItem))
                        startAnimation()
                    }
                }

                override fun onError() {}
            }, true)
        }
    }

    /**
     * A gif that is already loaded is only started or stopped. With no gif yet, a load begins only
     * for a start request, so stopping before the first load does nothing.
     */
    private fun playGifAnimation(isAnimation: Boolean) {
        (binding.liveSellCourseAnimation.drawable as? GifDrawable)?.run {
            if (isAnimation) start() else stop()
        }  ?: run {
            if (isAnimation) loadStatusGif()
        }
    }

    private fun loadStatusGif() {
        val simpleTarget = object : SimpleTarget<GifDrawable>() {
            override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
                binding.liveSellCourseAnimation.setImageDrawable(resource)
                resource.start()
            }
        }
        // Glide loads the gif asynchronously, and the target sets the drawable and starts it once
        // it is ready.
        Glide.with(context)
            .asGif()
            .load(R.drawable.live_sell_course_status)
            .into(simpleTarget)
    }

    private fun startAnimation() {
        playGifAnimation(true)
    }

    /**
     * Runs on detach, so a detached card keeps no countdown and no playing gif.
     */
    private fun releaseAnimation() {
        playGifAnimation(false)
        binding.liveSellCourseStartTime.cancelTimer()
    }

    private fun logMessage(message: String) {
        MyLogger.d("liveSaleCardView", message)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Without a view-tree lifecycle owner, onCreate and onResume never reach this view, so the
        // helper is never registered. A lifecycle that is already started replays onCreate and
        // onResume to the new observer.
        findViewTreeLifecycleOwner()?.lifecycle?.addObserver(this)
        // Must stay paired with the unregister in onDetachedFromWindow, since EventBus rejects
        // registering the same subscriber twice.
        EventBus.getDefault().register(this)
        startAnimation()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
        // Lets the helper tie its login-driven appointment handling to the host's lifecycle.
        appointmentHelper.registerAppointmentByLogin(owner)
    }

    override fun onDetachedFromWindow() {
        // Animations and the timer are stopped before the base class detaches.
        releaseAnimation()
        findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(this)
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * POSTING delivers on the sender's thread, and this handler touches views, so the event must
     * be posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: LiveSaleAppointmentEvent) {
        // Updates the helper's status as well as the button, so the next toggle starts from the
        // state this event reports. Other status values are ignored.
        when (event.appointmentStatus) {
            1 -> {
                appointmentHelper.setUserOrderStatus(1)
                with(binding.liveSellCourseMakeAppointment) {
                    text = context.resources.getString(R.string.reserved)
                    setTextColor(context.resources.getColor(R.color.color_FF3741))
                    background = ContextCompat.getDrawable(context, R.drawable.bg_s_1dp_ff3741_c_16dp)
                }
            }
            0 -> {
                appointmentHelper.setUserOrderStatus(0)
                with(binding.liveSellCourseMakeAppointment) {
                    text = context.resources.getString(R.string.no_reserved)
                    setTextColor(context.resources.getColor(R.color.color_FFFFFF))
                    background = ContextCompat.getDrawable(context, R.drawable.live_sale_make_appointment_bg)
                }
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
        // Forwards the host's resume so the helper can refresh its state.
        appointmentHelper.onResume()
    }

    /**
     * 处理LiveSale涉及UI更新
     */
    private fun showLivingState() {
        // Mirrors the live branch of setLiveSellCourseAndCeres for a card that was bound before
        // its start time.
        with(binding) {
            liveSellCourseLivingAnimation.visibility = View.VISIBLE
            liveSellCourseAnimation.visibility = View.VISIBLE
            liveSellCourseStatusText.text = context.resources.getString(R.string.living)
            liveSellCourseStatusContainer.background = ContextCompat.getDrawable(context, R.drawable.live_sale_living_bg);
            playGifAnimation(true)

            liveSellCourseMakeAppointment.text = context.resources.getString(R.string.watch_now)
            liveSellCourseMakeAppointment.setTextColor(context.resources.getColor(R.color.color_FFFFFF))
            liveSellCourseMakeAppointment.background = ContextCompat.getDrawable(context, R.drawable.live_sale_make_appointment_bg)

            // Set last, so clicks from now on navigate instead of toggling the appointment.
            isLiving = true
        }
    }

    /**
     * 更新预约按钮状态
     */
    private fun updateAppointmentButton(appointmentStatus: Int) {
        // Only the main appointment button is repainted; the no-shadow variant keeps its text.
        with(binding.liveSellCourseMakeAppointment) {
            when (appointmentStatus) {
                1 -> {
                    text = context.resources.getString(R.string.reserved)
                    setTextColor(context.resources.getColor(R.color.color_FF3741))
                    background = ContextCompat.getDrawable(context, R.drawable.bg_s_1dp_ff3741_c_16dp)
                }
                0 -> {
                    text = context.resources.getString(R.string.no_reserved)
                    setTextColor(context.resources.getColor(R.color.color_FFFFFF))
                    background = ContextCompat.getDrawable(context, R.drawable.live_sale_make_appointment_bg)
                }
            }
        }
    }
}
