/*
 * Fetches a group's energy data for one user, room and sub-room and hands it to a callback.
 * updatePKInfo fills a LiveGroupPKRequestHoler and sends it through the shared API service,
 * composed with TransformHelper.observableIO2Main for the given context. It passes the parsed
 * result to the listener only on success. On failure it shows the server's message as a toast
 * unless the base observer reports the failure as handled.
 */
package com.callaria.superclass.livegroup;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.live.request.LiveApiService;
import com.callaria.superclass.live.request.LiveBaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;

public class LiveGroupRepository {

    /**
     * This is called only on success, so a caller waiting on it gets no signal when the request
     * fails.
     */
    public interface OnPKProgressListener {
        void onCompleted(LiveGroupEnergyData data);
    }

    public void updatePKInfo(Context context, String userNumber, String subRoomNumber, String roomNumber, OnPKProgressListener listener) {
        LiveApiService apiService = LiveAPIFactory.getInstance().getApiService();
        LiveGroupPKRequestHoler pkRequestHoler = new LiveGroupPKRequestHoler();
        pkRequestHoler.setRoomNumber(roomNumber);
        pkRequestHoler.setUserNumber(userNumber);
        pkRequestHoler.setSubRoomNumber(subRoomNumber);

        apiService.getLiveGroupEnergyInfo(pkRequestHoler).compose(TransformHelper.observableIO2Main(context)).subscribe(new LiveBaseObserver<LiveGroupEnergyData>() {

            @Override
            public void onSuccess(LiveGroupEnergyData liveGroupEnergyData) {
                super.onSuccess(liveGroupEnergyData);
                // listener is not null-checked, so passing null makes a successful response throw
                // here.
                listener.onCompleted(liveGroupEnergyData);
            }

            @Override
            public boolean onFailure(@NonNull Throwable throwable, @NonNull String message, int code) {
                // If the base observer returns true, the failure counts as handled and no toast is
                // shown. Otherwise a non-empty message is toasted centred, and false is returned.
                if (super.onFailure(throwable, message, code)) {
                    return true;
                }
                if (!TextUtils.isEmpty(message)) {
                    ToastManager.getInstance().showToastCenter(context, message);
                }
                return false;
            }
        });
    }
}
