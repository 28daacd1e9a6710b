/*
 * Pairs a presenter interface and a view interface for the microll flow of a live room, plus two
 * shared result codes. The presenter side takes user actions such as applying, cancelling and
 * picking. It also drives recording, publishing, and audio or video attach and detach, checks
 * permissions, and exposes room, user and group data. The view side receives the outcomes, such as
 * pick results, apply and order updates, and changes to the media list.
 */
package com.baijiahulian.live.ui.micpresenter;

import android.graphics.Bitmap;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.valravia.android.zenberix_basesdk.mvp.BasePresenter;
import com.valravia.android.zenberix_basesdk.mvp.BaseView;
import com.zenberix.livecore.models.LPGroupMapModel;
import com.zenberix.livecore.models.LPSignalUserLoginModel;
import com.zenberix.livecore.models.imodels.IMediaModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollApplyModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollOrderUpdate;
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollPickModel;
import com.zenberix.livecore.wrapper.LPPlayer;
import com.zenberix.livecore.wrapper.LPPlayerType;
import com.zenberix.livecore.wrapper.LPRecorder;

import java.util.List;
import java.util.Map;

public class MicUpContract {
    public static final int CODE_MICROLL_SUCCESS = 0;

    public static final int CODE_MICROLL_CANCEL = 2;


    /**
     * Extends BasePresenter from the base SDK, so implementations must also provide whatever that
     * interface declares.
     */
    public interface Presenter extends BasePresenter {

        //上麦申请
        void requestMicrollApply(int categoryType);

        //取消上麦申请
        void requestMicrollApplyCancel();

        String getMicrollId();

        void requestMicrollPick(int type);

        void setRecordingAudioVideo(boolean video, boolean horizonal);

        //重整视频
        void relocateVideoFragment();

        //重新设置播放缓冲
        void rePlaySetBuffer();

        void mediaOnStop();

        //发布音视频
        void mediaPublish();

        //停止推流
        void mediaStopPublish();

        void sendVideoSnap(Bitmap bitmap);

        void attachAudio();

        void detachAudio();

        void detachVideo();

        /**
         * These expose the live core player and recorder wrappers directly to callers.
         */
        LPPlayer getPlayer();

        LPRecorder getRecorder();

        void goldCoinsIncrease(int units, int confirm);

        /**
         * This overload also takes a user id and a number as strings, which the shorter overload
         * omits.
         */
        void goldCoinsIncrease(int units, int confirm, String userId, String number);

        //用麦权限判断
        boolean checkMicPermission();

        //麦克风提示
        void showMicrophoneHint(String hint);

        boolean checkCreamPermission();

        boolean isParentRoom();

        String getCurrentUserGroupId();

        String getGroupName(String groupId);

        //判断回放
        boolean isCurVod();

        LPSignalUserLoginModel getCurrentUser();

        /**
         * The map is keyed by String, and its values are the SDK's LPSubClassInfo.
         */
        Map<String, LiveSDKWithUI.LPSubClassInfo> getSubClassInfos();

        LiveSDKWithUI.LPRoomParam getRoomParam();

        LiveSDKWithUI.LPClientType getClientType();

        LPGroupMapModel getGroupMap();

        LPPlayerType getRoomEngineType();

        /**
         * Takes three strings: an action, where the action came from, and one extra value.
         */
        void onMicrollEventReport(String action, String actionFrom, String other);
    }

    /**
     * Extends BaseView parameterised by the Presenter above, which binds each view to this
     * contract's presenter type.
     */
    public interface View extends BaseView<Presenter> {
        void initRecordingView();

        //权限检查失败
        void checkPermissionFailed();

        void requestMicroll();

        void microllDown();

        /**
         * This method and the next one both take the same pick model type.
         */
        void microllSuccess(LPResRoomMicrollPickModel resRoomMicrollPickModel);

        void microllSuccessNotice(LPResRoomMicrollPickModel resRoomMicrollPickModel);

        void microllChange(boolean recordState, boolean audioState);

        void microllApply(LPResRoomMicrollApplyModel lpResRoomMicrollApplyModel);

        void microllOrderUpdate(LPResRoomMicrollOrderUpdate lpResRoomMicrollOrderUpdate);

        void videoRenderComplete(String viewId);

        /**
         * Receives a whole list at once, while the three methods below each report a single media
         * model.
         */
        void initMediaList(List<IMediaModel> list);

        void mediaClose(IMediaModel mediaModel);

        void mediaChange(IMediaModel mediaModel);

        void mediaNew(IMediaModel mediaModel);
    }
}
