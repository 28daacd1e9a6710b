/*
 * Turns a detected long press on an AI search card into a floating operation menu and runs the
 * chosen action. handleLongPress filters the press by card type, generating state and page scroll.
 * It then builds the option list for the card type, logs the press, and picks a screen quadrant
 * from the touch point. A LongPressPopupWindow is shown at the position calculatePopupPoint
 * returns. Clicking an option dispatches through performOperation to copy, text selection,
 * regeneration over EventBus or the feedback dialog, then closes the menu. Only one popup is held
 * at a time: showing a new one dismisses the previous one, and dismissPopup releases it.
 */
package com.valdenix.course.aisearch.card.longpress

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Point
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.fragment.app.FragmentActivity
import com.valdenix.course.aisearch.api.AISearchModuleCodeEnum.CARD_CODE_AI
import com.valdenix.course.aisearch.api.AISearchModuleCodeEnum.CARD_CODE_SITE_SEARCH_POLYMERIZATION
import com.valdenix.course.aisearch.api.AISearchModuleCodeEnum.CARD_CODE_TUTOR_RECORD
import com.valdenix.course.aisearch.api.AISearchModuleCodeEnum.CARD_CODE_USER_TEXT
import com.valdenix.course.aisearch.api.model.AIContentModel
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.card.longpress.operation.OperationOption
import com.valdenix.course.aisearch.card.longpress.operation.OperationType
import com.valdenix.course.aisearch.card.longpress.popup.LongPressPopupWindow
import com.valdenix.course.aisearch.event.AISearchTopCoverShowEvent
import com.valdenix.course.aisearch.event.ActionReGenerateEvent
import com.valdenix.course.aisearch.sitesearch.fragment.TextSelectFragment
import com.valdenix.course.aisearch.statistic.eventFeedBackDialogShow
import com.valdenix.course.aisearch.statistic.eventLongPress
import com.valdenix.course.aisearch.statistic.eventLongPressAction
import com.valdenix.course.aisearch.utils.AIPageManger
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.common.comment.bean.CommentSefParam
import com.callaria.superclass.common.comment.manager.CommentDialogManager
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager
import com.callaria.superclass.network.rx.impl.GsonFactory
import com.callaria.superclass.ui.utils.DisplayUtils
import org.greenrobot.eventbus.EventBus

/**
 * 问答长按操作
 */
class LongPressOperationManager(
    private val context: Context
) {

    /**
     * The current menu. It is replaced on every show and set to null by dismissPopup.
     */
    private var popupWindow: LongPressPopupWindow? = null
    private var anchorView: View? = null
    /**
     * Raw screen coordinates of the last press, updated by handleLongPress even when the press is
     * rejected. simulateSelectTouch maps it into view coordinates.
     */
    private var touchPoint: Point = Point(0, 0)

    init {
        init()
    }

    private fun init() {

    }

    /**
     * x depends only on the quadrant: the left cases pin the popup to the margin, and the right
     * cases right-align it. For example, with a screenWidth of 1080, a popupWidth of 400 and a
     * margin of 48 px, x = 1080 - 400 - 48 = 632. y is placed below the touch for TOP cases and
     * above it for BOTTOM cases.
     */
    private fun calculatePopupPoint(
        position: PopupPosition,
        touchPoint: Point,
        popupWidth: Int,
        popupHeight: Int
    ): Point {
        val margin = 16.getDp()
        val screenWidth = DisplayUtils.getDisplayPixelWidth(context)
        var x = 0
        var y = 0

        when (position) {
            PopupPosition.TOP_LEFT -> {
                // 靠左显示在触摸点下方
                x = margin
                y = touchPoint.y + margin
            }

            PopupPosition.TOP_RIGHT -> {
                // 靠右显示在触摸点下方
                x = screenWidth - popupWidth - margin
                y = touchPoint.y + margin
            }

            PopupPosition.BOTTOM_LEFT -> {
                // 靠左显示在触摸点上方
                x = margin
                y = touchPoint.y - popupHeight - margin
            }

            PopupPosition.BOTTOM_RIGHT -> {
                // 靠右显示在触摸点上方
                x = screenWidth - popupWidth - margin
                y = touchPoint.y - popupHeight - margin
            }
        }

        // 确保不超出屏幕边界
        val screenHeight = DisplayUtils.getDisplayPixelHeight(context)
        // The lower-edge check runs last, so it wins. For example, with a screenHeight of 2400, a
        // popupHeight of 1200, a margin of 48 and a touch y of 1190 (TOP case), y starts at 1238,
        // overflows 2352 and becomes 2400 - 1200 - 48 = 1152.
        if (y < margin) y = margin
        if (y + popupHeight > screenHeight - margin) {
            y = screenHeight - popupHeight - margin
        }

        return Point(x, y)
    }

    /**
     * Uses strict less-than comparisons, so a touch exactly on the horizontal or vertical midline
     * counts as bottom or right.
     */
    private fun resolvePopupPosition(touchPoint: Point, anchorView: View): PopupPosition {
        val screenWidth = DisplayUtils.getDisplayPixelWidth(context)
        val screenHeight = DisplayUtils.getDisplayPixelHeight(context)
        val halfWidth = screenWidth / 2
        val halfHeight = screenHeight / 2

        val isTop = touchPoint.y < halfHeight
        val isLeft = touchPoint.x < halfWidth

        return when {
            isTop && isLeft -> PopupPosition.TOP_LEFT       // 上方 + 左侧 -> 显示在左上角
            isTop && !isLeft -> PopupPosition.TOP_RIGHT     // 上方 + 右侧 -> 显示在右上角
            !isTop && isLeft -> PopupPosition.BOTTOM_LEFT   // 下方 + 左侧 -> 显示在左下角
            else -> PopupPosition.BOTTOM_RIGHT              // 下方 + 右侧 -> 显示在右下角
        }
    }

    private enum class PopupPosition {
        TOP_LEFT,       // 左上角
        TOP_RIGHT,      // 右上角
        BOTTOM_LEFT,    // 左下角
        BOTTOM_RIGHT    // 右下角
    }

    /**
     * REGENERATE is offered only on an AI card flagged as the last AI text card.
     */
    private fun isRegenerable(moduleInfo: AISearchModuleInfo) =
        moduleInfo.moduleLocalData.isLastAITextCard
                && moduleInfo.cardType == CARD_CODE_AI.moduleCode

    /**
     * The analytics text is the parsed content for AI cards and the raw moduleData for user text
     * cards. Every other type logs null.
     */
    private fun trackLongPress(moduleInfo: AISearchModuleInfo) {
        val text = when (moduleInfo.cardType) {
            CARD_CODE_AI.moduleCode -> getContentText(moduleInfo)
            CARD_CODE_USER_TEXT.moduleCode -> moduleInfo.moduleData
            else -> null
        }
        eventLongPress(moduleInfo.cardType, text)
    }

    /**
     * AI cards store JSON in moduleData, which is parsed into AIContentModel; a null model or
     * content yields an empty string. Every other type returns moduleData unchanged.
     */
    private fun getContentText(moduleInfo: AISearchModuleInfo): String {
        return when (moduleInfo.cardType) {
            CARD_CODE_AI.moduleCode -> {
                val aiContentModel = GsonFactory.getGson()
                    .fromJson(moduleInfo.moduleData, AIContentModel::class.java)
                aiContentModel?.content ?: ""
            }

            else -> moduleInfo.moduleData
        }
    }

    /**
     * User text cards get COPY and SELECT_TEXT. AI cards get COPY, SELECT_TEXT, REGENERATE when
     * allowed, then FEEDBACK. The remaining permitted types, tutor record and site search
     * polymerization, get FEEDBACK alone.
     */
    private fun buildOptions(moduleInfo: AISearchModuleInfo): List<OperationOption> {
        return when (moduleInfo.cardType) {
            CARD_CODE_USER_TEXT.moduleCode -> {
                listOf(
                    OperationOption(OperationType.COPY),
                    OperationOption(OperationType.SELECT_TEXT)
                )
            }

            CARD_CODE_AI.moduleCode -> {
                buildList {
                    add(OperationOption(OperationType.COPY))
                    add(OperationOption(OperationType.SELECT_TEXT))
                    if (isRegenerable(moduleInfo)) add(OperationOption(OperationType.REGENERATE))
                    add(OperationOption(OperationType.FEEDBACK))
                }
            }

            else -> {
                listOf(OperationOption(OperationType.FEEDBACK))
            }
        }
    }

    private fun copyContent(moduleInfo: AISearchModuleInfo) {
        try {
            // The event is logged and the toast shown before the clipboard write. If the service
            // lookup yields null, nothing is copied, but the toast has already appeared.
            eventLongPressAction("复制")
            GTUIToastManager.showToast("已复制")
            val clipboardManager =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clipData = ClipData.newPlainText(
                "text",
                getContentText(moduleInfo).trim()
            )
            clipboardManager?.setPrimaryClip(clipData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showFeedback(moduleInfo: AISearchModuleInfo) {
        eventLongPressAction("反馈")
        eventFeedBackDialogShow()
        // The dialog receives the card's questionId, sessionId and raw moduleData, while the
        // remaining tryToShowDialog arguments are fixed literals.
        val commentSefParam = CommentSefParam(
            questionId = moduleInfo.questionId,
            sessionId = moduleInfo.sessionId,
            moduleData = moduleInfo.moduleData
        )
        CommentDialogManager.tryToShowDialog(
            context,
            null,
            null,
            30,
            false,
            30,
            mapOf(),
            false,
            commentSefParam,
            null
        )
    }

    /**
     * The else branch makes any other OperationType a no-op.
     */
    private fun performOperation(option: OperationOption, moduleInfo: AISearchModuleInfo) {
        when (option.type) {
            OperationType.COPY -> copyContent(moduleInfo)
            OperationType.SELECT_TEXT -> selectText(moduleInfo)
            OperationType.REGENERATE -> regenerate(moduleInfo)
            OperationType.FEEDBACK -> showFeedback(moduleInfo)
            else -> Unit
        }
    }

    private fun regenerate(moduleInfo: AISearchModuleInfo) {
        eventLongPressAction("重新生成")
        // Regeneration is not done here; the module is posted on the default EventBus for whatever
        // subscriber handles ActionReGenerateEvent.
        EventBus.getDefault().post(ActionReGenerateEvent(moduleInfo))
    }

    private fun selectText(moduleInfo: AISearchModuleInfo) {
        eventLongPressAction("选取文字")

        // The fragment needs the current activity to be a FragmentActivity. Otherwise nothing is
        // shown, although the action has already been logged.
        val activity = Env.getCurrentActivity() as? FragmentActivity
        activity?.also { TextSelectFragment.show(it, getContentText(moduleInfo)) }
    }

    /**
     * 处理长按事件
     * @param moduleInfo 模块信息
     * @param touchPoint 触摸点位置
     * @param anchorView 锚定的view
     */
    fun handleLongPress(moduleInfo: AISearchModuleInfo, touchPoint: Point, anchorView: View) {
        // 存储触摸点和anchorView供后续使用
        this.touchPoint = touchPoint
        // The point and view are stored before any checks, so even a rejected press overwrites
        // them.
        this.anchorView = anchorView

        // 检查是否允许长按操作
        if (!canShowOperations(moduleInfo)) {
            return
        }
        // 再次确认页面没有滚动
        if (AIPageManger.pageScrollState.value ?: false) {
            return
        }
        val options = buildOptions(moduleInfo)
        // Every card type that passes canShowOperations yields at least FEEDBACK from
        // buildOptions, so this return guards only against future branches.
        if (options.isEmpty()) {
            return
        }

        // 记录长按事件
        trackLongPress(moduleInfo)

        // 计算弹窗位置并显示
        val position = resolvePopupPosition(touchPoint, anchorView)
        showOperationPopup(
            options = options,
            position = position,
            anchorView = anchorView,
            moduleInfo = moduleInfo,
            touchPoint = touchPoint
        )
    }

    private fun canShowOperations(moduleInfo: AISearchModuleInfo): Boolean {
        // A card still generating is refused whatever its type; otherwise only the four listed
        // card types qualify.
        if (moduleInfo.moduleLocalData.isGenerating) return false
        val cardType = moduleInfo.cardType
        return cardType == CARD_CODE_USER_TEXT.moduleCode
                || cardType == CARD_CODE_AI.moduleCode
                || cardType == CARD_CODE_TUTOR_RECORD.moduleCode
                || cardType == CARD_CODE_SITE_SEARCH_POLYMERIZATION.moduleCode
    }

    /**
     * 模拟双击触发Android 原生文本选择操作window
     */
    private fun simulateSelectTouch(view: View, moduleInfo: AISearchModuleInfo) {
        // Converts the stored raw point into view-local coordinates and clamps it to the view
        // bounds. For example, a touch at (500,900) on a 300×50 view located at (100,800) gives
        // (400,100), clamped to (300,50).
        val location = IntArray(2)
        view.getLocationOnScreen(location)

        val localX = (touchPoint.x - location[0]).toFloat()
        val localY = (touchPoint.y - location[1]).toFloat()

        val safeX = localX.coerceIn(0f, view.width.toFloat())
        val safeY = localY.coerceIn(0f, view.height.toFloat())

        val baseTime = SystemClock.uptimeMillis()
        ViewConfiguration.getDoubleTapTimeout()

        val firstDown = MotionEvent.obtain(
            baseTime,
            baseTime,
            MotionEvent.ACTION_DOWN,
            safeX,
            safeY,
            0
        )
        val firstUp = MotionEvent.obtain(
            baseTime,
            baseTime + 100,
            MotionEvent.ACTION_UP,
            safeX,
            safeY,
            0
        )

        // wantSelectText stays true while the synthetic taps are dispatched and is cleared after
        // the second pair, so code reading it can tell these taps from real ones.
        moduleInfo.moduleLocalData.wantSelectText = true

        view.dispatchTouchEvent(firstDown)
        view.dispatchTouchEvent(firstUp)

        // The real delay is 200 ms, matching the second tap's synthetic event times of
        // baseTime+200 and baseTime+300.
        view.postDelayed({
            val secondDownTime = baseTime + 200
            val secondDown = MotionEvent.obtain(
                secondDownTime,
                secondDownTime,
                MotionEvent.ACTION_DOWN,
                safeX,
                safeY,
                0
            )
            val secondUp = MotionEvent.obtain(
                secondDownTime,
                secondDownTime + 100,
                MotionEvent.ACTION_UP,
                safeX,
                safeY,
                0
            )

            moduleInfo.moduleLocalData.wantSelectText = true

            view.dispatchTouchEvent(secondDown)
            view.dispatchTouchEvent(secondUp)

            // The first pair is recycled only here, inside the delayed block, so both events stay
            // valid until the second tap has been sent.
            firstDown.recycle()
            firstUp.recycle()
            secondDown.recycle()
            secondUp.recycle()

            moduleInfo.moduleLocalData.wantSelectText = false
        }, 200)
    }

    /**
     * 显示操作弹窗
     */
    private fun showOperationPopup(
        options: List<OperationOption>,
        position: PopupPosition,
        anchorView: View,
        moduleInfo: AISearchModuleInfo,
        touchPoint: Point
    ) {
        // 关闭之前的弹窗
        popupWindow?.dismiss()

        // The listener captures this press's moduleInfo, runs the action and then dismisses the
        // popup.
        popupWindow = LongPressPopupWindow(context).apply {
            setOptions(options)
            setOnOptionClickListener { option ->
                performOperation(option, moduleInfo)
                dismiss()
            }
        }

        // 计算弹窗位置
        popupWindow?.contentView?.measure(0, 0)
        val popupWidth = popupWindow?.contentView?.measuredWidth ?: 0
        val popupHeight = popupWindow?.contentView?.measuredHeight ?: 0
        val popupPoint = calculatePopupPoint(position, touchPoint, popupWidth, popupHeight)

        // 显示弹窗
        EventBus.getDefault().post(AISearchTopCoverShowEvent(true))
        // With NO_GRAVITY, popupPoint is used as offsets from the top-left corner.
        popupWindow?.showAtLocation(anchorView, Gravity.NO_GRAVITY, popupPoint.x, popupPoint.y)
    }

    /**
     * 检查页面滚动状态并关闭弹窗
     * 这个方法应该被外部调用来检查页面状态
     */
    fun checkScrollStateAndDismiss() {
        // Closes the menu only while the page reports scrolling; a null state counts as not
        // scrolling.
        if (AIPageManger.pageScrollState.value ?: false) {
            dismissPopup()
        }
    }

    /**
     * 关闭弹窗
     */
    fun dismissPopup() {
        // Does nothing when no popup is held; clearing the reference lets the next show start
        // fresh.
        popupWindow?.dismiss()
        popupWindow = null
    }

}
