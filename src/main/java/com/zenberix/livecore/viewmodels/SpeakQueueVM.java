/*
 * Defines the speaking-queue contract for a live room. Two getters return current snapshots:
 * people waiting to go on mic as users, and people already on mic as media. The many Observable
 * getters expose pushed events such as mute states, stage lists, media joining, changing, closing
 * or publishing, invites, and mini-room order and like updates. Every request method returns void,
 * so the interface gives no outcome from the call itself; callers read state from the streams or
 * from later snapshots. requestMicrollApply takes its video choice as an int, while
 * requestCameraOn takes a boolean.
 */
package com.zenberix.livecore.viewmodels;

import com.zenberix.livecore.logic.ChantInviteOnType;
import com.zenberix.livecore.models.LPJsonModel;
import com.zenberix.livecore.models.LPMicrollActiveUserModel;
import com.zenberix.livecore.models.LPSpeakInviteModel;
import com.zenberix.livecore.models.imodels.IMediaControlModel;
import com.zenberix.livecore.models.imodels.IMediaModel;
import com.zenberix.livecore.models.imodels.IUserModel;
import com.zenberix.livecore.models.roomresponse.LPResMuteAllModel;
import com.zenberix.livecore.models.roomresponse.LPResMuteCacheModel;
import com.zenberix.livecore.models.roomresponse.LPResMuteUserModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollApplyModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollOrderUpdate;
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollPickModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomStageListModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomStudentLikeChangeModel;

import io.reactivex.Observable;

import java.util.List;

/**
 * Several streams share a payload type. Media new, change, close and publish all carry
 * IMediaModel, and pick and pick notice both carry LPResRoomMicrollPickModel. Stage cache and
 * stage change both carry LPResRoomStageListModel, and the two start-talk streams both carry
 * LPJsonModel. A subscriber therefore tells these events apart only by which Observable it
 * subscribed to, not by the object it receives.
 */
public interface SpeakQueueVM {
    /**
     * 获取用户请求上麦列表
     */
    List<IUserModel> getApplyList();

    /**
     * 获取当前上麦的人员列表
     */
    List<IMediaModel> getSpeakQueueList();

    /**
     * 获取全员禁言Observable
     */
    Observable<LPResMuteAllModel> getObservableOfMuteAll();

    /**
     * 获取人员禁言Observable
     */
    Observable<LPResMuteUserModel> getObservableOfMuteUser();

    /**
     * 获取旧版后台强制禁言状态Observable
     */
    Observable<LPResMuteCacheModel> getObservableOfMuteCache();

    /**
     * 分片课程获取舞台变化Observable
     */
    Observable<LPResRoomStageListModel> getObservableOfStageCache();

    /**
     * 课程获取舞台变化Observable
     */
    Observable<LPResRoomStageListModel> getObservableOfStageChange();

    /**
     * 上麦媒体新增Observable
     */
    Observable<IMediaModel> getObservableOfMediaNew();

    /**
     * 上麦媒体数据更新Observable
     */
    Observable<IMediaModel> getObservableOfMediaChange();

    /**
     * 上麦媒体下麦Observable
     */
    Observable<IMediaModel> getObservableOfMediaClose();

    /**
     * 上麦发布新视频流Observable
     */
    Observable<IMediaModel> getObservableOfMediaPublish();

    /**
     * 收到母版老师发起的注课表邀请Observable
     */
    Observable<LPSpeakInviteModel> getObservableOfSpeakInvite();

    /**
     * 收到助教发起的注课邀请Observable
     */
    Observable<LPResRoomMicrollPickModel> getObservableOfMicrollPick();

    /**
     * 接收老师发的注课表开始音视频操作的信息Observable
     */
    Observable<LPJsonModel> getObservableOfStartTalkOperation();

    /**
     * 接收老师发的教室内cam注课表开始音视频操作的信息Observable(minirool)
     */
    Observable<LPJsonModel> getObservableOfVideoStartTalkOperation();

    /**
     * 接收助教发的教室内学生注课表的信息Observable(minirool)
     */
    Observable<LPResRoomMicrollOrderUpdate> getObservableOfMicrollOrderUpdate();

    /**
     * 接收点赞信息Observable(minirool)
     */
    Observable<LPResRoomStudentLikeChangeModel> getObservableOfStudentLikeChange();

    /**
     * minirool上麦列表用户变更
     */
    Observable<List<IMediaModel>> getObservableOfActiveUsers();

    /**
     * minirool 老师cam 上麦相关调整
     */
    Observable<IMediaControlModel> getObservableOfMediaControl();

    /**
     * minirool 获取上麦互动信息
     */
    Observable<LPResRoomMicrollApplyModel> getObservableOfMicrollApply();

    /**
     * minirool 老师获取教室内学生上麦变化信息
     */
    Observable<LPMicrollActiveUserModel> getObservableOfMicrollType();

    /**
     * minirool 助教获取教室内学生互动上麦信息
     */
    Observable<LPResRoomMicrollPickModel> getObservableOfMicrollPickNotice();

    /**
     * 上/下 课   经营直播间上下课调整转换成老师cam上麦相关信息类型
     */
    void requestChantInviteOn(ChantInviteOnType isOn);

    /**
     * The target is given as a String uid, whereas requestMicrollPick takes an int userId and
     * requestMuteUser a String userId, so callers must pass each id in the form the method
     * declares.
     */
    void closeOtherSpeak(String uid);

    /**
     * 请求上/下麦，用于注课表控制音视频
     */
    void requestCameraOn(boolean open);

    /**
     * 申请上麦
     *
     * @param isVideo 是否是视频
     */
    void requestMicrollApply(int isVideo);

    /**
     * 取消上麦申请
     */
    void requestMicrollApplyCancel();

    /**
     * 通过/驳回用户请求上麦
     *
     * @param pass   int--是否通过
     * @param userId int-userId
     */
    void requestMicrollPick(int pass, int userId);

    /**
     * 获取舞台
     */
    void requestStageList();

    /**
     * minirool 获取上麦的人
     */
    void requestActiveUsers();

    /**
     * minirool 师生间麦克风设置静音
     */
    void requestMuteUser(String userId, String reqType);

    /**
     * minirool    cam 启动
     */
    void start();

    /**
     * 用于老师cam 向有麦编推送 老师发起注课表上麦信息
     *
     * @param speakerType
     */
    void sendSpeakInvite(int speakerType);

    /**
     * minirool 老师获取全房间注课表的人
     */
    void requestMiniRoomUserList();

    /**
     * 销毁
     */
    void destroy();
}
