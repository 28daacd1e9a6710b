/*
 * Overlays a video view with a top toolbar, a bottom toolbar, an area above the bottom toolbar and
 * a lock button, and turns the touch events a host view forwards into panel toggles and listener
 * callbacks. The host passes each event to registerGestureInterceptor, which records the host's
 * bounds and feeds a GestureDetectorCompat. Taps toggle the panel, double taps and long presses go
 * to GestureActionListener, and scrolls are split into horizontal seeking
 * (HorizontalScrollListener) or vertical brightness and volume changes. Toolbars slide with
 * translationY animators built once the containers have a height, and each visibility change is
 * posted to an activity-scoped BaseUIViewModel. A main-looper Handler hides the panel after a
 * delay that every show or lock click restarts.
 */
package com.valravia.android.zenberix.common.support.controller

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.NotificationManager
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.annotation.RestrictTo
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.valravia.android.zenberix.common.support.controller.gesture.GestureChangeShowLayout
import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager
import com.valravia.android.zenberix_basesdk.R
import com.valravia.android.zenberix_basesdk.extensions.DP
import com.valravia.android.zenberix_basesdk.logic.DefaultAnimListener
import com.valravia.android.zenberix_basesdk.viewmodel.BaseUIViewModel

import kotlin.math.abs

/**
 * 直播间控制面板
 */
class ControlPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Message codes for panelVisibleHandler, the three scroll modes a gesture can settle into, and
     * the speed threshold for a fast horizontal scroll.
     */
    companion object {
        private const val MSG_SHOW_PANEL = 1
        private const val MSG_HIDE_PANEL = 2

        private const val SCROLL_MODE_NONE = 0
        private const val SCROLL_MODE_HORIZONTAL = 1
        private const val SCROLL_MODE_VERTICAL = 2

        /**
         * Compared against the speed worked out in onScroll, for example a 20 px step 50 ms after
         * the press gives 20 * 1000 / 50 = 400, which is above 350 and starts a fast scroll.
         */
        private const val TELL_FAST_SPEED_SCROLL = 350// 开始快进的速度 像素／秒
    }

    /**
     * Source-retained marker on the type of scrollMode naming its allowed SCROLL_MODE values; it
     * adds no check when the code runs.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.TYPE)
    private annotation class ScrollMode

    /**
     * Only the bottom toolbar animator calls this, passing isToolbarVisible as read when each
     * callback fires, so by onEnd it already holds the new state.
     */
    interface PanelAnimListener {
        fun onStart(show: Boolean)
        fun onEnd(show: Boolean)
    }

    /**
     * Only onVolumeScroll has no default body, so every implementation must provide it.
     */
    interface GestureActionListener {
        /**
         * 双击暂停／开始
         */
        fun onDoubleTap() {}

        /**
         * 长按快进／快退提示, 为true表示快进, 为false表示快退
         */
        fun onFastForward(fastForward: Boolean) {}

        /**
         * 右半边垂直滑动调节音量
         */
        fun onVolumeScroll(y1: Float, y2: Float, distanceY: Float, totalGestureHeight: Int)

        /**
         * 操作结束，手指抬起或手势取消时回调
         */
        fun onActionEnd() {}

        /**
         * 面板显示或隐藏时回调, 为true表示面板显示, 为false表示面板隐藏
         */
        fun onPanelStateChange(show: Boolean) {}

        /**
         * 触发锁屏
         */
        fun onLockClick(isSelected: Boolean) {}
    }

    /**
     * In one gesture either onFastScroll fires once, when a horizontal step is fast, or
     * onStartScroll fires followed by onScroll for each later step; onStopScroll follows only a
     * drag, when the finger lifts or the gesture is cancelled.
     */
    interface HorizontalScrollListener {
        fun onFastScroll(fastForward: Boolean)
        fun onScroll(x1: Float, x2: Float, distanceX: Float, totalGestureWidth: Int)
        fun onStartScroll()
        fun onStopScroll()
    }

    /**
     * Runs on the main looper so delayed show and hide requests reach the views on the UI thread;
     * it is created on first use.
     */
    private val panelVisibleHandler: Handler by lazy {
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    MSG_HIDE_PANEL -> {
                        hidePanel()
                    }
                    MSG_SHOW_PANEL -> {
                        showPanel()
                    }
                }
            }
        }
    }

    /**
     * The view's context must be a FragmentActivity, or the cast throws the first time the view
     * model is used.
     */
    private val viewModel: BaseUIViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(BaseUIViewModel::class.java)
    }

    /**
     * Invoked by every hidePanel call, including those from the auto-hide timer.
     */
    private var onDismissBlock: (() -> Unit)? = null
    private var gestureActionListener: GestureActionListener? = null
    /**
     * The three animators stay null until their container has a nonzero height, and are then built
     * once by canHandleToolbars.
     */
    private var topToolbarAnimator: ObjectAnimator? = null
    private val bottomToolbarContainer: FrameLayout
    private var bottomToolbarAboveAnimator: ObjectAnimator? = null
    private val bottomToolbarAboveContainer: FrameLayout
    private var bottomToolbarAnimator: ObjectAnimator? = null
    private val topToolbarContainer: FrameLayout

    /**
     * Starts true because the toolbars start at translation 0; only showToolbars and hideToolbars
     * change it.
     */
    private var isToolbarVisible = true

    private var panelAnimListener: PanelAnimListener? = null
    private var horizontalScrollListener: HorizontalScrollListener? = null
    /**
     * When set, horizontal scrolls that start to the right of its right edge are ignored, and
     * long-press zones are measured inside it instead of gestureBound.
     */
    private var offCoverRect: Rect? = null

    /**
     * Reset to NONE in onDown and decided by the first onScroll of the gesture.
     */
    private var scrollMode: @ScrollMode Int = SCROLL_MODE_NONE

    private lateinit var gestureChangeLayout: GestureChangeShowLayout
    /**
     * Moves from NONE to FAST_ING or DRAG_ING during a horizontal gesture and returns to NONE only
     * through onStopHorizontalScroll.
     */
    private var _isHorizontalStatus = ScrollStatus.NONE // 水平滑动状态
    private var startHorizontalScrollTime = 0L

    /**
     * Refreshed from the host view's bounds on each forwarded event; its width and height are
     * passed as the total gesture size, and its centre splits brightness from volume.
     */
    private var gestureBound = Rect()

    /**
     * While false, long presses show no fast-forward or rewind hint.
     */
    private var videoPlaying = true
    /**
     * Time of the latest press, used both to estimate horizontal speed and as the key that limits
     * the volume toast to one per press.
     */
    private var downTime: Long = 0

    private val gestureInterceptor by lazy {
        GestureDetectorCompat(getContext(), object : GestureDetector.SimpleOnGestureListener() {

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                changePanel()
                return true
            }

            // Returning true makes registerGestureInterceptor report the press as handled, so the
            // host keeps receiving the gesture.
            override fun onDown(e: MotionEvent): Boolean {
                scrollMode = SCROLL_MODE_NONE
                gestureChangeLayout.initBrightnessStatus()
                downTime = System.currentTimeMillis()
                return true
            }

            // While locked the double tap is left unconsumed and the listener is not called.
            override fun onDoubleTap(e: MotionEvent): Boolean {
                if (lock.isSelected) {
                    return false
                }
                gestureActionListener?.onDoubleTap()
                return true
            }

            /**
             * 全屏滑动的处理
             */
            override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                // A locked panel ignores every scroll, including brightness and volume.
                if (lock.isSelected) {
                    return false
                }

                when (scrollMode) {
                    SCROLL_MODE_NONE -> {
                        // The first step only picks the mode and triggers no action; for example
                        // dx = -10, dy = 4 gives 10 - 4 = 6 > 3, so horizontal, while dx = 5, dy =
                        // 4 gives 1, so vertical; near-diagonal moves fall to vertical.
                        scrollMode = if (abs(distanceX) - abs(distanceY) > 3f) SCROLL_MODE_HORIZONTAL else SCROLL_MODE_VERTICAL
                    }
                    SCROLL_MODE_HORIZONTAL -> {
                        offCoverRect?.let {
                            if (e1.x > it.right) {
                                return false
                            }
                        }
                        // Once dragging, each step reports the start x, the current x, this step's
                        // delta and the bound width.
                        if (_isHorizontalStatus == ScrollStatus.DRAG_ING) {
                            horizontalScrollListener?.onScroll(e1.x, e2.x, distanceX, gestureBound.width())
                        } else {
                            // Speed is this step's distance over the time since the press, in
                            // pixels per second.
                            val time = System.currentTimeMillis() - downTime
                            val speed = abs(distanceX) * 1000 / time
                            // A fast scroll can only begin from NONE; once in FAST_ING, later
                            // steps fall through both branches and do nothing until the gesture
                            // ends.
                            if (_isHorizontalStatus == ScrollStatus.NONE && speed > TELL_FAST_SPEED_SCROLL) {
                                _isHorizontalStatus = ScrollStatus.FAST_ING
                                horizontalScrollListener?.onFastScroll(distanceX < 0)
                            } else if (_isHorizontalStatus != ScrollStatus.FAST_ING) {
                                onStartHorizontalScroll()
                            }
                        }
                    }
                    SCROLL_MODE_VERTICAL -> {
                        // The starting x picks the side; brightness gets the total rise e1.y -
                        // e2.y, positive when the finger moves up, while volume gets both y values
                        // plus this step's distanceY.
                        if (e1.x < gestureBound.centerX()) {
                            //调节亮度
                            gestureChangeLayout.changeBrightness(e1.y - e2.y, gestureBound.height().toFloat())
                        } else {
                            // When the check fails the volume callback is skipped for this step.
                            if (checkCanVolumeChange()) {
                                gestureActionListener?.onVolumeScroll(e1.y, e2.y, distanceY, gestureBound.height())
                            }
                        }
                    }
                }

                return true
            }

            // Long presses reach tellFastForward even while locked; that method returns early.
            override fun onLongPress(e: MotionEvent) {
                super.onLongPress(e)
                tellFastForward(e)
            }
        })
    }

    /**
     * Each key is a press time, so the toast appears once per press however many scroll steps
     * follow; keys are kept once added.
     */
    private val volumeDownTimeSet: MutableSet<Long> = LinkedHashSet()//无法调节音量时，同一次按下只提示一次
    /**
     * Blocks volume changes only when one of the LiveInjectRockManager checks is on and
     * notification policy access is explicitly denied; a missing NotificationManager gives null
     * rather than false, so the change is allowed.
     */
    private fun checkCanVolumeChange(): Boolean {
        if (LiveInjectRockManager.isCheckVolumeOnlyManufacturer() || LiveInjectRockManager.isCheckVolumeOnlyModel()) {
            val notificationManager : NotificationManager? = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            if (notificationManager?.isNotificationPolicyAccessGranted == false) {
                if (!volumeDownTimeSet.contains(downTime)) {
                    context.toastCenter("请开启「修改勿扰模式」权限, 才可以调整音量")
                    volumeDownTimeSet.add(downTime)
                }
                return false
            }
        }
        return true;
    }

    /**
     * Its selected state is the lock flag that the gestures, showPanel and hidePanel read.
     */
    private val lock: ImageView

    init {
        View.inflate(context, R.layout.layout_flow_control_panel, this)
        topToolbarContainer = findViewById<FrameLayout>(R.id.flow_top_tool_container).apply {
            // Returning true only for ACTION_DOWN claims the press for the toolbar so it does not
            // reach the gesture handling beneath.
            setOnTouchListener { _, event ->
                //消耗toolbar上的按下事件
                event.actionMasked == MotionEvent.ACTION_DOWN
            }
        }
        bottomToolbarContainer = findViewById<FrameLayout>(R.id.flow_bottom_tool_container).apply {
            setOnTouchListener { _, event ->
                event.actionMasked == MotionEvent.ACTION_DOWN
            }
        }
        bottomToolbarAboveContainer = findViewById(R.id.flow_bottom_tool_above_container)
        lock = findViewById(R.id.flow_iv_tool_lock)
        lock.setOnClickListener {
            onLockClick(it)
        }
        gestureChangeLayout = findViewById(R.id.flow_gesture_change_layout)

        // Posted so the bottom container has been laid out and its height measured before the
        // first PanelAction is sent.
        post {
            viewModel.actionPanel(PanelAction(bottomToolbarContainer.height.toFloat(), isToolbarVisible, true))
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Starts the auto-hide countdown as soon as the panel is shown on screen.
        panelVisibleHandler.sendEmptyMessageDelayed(MSG_HIDE_PANEL, 3000L)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops pending messages so no show or hide runs after the view has left the window.
        panelVisibleHandler.removeMessages(MSG_SHOW_PANEL)
        panelVisibleHandler.removeMessages(MSG_HIDE_PANEL)
    }

    /**
     * Returns false until the top and bottom containers have a height, so show and hide calls
     * before layout change nothing, not even isToolbarVisible; the animator for the area above the
     * bottom toolbar is optional.
     */
    private fun canHandleToolbars(): Boolean {
        if (topToolbarAnimator == null) {
            topToolbarAnimator = generateTopAnimator()
        }
        if (bottomToolbarAnimator == null) {
            bottomToolbarAnimator = generateBottomAnimator()
        }
        if (bottomToolbarAboveAnimator == null) {
            bottomToolbarAboveAnimator = generateBottomAboveAnimator()
        }
        return topToolbarAnimator != null && bottomToolbarAnimator != null
    }

    /**
     * Moves the area above the bottom toolbar from the bottom toolbar's height less 30.DP up to 0,
     * so it travels with the bottom toolbar but stops short of its full drop; no duration is set
     * here.
     */
    private fun generateBottomAboveAnimator(): ObjectAnimator? {
        if (bottomToolbarContainer.height <= 0) {
            return null
        }
        return ObjectAnimator.ofFloat(bottomToolbarAboveContainer, "translationY",
            bottomToolbarContainer.height.toFloat() - 30.DP, 0f)
    }

    /**
     * Running from the container's height to 0, start() slides the bottom toolbar in and reverse()
     * slides it out below the panel.
     */
    private fun generateBottomAnimator(): ObjectAnimator? {
        if (bottomToolbarContainer.height <= 0) {
            return null
        }
        return ObjectAnimator.ofFloat(bottomToolbarContainer, "translationY",
                bottomToolbarContainer.height.toFloat(), 0f).apply {
            duration = 200L
            addListener(object : DefaultAnimListener {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    panelAnimListener?.onEnd(isToolbarVisible)
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    panelAnimListener?.onStart(isToolbarVisible)
                }
            })
        }
    }

    /**
     * Running from minus the height to 0, start() drops the top toolbar in and reverse() lifts it
     * out above the panel.
     */
    private fun generateTopAnimator(): ObjectAnimator? {
        if (topToolbarContainer.height <= 0) {
            return null
        }
        return ObjectAnimator.ofFloat(topToolbarContainer, "translationY",
                -topToolbarContainer.height.toFloat(), 0f).apply {
            duration = 200L
        }
    }

    private fun hideToolbars() {
        if (!canHandleToolbars()) {
            return
        }
        // Runs only when visible, so repeated calls neither replay the animation nor post a
        // duplicate PanelAction.
        if (isToolbarVisible) {
            topToolbarAnimator?.reverse()
            bottomToolbarAnimator?.reverse()
            bottomToolbarAboveAnimator?.reverse()
            isToolbarVisible = false

            viewModel.actionPanel(PanelAction(bottomToolbarContainer.height.toFloat(), isToolbarVisible))
        }
    }

    /**
     * Lock clicks move the toolbars directly rather than through hidePanel, so the lock icon stays
     * visible and onDismissBlock is not run; the auto-hide timer then restarts.
     */
    private fun onLockClick(view: View) {
        view.isSelected = !view.isSelected
        gestureActionListener?.onLockClick(view.isSelected)
        if (view.isSelected) {
            hideToolbars()
        } else {
            showToolbars()
        }
        resetHidePanelMessage()
    }

    private fun onStartHorizontalScroll() {
        startHorizontalScrollTime = System.currentTimeMillis()
        _isHorizontalStatus = ScrollStatus.DRAG_ING
        horizontalScrollListener?.onStartScroll()
    }

    /**
     * onStopScroll is sent only for a drag; a fast scroll just returns to NONE.
     */
    private fun onStopHorizontalScroll() {
        if (_isHorizontalStatus == ScrollStatus.DRAG_ING) {
            horizontalScrollListener?.onStopScroll()
        }
        _isHorizontalStatus = ScrollStatus.NONE
    }

    /**
     * The lock icon always reappears, but while locked the toolbars stay hidden; the auto-hide
     * timer restarts.
     */
    private fun showPanel() {
        gestureActionListener?.onPanelStateChange(true)
        lock.visibility = View.VISIBLE
        if (!lock.isSelected) {
            showToolbars()
        }
        resetHidePanelMessage()
    }

    private fun showToolbars() {
        if (!canHandleToolbars()) {
            return
        }
        if (!isToolbarVisible) {
            topToolbarAnimator?.start()
            bottomToolbarAnimator?.start()
            bottomToolbarAboveAnimator?.start()
            isToolbarVisible = true

            viewModel.actionPanel(PanelAction(bottomToolbarContainer.height.toFloat(), isToolbarVisible))
        }
    }

    /**
     * The left third of the area gives a rewind hint and the right third a forward hint; with left
     * 0 and width 900, x = 200 gives onFastForward(false), x = 700 gives true, and x = 450 gives
     * neither.
     */
    private fun tellFastForward(e: MotionEvent) {
        if (lock.isSelected || !videoPlaying) {
            return
        }
        val rect = offCoverRect ?: gestureBound
        //快退提示
        val x = e.x - rect.left
        if (x >= 0 && x <= rect.width() / 3) {
            gestureActionListener?.onFastForward(false)
        }
        //快进提示
        val y = rect.right - e.x
        if (y >= 0 && y <= rect.width() / 3) {
            gestureActionListener?.onFastForward(true)
        }
    }

    /**
     * Shows only when both the lock icon and the toolbars are hidden; any other state hides.
     */
    fun changePanel() {
        if (lock.visibility != View.VISIBLE && !isToolbarVisible) {
            showPanel()
        } else {
            hidePanel()
        }
    }

    /**
     * Returns the first child only, or null before setBottomToolbar has been called.
     */
    fun getBottomToolbar(): View? {
        return if (bottomToolbarContainer.childCount > 0) {
            bottomToolbarContainer.getChildAt(0)
        } else null
    }

    /**
     * Leaves pending timer messages in place, and the dismiss block runs even when nothing was
     * visible.
     */
    fun hidePanel() {
        gestureActionListener?.onPanelStateChange(false)
        lock.visibility = View.GONE
        if (!lock.isSelected) {
            hideToolbars()
        }
        onDismissBlock?.invoke()
    }

    //隐藏控制工具条
    fun hidePanelIfNeed() {
        // Checks only the toolbars, so while locked, with toolbars hidden, the lock icon stays up.
        if (isToolbarVisible) {
            hidePanel()
        }
    }

    /**
     * showPanelIfNeed may queue a hide, which is removed at once, so the panel stays until the
     * next resetHidePanelMessage call.
     */
    fun holdPanelShow() {
        showPanelIfNeed()
        panelVisibleHandler.removeMessages(MSG_HIDE_PANEL)
    }

    val isHorizontalScrolling : Boolean
    get() = _isHorizontalStatus != ScrollStatus.NONE

    val isPanelShow: Boolean
        get() = isToolbarVisible

    fun onPanelDismiss(block: (() -> Unit)?) {
        onDismissBlock = block
    }

    /**
     * Bounds are updated before the event is read, and a lift or cancel closes any horizontal
     * scroll before the detector sees it.
     */
    fun registerGestureInterceptor(event: MotionEvent, view: View): Boolean {
        gestureBound.set(view.left, view.top, view.right, view.bottom)
        val action = event.actionMasked
        //手指抬起或取消时结束水平滑动
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (_isHorizontalStatus != ScrollStatus.NONE) {
                onStopHorizontalScroll()
            }
            gestureActionListener?.onActionEnd()
        }
        return gestureInterceptor.onTouchEvent(event)
    }

    /**
     * Clears both message kinds and queues a hide after 3000 ms, or 10000 ms when holderPanelDelay
     * is set.
     */
    fun resetHidePanelMessage() {
        panelVisibleHandler.removeMessages(MSG_SHOW_PANEL)
        panelVisibleHandler.removeMessages(MSG_HIDE_PANEL)
        var delay = 3000L
        if (LiveInjectRockManager.holderPanelDelay) {
            Log.w("自动化测试", "延长控制面板显示时长")
            delay = 10000L
        }
        panelVisibleHandler.sendEmptyMessageDelayed(MSG_HIDE_PANEL, delay)
    }

    fun setBottomAbove(bottomAbove: View,
                       layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)) {
        // Any existing child is removed first, so the container holds at most the view added here.
        if (bottomToolbarAboveContainer.childCount > 0) {
            bottomToolbarAboveContainer.removeAllViews()
        }
        bottomToolbarAboveContainer.addView(bottomAbove, layoutParams)
    }

    fun setBottomToolbar(bottomToolbar: View) {
        if (bottomToolbarContainer.childCount > 0) {
            bottomToolbarContainer.removeAllViews()
        }
        // Replaces any existing child with one that spans the full width.
        bottomToolbarContainer.addView(bottomToolbar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun setGestureActionListener(listener: GestureActionListener) {
        gestureActionListener = listener
    }

    fun setHorizontalScrollListener(listener: HorizontalScrollListener) {
        horizontalScrollListener = listener
    }

    fun setOffCoverRect(rect: Rect) {
        // The rect is stored as passed and read on later gestures.
        offCoverRect = rect
    }

    fun setPanelAnimListener(listener: PanelAnimListener) {
        panelAnimListener = listener
    }

    fun setTopToolBar(topToolbar: View) {
        if (topToolbarContainer.childCount > 0) {
            topToolbarContainer.removeAllViews()
        }
        // Replaces any existing child with one that spans the full width.
        topToolbarContainer.addView(topToolbar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun showPanelIfNeed() {
        // Does nothing while the toolbars are visible, even if the lock icon is hidden.
        if (!isToolbarVisible) {
            showPanel()
        }
    }

    fun updateVideoPlayingStatus(playing: Boolean) {
        videoPlaying = playing
    }

    fun updateVolumeProgress(currentVolume: Int, maxVolume: Int) {
        // Float division, so 5 of 15 gives about 0.333; a maxVolume of 0 gives Infinity, or NaN
        // when both are 0.
        gestureChangeLayout.changeVolumeProgress(currentVolume.toFloat() / maxVolume)
    }
}
