/*
 * Builds and shows the lucky bag bottom dialog from LuckBagData, then sends the draw request when
 * the view asks for a reward. initParam must run first, because the request reads the stored live,
 * room and bag ids. The dialog reference lets a second showLuckBagDialog call close an open
 * dialog. A successful draw with a non-null result opens one of two FinishLuckBagHelper dialogs.
 * It then calls the view's finish callback and the helper-level luckyDrawDoneCallback.
 */
package com.zenberix.live_sale.luckybag

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.callaria.superclass.ad.api.model.InEndLiveAdData
import com.callaria.superclass.base.extensions.isActivityAvailable
import com.callaria.superclass.base.extensions.isFragmentActivityAvailable
import com.callaria.superclass.gtui.widget.popup.GTUIPopupBottomDialog
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager
import com.callaria.superclass.network.listener.LoadNetDataListener
import com.zenberix.live_sale.api.LiveSaleRequest
import com.zenberix.live_sale.data.LuckBagConditionItem
import com.zenberix.live_sale.data.LuckBagData
import com.zenberix.live_sale.data.LuckDraw
import com.zenberix.live_sale.data.LuckyBagTaskEnum
import com.zenberix.live_sale.luckybag.tracker.luckBagPageShow

class LuckyBagViewHelper {
    private var liveId = ""
    private var liveRoomId = ""
    private var luckyBagId = ""
    private var inEndLiveAdData: InEndLiveAdData? = null
    private var luckBagDialog: GTUIPopupBottomDialog? = null
    private var luckyDrawDoneCallback: (() -> Unit)? = null

    /**
     * Created on the first successful draw response only.
     */
    private val luckyBagHelper: FinishLuckBagHelper by lazy { FinishLuckBagHelper() }

    fun dismissLuckBagDialog() {
        luckBagDialog?.dismiss()
    }

    fun initParam(liveId: String, liveRoomId: String, luckyBagId: String, inEndLiveAdData: InEndLiveAdData?) {
        this.liveId = liveId
        this.liveRoomId = liveRoomId
        this.luckyBagId = luckyBagId
        this.inEndLiveAdData = inEndLiveAdData
    }

    fun setLuckyDrawDoneCallback(callback: () -> Unit) {
        this.luckyDrawDoneCallback = callback
    }

    fun showLuckBagDialog(
        context: Context,
        luckBagData: LuckBagData,
        inEndLiveAdData: InEndLiveAdData?,
        liveWatchTimeRecorder: LiveWatchTimeRecorder,
        onTaskItemClick: (Int, LuckBagConditionItem) -> Unit
    ) {
        // Calling again while the dialog is showing only closes it, so the call works as a toggle.
        if (luckBagDialog?.dialog?.isShowing == true) {
            luckBagDialog?.dismiss()
            luckBagDialog = null
            return
        }

        val luckyBagView = LuckyBagView(context)
        // The view's finish callback runs only after a successful response with a non-null result,
        // never on failure.
        luckyBagView.onLotteryAction = { onDrawFinish ->
            // 领取奖励
            finishTaskButtonClick(context, inEndLiveAdData) {
                // 回调关闭
                onDrawFinish?.invoke()
            }
        }
        luckyBagView.setLiveWatchTimeRecorder(liveWatchTimeRecorder)
        // A missing bag detail gives an empty task list instead of failing.
        val tasks = luckBagData.luckyBagDetail?.condition ?: emptyList()
        luckyBagView.setTaskItems(tasks, luckBagData.luckyDrawRecordUrl, luckyBagId, inEndLiveAdData)
        luckyBagView.setDesc(luckBagData.luckyBagDetail?.luckyBagDesc)
        // Without an available FragmentActivity, the view is built but never shown, no page-show
        // event is tracked, and task clicks are not wired.
        if (context.isFragmentActivityAvailable()) {
            luckBagPageShow(luckyBagId, false, inEndLiveAdData)
            val fragmentManager = (context as FragmentActivity).supportFragmentManager
            luckBagDialog = GTUIPopupBottomDialog.showDialog(fragmentManager, luckyBagView).apply {
                setBackgroundColorRes(android.R.color.transparent)
                // The view's close request dismisses the dialog that hosts it.
                luckyBagView.closePopupCallback = {
                    this.dismiss()
                }
            }

            luckyBagView.onTaskItemClickAction = { type, task ->
                // 在去分享的时候，关闭弹窗
                if (type == LuckyBagTaskEnum.Send.type) luckBagDialog?.dismiss()
                onTaskItemClick(type, task)
            }
        }
    }

    // 完成任务点击
    fun finishTaskButtonClick(context: Context, inEndLiveAdData: InEndLiveAdData?, onDrawFinishCallback: (() -> Unit)?) {
        // The ids come from initParam and stay empty strings if it was not called; the subject is
        // null without ad data.
        LiveSaleRequest.luckDrew(
            context, // 应该传递一个Activity的Context
            liveId,
            liveRoomId,
            luckyBagId,
            inEndLiveAdData?.subject,
            object : LoadNetDataListener<LuckDraw?>() {
                override fun onLoadFail(t: Throwable?, msg: String?, code: Int) {
                    super.onLoadFail(t, msg, code)
                    // A toast appears only for a non-blank message while the activity is still
                    // available.
                    if (!msg.isNullOrBlank() && context.isActivityAvailable()) {
                        GTUIToastManager.showToast(msg)
                    }
                }
                override fun onLoadDataSuccess(luckDraw: LuckDraw?) {
                    super.onLoadDataSuccess(luckDraw)
                    // If the activity is gone, no dialog is shown and neither callback runs.
                    if (!context.isActivityAvailable()) return
                    luckDraw?.also {
                        // A true luckyDrawStatus shows the coin dialog; false shows the
                        // not-accepted dialog.
                        if (it.luckyDrawStatus) {
                            luckyBagHelper.showLuckyBagCoinDialog(context, it, inEndLiveAdData)
                        } else {
                            luckyBagHelper.showLuckyBagNotAcceptDialog(context, it, inEndLiveAdData)
                        }
                        // The view's callback runs before the helper-level callback, and both are
                        // skipped when the result is null.
                        onDrawFinishCallback?.invoke()
                        // 领完奖励，要去调用
                        this@LuckyBagViewHelper.luckyDrawDoneCallback?.invoke()
                    }
                }
            }
        )
    }
}
