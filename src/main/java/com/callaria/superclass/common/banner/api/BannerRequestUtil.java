/*
 * Static helpers that each send one banner request. Each gets the BannerApiService from
 * APIFactory, applies TransformHelper.observableIO2Main with the caller's context, and subscribes
 * the caller's observer, which then receives both the result and any failure.
 */
package com.callaria.superclass.common.banner.api;

import android.content.Context;

import com.callaria.superclass.base.storage.v2.Storage;
import com.callaria.superclass.common.banner.bean.ValdeNixBannerData;
import com.callaria.superclass.common.banner.bean.ValdeNixBannerListData;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.Result;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

public class BannerRequestUtil {

    public static void requestAd(Context context, Map<String, Object> map, Observer<Result<ValdeNixBannerData>> baseObserver) {
        // Works on a copy, so adding sourceChannel leaves the caller's map unchanged. The channel
        // comes from the stored adChannel preference, or an empty string when none was saved.
        Map<String, Object> requestMap = new HashMap<>(map);
        requestMap.put("sourceChannel",Storage.INSTANCE.getCommonPrefs().getString("adChannel",""));
        APIFactory.Companion.getApiService(BannerApiService.class)
                .getValdeNixBannerDataV2(requestMap)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(baseObserver);
    }

    public static void requestAdFull(Context context, Map<String, Object> map, Observer<Result<ValdeNixBannerListData>> baseObserver) {
        // Sends the caller's map as given, with no sourceChannel added.
        APIFactory.Companion.getApiService(BannerApiService.class)
                .getValdeNixBannerDataList(map)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(baseObserver);
    }
}
