/*
 * Handles a thumb-up signal by parsing the holder's JSON into ThumbData and showing a
 * ThumbView4Flow as a full-screen THUMB interactive. The signal is dropped if parsing fails, the
 * context is not a FragmentActivity, or checkPageSafe rejects the page. When the data reports
 * gained coins, it also asks the live room view model to refresh the coin count. update does
 * nothing, and onExit always returns true.
 */
package com.callaria.superclass.praise.flow

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.callaria.superclass.base.logger.trackD
import com.callaria.superclass.live.iframe.BaseLiveFlavour
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.live.utils.checkPageSafe
import com.callaria.superclass.live.utils.track
import com.callaria.superclass.praise.api.bean.ThumbData
import com.google.gson.Gson

class ThumbFlavour4Flow : BaseLiveFlavour() {

    private var flavourBinder: InteractiveViewBinder? = null

    override fun onEnter(context: Context?, holder: LiveFlavourHolder?) {
        trackD("收到点赞信令")
        // Any parse exception becomes null, so a malformed payload is dropped quietly instead of
        // crashing.
        val data = try {
            Gson().fromJson(holder?.data, ThumbData::class.java)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }
        data ?: return
        if(context !is FragmentActivity) return
        if (!checkPageSafe(context)) return

        // The binder is looked up once and reused for later signals handled by this instance.
        if(flavourBinder == null){
            flavourBinder = ViewModelProviders.of(context).get(InteractiveViewBinder::class.java)
        }
        ThumbView4Flow(context).apply {
            flavourBinder?.attachFull(this, InteractiveType.THUMB)
            bindData(data)
            track("点赞-金币+${data.gainCoin}")

            // A null gainCoin counts as 0. The page is checked again before the live room view
            // model is fetched.
            if ((data.gainCoin ?: 0) > 0) {
                if (checkPageSafe(context)) {
                    val viewModel = ViewModelProviders.of(context).get(LiveRoomViewModel::class.java)
                    viewModel.updateCoinCount()
                }
            }
        }
    }

    override fun update(holder: LiveFlavourHolder?) {

    }

    override fun onExit(): Boolean {
        return true
    }
}
