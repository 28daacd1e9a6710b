/*
 * Fetches playback parameters for one material file and turns them into a MaterialVideoData.
 * request builds a request holder from the signed-in session id and the given numbers. It calls
 * the live API with work on an IO thread and results on the main thread, behind a loading observer
 * that shows a progress message. On success, the response fields plus the caller's entity number,
 * video list and watched time are copied into a new detail. The result goes to the listener when
 * one is given; otherwise it is serialized to JSON and passed to playMaterialVideo on a
 * LiveBackService obtained through ARouter.
 */
package com.callaria.superclass.live.material;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.live.model.MaterialVideoData;
import com.callaria.superclass.live.model.MaterialVideoDetail;
import com.callaria.superclass.live.model.MaterialsDirData;
import com.callaria.superclass.live.model.VideoParamsData;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.live.request.LiveLoadingObserver;
import com.callaria.superclass.live.request.MaterialVideoFileRequestHolder;
import com.callaria.superclass.router.service.LiveBackService;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.google.gson.Gson;

import java.util.List;

public class MaterialVideoNetHelp {
    /**
     * Stored as MaterialVideoData.version on every successful response and later copied into
     * BIZParams.playBackVersion.
     */
    public static final String VIDEO_VERSION = "version";
    /**
     * Used for the loading observer, the thread transform, toasts and routing, and held for the
     * helper's lifetime.
     */
    private Context context;

    /**
     * 获取视频播放参数回调
     * onRequestSuccess 请求数据成功
     * onRequestFail 请求数据失败
     */
    public interface RequestPanFileListener {
        void onRequestSuccess(MaterialVideoData data);

        void onRequestFail(String msg);
    }

    public MaterialVideoNetHelp(Context context) {
        this.context = context;
    }

    /**
     * 请求资料视频播放参数
     *
     * @param rootNumber   根目录
     * @param entityNumber 当前资料id
     * @param entityType   资料类型
     * @param videoList    资料列表数据
     */
    public void request(final String rootNumber, final String entityNumber,
                        final int entityType,
                        final List<MaterialsDirData.DirListBean> videoList,
                        long watchedTime, final RequestPanFileListener listener) {
        MaterialVideoFileRequestHolder holder = new MaterialVideoFileRequestHolder();
        holder.setSid(SignInUser.getInstance().getSessionId());
        holder.setEntityNumber(entityNumber);
        // rootNumber is sent as the subclass number.
        holder.setSubClazzNumber(rootNumber);
        // The int type is sent as its decimal string.
        holder.setEntityType(String.valueOf(entityType));
        LiveAPIFactory.getInstance().getApiService()
                .loadMaterialVideoFile(holder)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LiveLoadingObserver<VideoParamsData>(context, "请求中...") {
                    @Override
                    public boolean onFailure(Throwable e, String msg, int errorCode) {
                        // When the base observer reports the failure as handled, no toast is
                        // shown; otherwise the message is shown centered. The listener's
                        // onRequestFail is not called on this path.
                        if (super.onFailure(e, msg, errorCode)) {
                            return true;
                        }
                        ToastManager.getInstance().showToastCenter(context.getApplicationContext(), msg);
                        return false;
                    }

                    @Override
                    public void onSuccess(VideoParamsData videoParamsData) {
                        super.onSuccess(videoParamsData);
                        // A null response body produces no callback and no navigation.
                        if (null != videoParamsData) {
                            MaterialVideoData data = new MaterialVideoData();
                            MaterialVideoDetail videoDetail = new MaterialVideoDetail();
                            videoDetail.expiresIn = videoParamsData.getExpiresIn();
                            // Converted to its string form by concatenation with an empty string.
                            videoDetail.isEncrypted = videoParamsData.getIsEncrypted() + "";
                            videoDetail.partnerId = videoParamsData.getPartnerId();
                            videoDetail.sign = videoParamsData.getSign();
                            videoDetail.timestamp = videoParamsData.getTimestamp();
                            videoDetail.roomId = videoParamsData.getVid();
                            data.version = VIDEO_VERSION;
                            videoDetail.userNumber = videoParamsData.getUserNumber();
                            videoDetail.entityNum = entityNumber;
                            videoDetail.videoList = videoList;
                            // The watched time becomes the start position, which
                            // MaterialTransformUtil later narrows to int.
                            videoDetail.startTime = watchedTime;

                            data.videoDetail = videoDetail;
                            if (null != listener) {
                                listener.onRequestSuccess(data);
                                // Returning here means a listener takes the place of the routed
                                // playback.
                                return;
                            }

                            // The service is looked up by route path and cast. The lesson id
                            // passed on comes from the response, not the caller.
                            final LiveBackService livePlaybackService = (LiveBackService) ARouter.getInstance().build("/gt_live/live_back_service").navigation(context);
                            livePlaybackService.playMaterialVideo(context, rootNumber, new Gson().toJson(data), videoParamsData.getLessonId(),
                                    2);
                        }
                    }
                });
    }
}
