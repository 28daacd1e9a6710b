/*
 * Fires the share-related requests with Retrofit and RxJava. The two course share methods build a
 * query map that starts with the session id and the class number and course type, then send it to
 * the GET share endpoint; they differ only in their extra keys. The third fetches live-room share
 * data. Every call does its work off the main thread and delivers on it through the given context,
 * reporting only to the listener it was given.
 */
package com.callaria.superclass.common.share.api;

import android.content.Context;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.common.share.bean.LiveShareData;
import com.callaria.superclass.common.share.bean.ShareData;
import com.callaria.superclass.network.listener.LoadNetDataListener;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ShareRequestHelper {

    /**
     * Query keys are sid, clazzNumber, courseType and useSmallClassLogic. The int arguments are
     * boxed into the map as Integer values.
     */
    public static void getCustomShareData(Context context, String clazzNumber, int courseType, int useSmallClassLogic, OnShareResponseListener listener) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", SignInUser.getInstance().getSessionId());
        param.put("clazzNumber", clazzNumber);
        param.put("courseType", courseType);
        param.put("useSmallClassLogic", useSmallClassLogic);
        APIFactory.Companion.getApiService(ShareApiService.class).share(param)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<ShareData>() {
                    @Override
                    public void onSuccess(ShareData data) {
                        super.onSuccess(data);
                        listener.onResponse(data);
                    }

                    @Override
                    public boolean onFailure(Throwable e, String errMessage, int code) {
                        // The listener is notified on every failure, whatever the base handler
                        // decided. It gets the Throwable, not errMessage.
                        super.onFailure(e, errMessage, code);
                        listener.onErrorResponse(e);
                        return false;
                    }
                });
    }

    /**
     * Same request as getCustomShareData, but useSmallClassLogic is replaced by activityType,
     * activityNumber and activityExtInfo, which identify the group-buy activity.
     */
    public static void getGrouponShareData(Context context, String clazzNumber, int courseType, int activityType, String activityNumber, String activityExtInfo, OnShareResponseListener listener) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", SignInUser.getInstance().getSessionId());
        param.put("clazzNumber", clazzNumber);
        param.put("courseType", courseType);
        param.put("activityType", activityType);
        param.put("activityNumber", activityNumber);
        param.put("activityExtInfo", activityExtInfo);
        APIFactory.Companion.getApiService(ShareApiService.class).share(param)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<ShareData>() {

                    @Override
                    public void onSuccess(ShareData data) {
                        super.onSuccess(data);
                        listener.onResponse(data);
                    }

                    @Override
                    public boolean onFailure(Throwable e, String errMessage, int code) {
                        super.onFailure(e, errMessage, code);
                        listener.onErrorResponse(e);
                        return false;
                    }
                });
    }

    /**
     * Unlike the methods above, dataListener may be null; each callback checks it first.
     */
    public static void getLiveShare(Context context, String roomId, String liveId,
            LoadNetDataListener<LiveShareData> dataListener) {
        APIFactory.Companion.getApiService(ShareApiService.class).getLiveShare(roomId, liveId)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<LiveShareData>() {

                    @Override
                    public void onSuccess(LiveShareData obj) {
                        super.onSuccess(obj);
                        if (dataListener != null) {
                            dataListener.onLoadDataSuccess(obj);
                        }
                    }

                    @Override
                    public boolean onFailure(@NotNull Throwable e, @NotNull String errMessage, int code) {
                        // super.onFailure is not called here, so only the listener reacts,
                        // receiving the throwable, the message and the code.
                        if (dataListener != null) {
                            dataListener.onLoadFail(e, errMessage, code);
                        }
                        return false;
                    }
                });
    }
}
