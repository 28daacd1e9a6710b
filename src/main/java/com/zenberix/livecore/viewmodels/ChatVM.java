package com.zenberix.livecore.viewmodels;

import com.baijiahulian.common.networkv2.BJProgressCallback;
import com.zenberix.livecore.models.LPExpressionModel;
import com.zenberix.livecore.models.LPJsonModel;
import com.zenberix.livecore.models.LPMessageBannedModel;
import com.zenberix.livecore.models.LPMessageDataModel;
import com.zenberix.livecore.models.LPQuickStatsUpdateModel;
import com.zenberix.livecore.models.LPShortResult;
import com.zenberix.livecore.models.LPUserModel;
import com.zenberix.livecore.models.LPWhisperMessageModel;
import com.zenberix.livecore.models.LPWhisperMessageModelList;
import com.zenberix.livecore.models.LPWhisperTeacherListModel;
import com.zenberix.livecore.models.imodels.IExpressionModel;
import com.zenberix.livecore.models.imodels.IMessageModel;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天相关的 ViewModel
 * 包括聊天消息和消息点赞数据的获取和解析
 * 需要输入的部分包括文字消息的发送请求
 * View 层可获取到最新消息，方便其做未读消息通知显示
 */
public interface ChatVM {

    //Note: 除了公聊消息，还能通知删除某条消息/屏蔽某人

    void setExpressions(List<LPExpressionModel> expressions);

    //获取当前表情列表
    List<IExpressionModel> getExpressions();

    /**
     * Cached messages behind getMessage and getMessageCount, and setMessagePoolSize sets how many
     * are kept. The return type is a concrete ArrayList, so callers can index it directly. The
     * interface does not say whether this is the live pool or a copy. To stay in step with the
     * list, read it again after each getObservableOfNotifyDataChange emission rather than keeping
     * this reference.
     */
    ArrayList<IMessageModel> getMessagePool();

    /**
     * 设置缓存消息的数
     *
     * @param size 缓存消息数
     */
    void setMessagePoolSize(int size);

    //是否对学生消息进行过滤
    void filterStuMsg(boolean isFilter);

    /**
     * 该方法主要被View调用，返回的是当前ViewModel中的缓存的消息列表。
     *
     * @param position the offset of of position
     * @return a model of message
     */
    IMessageModel getMessage(int position);

    /**
     * @return message count
     */
    int getMessageCount();

    /**
     * 该方法用于暂停/开始接收消息，不影响WebSocket连接
     * 置为true，则不再发出新消息提醒
     * 置为false，则重新接收新消息，并响应，并通过 observableOfNotifyDataChange() 通知消息列表数据更新
     *
     * @param isScrolling (boolean) 是否滚动
     */
    void setScrolling(boolean isScrolling);

    /**
     * 根据 LPMessageDataModel
     * 该方法不对数据进行归类，仅支持文字消息
     *
     * @param messageDataModel
     */
    void sendEmojiMessage(LPMessageDataModel messageDataModel, String link, int gifTime);

    /**
     * 根据emoji id
     * 该方法不对数据进行归类，仅支持文字消息
     *
     * @param emojiId
     * @param text
     * @param self    self 为消息发送者 userId
     */
    void sendEmojiMessage(String emojiId, String text, String self);

    //发送互动消息
    void sendEmojiInteractMessage(String emojiId, String text, String to);

    //发送互动消息
    void sendInteractMessage(String message);

    /**
     * 发送文字消息
     * 该方法不对数据进行归类，仅支持文字消息
     *
     * @param content  消息文本
     */
    void sendMessage(String content);

    /**
     * 发送文字消息
     * 该方法不对数据进行归类，仅支持文字消息
     *
     * @param content 消息内容
     */
    void sendMessage(String content, LPUserModel targetUserModel);

    //发送文字消息
    void sendMessage(String content, String to);

    /**
     * 发送文字消息（认actorId）
     * 该方法不对数据进行归类，仅支持文字消息
     *
     * @param messageDataModel 消息内容
     */
    void sendMessage(LPMessageDataModel messageDataModel, LPUserModel targetUserModel);

    //发送图片
    void sendImageMessage(String url, int width, int height);

    //发送图片给老师私聊
    void sendImageWhisper(String serialNumber, LPMessageDataModel messageDataModel, LPUserModel targetUserModel);

    //上传图片获取url
    void uploadImageWithProgress(String url, long expireTime, Object tag, BJProgressCallback callback);

    /**
     * 发送非持久化消息
     *
     * @param type    type
     * @param key     key
     * @param value   value
     * @param userNum user
     */
    void sendUnreliableBroadcastMessage(String type, String key, LPUserModel userNum, String value);

    /**
     * @return 获取新消息Observable
     */
    Observable<IMessageModel> getObservableOfReceiveMessage();

    /**
     * @return 获取总的新消息的topic（发给所有人的）
     */
    ReplaySubject<String> getReplaysubjectAllNotify();

    //获取当前用户互动消息Observable
    Observable<IMessageModel> getObservableOfReceiveInteractMessage();

    //获取当前用户接收到的非持久化消息Observable
    Observable<LPJsonModel> getObservableOfUnreliableBroadcastOperation();

    //获取老师私聊列表
    Observable<LPWhisperTeacherListModel> getWhisperTeacherList(String appId, String roomId, String userId, int idx, String type);

    //获取老师私聊信息
    Observable<LPWhisperMessageModelList> getWhisperMessage(String appId, String roomId, String userIdStr, String teacherIdStr, int idx);

    //更新老师私聊信息状态
    Observable<LPShortResult> updateWhisperUnreadStatus(String appId, String roomId, String userIdStr, long teacherId, String seqId, String status);

    //私聊消息监听
    Observable<LPWhisperMessageModel> getObservableOfWhisperMessage();


    //获取已披露的自己发出的文字消息Observable
    Observable<IMessageModel> getObservableOfReceiveSelfTextMessage();

    //获取删除的消息
    Observable<Integer> getObservableOfDeleteMessage();

    //获取消息删除触发通知
    Observable<Integer> getObservableOfDeleteMessageTrigger();

    //获取禁言的用户
    Observable<LPMessageBannedModel> getObservableOfMessageBanned();

    //获取消息列表变更通知（用于有新消息时刷新列表）
    Observable<List<IMessageModel>> getObservableOfNotifyDataChange();

    //快速点赞
    Flowable<LPQuickStatsUpdateModel> getObservableOfQuickStatsUpdate();

    /**
     * 销毁Vm，将解除内部所有监听绑定”收信的方法“
     */
    void destroy();

}
