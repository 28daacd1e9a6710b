/*
 * Gson-mapped page of a chat conversation list. It holds a total count, a pinned list and a
 * regular list. Each entry carries peer identity, an unread count, extra tag and link fields, and
 * the latest message. Two helper getters read that latest message without failing when it is
 * absent.
 */
package com.callaria.superclass.common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @description:会话列表dto信息
 */
public class ConversationDTO implements Serializable {
    @SerializedName("totals")
    public int totals;

    @SerializedName("topImMsgInfoVos")
    private List<Conversation> topImMsgInfoVos;

    /**
     * The JSON key "imMsgInfoVos" maps to the field named conversations, so renaming the field
     * does not change the wire format.
     */
    @SerializedName("imMsgInfoVos")
    private List<Conversation> conversations;

    public List<Conversation> getConversations() {
        return conversations;
    }

    public List<Conversation> getTopImMsgInfoVos() {
        return topImMsgInfoVos;
    }

    public void setConversations(List<Conversation> conversations) {
        this.conversations = conversations;
    }

    public static class Conversation implements Serializable {

        @SerializedName("userID")
        public String userID;

        @SerializedName("userChatID")
        public String userChatId;//用户自己的IM-ID或会员IM-ID

        @SerializedName("icon")
        public String icon;

        @SerializedName("nickName")
        public String nickName;

        @SerializedName("unreadCount")
        public int unreadCount;

        @SerializedName("lastMsg")
        public Message lastMessage;

        /**
         * The empty-string initializers on this and the next three fields stay in place when the
         * key is missing from the JSON, because Gson builds the object with the no-arg
         * constructor.
         */
        @SerializedName("userTag")
        public String userTag = "";

        @SerializedName("adId")
        public String adId = "";

        @SerializedName("adSenseId")
        public String adSenseId = "";

        @SerializedName("url")
        public String url = "";


        /**
         * Gives null when lastMessage is null, otherwise that message's body text.
         */
        public String getLastMessage() {
            return lastMessage == null ? null : lastMessage.body;
        }

        /**
         * Gives 0 instead of throwing when lastMessage is null.
         */
        public long getTime() {
            return lastMessage == null ? 0 : lastMessage.createAt;
        }

    }

    public static class Message {
        @SerializedName("body")
        public String body;

        @SerializedName("createAt")
        public long createAt;
    }
}
