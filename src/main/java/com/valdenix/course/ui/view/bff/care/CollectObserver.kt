/*
 * Handles the result of a collect request for one Moment. On success it updates the local state
 * and refreshes the card. On failure it shows a network-error toast. Both paths clear
 * cardView.collectInProgress so that another collect can start.
 */
package com.valdenix.course.ui.view.bff.care

import com.valdenix.course.R
import com.valdenix.course.api.model.CommunityFeedCollect
import com.valdenix.course.data.Moment
import com.valdenix.course.ui.dialog.SummerEventEnergyAnimDialogManager
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager
import com.callaria.superclass.network.retrofit.observer.BaseObserver

internal class CollectObserver(
    private val moment: Moment,
    private val cardView: HomePagePostBaseCardView
) : BaseObserver<CommunityFeedCollect>() {
    override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
        GTUIToastManager.showToast(cardView.resources.getString(R.string.post_card_network_error))
        cardView.collectInProgress = false
        return super.onFailure(e, msg, code)
    }

    override fun onSuccess(data: CommunityFeedCollect) {
        super.onSuccess(data)
        // The flag is toggled rather than read from the response, so the moment must still hold
        // its pre-request state. For example, false becomes true and collectNumber goes from 5 to
        // 6.
        moment.isCollected = !moment.isCollected
        if (moment.isCollected) {
            moment.momentDetail.dataDetail.collectNumber++
        } else {
            moment.momentDetail.dataDetail.collectNumber--
        }
        cardView.updateCollectState(moment.isCollected)
        cardView.collectInProgress = false

        // 显示能量动画
        if (data.specialEffectsInfo.imageUrl.isNotEmpty()) {
            SummerEventEnergyAnimDialogManager.showDialog(cardView.context, data.specialEffectsInfo)
        }
    }
}
