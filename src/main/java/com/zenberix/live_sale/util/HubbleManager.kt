/*
 * Builds analytics parameter maps for a live sales room and sends them as click or page events
 * through the Hubble statistics SDK. The like and cart clicks are also forwarded to likeLiveRoom
 * or shoppingCartButtonClick. initBaseReport and the add methods fill one shared map of base
 * parameters. Each report copies that map into a new map before adding its own keys, so per-event
 * values never leak into later events. Until initBaseReport runs, the base map lacks room details
 * and the stored ad data is null.
 */
package com.zenberix.live_sale.util

import android.content.Context
import com.valravia.hubble.sdk.HubbleStatisticsSDK
import com.valravia.hubble.sdk.model.EventType
import com.callaria.superclass.ad.api.model.InEndLiveAdData
import com.callaria.superclass.common.logic.LiveExtraParams
import com.callaria.superclass.common.logic.likeLiveRoom
import com.callaria.superclass.common.logic.shoppingCartButtonClick
import com.zenberix.live_sale.model.UserModel
import com.zenberix.live_sale.model.UserRole

object HubbleManager {
    /**
     * Gives "1" for a non-null user whose role differs from UserRole.Tour.value, otherwise "0".
     * For example, a null user gives "0".
     */
    private fun getUserRole(user:UserModel?):String{
        return if (user  != null && user.role != UserRole.Tour.value){
            "1"
        } else "0"
    }
    /**
     * Shared by all reports, and a key written again replaces the old value: a second addSourceId
     * overwrites source_id.
     */
    private val baseParams:HashMap<String,String> = hashMapOf()
    private var inEndLiveAdData: InEndLiveAdData? = null
    fun addIsTourist(isTourist:Int){
        baseParams["is_tourist"] = isTourist.toString()
    }
    fun addSourceId(sourceId:String){
        baseParams["source_id"] = sourceId
    }
    fun clickLikeReport(context: Context,user:UserModel?){
        val params = hashMapOf<String,String>()
        params.putAll(baseParams)
        // Replaces any is_tourist value set through addIsTourist with the value derived from the
        // user.
        params["is_tourist"] = getUserRole(user)
        params["liveshow_user_type"] = "1"
        HubbleStatisticsSDK.onEvent(context, EventType.CLICK.type, "6776722785396736", "", params)
        // Passes the ad data saved by initBaseReport, which is still null if that has not run.
        likeLiveRoom(inEndLiveAdData)
    }
    fun clickMessageInputReport(context:Context,user:UserModel?){
        val params = hashMapOf<String,String>()
        params.putAll(baseParams)
        params["is_tourist"] = getUserRole(user)
        HubbleStatisticsSDK.onEvent(context, EventType.CLICK.type, "6776693000792064", "", params)
    }
    fun clickToBuyCourseReport(context: Context, cardPosition: Int, linkPromotion: String){
        val params = hashMapOf<String,String>()
        params.putAll(baseParams)
        params["card_position"] = cardPosition.toString()
        params["link_promotion"] = linkPromotion
        HubbleStatisticsSDK.onEvent(context, EventType.CLICK.type, "6776691309307904", "", params)
    }
    fun clickToShopBagReport(context: Context){
        val params = hashMapOf<String,String>()
        params.putAll(baseParams)
        HubbleStatisticsSDK.onEvent(context, EventType.CLICK.type, "6776692179036160", "", params)
        shoppingCartButtonClick(inEndLiveAdData)
    }
    fun initBaseReport(reportMode: LiveExtraParams){
        baseParams["gt_adsolt_id"] = reportMode.adsortId
        baseParams["live_id"] = reportMode.inEndLiveAdData.id.toString()
        baseParams["live_name"] = reportMode.inEndLiveAdData.subject
        baseParams["live_time"] = reportMode.inEndLiveAdData.startTime.toString()
        baseParams["anchor_name"] = reportMode.inEndLiveAdData.streamer
        baseParams["grade"] = reportMode.grade
        baseParams["gt_adsolt_name"] = reportMode.gtAdsoltName
        baseParams["room_id"] = reportMode.inEndLiveAdData.roomId
        // Stored so later like and cart clicks can pass it on.
        inEndLiveAdData = reportMode.inEndLiveAdData
    }
    fun pageBrowseReport(
        context: Context,
        liveState: Int?,
        isTourist: Boolean?,
        isLoadedSuccessful: Boolean?,
        userNumber: String?,
        isPush: Boolean?
    ){
        val params = hashMapOf<String,String>()
        params.putAll(baseParams)
        // A null liveState is sent as the string "null", because toString on a nullable Int gives
        // that text.
        params["live_state"] = liveState.toString()
        // Only an explicit false gives "1"; both true and null give "0". The same rule applies to
        // is_loaded_successfully below.
        params["is_tourist"] = if (isTourist == false) "1" else "0"
        params["is_loaded_successfully"] = if (isLoadedSuccessful == false) "1" else "0"
        params["user_number"] = userNumber?:""
        //push进入是0
        params["is_push"] = isPush?.let { if (it) "0" else "1" } ?: ""
        HubbleStatisticsSDK.onEvent(context, EventType.PAGE.type, "6770600950130688", "", params)
    }
}
