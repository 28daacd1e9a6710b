/*
 * Requests banners for one ad slot from the filter endpoint and reports the outcome through a
 * LoadBannerAbsListener. The request map starts from BannerUtils, and the slot list, type, device
 * id and client code are added to it. From the per-slot response entries, the one whose adId
 * equals the requested slot becomes a ValdeNixBannerData. On success the listener hears about the
 * whole data, the list and the first banner's icon. Each failure path fires the first-icon, list
 * and load failure callbacks together.
 */
package com.callaria.superclass.common.banner.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.common.banner.api.BannerApiService;
import com.callaria.superclass.common.banner.api.ValdeNixBannerDataModel;
import com.callaria.superclass.common.banner.bean.BannerPosition;
import com.callaria.superclass.common.banner.bean.BannerPositionKt;
import com.callaria.superclass.common.banner.bean.FilterBannerMapData;
import com.callaria.superclass.common.banner.bean.ValdeNixBanner;
import com.callaria.superclass.common.banner.bean.ValdeNixBannerData;
import com.callaria.superclass.common.banner.bean.ValdenixBannerMaterial;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 通过过滤接口请求 banner
 */
public class FilterBannerUtils {
    private static final String CLIENT_CODE_VALUE = "302";

    static void handleBannerLoadFailure(ValdeNixBannerDataModel.LoadBannerAbsListener absListener) {
        bannerLoadFail(absListener);
    }

    static void dispatchBannerData(ValdeNixBannerData valdeNixBannerData, ValdeNixBannerDataModel.LoadBannerAbsListener absListener) {
        executeBanner(valdeNixBannerData, absListener);
    }

    /**
     * The failure callbacks fire in a fixed order: first icon, then list, then the whole load.
     */
    private static void bannerLoadFail(ValdeNixBannerDataModel.LoadBannerAbsListener absListener) {
        if (absListener != null) {
            absListener.onFirstIconUrlFail();
            absListener.onBannerListLoadFail();
            absListener.onLoadFail();
        }
    }

    private static void executeBanner(ValdeNixBannerData valdeNixBannerData, ValdeNixBannerDataModel.LoadBannerAbsListener absListener) {
        if (absListener != null) {
            // onLoadBannerSuccess fires before the list is checked, so a null or empty adList
            // still gets a success call, followed by all three failure callbacks.
            absListener.onLoadBannerSuccess(valdeNixBannerData);
            if (valdeNixBannerData.adList == null || valdeNixBannerData.adList.size() == 0) {
                bannerLoadFail(absListener);
            } else {
                absListener.onBannerListLoadSuccess(valdeNixBannerData.adList);
                //需要判断下第一个 banner 的状态做不同的处理 这个 banner 状态 跟着列表走,所以需要单独处理
                ValdeNixBanner newestBanner = valdeNixBannerData.adList.get(0);
                // Only the first banner drives the icon callbacks. A null item gives an icon
                // failure. A banner without material gives icon and list failure, even though list
                // success was already reported.
                if (newestBanner == null) {
                    absListener.onFirstIconUrlFail();
                } else if (newestBanner.material != null) {
                    absListener.onFirstIconUrlSuccess(newestBanner.material.icon, newestBanner);
                } else {
                    absListener.onFirstIconUrlFail();
                    absListener.onBannerListLoadFail();
                }
            }
        }
    }

    public static void requestFilterBanner(Context context, BannerPosition source, @NonNull ValdeNixBannerDataModel.LoadBannerAbsListener absListener) {
        // The map is built from a single position, so it carries adsenseId, not adsenseIds.
        Map<String, Object> map = BannerUtils.getBannerRequestMaps(context, source);
        requestFilterBanner(context, map, source, absListener);
    }

    public static void requestFilterBanner(Context context, String bannerId, @NonNull ValdeNixBannerDataModel.LoadBannerAbsListener absListener) {
        requestFilterBanner(context, BannerUtilsV2.getBannerPosition(bannerId), absListener);
    }

    /**
     * 过滤获取 banner
     */
    public static void requestFilterBanner(Context context, Map<String, Object> maps, BannerPosition source, @NonNull ValdeNixBannerDataModel.LoadBannerAbsListener absListener) {
        // A null context fails at once with the three failure callbacks and sends no request.
        // absListener is called without a null check, so it must be non-null.
        if (context == null) {
            absListener.onFirstIconUrlFail();
            absListener.onBannerListLoadFail();
            absListener.onLoadFail();
            return;
        }
        // The slot is sent as a one-element adsenseIdList. The caller's map is changed in place
        // and keeps these added keys.
        List<Integer> list = new ArrayList<>();
        final int adsenseId = BannerPositionKt.getPosition(source);
        list.add(adsenseId);
        maps.put("adsenseIdList", list);
        maps.put("type", 1);
        maps.put("dId", DeviceUtils.getDeviceId(IAppContext.Companion.getApplication()));
        maps.put("clientCode", CLIENT_CODE_VALUE);
        APIFactory.Companion.getApiService(BannerApiService.class)
                .getFilterBannerList(maps)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<List<FilterBannerMapData>>() {

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        FilterBannerUtils.handleBannerLoadFailure(absListener);
                    }

                    @Override
                    public void onSuccess(List<FilterBannerMapData> filterBannerData) {
                        if (filterBannerData == null || filterBannerData.isEmpty()) {
                            FilterBannerUtils.handleBannerLoadFailure(absListener);
                        } else {
                            FilterBannerMapData filterBannerMapData = null;
                            for (FilterBannerMapData data : filterBannerData) {
                                // Each response entry's adId is compared with the requested slot
                                // position, and the first match wins. For a requested slot 7 with
                                // entries whose adId is 3 and 7, the second entry is used; with no
                                // match the load fails.
                                if (data.adId == adsenseId) {
                                    filterBannerMapData = data;
                                    break;
                                }
                            }
                            if (filterBannerMapData != null) {
                                // adVoList may be null or empty, in which case dispatchBannerData
                                // reports failure right after the success call.
                                List<ValdeNixBanner> banners = filterBannerMapData.adVoList;
                                ValdeNixBannerData bannerData = new ValdeNixBannerData();
                                bannerData.adList = banners;
                                dispatchBannerData(bannerData, absListener);
                            } else {
                                FilterBannerUtils.handleBannerLoadFailure(absListener);
                            }
                        }

                    }
                });
    }
}
