/*
 * Holds the fields shared by every message body: display data, extra data, id, time, status,
 * sender and receiver ids and roles, a typed source and a tag. Each field has a plain getter and
 * setter that store and return the value as given, with no checks and no defaults beyond Java's
 * zero and null. The type parameter M fixes the type of the source object, and a subclass that
 * extends the raw type sees it as Object.
 */
package com.callaria.superclass.user.model;

/**
 * 消息实体对应的基类，所有的消息不同的消息体都要求有这些字段
 */
public class BaseMessageHolder<M>  {

    // 消息展示数据
    String mMessageData;

    // 请求回来的 extra 的消息
    String extraMessage;

    // 消息 id
    String mMessageId;

    // 消息发送时间
    long mMessageTime;

    // 消息状态
    int messageStatus;

    // 接受者用户ID
    long receiverUserId;

    // 接收者角色
    int receiverUserRole;

    // 发送者用户ID
    long senderUserId;

    // 发送者角色
    int senderUserRole;

    // 消息信息源
    M mSource;

    // 消息标志位
    String mTag;

    public String getExtraMessage() {
        return extraMessage;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }

    public String getMessageData() {
        return mMessageData;
    }

    public void setMessageData(String mMessageData) {
        this.mMessageData = mMessageData;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public void setMessageId(String mMessageId) {
        this.mMessageId = mMessageId;
    }

    /**
     * Status and both roles are bare ints, and no codes for them are defined or checked here.
     */
    public int getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public long getMessageTime() {
        return mMessageTime;
    }

    public void setMessageTime(long mMessageTime) {
        this.mMessageTime = mMessageTime;
    }

    public long getReceiverUserId() {
        return receiverUserId;
    }

    public void setReceiverUserId(long receiverUserId) {
        this.receiverUserId = receiverUserId;
    }

    public int getReceiverUserRole() {
        return receiverUserRole;
    }

    public void setReceiverUserRole(int receiverUserRole) {
        this.receiverUserRole = receiverUserRole;
    }

    public long getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(long senderUserId) {
        this.senderUserId = senderUserId;
    }

    public int getSenderUserRole() {
        return senderUserRole;
    }

    public M getSource() {
        return mSource;
    }

    public void setSenderUserRole(int senderUserRole) {
        this.senderUserRole = senderUserRole;
    }

    /**
     * Stores the reference itself, so later changes to the source object show through getSource.
     */
    public void setSource(M mSource) {
        this.mSource = mSource;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String mTag) {
        this.mTag = mTag;
    }
}
