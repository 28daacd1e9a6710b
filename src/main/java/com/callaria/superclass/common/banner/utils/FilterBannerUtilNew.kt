/*
 * Requests the banners for one slot from the ad-list endpoint and reports the outcome through a
 * listener's callbacks. requestFilterBanner writes the slot id, type, device id and client code
 * into the caller's map, awaits the suspending call, and keeps the response entry whose adId
 * equals the slot's release id. It then hands that entry's ad list to executeBanner. A network
 * failure, an empty response, no matching entry or an empty ad list all end in bannerLoadFail.
 */
package com.callaria.superclass.common.banner.utils

import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.utils.DeviceUtils
import com.callaria.superclass.common.banner.api.BannerApiServiceNew
import com.callaria.superclass.common.banner.api.ValdeNixBannerDataModel
import com.callaria.superclass.common.banner.bean.BannerPosition
import com.callaria.superclass.common.banner.bean.ValdeNixBannerData
import com.callaria.superclass.common.banner.bean.position
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall

object FilterBannerUtilNew {
    private const val CLIENT_CODE_VALUE =  "302"
    /**
     * Built lazily, so the Retrofit service is created only on the first request.
     */
    private val bannerService : BannerApiServiceNew by lazy { APIFactory.getApiService<BannerApiServiceNew>(BannerApiServiceNew::class.java) }

    /**
     * Fires the three failure callbacks in this order; with a null listener nothing happens.
     */
    private fun bannerLoadFail(listener: ValdeNixBannerDataModel.LoadBannerAbsListener?){
        listener?.let {
            listener.onFirstIconUrlFail()
            listener.onBannerListLoadFail()
            listener.onLoadFail()
        }
    }

    private fun executeBanner(data : ValdeNixBannerData, listener : ValdeNixBannerDataModel.LoadBannerAbsListener?){
        listener?.let {
            listener.onLoadBannerSuccess(data)
            // onLoadBannerSuccess has already fired before the list is checked, so an empty list
            // yields both success and failure callbacks.
            if (data.adList?.isNotEmpty() == true) {
                listener.onBannerListLoadSuccess(data.adList)
                val banner = data.adList[0]
                banner?.let {
                    // A first item without material counts as both an icon failure and a list
                    // failure, even though onBannerListLoadSuccess already fired.
                    if (banner.material != null){
                        listener.onFirstIconUrlSuccess(banner.material.icon, banner)
                    }else{
                        listener.onFirstIconUrlFail()
                        listener.onBannerListLoadFail()
                    }
                }?:listener.onFirstIconUrlFail()
            } else {
                bannerLoadFail(listener)
            }
        }
    }

    suspend fun requestFilterBanner(
        params : MutableMap<String, Any>,
        bannerPosition: BannerPosition,
        listener: ValdeNixBannerDataModel.LoadBannerAbsListener,
    ){
        val adId = bannerPosition.position
        // Mutates the caller's map in place and overwrites these four keys if they are already
        // present.
        params["adsenseIdList"] = mutableListOf(adId)
        params["type"] = 1
        params["dId"] = DeviceUtils.getDeviceId(IAppContext.application)
        params["clientCode"] = CLIENT_CODE_VALUE
        val res = apiCall {
            bannerService.getFilterBannerList(params)
        }
        when(res){
            is Failure -> { bannerLoadFail(listener) }
            is Success -> {
                val maps = res.data
                if (maps.isNotEmpty()){
                    // The response may hold several slots. For a release id of 12, only the entry
                    // with adId 12 is used.
                    val map = maps.find { it.adId == adId }
                    map?.let{
                        val bannerList = map.adVoList
                        val data = ValdeNixBannerData()
                        data.adList = bannerList
                        executeBanner(data, listener)
                    }?:bannerLoadFail(listener)
                }else {
                    bannerLoadFail(listener)
                }
            }
        }
    }
}
