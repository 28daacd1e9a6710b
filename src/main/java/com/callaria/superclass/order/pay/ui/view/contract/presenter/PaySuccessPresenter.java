/*
 * Presenter whose loadBannerData sends two independent ad requests, for the "PAY_SUCCESS_DIALOG"
 * and "PAY_SUCCESS_BANNER" positions, each with the device id added. It passes the first ad of
 * each result to the view. Both requests start at once without waiting, so their callbacks can
 * arrive in either order. The dialog request reports failure only on a request failure and ignores
 * an empty result. The banner request also treats an empty result as a failure.
 */
package com.callaria.superclass.order.pay.ui.view.contract.presenter;

import android.content.Context;

import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.common.banner.api.BannerRequestUtil;
import com.callaria.superclass.common.banner.bean.ValdeNixBanner;
import com.callaria.superclass.common.banner.bean.ValdeNixBannerData;
import com.callaria.superclass.common.banner.utils.BannerUtils;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.order.pay.ui.view.contract.PaySuccessContract;

import java.util.Map;

public class PaySuccessPresenter implements PaySuccessContract.Presenter {

    private Context context;
    private PaySuccessContract.View view;

    public PaySuccessPresenter(PaySuccessContract.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void loadBannerData() {
        //请求广告信息
        Map<String, Object> requestMap = BannerUtils.getBannerRequestMaps(context,
                "PAY_SUCCESS_DIALOG");
        // Map.put replaces any "dId" entry that getBannerRequestMaps may already have added.
        requestMap.put("dId", DeviceUtils.getDeviceId(Env.getApplication()));

        BannerRequestUtil.requestAd(context, requestMap, new BaseObserver<ValdeNixBannerData>() {
            @Override
            public boolean onFailure(Throwable e, String failMsg, int failCode) {
                // The view is told first, and then the base observer's result is returned, so the
                // base failure handling still runs.
                view.onBannerDialogLoadFailed();
                return super.onFailure(e, failMsg, failCode);
            }

            @Override
            public void onSuccess(ValdeNixBannerData valdeNixBannerData) {
                super.onSuccess(valdeNixBannerData);
                // Only the first ad is used; a null or empty result calls no view method at all.
                if (null != valdeNixBannerData && null != valdeNixBannerData.adList && valdeNixBannerData.adList.size() != 0) {
                    ValdeNixBanner valdeNixBanner = valdeNixBannerData.adList.get(0);
                    view.onBannerDialogLoadSuccess(valdeNixBanner);
                }
            }
        });

        //请求广告信息
        Map<String, Object> bannerRequestMaps = BannerUtils.getBannerRequestMaps(context, "PAY_SUCCESS_BANNER");
        bannerRequestMaps.put("dId", DeviceUtils.getDeviceId(Env.getApplication()));

        BannerRequestUtil.requestAd(context, bannerRequestMaps, new BaseObserver<ValdeNixBannerData>() {
            @Override
            public boolean onFailure(Throwable e, String failMsg, int failCode) {
                view.onBannerDataLoadFailed();
                return super.onFailure(e, failMsg, failCode);
            }

            @Override
            public void onSuccess(ValdeNixBannerData valdeNixBannerData) {
                super.onSuccess(valdeNixBannerData);
               // Unlike the dialog callback, this one also rejects a null first element, and it
               // sends every empty case to onBannerDataLoadFailed so the view always hears back.
               if (valdeNixBannerData != null && valdeNixBannerData.adList!= null && valdeNixBannerData.adList.size() != 0 && valdeNixBannerData.adList.get(0)!=null) {
                    view.onBannerDataLoadSuccess(valdeNixBannerData.adList.get(0));
                } else {
                   view.onBannerDataLoadFailed();
               }
            }
        });
    }
}
