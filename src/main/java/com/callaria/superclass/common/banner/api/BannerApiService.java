package com.callaria.superclass.common.banner.api;

import androidx.annotation.NonNull;

import com.callaria.superclass.common.banner.bean.FilterBannerMapData;
import com.callaria.superclass.common.banner.bean.ValdeNixBannerData;
import com.callaria.superclass.common.banner.bean.ValdeNixBannerListData;
import com.callaria.superclass.network.retrofit.Result;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * <p>Desc: banner 接口</p>
 */
public interface BannerApiService {

    /**
     * 获取 高途的广告信息列表
     *
     * @param map 请求参数
     */
    @POST("/ad/activity-ad/adsearch/search/list")
    Observable<Result<ValdeNixBannerListData>> getValdeNixBannerDataList(@Body @NonNull Map<String, Object> map);

    /**
     * 获取 高途的广告信息
     *
     * @param map 请求参数
     */
    @POST("/ad/activity-ad/adsearch/search/v2")
    Observable<Result<ValdeNixBannerData>> getValdeNixBannerDataV2(@Body @NonNull Map<String, Object> map);

    /**
     * 获取 轮播数据
     *
     * @param map 请求参数
     */
    @POST("/v2/user_experience/page/data/adList")
    Observable<Result<List<FilterBannerMapData>>> getFilterBannerList(@Body @NonNull Map<String, Object> map);

    /**
     * 获取 高途的广告信息 直播间专用
     *
     * @param map 请求参数
     */
    @POST("/yg/activity-ad/c/live/adsearch")
    Observable<Result<ValdeNixBannerData>> getValdeNixLiveAdData(@Body @NonNull Map<String, Object> map);
}
