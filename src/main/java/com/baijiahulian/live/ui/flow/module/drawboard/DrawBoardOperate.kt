/*
 * Turns room brush-authorization signals into showing or removing a drawing board for the current
 * user. handleDrawBoard is the entry point: a missing signal or an empty id list revokes, and
 * otherwise the board is granted when the current user's id is in the list and revoked when it is
 * not. isOpenDrawBoard guards both paths, so granting twice does nothing and revoking only acts
 * while a board is open. The board view and its visibility are handed to an InteractiveViewBinder
 * taken from the activity's ViewModel store.
 */
package com.baijiahulian.live.ui.flow.module.drawboard

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.logic.LiveNetFetchManager
import com.baijiahulian.live.ui.logic.RosterTypeEnum
import com.baijiahulian.live.ui.logic.trackFlow
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.valravia.android.zenberix_basesdk.util.UIToastUtil
import com.zenberix.livecore.models.roomresponse.LPResRoomBrushAuthInfo

class DrawBoardOperate {

    private var interactiveViewBinder: InteractiveViewBinder?= null
    private var drawBoardLayout: DrawBoardLayout? = null

    /**
     * 记录用户是否在使用画笔
     * true: 用户已经被授权在使用画笔
     * false: 用户尚未被授权画笔，也没有进行画笔的操作
     */
    private var isOpenDrawBoard: Boolean = false

    //region 画笔逻辑
    /**
     * 如果已获授权，取消授权画笔
     */
    private fun cancelGrantDrawBoardIfOpened(context: Context) {
        if (isOpenDrawBoard) {
            trackFlow("取消画笔授权")
            UIToastUtil.showToast(context, "你现在不能使用画笔了")
            removeDrawBoard()
        }
    }

    /**
     * 授权画笔
     */
    private fun grantDrawBoard(activity: Activity) {
        trackFlow("授权画笔")

        // 已授权时不重复处理
        if (!isOpenDrawBoard) {
            LiveNetFetchManager.reportRoster(RosterTypeEnum.AUTHORIZED_BRUSH, null, activity)
            Tracker4Flow.reportDrawBoard()

            // The binder is fetched once and kept. For an activity that is not a FragmentActivity
            // it stays null, and the board is created without being attached.
            if(interactiveViewBinder == null && activity is FragmentActivity){
                interactiveViewBinder = ViewModelProviders.of(activity).get(InteractiveViewBinder::class.java)
            }

            val drawBoardLayout = DrawBoardLayout(activity)
            this.drawBoardLayout = drawBoardLayout
            interactiveViewBinder?.attach(drawBoardLayout, InteractiveType.DRAW_BOARD)
            drawBoardLayout.startDrawBoardMode()

            UIToastUtil.showToast(activity, "你被授权了画笔，请开始互动吧")

            // Set only after the board is started, so a later signal for the same user takes the
            // already-granted branch.
            isOpenDrawBoard = true
            interactiveViewBinder?.setDrawBoardVis(true)
        } else {
            trackFlow("授权画笔-之前已授权")
        }
    }

    /**
     * 下发的列表是否包含自己
     * @param order 用户id列表
     */
    private fun isContainsSelf(context: Context, order: List<String>? = null): Boolean {
        if (order == null) {
            return false
        }
        if (order.isEmpty()) {
            return false
        }
        // The context must be a FragmentActivity, because this cast is not checked.
        val fragmentActivity = context as FragmentActivity
        val liveRoomViewModel = ViewModelProviders.of(fragmentActivity).get(LiveRoomViewModel::class.java)
        val uid = liveRoomViewModel.mClassRoomBridge?.liveRoom?.currentUser?.userId
        // If no current user or user id is available, the check is false.
        return uid in order
    }

    /**
     * 移除画布
     */
    private fun removeDrawBoard() {
        interactiveViewBinder?.detach(InteractiveType.DRAW_BOARD)
        // Dropping the reference means later width changes are ignored until a new board is
        // granted.
        drawBoardLayout = null

        isOpenDrawBoard = false
        interactiveViewBinder?.setDrawBoardVis(false)
    }

    /**
     * 窗口宽度变化
     * @param widthDiff 正 ：变大；0：不变；负 ：变小
     */
    fun changeDrawBoardWidth(widthDiff: Int) {
        drawBoardLayout?.onContainerWidthChange(widthDiff)
    }
    //endregion

    /**
     * 处理socket画笔信令，画笔授权控制
     */
    fun handleDrawBoard(activity: Activity?, brushAuthInfo: LPResRoomBrushAuthInfo?) {
        trackFlow("开始处理画笔信令")
        // Without an activity nothing changes, and an open board is not revoked either.
        if(activity == null) {
            return
        }

        // brushAuthInfo：如果对象为null，则不需要处理画笔
        if(brushAuthInfo == null) {
            cancelGrantDrawBoardIfOpened(activity)
            return
        }

        // brushAuthInfo.order：如果数组为null、长度≤0，则不需要处理画笔
        val order = brushAuthInfo.order
        if(order == null || order.size <= 0) {
            cancelGrantDrawBoardIfOpened(activity)
            return
        }

        val containsSelf = isContainsSelf(activity, brushAuthInfo.order)
        if (containsSelf) {
            grantDrawBoard(activity)
        } else {
            cancelGrantDrawBoardIfOpened(activity)
        }
    }
}
