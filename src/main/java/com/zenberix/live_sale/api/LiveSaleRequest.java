/*
 * Gives callers one static method per LiveSaleApiService endpoint. Each method packs its arguments
 * into the request fields, fetches the service from APIFactory, and applies TransformHelper's
 * context-bound transformer. It then subscribes a BaseObserver that passes the outcome to the
 * given listener. The methods keep no state between calls; results arrive later, through the
 * listener only, and a null listener means the outcome is dropped.
 */
package com.zenberix.live_sale.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.callaria.superclass.network.listener.LoadNetDataListener;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.zenberix.live_sale.data.CareStatus;
import com.zenberix.live_sale.data.LuckBagData;
import com.zenberix.live_sale.data.LuckDraw;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class LiveSaleRequest {

    /**
     * Requests the lucky bag for a live room; the three string IDs are sent under the map keys
     * shown.
     */
    public static void getLuckBag(Context ctx, String liveId, String liveRoomId, String luckyBagId, LoadNetDataListener<LuckBagData> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("liveRoomId", liveRoomId);
        params.put("luckyBagId", luckyBagId);
        // The service is fetched from APIFactory on every call rather than kept in a field.
        APIFactory.Companion.getApiService(LiveSaleApiService.class)
                .getLuckBag(params)
                .compose(TransformHelper.observableIO2Main(ctx))
                .subscribe(new BaseObserver<LuckBagData>() {

                    @Override
                    public void onSuccess(LuckBagData data) {
                        // The base observer's own success handling runs before the listener is
                        // told.
                        super.onSuccess(data);
                        // A null listener is allowed; the response is then still consumed but
                        // reported to no one.
                        if (listener != null) {
                            listener.onLoadDataSuccess(data);
                        }
                    }

                    @Override
                    public boolean onFailure(@NonNull Throwable throwable, @NonNull String message, int code) {
                        if (listener != null) {
                            listener.onLoadFail(throwable, message, code);
                        }
                        // After a non-null listener is told of the failure, false is returned to
                        // BaseObserver, whose handling of that value decides what else happens.
                        return false;
                    }
                });
    }

    /**
     * Reports a finished lucky bag task; the two int arguments name the task and its kind.
     */
    public static void finishLuckBag(Context ctx, String liveId, String liveRoomId, String luckyBagId, int taskId, int taskType, LoadNetDataListener<Boolean> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("liveRoomId", liveRoomId);
        params.put("luckyBagId", luckyBagId);
        // taskId and taskType are boxed as Integer, so they are sent as numbers while the IDs stay
        // strings.
        params.put("taskId", taskId);
        params.put("taskType", taskType);
        APIFactory.Companion.getApiService(LiveSaleApiService.class)
                .finishLuckBagTask(params)
                .compose(TransformHelper.observableIO2Main(ctx))
                .subscribe(new BaseObserver<Boolean>() {

                    @Override
                    public void onSuccess(Boolean data) {
                        super.onSuccess(data);
                        if (listener != null) {
                            listener.onLoadDataSuccess(data);
                        }
                    }

                    @Override
                    public boolean onFailure(@NonNull Throwable throwable, @NonNull String message, int code) {
                        if (listener != null) {
                            listener.onLoadFail(throwable, message, code);
                        }
                        return false;
                    }
                });
    }

    /**
     * Sends the lucky draw request; besides the three IDs it also carries liveTitle, which no
     * other method here sends.
     */
    public static void luckDrew(Context ctx, String liveId, String liveRoomId, String luckyBagId, String liveTitle, LoadNetDataListener<LuckDraw> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("liveRoomId", liveRoomId);
        params.put("luckyBagId", luckyBagId);
        params.put("liveTitle", liveTitle);
        APIFactory.Companion.getApiService(LiveSaleApiService.class)
                .luckyDraw(params)
                .compose(TransformHelper.observableIO2Main(ctx))
                .subscribe(new BaseObserver<LuckDraw>() {

                    @Override
                    public void onSuccess(LuckDraw data) {
                        super.onSuccess(data);
                        if (listener != null) {
                            listener.onLoadDataSuccess(data);
                        }
                    }

                    @Override
                    public boolean onFailure(@NonNull Throwable throwable, @NonNull String message, int code) {
                        if (listener != null) {
                            listener.onLoadFail(throwable, message, code);
                        }
                        return false;
                    }
                });
    }

    /**
     * No map is built: roomId and liveCollectId go straight to the GET as query parameters, and
     * Retrofit leaves out any query parameter whose value is null.
     */
    public static void judgeIsCareRoom(Context ctx, String roomId, String liveCollectId, LoadNetDataListener<CareStatus> listener) {
        APIFactory.Companion.getApiService(LiveSaleApiService.class)
                .judgeIsCareRoom(roomId, liveCollectId)
                .compose(TransformHelper.observableIO2Main(ctx))
                .subscribe(new BaseObserver<CareStatus>() {

                    @Override
                    public void onSuccess(CareStatus data) {
                        super.onSuccess(data);
                        if (listener != null) {
                            listener.onLoadDataSuccess(data);
                        }
                    }

                    // NotNull here is only an annotation; it changes nothing at runtime compared
                    // with NonNull in the other observers.
                    @Override
                    public boolean onFailure(@NotNull Throwable throwable, @NotNull String message, int code) {
                        if (listener != null) {
                            listener.onLoadFail(throwable, message, code);
                        }
                        return false;
                    }
                });
    }

    /**
     * The listener is typed Object because the response body is not given any fixed form by
     * LiveSaleApiService.
     */
    public static void updateCareStatus(Context ctx, boolean careStatus, String roomId, String officialAccountId, String liveCollectId, LoadNetDataListener<Object> listener) {
        Map<String, Object> params = new HashMap<>();
        // The boolean is sent as an int state: true becomes 1 and false becomes 0.
        params.put("state", careStatus ? 1 : 0);
        params.put("roomId", roomId);
        // officialAccountId is sent only on this update; the follow-status query in
        // judgeIsCareRoom does not take it.
        params.put("officialAccountId", officialAccountId);
        params.put("liveCollectId", liveCollectId);
        APIFactory.Companion.getApiService(LiveSaleApiService.class)
                .updateCareStatus(params)
                .compose(TransformHelper.observableIO2Main(ctx))
                .subscribe(new BaseObserver<Object>() {

                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        if (listener != null) {
                            listener.onLoadDataSuccess(data);
                        }
                    }

                    @Override
                    public boolean onFailure(@NonNull Throwable throwable, @NonNull String message, int code) {
                        if (listener != null) {
                            listener.onLoadFail(throwable, message, code);
                        }
                        return false;
                    }
                });
    }
}
