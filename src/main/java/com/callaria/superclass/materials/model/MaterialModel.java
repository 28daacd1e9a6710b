/*
 * Fetches study-material directory listings, video lists and playback parameters from
 * BoughtCourserApiService and hands each result to an OnMaterialListener. Every fetch method
 * follows the same path: it drops a null parameter map, calls the endpoint, applies
 * TransformHelper.observableIO2Main(context) and subscribes a BaseObserver. That observer forwards
 * the response body or the error number to the listener, if one was given. requestOpenFile chains
 * openFile into building a playback payload, serializing it with Gson and starting playback
 * through a service looked up with ARouter. The Context given to the constructor is shared by the
 * request transformer, dialogs, toasts and navigation.
 */
package com.callaria.superclass.materials.model;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.model.IBaseModel;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.materials.bean.GsxLiveBackData;
import com.callaria.superclass.materials.bean.MaterialsDirData;
import com.callaria.superclass.materials.bean.MaterialsVideoData;
import com.callaria.superclass.materials.bean.PlaybackDetail;
import com.callaria.superclass.materials.bean.VideoParamsData;
import com.callaria.superclass.materials.hubble.MaterialsLog;
import com.callaria.superclass.network.BoughtCourserApiService;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.router.service.LiveBackService;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaterialModel implements IBaseModel {

    /**
     * Used by the request transformer and by the dialog, toast and navigation calls in
     * requestOpenFile, and handed on to the second model that requestOpenFile creates.
     */
    private Context context;
    /**
     * Written into GsxLiveBackData.version for every playback payload that requestOpenFile builds.
     */
    private static final String VIDEO_VERSION = "version";

    /**
     * Receives either the parsed response or the error number from a fetch; fetch methods accept a
     * null listener, and the result is then dropped.
     */
    public interface OnMaterialListener<T> {

        void onLoadSuccess(T data);

        void onLoadFail(int errorCode);
    }

    public MaterialModel(Context context) {
        this.context = context;
    }

    /**
     * A null map returns at once with no request and no callback at all, so a caller waiting on
     * the listener never hears back; otherwise the map is sent unchanged.
     */
    public void getAllFiles(Map<String, String> paramsMap, final OnMaterialListener<MaterialsDirData> listener) {
        if (paramsMap == null) {
            return;
        }
        APIFactory.Companion.getApiService(BoughtCourserApiService.class).getAllFiles(paramsMap)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<MaterialsDirData>() {
                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String errorMsg, int errorNo) {
                        if (listener != null) {
                            listener.onLoadFail(errorNo);
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(MaterialsDirData response) {
                        // BaseObserver's own success handling runs before the listener sees the
                        // response.
                        super.onSuccess(response);
                        if (listener != null) {
                            listener.onLoadSuccess(response);
                        }
                    }
                });
    }

    /**
     * Same flow as getAllFiles against the getFilesByType endpoint, yielding the same
     * MaterialsDirData shape.
     */
    public void getFilesByType(Map<String, String> paramsMap, final OnMaterialListener<MaterialsDirData> listener) {
        if (paramsMap == null) {
            return;
        }
        APIFactory.Companion.getApiService(BoughtCourserApiService.class).getFilesByType(paramsMap)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<MaterialsDirData>() {
                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String errorMsg, int errorNo) {
                        if (listener != null) {
                            listener.onLoadFail(errorNo);
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(MaterialsDirData response) {
                        super.onSuccess(response);
                        if (listener != null) {
                            listener.onLoadSuccess(response);
                        }
                    }
                });
    }

    /**
     * Same flow as getAllFiles against the getRecentFiles endpoint.
     */
    public void getRecentFiles(Map<String, String> paramsMap, final OnMaterialListener<MaterialsDirData> listener) {
        if (paramsMap == null) {
            return;
        }
        APIFactory.Companion.getApiService(BoughtCourserApiService.class).getRecentFiles(paramsMap)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<MaterialsDirData>() {
                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String errorMsg, int errorNo) {
                        if (listener != null) {
                            listener.onLoadFail(errorNo);
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(MaterialsDirData response) {
                        super.onSuccess(response);
                        if (listener != null) {
                            listener.onLoadSuccess(response);
                        }
                    }
                });
    }

    /**
     * Same flow again, but the body is parsed as MaterialsVideoData.
     */
    public void getVideoList(Map<String, String> paramsMap, final OnMaterialListener<MaterialsVideoData> listener) {
        if (paramsMap == null) {
            return;
        }
        APIFactory.Companion.getApiService(BoughtCourserApiService.class).getVideoList(paramsMap)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<MaterialsVideoData>() {
                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String errorMsg, int errorNo) {
                        if (listener != null) {
                            listener.onLoadFail(errorNo);
                        }

                        return false;
                    }

                    @Override
                    public void onSuccess(MaterialsVideoData response) {
                        super.onSuccess(response);
                        if (listener != null) {
                            listener.onLoadSuccess(response);
                        }
                    }
                });
    }

    /**
     * Unlike the other fetches, a failure is also logged under the "LiveParamsManager" tag, though
     * only when a listener is present.
     */
    public void openFile(Map<String, String> paramsMap, final OnMaterialListener<VideoParamsData> listener) {
        if (paramsMap == null) {
            return;
        }
        APIFactory.Companion.getApiService(BoughtCourserApiService.class).openFile(paramsMap)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<VideoParamsData>() {
                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String errorMsg, int errorNo) {
                        if (listener != null) {
                            listener.onLoadFail(errorNo);
                            MaterialsLog.apiError("LiveParamsManager", errorMsg, errorNo);
                        }

                        return false;
                    }

                    @Override
                    public void onSuccess(VideoParamsData response) {
                        super.onSuccess(response);
                        if (listener != null) {
                            listener.onLoadSuccess(response);
                        }
                    }
                });
    }

    /**
     * The four values are sent as strings, so an entityType of 3 goes out as "3"; liveStartTime
     * and dirData are not sent but copied into the playback payload on success.
     */
    public void requestOpenFile(String rootNum, String entityNum, int entityType, List<MaterialsDirData.DirListBean> dirData, long liveStartTime) {
        Map<String, String> paramsMap = new HashMap<>(2);
        paramsMap.put("sid", SignInUser.getInstance().getSessionId());
        paramsMap.put("entityNumber", entityNum);
        paramsMap.put("subclazzNumber", rootNum);
        paramsMap.put("entityType", String.valueOf(entityType));

        // A second model built on the same context issues the request, and the anonymous listener
        // below handles its result.
        MaterialModel liveParams = new MaterialModel(context);
        liveParams.openFile(paramsMap, new OnMaterialListener<VideoParamsData>() {
            @Override
            public void onLoadSuccess(VideoParamsData response) {
                // Any dialog is dismissed before the response is checked, whether it is null or
                // not.
                DialogManager.getInstance(context).dismissDialog();
                if (response != null) {
                    try {
                        GsxLiveBackData gsxLiveBackData = new GsxLiveBackData();
                        PlaybackDetail playbackDetail = new PlaybackDetail();
                        playbackDetail.expiresIn = response.getExpiresIn();
                        // Whatever getIsEncrypted returns is stored in its string form through
                        // concatenation.
                        playbackDetail.isEncrypted = response.getIsEncrypted() + "";
                        // A non-numeric partner id such as "p12" throws NumberFormatException,
                        // which the catch below turns into a failure toast.
                        playbackDetail.partnerId = Long.parseLong(response.getPartnerId());
                        playbackDetail.sign = response.getSign();
                        playbackDetail.timestamp = response.getTimestamp();
                        playbackDetail.startTime = liveStartTime;
                        playbackDetail.roomId = response.getVid();
                        gsxLiveBackData.version = VIDEO_VERSION;
                        gsxLiveBackData.playbackInfo = playbackDetail;
                        // playbackInfo is the same object as playbackDetail, so this field and the
                        // two set after it still end up in the serialized payload.
                        gsxLiveBackData.playbackInfo.userNumber = response.getUserNumber();
                        playbackDetail.entityNum = entityNum;
                        playbackDetail.videoList = dirData;
                        // The service is looked up by route path and cast; a null result makes the
                        // playMaterialVideo call throw, and the catch below handles that.
                        LiveBackService liveBackService = (LiveBackService) ARouter.getInstance().build("/gt_live/live_back_service").navigation(context);
                        Gson gSon = new Gson();
                        // Serialization happens only after every field is set, so the JSON carries
                        // all of them.
                        String playbackInfo = gSon.toJson(gsxLiveBackData);
                        // Passes the root number, the JSON payload, the lesson id, the fixed value
                        // 2 and the entity number.
                        liveBackService.playMaterialVideo(context, rootNum, playbackInfo, response.getLessonId(), 2, entityNum);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastManager.getInstance().showToastCenter(context.getApplicationContext(), "数据解析失败");
                        MaterialsLog.exception("MaterialHelper", e.getMessage());
                    }
                } else {
                    // A null body counts as a failed request.
                    ToastManager.getInstance().showToastCenter(context.getApplicationContext(), "请求失败");
                    MaterialsLog.log("MaterialHelper", "data is null");
                }
            }

            @Override
            public void onLoadFail(int errorNo) {
                ToastManager.getInstance().showToastCenter(context.getApplicationContext(), "请求失败");
            }
        });
    }
}
