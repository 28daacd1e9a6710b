/*
 * Receives the result of a lucky-bag request and updates the control view from it. Its behaviour
 * depends on isFromClick. A click-triggered load always refreshes the task list and logo, then
 * either runs the finish-task flow or opens the dialog, and calls onSuccessAction. A background
 * refresh shows the bag only when it is closed and has conditions, and calls onSuccessAction only
 * when luckyIdChange is set. The listener shares luckTaskList and the binding with the view, so it
 * rewrites that list in place.
 */
package com.zenberix.live_sale.control

import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.isActivityAvailable
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.network.listener.LoadNetDataListener
import com.callaria.superclass.ui.toast.ToastManager
import com.zenberix.live_sale.data.LuckBagData
import com.zenberix.live_sale.luckybag.tracker.luckBagIconClick

internal class LuckBagDataListener(
    private val view: LiveSaleControlView,
    private val isFromClick: Boolean,
    private val liveRoomId: String,
    private val onSuccessAction: ((LuckBagData) -> Unit)?,
    private val luckyIdChange: Boolean
) : LoadNetDataListener<LuckBagData>() {

    override fun onLoadFail(e: Throwable?, msg: String?, code: Int) {
        super.onLoadFail(e, msg, code)
        // Passing null clears any lucky-bag target text left from an earlier load.
        view.binding.messageInput.setLuckyBagTargetText(null)
        // Only loads the user started show a toast; background refresh failures stay silent.
        if (!msg.isNullOrBlank()
            && view.context.isActivityAvailable()
            && isFromClick
        ) {
            ToastManager.getInstance().showToastCenter(view.context, msg)
        }
    }

    override fun onLoadDataSuccess(data: LuckBagData?) {
        super.onLoadDataSuccess(data)
        // Set before the null check, so a null payload also clears the text, and nothing else
        // changes.
        view.binding.messageInput.setLuckyBagTargetText(data)
        data?.apply {
            if (isFromClick) {
                // The list is cleared before refilling so it matches the latest conditions
                // exactly; missing conditions leave it empty.
                view.luckTaskList.clear()
                view.luckTaskList.addAll(luckyBagDetail?.condition ?: listOf())
                view.updateLuckyBagLogo(luckyBagDetail?.condition, liveRoomId, luckyBagIsOpen)
                // 锦鲤点击打点
                luckBagIconClick(
                    data.luckyBagId,
                    data.luckyBagIsOpen,
                    view.room?.extraParams?.inEndLiveAdData
                )
                // 锦鲤是否开放
                if (luckyBagIsOpen) {
                    view.luckyBagHelper.finishTaskButtonClick(
                        view.context,
                        view.room?.extraParams?.inEndLiveAdData,
                        null
                    )
                } else {
                    view.showLuckyBagDialog(data)
                }
                // 成功后续处理
                onSuccessAction?.invoke(data)
            } else {
                // 锦鲤未开放且有任务时展示锦鲤
                if (!luckyBagIsOpen && !luckyBagDetail?.condition.isNullOrEmpty()) {
                    view.luckTaskList.clear()
                    // The isNullOrEmpty check above ensures the conditions list is non-null here.
                    view.luckTaskList.addAll(luckyBagDetail?.condition!!)
                    view.updateLuckyBagLogo(data.luckyBagDetail?.condition, liveRoomId, data.luckyBagIsOpen)
                    // Only a changed lucky-bag id runs the follow-up, so repeated refreshes of the
                    // same bag do not trigger it again.
                    if (luckyIdChange) {
                        onSuccessAction?.invoke(data)
                    } else {
                        MyLogger.d("liveSaleControlView: fetchLuckBagData luckyId not change")
                    }
                } else {
                    // An open bag, or one without conditions, hides the lucky-bag group and its
                    // animation.
                    view.binding.luckyBagGroup.gone()
                    view.binding.lottieView.gone()
                }
            }
        }
    }
}

/**
 * The success action of a lucky-bag refresh: any delivery just displays the lucky bag (its data is
 * not read).
 */
internal class LuckBagDisplayAction(
    private val controlView: LiveSaleControlView
) : (LuckBagData) -> Unit {
    override fun invoke(data: LuckBagData) {
        controlView.displayLuckyBag()
    }
}
