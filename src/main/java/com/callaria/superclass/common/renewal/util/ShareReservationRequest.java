/*
 * Requests the share content for one activity number and passes it to a callback. The Retrofit
 * service call is composed with observableIO2Main, which takes the context. The result is consumed
 * by a LoadingObserver bound to the same context. Failures may end in a centered toast, and a
 * non-null payload logs a statistics event before it reaches the listener.
 */
package com.callaria.superclass.common.renewal.util;

import android.content.Context;

import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.common.renewal.bean.ShareReservationData;
import com.callaria.superclass.common.share.api.ShareApiService;
import com.callaria.superclass.common.util.ServerResponseHelper;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.Result;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;

public class ShareReservationRequest {

    public interface OnShareReservationListener {
        void onShareReservation(ShareReservationData shareReservationData);
    }

    public static void getShareReservation(final Context context, String activityNumber,
                                           final OnShareReservationListener shareReservationListener) {
        ShareApiService shareAPIService = APIFactory.Companion.getApiService(ShareApiService.class);

        shareAPIService.getShareReservation(activityNumber)
                .compose(TransformHelper.<Result<ShareReservationData>>observableIO2Main(context))
                .subscribe(new LoadingObserver<ShareReservationData>(context){
                    @Override
                    public boolean onFailure(Throwable e, String errorMsg, int code) {
                        // If the base observer has already handled the failure, true is returned
                        // and nothing else is shown.
                        if (super.onFailure(e, errorMsg, code)) {
                            return true;
                        }
                        // An overload code gets no toast here; any other failure shows the
                        // server's message. Either way false is returned.
                        if (ServerResponseHelper.isServerOverLoad(code, context)) {
                            return false;
                        }
                        ToastManager.getInstance().showToastCenter(context, errorMsg);
                        return false;
                    }

                    @Override
                    public void onSuccess(ShareReservationData shareReservationData) {
                        super.onSuccess(shareReservationData);
                        // A null payload ends the call with no event and no callback. The listener
                        // is optional, so the event is still logged when it is null.
                        if (shareReservationData != null) {
                            HubbleStatisticsUtils.onEvent(context, "37405604");
                            if (shareReservationListener != null) {
                                shareReservationListener.onShareReservation(shareReservationData);
                            }
                        }
                    }
                });
    }
}
