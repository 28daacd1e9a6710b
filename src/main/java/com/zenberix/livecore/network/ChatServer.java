package com.zenberix.livecore.network;

import com.zenberix.livecore.models.LPChatExtension;
import com.zenberix.livecore.models.LPDeleteMessageModel;
import com.zenberix.livecore.models.LPJsonModel;
import com.zenberix.livecore.models.LPMessageBannedModel;
import com.zenberix.livecore.models.LPMessageDataModel;
import com.zenberix.livecore.models.LPMessageModel;
import com.zenberix.livecore.models.LPQuickStatsUpdateModel;
import com.zenberix.livecore.models.LPUserModel;
import com.zenberix.livecore.models.LPWhisperMessageModel;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

/**
 * Contract for the chat connection. The send methods return nothing, so whatever the server
 * answers can only be seen through the receive streams declared below.
 */
public interface ChatServer {

    /**
     * 请求发送消息
     * @param content 内容
     * @param index 消息序号
     * @param from 发送者
     * @param extension 扩展
     * @param channel   频道
     */
    void sendMessage(String content, int index, LPUserModel from, LPChatExtension extension, String channel);

    /**
     * 请求发送消息
     * @param content 内容
     * @param index 消息序号
     * @param data 发送的消息体这个可以扩展 详见LPMessageDataModel
     * @param from 发送者
     * @param extension 这里是扩展
     * @param channel 频道
     */
    void sendMessage(String content, int index, LPMessageDataModel data, LPUserModel from, LPChatExtension extension, String channel);

    /**
     * 请求发送交互消息
     * @param content 内容
     * @param from 发送者
     * @param extension 扩展
     * @param index 消息序号
     */
    void sendInteractMessage(String content, LPUserModel from, LPChatExtension extension, int index);

    /**
     * 请求发送交互消息
     * @param content 内容
     * @param data 发送的消息体这个可以扩展 详见LPMessageDataModel
     * @param from 发送者
     * @param extension 这里是扩展
     * @param index 消息序号
     */
    void sendInteractMessage(String content, LPMessageDataModel data, LPUserModel from,LPChatExtension extension, int index);

    /**
     * 请求私聊
     * @param content 内容
     * @param to 接收者
     * @param from 发送者
     */
    void sendMessage(String content, LPUserModel to, LPUserModel from);

    /**
     * 请求私聊（结构化的消息
     * @param data 结构化消息，content 为 [data.key]
     * @param to 接收者
     * @param from 发送者
     */
    void sendMessage(LPMessageDataModel data, LPUserModel to, LPUserModel from);

    /**
     * 请求私聊（文本和结构化的消息二合一
     * @param content 文本消息
     * @param data 其他结构化非文本的消息
     * @param to 接收者
     * @param from 发送者
     */
    void sendMessage(String content, LPMessageDataModel data, LPUserModel to, LPUserModel from);

    /**
     * 接收消息
     */
    Flowable<LPMessageModel> getObservableOfReceiveMessage();

    /**
     * 接收通知消息
     */
    Flowable<LPMessageModel> getObservableOfNoticeReceiveMessage();

    /**
     * 接收私聊消息
     */
    Observable<LPWhisperMessageModel> getObservableOfReceiveWhisperMessage();

    /**
     * 接收交互消息
     */
    Flowable<LPMessageModel> getObservableOfReceiveInteractMessage();

    /**
     * 收到禁言通知
     */
    Observable<LPMessageBannedModel> getObservableOfMessageBanned();

    /**
     * 请求通过聊天服务器发送不可靠广播
     * @param classID 课程 id
     * @param jsonValue 广播内容（JSON 对象）
     * @param loginUser 发送者
     * @param key 广播 key
     */
    void sendUnreliableBroadcastMessage(String classID,String jsonValue, LPUserModel loginUser,String key);

    /**
     * 不可靠广播信息接收
     */
    Observable<LPJsonModel> getObservableOfUnreliableBroadcastReceive();

    /**
     * Stream of message delete notices pushed by the chat server.
     */
    Observable<LPDeleteMessageModel> getObservableOfDeleteMessage();

    /**
     * Delete-trigger notices arrive on their own stream. Subscribers to the delete stream above do
     * not see them, and the reverse holds too.
     */
    Observable<LPDeleteMessageModel> getObservableOfDeleteMessageTrigger();

    /**
     * 已发送请求的记录
     */
    ReplaySubject<String> getReplaysubjectAllNotify();

    /**
     * Stream of quick stats updates pushed by the chat server.
     */
    Observable<LPQuickStatsUpdateModel> getObservableQuickStatsUpdate();

    /**
     * IP address the chat connection is currently using.
     */
    String getCurrentIpAddress();
}
