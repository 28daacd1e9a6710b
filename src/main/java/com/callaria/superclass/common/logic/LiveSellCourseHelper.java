/*
 * Loads the data for a live sell-course slot, the signed-in user's appointment status for it, and
 * books or cancels that appointment. requestLiveSellCourseData loads the "LIVE_SELL_COURSE" banner
 * slot; if that fails or lacks extra data it loads "APP_CERES_BANNER" instead, otherwise it
 * fetches the order status for signed-in users. Each path ends by calling the listener's
 * onCompleted, after which the caller reads results through the getters. The listener must be set
 * before a request, because callbacks skip it when null, and success and errorMsg are shared by
 * booking and cancelling, so they reflect whichever request finished last.
 */
package com.callaria.superclass.common.logic;

import android.content.Context;

import com.callaria.superclass.ad.R;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.common.api.LiveSaleApiService;
import com.callaria.superclass.common.banner.api.ValdeNixBannerDataModel;
import com.callaria.superclass.common.banner.bean.ValdeNixBanner;
import com.callaria.superclass.common.banner.bean.ValdenixBannerMaterial;
import com.callaria.superclass.common.data.SellCourseAppointmentData;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveSellCourseHelper {
    private Context context;
    /**
     * Stays 0 when the user is signed out, when the status request fails, or when it returns null
     * data.
     */
    private int userOrderStatus;
    private boolean success;
    private String errorMsg;
    /**
     * Set only by the fallback slot; extraData and the two gtAdsolt fields come only from the
     * primary slot.
     */
    private ValdeNixBanner banner;
    private  ValdenixBannerMaterial.ExtraData extraData;
    private String gtAdsoltName;
    private String gtAdsoltId;
    private RequestCompletedListener listener;

    public LiveSellCourseHelper(Context context) {
        this.context = context;
    }

    public void requestLiveSellCourseData() {
        ValdeNixBannerDataModel.loadBannerData(context, "LIVE_SELL_COURSE", new ValdeNixBannerDataModel.LoadBannerAbsListener(){
            @Override
            public void onBannerListLoadSuccess(List<ValdeNixBanner> bannerList) {
                // Only the first banner in the list is looked at.
                ValdeNixBanner banner = bannerList.get(0);
                // All three of banner, material and extra must be present to use the primary slot;
                // any missing one sends the flow to the fallback slot.
                if (banner != null && banner.material != null && banner.material.extra != null) {
                    extraData = banner.material.extra;
                    gtAdsoltName = banner.name;
                    gtAdsoltId = banner.adsenseId;
                    // Signed-out users get status 0 and an immediate completion, with no network
                    // call.
                    if (SignInUser.getInstance().isSignIn()) {
                        // The extra data's id is passed as the liveNumber request parameter.
                        fetchUserOrderStatus(extraData.id);
                    } else {
                        userOrderStatus = 0;
                        if (listener != null) {
                            listener.onCompleted();
                        }
                    }
                } else {
                    loadCeresBanner();
                }
            }

            @Override
            public void onLoadFail() {
                // A failed primary load also falls back, so onCompleted is reached through
                // loadCeresBanner rather than here.
                loadCeresBanner();
            }
        });
    }

    /**
     * Stores the first banner of the fallback slot for getCrissData; on failure banner keeps its
     * old value. The listener is notified in both cases.
     */
    private void loadCeresBanner() {
        ValdeNixBannerDataModel.loadBannerData(context, "APP_CERES_BANNER", new ValdeNixBannerDataModel.LoadBannerAbsListener(){
            @Override
            public void onBannerListLoadSuccess(List<ValdeNixBanner> bannerList) {
                super.onBannerListLoadSuccess(bannerList);
                banner = bannerList.get(0);
                if (listener != null) {
                    listener.onCompleted();
                }
            }

            @Override
            public void onLoadFail() {
                if (listener != null) {
                    listener.onCompleted();
                }
            }
        });
    }

    /**
     * Posts the liveNumber to the appointment endpoint; null data leaves userOrderStatus
     * unchanged, and the listener fires on both success and failure.
     */
    private void fetchUserOrderStatus(String liveNumber) {
        LiveSaleApiService apiService = APIFactory.Companion.getApiService(LiveSaleApiService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("liveNumber", liveNumber);
        apiService.liveSellCourseAppointment(params).compose(TransformHelper.observableIO2Main(context)).subscribe(new BaseObserver<SellCourseAppointmentData>() {
            @Override
            public void onSuccess(SellCourseAppointmentData data) {
                super.onSuccess(data);
                if (data != null) {
                    userOrderStatus = data.userOrderStatus;
                }
                if (listener != null) {
                    listener.onCompleted();
                }
            }

            @Override
            public boolean onFailure(Throwable error, String msg, int code) {
                if (listener != null) {
                    listener.onCompleted();
                }
                return false;
            }
        });
    }

    /**
     * The gtAdsoltId and gtAdsoltName parameters shadow the fields of the same name, so the
     * caller's values are sent, not those stored from the banner. notifyTime is sent as startTime;
     * pushType is 1 when signPush is true, else 2.
     */
    public void makeAppointmentForLiveSellCourse(String roomId, long notifyTime, String gtAdsoltId, String liveName, String anchorName, String grade, String coverUrl, String gtAdsoltName, String liveNo, boolean signPush) {
        // 服务端推送
        LiveSaleApiService apiService = APIFactory.Companion.getApiService(LiveSaleApiService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("liveNumber", liveNo);
        params.put("gtAdsoltId", gtAdsoltId);
        params.put("liveName", liveName);
        params.put("anchorName", anchorName);
        params.put("grade", grade);
        params.put("coverUrl", coverUrl);
        params.put("startTime", Long.valueOf(notifyTime));
        params.put("gtAdsoltName", gtAdsoltName);
        params.put("roomId", roomId);
        params.put("pushType", signPush ? 1 : 2);
        // LoadingObserver is given the "reserving" string resource while the request runs.
        apiService.makeAppointmentForLiveSellCourse(params).compose(TransformHelper.observableIO2Main(context)).subscribe(new LoadingObserver<Object>(context, context.getResources().getString(R.string.reserving)) {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                // errorMsg is not cleared here, so it still holds the message of any earlier
                // failure.
                success = true;
                if (listener != null) {
                    listener.onCompleted();
                }
            }

            @Override
            public boolean onFailure(Throwable error, String msg, int code) {
                // success and errorMsg are set before onCompleted so the listener reads this
                // request's outcome; the return value is left to the superclass.
                success = false;
                errorMsg = msg;
                if (listener != null) {
                    listener.onCompleted();
                }
                return super.onFailure(error, msg, code);
            }
        });
    }

    /**
     * Mirrors the booking request with only liveNumber, using the "canceling" string resource, and
     * writes to the same success and errorMsg fields.
     */
    public void cancelAppointmentForLiveSellCourse(String liveNumber) {
        // 取消服务端推送
        LiveSaleApiService apiService = APIFactory.Companion.getApiService(LiveSaleApiService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("liveNumber", liveNumber);
        apiService.cancelAppointmentForLiveSellCourse(params).compose(TransformHelper.observableIO2Main(context)).subscribe(new LoadingObserver<Object>(context, context.getResources().getString(R.string.reserve_canceling)) {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                success = true;
                if (listener != null) {
                    listener.onCompleted();
                }
            }

            @Override
            public boolean onFailure(Throwable error, String msg, int code) {
                success = false;
                errorMsg = msg;
                if (listener != null) {
                    listener.onCompleted();
                }
                return super.onFailure(error, msg, code);
            }
        });
    }

    /**
     * Returns the fallback-slot banner, null unless the fallback load has succeeded.
     */
    public ValdeNixBanner getCrissData() {
        return banner;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getGtAdsoltId() {
        return gtAdsoltId;
    }

    public String getGtAdsoltName() {
        return gtAdsoltName;
    }

    public ValdenixBannerMaterial.ExtraData getLiveSellCourseData() {
        return extraData;
    }

    public int getUserOrderStatus() {
        return userOrderStatus;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setListener(RequestCompletedListener listener) {
        this.listener = listener;
    }

    /**
     * Carries no arguments; the listener pulls results through the helper's getters.
     */
    public interface RequestCompletedListener {
        void onCompleted();
    }
}
