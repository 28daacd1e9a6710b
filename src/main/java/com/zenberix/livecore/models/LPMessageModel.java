/*
 * Chat message model read from JSON and exposed through IMessageModel. parse runs the content, or
 * data.key when present, through LPChatMessageParser to set type, key and url, then lets a data
 * block of type emoji or image override them. Timestamps live in newTime, which getTimestamp and
 * setTimestamp use, while the older timestamp field is set only by the four-argument constructor.
 * setFrom can copy a full LPUserModel into a fresh LPMessageUserModel.
 */
package com.zenberix.livecore.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.models.imodels.IMessageModel;
import com.zenberix.livecore.utils.LPChatMessageParser;

import java.util.Date;

public class LPMessageModel extends LPDataModel implements IMessageModel {

    @SerializedName("id")
    public String id;
    @SerializedName("from")
    public LPMessageUserModel from;
    @SerializedName("data")
    public LPMessageDataModel data;
    @Deprecated
    @SerializedName("time")
    public Date timestamp;// 以前的时间戳属性, 已废弃

    @SerializedName("timestamp")
    public Date newTime;
    @SerializedName("content")
    public String content;
    @SerializedName("message_index")
    public int index;
    @SerializedName("message_type")
    public String messageType;
    @SerializedName("extension")
    public LPChatExtension extension;
    /**
     * Starts at 1.0; no method in this class changes it.
     */
    public double alpha = 1.0f;
    public String url;
    public String key;
    /**
     * Null until parse runs, so getMessageType returns null on a freshly read message.
     */
    public LPConstants.MessageType type;
    public boolean isEcho;
    public String channel;
    public String fromUserId;

    public LPMessageModel(String id, String content, String fromUserId, Date timestamp) {
        this.id = id;
        this.content = content;
        this.fromUserId = fromUserId;
        // Sets the deprecated timestamp field, not newTime, so getTimestamp still returns null
        // after this constructor.
        this.timestamp = timestamp;
    }

    public LPMessageModel(String id) {
        this.id = id;
    }


    public LPMessageModel() {
    }

    @Override
    public LPMessageUserModel getFrom() {
        return from;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public LPMessageDataModel getMessageDataModel() {
        return data;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getImageWidth() {
        return data != null ? data.width : 0;
    }

    @Override
    public int getImageHeight() {
        return data != null ? data.height : 0;
    }

    @Override
    public Date getTimestamp() {
        return newTime;
    }

    @Override
    public String getChannel() {
        return channel;
    }

    @Override
    public LPConstants.MessageType getMessageType() {
        return type;
    }

    @Override
    public LPChatExtension getChatExtension() {
        return extension;
    }


    public void setFrom(LPMessageUserModel from) {
        this.from = from;
    }

    public void setFrom(LPUserModel user) {
        // Copies the listed fields into a new sender object. The user's teamId, subGroupId,
        // videoMute and isOnWhiteboard are not carried over, and a null user throws
        // NullPointerException.
        LPMessageUserModel from = new LPMessageUserModel();
        from.actualName = user.actualName;
        from.avatar = user.avatar;
        from.endType = user.endType;
        from.name = user.name;
        from.number = user.number;
        from.status = user.status;
        from.type = user.type;
        from.userId = user.userId;
        this.from = from;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void parse(LPChatMessageParser parser) {
        // Wraps the text to parse in brackets. For example, a data.key of smile gives [smile];
        // with no data block, or an empty key, the content is used instead.
        String message = "[" + ((data != null && !TextUtils.isEmpty(data.key)) ? data.key : content) + "]";
        // The second argument tells the parser whether the data block is missing.
        parser.parseMessage(message, data == null);
        // 0: 文本, 1: 表情, 2: 带名称的表情, 3: 图片
        switch (parser.getType()) {
            case 0:
                type = LPConstants.MessageType.Text;
                break;
            case 1:
                type = LPConstants.MessageType.Emoji;
                key = parser.getKey();
                url = parser.getUrl();
                break;
            case 2:
                type = LPConstants.MessageType.EmojiWithName;
                key = parser.getKey();
                url = parser.getUrl();
                break;
            case 3:
                type = LPConstants.MessageType.Image;
                url = parser.getUrl();
                break;
            default:
                type = LPConstants.MessageType.Text;
                break;
        }

        // A data block of type emoji or image overrides the parser's result; any other type
        // returns here and keeps what the parser set.
        if (data != null) {
            if ("emoji".equals(data.type)) {
                type = LPConstants.MessageType.Emoji;
            } else if ("image".equals(data.type)) {
                type = LPConstants.MessageType.Image;
            } else {
                return;
            }
            // Keeps the parser's url when the data block has none, but always takes data.key, even
            // if it is empty.
            url = TextUtils.isEmpty(data.url) ? url : data.url;
            key = data.key;
        }
    }

    public void setTimestamp(Date timestamp) {
        // Writes newTime, the field getTimestamp reads, not the deprecated timestamp.
        this.newTime = timestamp;
    }


    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }
}
