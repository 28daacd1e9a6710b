/*
 * Turns server data into the models the message screens display. conversionMessageList copies each
 * conversation's fields into a new ConversationInfo. createValdeNixMessage2BaseMessageHolder
 * builds one BaseMessageHolder per notification detail and extracts its display text through
 * parseMessageContent. Both parse helpers read a JSON object whose content field holds either
 * plain text or a JSON array of message entries, and both fall back to an empty string when the
 * JSON cannot be read.
 */
package com.callaria.superclass.user.utils;

import com.callaria.superclass.common.bean.ConversationDTO;
import com.callaria.superclass.user.api.entity.ValdeNixMessage;
import com.callaria.superclass.user.model.BaseMessageHolder;
import com.callaria.superclass.user.model.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageUtils {
    /**
     * 将数据转换成前端UI数据
     */
    public static List<ConversationInfo> conversionMessageList(List<ConversationDTO.Conversation> conversationList) {
        List<ConversationInfo> messageInfoList = new ArrayList<>();
        // The input list must be non-null; an empty list yields an empty result, and the output
        // keeps the input order.
        for (ConversationDTO.Conversation conversation : conversationList) {
            ConversationInfo messageInfo = new ConversationInfo();
            messageInfo.lastMessage = conversation.getLastMessage();
            // Several fields are renamed on the way: unreadCount becomes newMsgNum, nickName
            // becomes title, and icon becomes the iconURL that the top strip loads.
            messageInfo.newMsgNum = conversation.unreadCount;
            messageInfo.userChatId = conversation.userChatId;
            messageInfo.time = conversation.getTime();
            messageInfo.title = conversation.nickName;
            messageInfo.userId = conversation.userID;
            messageInfo.iconURL = conversation.icon;
            messageInfo.userTag = conversation.userTag;
            messageInfo.adId = conversation.adId;
            messageInfo.adSenseId = conversation.adSenseId;
            messageInfo.url = conversation.url;
            messageInfoList.add(messageInfo);
        }
        return messageInfoList;
    }

    /**
     * 转化通知数据
     */
    public static List<BaseMessageHolder> createValdeNixMessage2BaseMessageHolder(ValdeNixMessage valdeNixMessage) {
        List<BaseMessageHolder> baseMessageHolderList = new ArrayList<>();
        // A null message, result or detail list at any level returns an empty list rather than
        // failing.
        if (valdeNixMessage != null && valdeNixMessage.messageResult != null && valdeNixMessage.messageResult.messageDetail != null) {
            List<ValdeNixMessage.MessageDetail> messageDetailList = valdeNixMessage.messageResult.messageDetail;
            // Walks the details backwards, so the result is reversed: details [a, b, c] become
            // holders [c, b, a].
            for (int i = messageDetailList.size() - 1; i >= 0; --i) {
                ValdeNixMessage.MessageDetail dataMessageDetail = messageDetailList.get(i);
                BaseMessageHolder baseMessageHolder = new BaseMessageHolder<>();
                baseMessageHolder.setMessageId(dataMessageDetail.messageId);
                baseMessageHolder.setMessageData(parseMessageContent(dataMessageDetail.message));
                baseMessageHolder.setMessageTime(dataMessageDetail.messageTime);
                baseMessageHolder.setExtraMessage(dataMessageDetail.extraInfo);
                baseMessageHolder.setMessageStatus(dataMessageDetail.isRead);
                baseMessageHolder.setSenderUserId(dataMessageDetail.senderUserId);
                baseMessageHolder.setSenderUserRole(dataMessageDetail.senderRole);
                baseMessageHolder.setReceiverUserId(dataMessageDetail.receiverUserId);
                baseMessageHolder.setReceiverUserRole(dataMessageDetail.receiverRole);
                // Keeps the raw detail as the source and also uses messageId as the tag, so both
                // the parsed and the original data stay reachable from the holder.
                baseMessageHolder.setSource(dataMessageDetail);
                baseMessageHolder.setTag(dataMessageDetail.messageId);
                baseMessageHolderList.add(baseMessageHolder);
            }
        }
        return baseMessageHolderList;
    }

    /**
     * 解析消息列表数据，获取消息内容
     */
    public static String parseMessageContent(String message) {
        String msgContent = "";
        try {
            JSONObject jsonObject = new JSONObject(message);
            // A missing content, MsgContent or Data key throws JSONException, which the outer
            // catch turns into an empty result, since msgContent is assigned only after Data is
            // read.
            String content = jsonObject.getString("content");
            if (content == null) {
                return "";
            }
            JSONArray jsonArray;
            try {
                jsonArray = new JSONArray(content);
            } catch (JSONException e) {
                // Content that is not a JSON array is treated as plain text, e.g.
                // {"content":"hello"} returns hello.
                return content;
            }
            // Only the first array entry is read; an empty array returns the empty string, and
            // [{"MsgContent":{"Data":"hi"}}] returns hi.
            if (jsonArray.length() > 0) {
                JSONObject msgObj = jsonArray.getJSONObject(0);
                JSONObject msgContentObj = msgObj.getJSONObject("MsgContent");
                msgContent = msgContentObj.getString("Data");
                if (msgContent == null) {
                    msgContent = "";
                    return msgContent;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgContent;
    }

    /**
     * 解析消息列表数据，获取消息标题
     */
    public static String parseMessageContent1(String message) {
        String msgContent = "";
        try {
            JSONObject jsonObject = new JSONObject(message);
            // Unlike parseMessageContent, a missing content key gives an empty string here, which
            // then fails to parse as an array and is returned as is.
            String content = jsonObject.optString("content");
            if (content == null) {
                return "";
            }
            JSONArray jsonArray;
            try {
                jsonArray = new JSONArray(content);
            } catch (JSONException e) {
                return content;
            }
            if (jsonArray.length() > 0) {
                JSONObject msgObj = jsonArray.getJSONObject(0);

                JSONObject msgContentObj = msgObj.getJSONObject("MsgContent");
                // A missing Data key also gives an empty string, which fails to parse as an object
                // below and ends in the outer catch with an empty result.
                String data = msgContentObj.optString("Data");
                if (data == null) {
                    return "";
                }
                // Data must itself be a JSON object string; e.g. Data {"title":"Class starts"}
                // yields Class starts, and a missing title yields an empty string.
                JSONObject dataObj = new JSONObject(data);
                msgContent = dataObj.optString("title");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgContent;
    }
}
