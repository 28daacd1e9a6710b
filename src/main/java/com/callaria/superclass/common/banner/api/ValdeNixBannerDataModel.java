/*
 * Loads ad banner data and turns each server response into a series of listener callbacks. The
 * public loadBannerData overloads turn a position name, an array of names or a BannerPosition into
 * a request map via BannerUtils. The map overload adds the device id and client code, then uses
 * the list endpoint for a LoadBannerAbsListListener and the single-response endpoint otherwise.
 * Single responses go through notifyBannerListener, which reports overall success, the banner list
 * and the first banner's icon, or the matching failures. Listener subclasses override only the
 * callbacks they need; the default versions just log.
 */
package com.callaria.superclass.common.banner.api;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.common.banner.bean.BannerPosition;
import com.callaria.superclass.common.banner.bean.ValdeNixBanner;
import com.callaria.superclass.common.banner.bean.ValdeNixBannerData;
import com.callaria.superclass.common.banner.bean.ValdeNixBannerListData;
import com.callaria.superclass.common.banner.bean.ValdenixBannerMaterial;
import com.callaria.superclass.common.banner.utils.BannerUtils;
import com.callaria.superclass.common.banner.utils.BannerUtilsV2;
import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

/**
 * Banner 封装
 */
public class ValdeNixBannerDataModel {

    private static final String LOG_TAG = "ValdeNixBannerDataModel";

    /**
     * Added as clientCode to every request map by the map overload of loadBannerData.
     */
    private static final String BANNER_CLIENT_CODE = "302";

    /**
     * 处理获取的数据
     *
     * @param response  接口返回数据
     * @param listener  监听 banner 回调
     */
    static void dispatchBannerResult(ValdeNixBannerData response, @Nullable LoadBannerAbsListener listener) {
        notifyBannerListener(response, listener);
    }

    /**
     * For a non-empty list the order is onLoadBannerSuccess, onBannerListLoadSuccess, then
     * onFirstIconUrlSuccess if the first banner has a material; otherwise onFirstIconUrlFail and
     * onBannerListLoadFail. A null first entry gets only onFirstIconUrlFail after the list
     * callback. A null response or empty adList still gets onLoadBannerSuccess, followed by
     * onLoadFail, onFirstIconUrlFail and onBannerListLoadFail.
     */
    private static void notifyBannerListener(ValdeNixBannerData response, @Nullable LoadBannerAbsListener listener) {
        if (listener != null) {
            listener.onLoadBannerSuccess(response);
            // 请求到data
            if (response != null && response.adList != null && response.adList.size() > 0) {
                listener.onBannerListLoadSuccess(response.adList);
                // 只取第一个 运行角标广告
                ValdeNixBanner banner = response.adList.get(0);
                if (banner == null) {
                    // 为空 则无法结算 角标广告
                    listener.onFirstIconUrlFail();
                    return;
                }

                ValdenixBannerMaterial material = banner.material;
                if (material != null) {
                    listener.onFirstIconUrlSuccess(material.icon,banner);
                    return;
                }

                listener.onFirstIconUrlFail();
                listener.onBannerListLoadFail();

            } else {
                listener.onLoadFail();
                listener.onFirstIconUrlFail();
                listener.onBannerListLoadFail();
            }

        }
    }

    /**
     * 加载 banner 数据
     *
     * @param context      上下文
     * @param positionName Banner code. {@link BannerPosition}
     * @param listener     请求监听
     */
    public static void loadBannerData(@NonNull Context context, @NonNull String positionName, @Nullable LoadBannerAbsListener listener) {
        // Resolves the name with BannerUtilsV2 and delegates to the BannerPosition overload, whose
        // returned Disposable is discarded here.
        loadBannerData(context,BannerUtilsV2.getBannerPosition(positionName),listener);
    }
    /**
     * 加载多个位置的 banner 数据
     * @param context 上下文
     * @param positionNames Banner code 数组
     * @param listener 请求回调
     */
    public static void loadBannerData(@NonNull Context context, @NonNull String[] positionNames, @Nullable LoadBannerAbsListListener listener) {
        BannerPosition[] bannerPositions = new BannerPosition[positionNames.length];
        for (int i = 0; i < positionNames.length; i++) {
            bannerPositions[i] = BannerUtilsV2.getBannerPosition(positionNames[i]);
        }
        // The request map is built straight from the name array, and the listener's type sends the
        // request to the list endpoint.
        loadBannerData(context,BannerUtils.getBannerRequestMaps(context,positionNames),listener);
    }

    /**
     * 加载 banner 数据
     *
     * @param context  上下文
     * @param position Banner code. {@link BannerPosition}
     * @param listener 请求监听
     */
    @Nullable
    public static Disposable loadBannerData(@NonNull Context context, @NonNull BannerPosition position, @Nullable LoadBannerAbsListener listener) {

        // BannerUtils builds the map for this position; the map overload adds the common fields
        // and sends the request.
        return loadBannerData(context,BannerUtils.getBannerRequestMaps(context,position), listener);
    }

    /**
     * 按请求参数加载 banner 数据
     * @param context 上下文
     * @param requestMap 请求参数
     * @param listener 请求回调
     */
    @Nullable
    public static Disposable loadBannerData(@NonNull Context context, Map<String, Object> requestMap, @Nullable BaseBannerListener listener) {
        // A null map yields a subscription to an empty Observable, with no request and no listener
        // callbacks.
        if (requestMap == null) {
            return Observable.empty().subscribe();
        }

        // Changes the passed map in place, so a caller that reuses it will see dId and clientCode
        // already set.
        requestMap.put("dId", DeviceUtils.getDeviceId(Env.getApplication()));
        requestMap.put("clientCode", BANNER_CLIENT_CODE);
        MyLogger.d("Banner-Api-request", CommonDataUtils.getJsonStringByObject(requestMap));
        Log.d(LOG_TAG, "params: " + CommonDataUtils.getJsonStringByObject(requestMap));
        // One-element array because the anonymous observers can capture only effectively final
        // locals; it carries the Disposable from onSubscribe out to the return below.
        final Disposable[] disposables = new Disposable[1];
        // The instanceof test both picks the endpoint and makes the cast in onSuccess valid; any
        // other listener, including null, takes the single-response path.
        if (listener instanceof LoadBannerAbsListListener) {
            BannerRequestUtil.requestAdFull(context, requestMap, new BaseObserver<ValdeNixBannerListData>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    super.onSubscribe(d);
                    disposables[0] = d;
                }

                @Override
                public void onSuccess(ValdeNixBannerListData response) {
                    super.onSuccess(response);
                    ((LoadBannerAbsListListener)listener).onLoadBannerSuccess(response);
                    Log.d(LOG_TAG, "onSuccess: " + CommonDataUtils.getJsonStringByObject(response));
                }

                @Override
                public boolean onFailure(@NonNull Throwable e, @NonNull String message, int code) {
                    // The listener cannot be null here, since it passed the instanceof test; all
                    // three failure callbacks fire in the same order as for an empty single
                    // response.
                    listener.onLoadFail();
                    listener.onFirstIconUrlFail();
                    listener.onBannerListLoadFail();
                    Log.e(LOG_TAG, "onFailure: e = " + e.toString() + " msg = " + message + " code = " + code);

                    return false;
                }
            });
        }else {
            BannerRequestUtil.requestAd(context, requestMap, new BaseObserver<ValdeNixBannerData>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    super.onSubscribe(d);
                    disposables[0] = d;
                }

                @Override
                public boolean onFailure(@NonNull Throwable e, @NonNull String message, int code) {
                    // This check is needed because a null listener also reaches this branch.
                    if (listener != null) {
                        listener.onLoadFail();
                        listener.onFirstIconUrlFail();
                        listener.onBannerListLoadFail();
                    }
                    Log.e(LOG_TAG, "onFailure: e = " + e.toString() + " msg = " + message + " code = " + code);

                    return false;
                }

                @Override
                public void onSuccess(ValdeNixBannerData response) {
                    super.onSuccess(response);
                    // A LoadBannerAbsListListener never reaches this branch, so this test in
                    // effect filters out a null listener.
                    if (listener instanceof LoadBannerAbsListener) {
                        dispatchBannerResult(response, (LoadBannerAbsListener) listener);
                    }
                    Log.d(LOG_TAG, "onSuccess: " + CommonDataUtils.getJsonStringByObject(response));
                }
            });
        }
        // Null if onSubscribe has not run by the time subscribe returns, which the @Nullable
        // return allows.
        return disposables[0];
    }


    /**
     * Failure callbacks shared by both listener kinds. The class is private, so callers extend one
     * of the two public subclasses.
     */
    private abstract static class BaseBannerListener {
        /**
         * banner 没有数据
         */
        public void onLoadFail() {
            // Of the three failure callbacks, only this one also writes an entry through
            // GTLoganUtil; the other two only log.
            GTLoganUtil.getInstance().put("onLoadFail", "").commit();
            MyLogger.d("Banner-Api-onLoadFail");
        }

        /**
         * 角标 为空
         */
        public void onFirstIconUrlFail() {
            MyLogger.d("Banner-Api-onFirstIconUrlFail");
        }

        /**
         * banner 列表为空
         */
        public void onBannerListLoadFail() {
            MyLogger.d("Banner-Api-onBannerListLoadFail");
        }
    }


    /**
     * Listener for single-response loads; notifyBannerListener gives it the whole response, the
     * banner list and the first-icon result.
     */
    public abstract static class LoadBannerAbsListener extends BaseBannerListener {

        /**
         * banner 列表不为空
         *
         * @param filterADList banner 列表
         */
        public void onBannerListLoadSuccess(List<ValdeNixBanner> filterADList) {
            MyLogger.d("Banner-Api-onBannerListLoadSuccess", CommonDataUtils.getJsonStringByObject(filterADList));
        }

        /**
         * 角标 不为空
         *
         * @param url    角标地址
         * @param banner 角标
         */
        public void onFirstIconUrlSuccess(String url, ValdeNixBanner banner) {
            MyLogger.d("Banner-Api-onFirstIconUrlSuccess", CommonDataUtils.getJsonStringByObject(banner));
        }

        /**
         * banner 请求成功
         *
         * @param response 返回数据
         */
        public void onLoadBannerSuccess(ValdeNixBannerData response) {
            GTLoganUtil.getInstance().putJson("onLoadBannerSuccess: ", response).commit();
            MyLogger.d("Banner-Api-onLoadBannerSuccess", CommonDataUtils.getJsonStringByObject(response));
        }
    }

    /**
     * Passing this listener type switches loadBannerData to the list endpoint, and the whole list
     * response arrives in a single callback.
     */
    public abstract static class LoadBannerAbsListListener extends BaseBannerListener {
        /**
         * banners 请求成功
         *
         * @param response 返回数据
         */
        public void onLoadBannerSuccess(ValdeNixBannerListData response) {
            GTLoganUtil.getInstance().putJson("onLoadBannerSuccess: ", response).commit();
            MyLogger.d("Banner-Api-onLoadBannerSuccess",  CommonDataUtils.getJsonStringByObject(response));
        }
    }
}
