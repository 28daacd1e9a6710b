/*
 * Shows a team-lesson check-in screen where the student scrolls a looping strip of avatar icons,
 * picks one, and checks in with the chosen icon number. selectSelfIcon fetches check-in info and
 * either ends the flow at once or calls checkInStartAnimator. That call fills the strip, scrolls
 * it to the student's own icon and starts a ten-second countdown. The button or the countdown then
 * calls checkIn, whose reply either ends the flow directly or plays a success overlay (SVGA, then
 * slide, pause and fade) before processEndListener fires. The selected icon lives in
 * checkInIconInfo, and release() stops the timer, requests and animators and sets isRelease.
 */
package com.baijiahulian.live.ui.teamwork.grouping

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.utils.ext.dp
import com.baijiahulian.live.ui.logic.LiveActionHolder
import com.baijiahulian.live.ui.network.ILiveWebServer
import com.baijiahulian.live.ui.teamwork.base.GroupBaseView
import com.baijiahulian.live.ui.teamwork.grouping.utils.SimpleAnimatorManager
import com.baijiahulian.live.ui.teamwork.grouping.widget.CenterLayoutManager
import com.baijiahulian.live.ui.teamwork.grouping.widget.CheckInIconAdapter
import com.baijiahulian.live.ui.teamwork.grouping.widget.CheckInIconScrollListener
import com.baijiahulian.live.ui.teamwork.tutorial.model.AvatarCheckInModel
import com.baijiahulian.live.ui.teamwork.tutorial.model.AvatarCheckInfoModel
import com.baijiahulian.live.ui.teamwork.tutorial.model.StudentIconInfo
import com.baijiahulian.live.ui.utils.DisplayUtils
import com.baijiahulian.live.ui.utils.RxUtils
import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.valravia.android.zenberix_basesdk.util.SVGALoader
import com.valravia.android.zenberix_basesdk.util.safeClickListener
import com.valravia.android.zenberix_network.utils.OkUtils
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.zenberix.livecore.manager.LPHubbleManager.stepMap
import io.reactivex.disposables.Disposable
import java.util.Timer
import java.util.TimerTask

/**
 * A GroupBaseView whose layout and sounds are supplied through getLayoutId and
 * preLoadMusicResource; iLiveWebserver must be assigned before selectSelfIcon or checkIn run, or
 * the lateinit access throws.
 */
class AvatarCheckInView : GroupBaseView {
    private lateinit var checkInCoinCount: AppCompatTextView
    private lateinit var checkInExit: AppCompatImageView
    private lateinit var checkInContainer: ConstraintLayout
    private lateinit var checkInRecycler: RecyclerView
    private lateinit var checkInIconBg: AppCompatImageView
    private lateinit var checkInButton: AppCompatTextView
    private lateinit var checkInButtonBg: AppCompatImageView
    private lateinit var checkInTimeCountDown: AppCompatTextView
    lateinit var checkInAnimatorContainer: ConstraintLayout

    private lateinit var checkInAnimatorCoin: AppCompatTextView

    private lateinit var checkInAnimatorEnergyCount: AppCompatTextView
    private lateinit var checkInAnimatorCount: AppCompatTextView
    private lateinit var checkInEnergyGroup: Group
    lateinit var checkInAnimatorBgContainer: ConstraintLayout
    lateinit var checkInSVGAView: SVGAImageView

    /**
     * Fires once per second during the countdown; it is recreated on each checkInStartAnimator
     * call and nulled once it reaches zero or on release.
     */
    private var countDownTimer: Timer? = null
    private var disposeOfCheckIn: Disposable? = null
    private var disposeOfGetCheckInfo: Disposable? = null
    /**
     * Icon sent with the check-in request; set by tapping an item, by the scroll listener's
     * selection and by the initial search for the student's own icon.
     */
    private var checkInIconInfo: StudentIconInfo? = null
    /**
     * Read by the delayed fade-out in checkInEndAnimator so it does not start after release().
     */
    private var isRelease = false

    private val animatorManager = SimpleAnimatorManager()

    lateinit var iLiveWebserver: ILiveWebServer

    /**
     * Invoked only on the automatic (countdown) check-in path, after the success overlay starts.
     */
    var checkInAddCoinListener: (() -> Unit)? = null
    /**
     * Receives a text label telling a button-triggered check-in apart from a countdown-triggered
     * one.
     */
    var checkInActionReportListener: ((process:String) -> Unit)? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    private fun getILiveServer(): ILiveWebServer {
        return iLiveWebserver
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initCheckInAnimatorViews() {
        checkInAnimatorContainer = findViewById(R.id.avatar_live_room_check_in_animator_container)
        // Swallow touches while the result overlay is shown
        checkInAnimatorContainer.setOnTouchListener { _, _ -> true }
        checkInSVGAView = findViewById(R.id.avatar_live_room_check_in_svga)
        checkInAnimatorBgContainer = findViewById(R.id.avatar_live_room_check_in_bg_container)
        checkInAnimatorCoin = findViewById(R.id.avatar_live_room_check_in_animator_coin)
        checkInEnergyGroup = findViewById(R.id.avatar_live_room_check_in_energy_group)
        checkInAnimatorEnergyCount = findViewById(R.id.avatar_live_room_check_in_animator_energy)
        checkInAnimatorCount = findViewById(R.id.avatar_live_room_check_in_animator_count)
    }

    /**
     * The step keys timestamp four moments in stepMap: screen shown, check-in triggered, success
     * overlay shown and overlay faded out.
     */
    companion object {
        const val step101 = "step101"
        const val step102 = "step102"
        const val step103 = "step103"
        const val step104 = "step104"

        const val checkInMusic = "CheckInMusic"
        const val checkInSelectAvatarMusic = "SelectMusic"
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_avatar_live_room_check_in
    }

    /**
     * Views must be looked up before any listener or adapter touches them, so the three init calls
     * run before checkInStartAnimator can be used.
     */
    override fun initViews() {
        initCheckInViews()
        initCheckInDatas()
        initCheckInAnimatorViews()
    }

    override fun preLoadMusicResource() {
        addSoundItem(checkInMusic, R.raw.live_teamwork_group_seat, false, 0)
        addSoundItem(checkInSelectAvatarMusic, R.raw.live_teamwork_check_in_select_avatar, false, 0)
    }

    /**
     * Cancelling both disposables drops any reply still in flight, so a late response cannot drive
     * callbacks on a released view.
     */
    override fun release() {
        super.release()
        countDownTimer?.cancel()
        countDownTimer = null
        isRelease = true
        RxUtils.unSubscribe(disposeOfCheckIn)
        RxUtils.unSubscribe(disposeOfGetCheckInfo)
        animatorManager.release()
    }

    private fun initCheckInViews() {
        checkInRecycler = findViewById(R.id.avatar_live_room_check_in_recycler)
        checkInIconBg = findViewById(R.id.avatar_live_room_icon_bg)
        checkInCoinCount = findViewById(R.id.avatar_live_room_check_in_coin)
        checkInButton = findViewById(R.id.avatar_live_room_check_in)
        checkInButtonBg = findViewById(R.id.avatar_live_room_check_in_button_bg)
        checkInTimeCountDown = findViewById(R.id.avatar_live_room_check_in_time_count_down)
        checkInContainer = findViewById(R.id.avatar_live_room_icon_container)
        checkInExit = findViewById(R.id.avatar_live_room_exit)
        checkInExit.setOnClickListener {
            exitListener?.invoke()
        }
    }

    private fun initCheckInDatas() {
        // A horizontal list with a LinearSnapHelper settles an item in place after each fling, and
        // the lowered fling limit keeps a swipe from spinning far past many icons.
        val llm = CenterLayoutManager(context, 100f)
        llm.orientation = LinearLayoutManager.HORIZONTAL
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(checkInRecycler)
        checkInRecycler.layoutManager = llm
        setMaxFlingVelocity(checkInRecycler, 800)
    }

    /**
     * Does nothing when roomParams is null. When either isLate or isCheckIn in the reply is 0, the
     * screen is skipped and processEndListener fires; errors go to errorListener with an empty
     * string if the message is null.
     */
    fun selectSelfIcon() {
        roomParams?.let { param ->
            disposeOfGetCheckInfo = getILiveServer().requestCheckInInfo(
                param.lPExtraInfo?.lessonNumber, param.bigRoomNumber, user?.number
            ).subscribe(
                { result: AvatarCheckInfoModel ->
                    if (result.isLate == 0 || result.isCheckIn == 0) {
                        processEndListener?.invoke()
                        return@subscribe
                    }
                    checkInStartAnimator(result)
                }
            ) { throwable -> errorListener?.invoke(throwable.message ?: "") }
        }
    }

    /**
     * Reusable entry point that sets up the button, icon strip and countdown for one info reply.
     * When isSupportCheckIn is 1 the check-in ends the flow without the success overlay; otherwise
     * the coin reward is shown and the overlay follows.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun checkInStartAnimator(result: AvatarCheckInfoModel) {
        stepMap[step101] = System.currentTimeMillis().toString()
        visibility = View.VISIBLE
        if (result.isSupportCheckIn == 1) {
            checkInButton.text = "下一步"
            checkInCoinCount.text = ""
        } else {
            checkInButton.text = "签到"
            checkInCoinCount.text = "- 完成签到+" + result.coin + "学币 -"
        }

        checkInButtonBg.safeClickListener {
            Tracker.d("大班小组课点击签到").track("11928380508956672")
            // Reports the inverse of the three reply flags, so a 0 in the reply arrives as true.
            LiveActionHolder.liveActionDispatcher?.onTeamworkCheckIn(result.isSupportCheckIn == 0, result.isLate == 0, result.isCheckIn == 0)
            // Stops the countdown so the automatic path does not send a second check-in after the
            // user has pressed the button.
            countDownTimer?.cancel()
            stepMap[step102] = System.currentTimeMillis().toString()
            if (result.isSupportCheckIn == 1) {
                checkIn {
                    release()
                    processEndListener?.invoke()
                }
            } else {
                checkIn {
                    checkInEndAnimator(it)
                }
                checkInActionReportListener?.invoke("主动签到")
            }
        }

        val adapter = CheckInIconAdapter(context)
        // Tapping an item selects it immediately and centres it with a smooth scroll, instead of
        // waiting for the scroll listener.
        adapter.itemClickListener = { position: Int, itemInfo: StudentIconInfo ->
            checkInIconInfo = itemInfo
            checkInRecycler.smoothScrollToPosition(position)
            playSoundWithKey(checkInSelectAvatarMusic)
        }
        checkInRecycler.adapter = adapter
        val scrollListener = CheckInIconScrollListener()
        scrollListener.itemSelectCallback = { position ->
            if (result.iconList.isNotEmpty()) {
                // The modulo maps an adapter position onto the icon list, so positions past the
                // list length wrap to the same icon; for example, with 6 icons position 502 picks
                // index 4.
                checkInIconInfo = result.iconList[position % result.iconList.size]
            }
        }
        checkInRecycler.addOnScrollListener(scrollListener)

        // Returning false leaves the touch to the RecyclerView, so scrolling still works and the
        // sound only accompanies finger release.
        checkInRecycler.setOnTouchListener { _, motionEvent ->
            if (motionEvent?.action == MotionEvent.ACTION_UP) {
                playSoundWithKey(checkInSelectAvatarMusic)
            }
            false
        }

        adapter.initIconUrlList(result.iconList)
        adapter.notifyDataSetChanged()
        // Jumps to the middle position first so there is room to scroll both ways. The 100 ms
        // delay lets that layout settle before the smooth scroll to the student's own icon.
        checkInRecycler.scrollToPosition(adapter.itemCount / 2)
        Handler(Looper.getMainLooper()).postDelayed({
            findSelfIconIndexAndScroll(adapter, result.iconList)
        }, 100)

        countDownTimer?.cancel()
        countDownTimer = null
        countDownTimer = Timer()
        var time = 10
        // Zero delay and a 1000 ms period mean the first tick shows "10s" at once; ticks show 10
        // down to 0, and the tick showing "0s" triggers the check-in about ten seconds in.
        countDownTimer?.schedule(object : TimerTask() {
            @SuppressLint("SetTextI18n")
            override fun run() {
                // TimerTask runs on a background thread, so the text update and the decrement are
                // moved to the UI thread.
                OkUtils.runOnUiThread {
                    checkInTimeCountDown.text = time.toString() + "s"
                    // Post-decrement compares the value just displayed, so 0 is shown before the
                    // check-in fires rather than after.
                    if (time-- == 0) {
                        countDownTimer?.cancel()
                        countDownTimer = null
                        LiveActionHolder.liveActionDispatcher?.onTeamworkCheckIn(result.isSupportCheckIn == 0, result.isLate == 0, result.isCheckIn == 0)
                        if (result.isSupportCheckIn == 1) {
                            stepMap[step102] = System.currentTimeMillis().toString()
                            checkIn {
                                release()
                                processEndListener?.invoke()
                            }
                        } else {
                            checkInActionReportListener?.invoke("被动签到")
                            stepMap[step102] = System.currentTimeMillis().toString()
                            checkIn {
                                checkInEndAnimator(it)
                                checkInAddCoinListener?.invoke()
                            }
                        }
                    }
                }
            }
        }, 0, 1000)
    }

    /**
     * Finds the first icon whose iconSource is 1, selects it and scrolls to its copy nearest the
     * middle. If none matches, selfIndex stays 0 and checkInIconInfo keeps its earlier value.
     */
    private fun findSelfIconIndexAndScroll(
        adapter: CheckInIconAdapter,
        iconList: List<StudentIconInfo>
    ) {
        if (iconList.isEmpty()) {
            return
        }
        val size = iconList.size
        var selfIndex = 0
        for (index in 0 until size) {
            if (iconList[index].iconSource == 1) {
                checkInIconInfo = iconList[index]
                selfIndex = index
                break
            }
        }
        // Parsed as (itemCount / 2) % size, the list index of the middle item. For example,
        // itemCount 1000 and 6 icons give middle 500 and index 2; selfIndex 4 scrolls to 500 + 4 -
        // 2 = 502, and 502 % 6 = 4.
        val index = adapter.itemCount / 2 % iconList.size
        if (index > selfIndex) {
            checkInRecycler.smoothScrollToPosition(adapter.itemCount / 2 - (index - selfIndex))
        } else if (index == selfIndex) {
            checkInRecycler.smoothScrollToPosition(adapter.itemCount / 2)
        } else {
            checkInRecycler.smoothScrollToPosition(adapter.itemCount / 2 + selfIndex - index)
        }
    }

    /**
     * Does nothing when roomParams is null. When checkInIconInfo is null, the nullable toString
     * sends the text "null" as the icon number. Only a successful reply reaches the callback;
     * failures go to errorListener.
     */
    private fun checkIn(callBack: ((AvatarCheckInModel) -> Unit)? = null) {
        roomParams?.let { param ->
            disposeOfCheckIn = getILiveServer().requestCheckIn(
                param.lPExtraInfo?.lessonNumber, param.bigRoomNumber, user?.number, checkInIconInfo?.iconNumber.toString()
            ).subscribe(
                { result: AvatarCheckInModel ->
                    callBack?.invoke(result)
                }
            ) { throwable -> errorListener?.invoke(throwable.message ?: "") }
        }
    }

    /**
     * Shows the result overlay. The energy line appears only when the context is a
     * FragmentActivity, the view model's isIncentiveOptimization(false) is true and energyValue is
     * above 0 (null counts as 0). Otherwise the group is hidden, or left as the layout has it for
     * other contexts.
     */
    private fun checkInEndAnimator(result: AvatarCheckInModel) {
        var enableEnergyDisplay = false
        if (context is FragmentActivity) {
            enableEnergyDisplay = ViewModelProviders.of(context as FragmentActivity)[LiveRoomViewModel::class.java].isIncentiveOptimization(false)
            if (enableEnergyDisplay) {
                enableEnergyDisplay = (result.energyValue ?: 0) > 0
            }
            checkInEnergyGroup.visibility = if (enableEnergyDisplay) {
                val params = checkInAnimatorCount.layoutParams as ViewGroup.MarginLayoutParams
                // Adds space above the streak text so it clears the energy line shown above it.
                params.topMargin = 20.dp
                checkInAnimatorCount.layoutParams = params
                checkInAnimatorEnergyCount.text = String.format("+%d能量", result.energyValue)
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        stepMap[step103] = System.currentTimeMillis().toString()
        playSoundWithKey(checkInMusic)
        checkInAnimatorContainer.visibility = View.VISIBLE
        // A streak of 0 or less hides the streak text instead of showing a zero count.
        if (result.checkInCount > 0) {
            checkInAnimatorCount.text = String.format("连签X%d", result.checkInCount)
        } else {
            checkInAnimatorCount.visibility = View.GONE
        }
        checkInAnimatorCoin.text = String.format("+%d学币", result.coin)
        // post waits for layout so measuredWidth and left are real values before the offset is
        // computed.
        checkInSVGAView.post {
            val centerX = width / 2
            val selfCenterX = checkInSVGAView.measuredWidth / 2 + checkInSVGAView.left
            // Shift that centres the animation inside this view. For example, view width 1000 and
            // animation left 600 with width 200 give 500 - 700 = -300; the later animator slides
            // it from there back to 0.
            val endPivotX = (centerX - selfCenterX).toFloat()
            checkInSVGAView.pivotX = checkInSVGAView.measuredWidth.toFloat() / 2
            checkInSVGAView.translationX = endPivotX
            checkInSVGAView.callback = object : SVGACallback {
                override fun onFinished() {
                    OkUtils.runOnUiThread {
                        // Copies this view's own visibility, which checkInStartAnimator set to
                        // VISIBLE, onto the background container before it fades in.
                        checkInAnimatorBgContainer.visibility = visibility
                        val fadeOutAnimator = animatorManager.createObjectAnimator(checkInAnimatorContainer, "Alpha", 1f, 0f)
                        fadeOutAnimator.duration = 200
                        fadeOutAnimator.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                stepMap[step104] = System.currentTimeMillis().toString()
                                processEndListener?.invoke()
                            }
                        })
                        val animatorSet = AnimatorSet()
                        // Registers the set with animatorManager, whose release() is called from
                        // this view's release().
                        animatorManager.postToRecycleBin(animatorSet)
                        val translateAnimator =
                            animatorManager.createObjectAnimator(checkInSVGAView, "translationX", endPivotX, 0f)
                        checkInAnimatorBgContainer.pivotX = checkInAnimatorBgContainer.measuredWidth / 2.toFloat()
                        val fadeInAnimator =
                            animatorManager.createObjectAnimator(checkInAnimatorBgContainer, "Alpha", 0f, 1f)
                        val translateBgAnimator = animatorManager.createObjectAnimator(
                            checkInAnimatorBgContainer, "translationX", -DisplayUtils.dip2px(context, 10f)
                                .toFloat(), 0f
                        )
                        // Over 500 ms the animation slides back to its laid-out place while the
                        // background fades in and moves 10 dp rightward into position.
                        animatorSet.play(translateAnimator).with(fadeInAnimator).with(translateBgAnimator)
                        animatorSet.duration = 500
                        animatorSet.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                // Holds the result on screen for 2000 ms, then fades it out over
                                // 200 ms. The fade-out's end records step104 and invokes
                                // processEndListener.
                                Handler().postDelayed({
                                    if (!isRelease) {
                                        fadeOutAnimator.start()
                                    }
                                }, 2000)

                            }
                        })
                        animatorSet.start()
                    }
                }

                override fun onPause() {

                }

                override fun onRepeat() {

                }

                override fun onStep(frame: Int, percentage: Double) {

                }
            }
        }


        // Starts loading the success animation into the view. The callback above drives the rest
        // of the sequence when playback finishes.
        SVGALoader.getInstance().loadSVGA(context, "avatar_live_room_check_in_success.svga", checkInSVGAView)
    }

    // RecyclerView has no public setter for its fling limit, so the private field is set directly
    fun setMaxFlingVelocity(recyclerView: RecyclerView, velocity: Int) {
        try {
            // Reflection on the private field. If the lookup or assignment fails, the stack trace
            // is printed and the RecyclerView keeps its default limit.
            val field = recyclerView.javaClass.getDeclaredField("mMaxFlingVelocity")
            field.isAccessible = true
            field.set(recyclerView, velocity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
