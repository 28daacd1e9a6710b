/*
 * Gson model for a paged message response. A top-level code and msg wrap a data object, which
 * holds one page of MessageDetail entries plus a PagerDetail that places that page. Each
 * SerializedName maps a JSON key to a field whose Java name may differ, such as createAt to
 * messageTime. All four types implement Serializable, so a parsed response serializes as one
 * object tree.
 */
package com.callaria.superclass.user.api.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ValdeNixMessage implements Serializable {

    @SerializedName("code")
    public int            code;
    /**
     * Stays null when the response has no data key, so readers must check it before reaching the
     * list or the pager.
     */
    @SerializedName("data")
    public MessageData    messageResult;
    @SerializedName("msg")
    public String         msg;

    public static class MessageDetail implements Serializable {

        @SerializedName("chatT")
        public int    chatT;
        @SerializedName("msgId")
        public String messageId;
        @SerializedName("relatedMsgId")
        public String relatedMessageId;
        /**
         * Sender and receiver ids are read as long, so ids beyond the int range parse without
         * loss.
         */
        @SerializedName("sender")
        public long   senderUserId;
        @SerializedName("senderR")
        public int    senderRole;
        @SerializedName("receiver")
        public long   receiverUserId;
        @SerializedName("receiverR")
        public int    receiverRole;
        @SerializedName("createAt")
        public long   messageTime;
        @SerializedName("msgT")
        public int    messageT;
        @SerializedName("body")
        public String message;
        @SerializedName("ext")
        public String extraInfo;
        @SerializedName("isRead")
        public int    isRead;
        @SerializedName("clientId")
        public long   clientId;
    }

    public static class PagerDetail implements Serializable {

        @SerializedName("page")
        public int currentPage;
        @SerializedName("pageSize")
        public int pageSize;
        /**
         * Copied from the response as sent, not computed from the list size.
         */
        @SerializedName("count")
        public int totalCount;
        @SerializedName("totalPage")
        public int totalPage;
    }

    public static class MessageData implements Serializable {

        @SerializedName("msgs")
        public List<MessageDetail> messageDetail;
        @SerializedName("pager")
        public PagerDetail         pagerDetail;
    }

}
