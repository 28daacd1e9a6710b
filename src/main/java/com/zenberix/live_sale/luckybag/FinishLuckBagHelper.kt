/*
 * Opens the end-of-live lucky bag result dialogs: one for a won coin prize and one for a result
 * that was not accepted. Each opening also sends page-show tracking. Each method keeps its own
 * dialog in a field. Calling a method while its dialog is showing dismisses that dialog, clears
 * the field and returns, so no second dialog opens and no tracking is sent.
 */
package com.zenberix.live_sale.luckybag

import android.content.Context
import com.callaria.superclass.ad.api.model.InEndLiveAdData
import com.zenberix.live_sale.data.LuckDraw
import com.zenberix.live_sale.luckybag.tracker.luckBagPageShow
import com.zenberix.live_sale.luckybag.tracker.luckBagRecordPageShow

class FinishLuckBagHelper {
    private var luckyBagNotAcceptDialog: LuckyBagNotAcceptDialog? = null
    private var luckyBagCoinDialog: LuckyBagCoinDialog? = null

    fun showLuckyBagCoinDialog(context: Context, luckyDraw: LuckDraw, inEndLiveAdData: InEndLiveAdData?) {
        if (luckyBagCoinDialog?.isShowing == true) {
            luckyBagCoinDialog?.dismiss()
            luckyBagCoinDialog = null
            return
        }
        luckyBagCoinDialog = LuckyBagCoinDialog(context, luckyDraw)
        luckyBagCoinDialog?.show()
        luckBagPageShow(luckyDraw.luckyBagId, true, inEndLiveAdData)
        // The prize id falls back to "0" when prizeDetail or its prizeId is null. Both tracking
        // calls run only after show().
        luckBagRecordPageShow(luckyDraw.luckyBagId, luckyDraw.prizeDetail?.prizeId ?: "0", inEndLiveAdData)
    }

    fun showLuckyBagNotAcceptDialog(context: Context, luckyDraw: LuckDraw, inEndLiveAdData: InEndLiveAdData?) {
        if (luckyBagNotAcceptDialog?.isShowing == true) {
            luckyBagNotAcceptDialog?.dismiss()
            luckyBagNotAcceptDialog = null
            return
        }
        luckyBagNotAcceptDialog = LuckyBagNotAcceptDialog(context, luckyDraw)
        luckyBagNotAcceptDialog?.show()
        luckBagPageShow(luckyDraw.luckyBagId, true, inEndLiveAdData)
        luckBagRecordPageShow(luckyDraw.luckyBagId, luckyDraw.prizeDetail?.prizeId ?: "0", inEndLiveAdData)
    }

}
