/*
 * Chat message model that carries raw JSON fields and derives its display type, key and url in
 * parse. parse runs the text through a PBChatMsgParser and maps the parser's numeric type code to
 * a MessageType. A data block of type emoji or image then overrides that result. Getters expose
 * the parsed values, and image size falls back to 0 when there is no data.
 */
package com.zenberix.pbvm.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zenberix.pbvm.LPConstants;
import com.zenberix.pbvm.utils.PBChatMsgParser;

public class PBMessageModel extends BaseDataModel implements IPBMsgModel {
    /**
     * Set only by parse, so it stays null until parse has run.
     */
    public LPConstants.MessageType type;
    public String channel;

    @SerializedName(value = "timestamps")
    public long timestamp;
    @SerializedName(value = "offset_timestamp")
    public long offsetTimestamp;//消息时间戳相对于视频的偏移量

    public String fromUserId;
    public String url;
    public String key;

    @SerializedName(value = "message_type")
    public String messageType;

    @SerializedName(value = "content")
    public String content;

    @SerializedName(value = "class_id")
    public String classId;

    @SerializedName(value = "data")
    public PBMsgDataModel data;

    @SerializedName(value = "from")
    public PBUserModel from;

    @SerializedName(value = "extension")
    public PBChatExtension extension;

    @Override
    public LPConstants.MessageType getMessageType() {
        return type;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getChannel() {
        return channel;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public IPBUserModel getFrom() {
        return from;
    }

    @Override
    public int getImageWidth() {
        // Returns 0 when there is no data block, and the height getter does the same.
        return data != null ? data.width : 0;
    }

    @Override
    public int getImageHeight() {
        return data != null ? data.height : 0;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromUserId(String userId) {
        this.fromUserId = userId;
    }

    @Override
    public PBMsgDataModel getMessageDataModel() {
        return data;
    }

    @Override
    public PBChatExtension getChatExtension() {
        return extension;
    }

    public void parse(PBChatMsgParser parser) {
        // The bracketed input is data.key when data has a non-empty key, otherwise content; with
        // no data and content hello, the parser gets [hello].
        parser.parseMessage("[" + ((data != null && !TextUtils.isEmpty(data.key)) ? data.key : content) + "]");

        // Codes 0 to 3 pick Text, Emoji, EmojiWithName and Image, and any other code falls back to
        // Text; only the two emoji cases copy key, and Image copies url alone.
        switch (parser.getType()) {
            case 0:
                this.type = LPConstants.MessageType.Text;
                break;
            case 1:
                this.type = LPConstants.MessageType.Emoji;
                this.key = parser.getKey();
                this.url = parser.getUrl();

                break;
            case 2:
                this.type = LPConstants.MessageType.EmojiWithName;
                this.key = parser.getKey();
                this.url = parser.getUrl();

                break;
            case 3:
                this.type = LPConstants.MessageType.Image;
                this.url = parser.getUrl();

                break;
            default:
                this.type = LPConstants.MessageType.Text;
                break;
        }

        // A data block of type emoji or image forces that type, while any other data type returns
        // with the parser's result unchanged.
        if (data != null) {
            if ("emoji".equals(data.type)) {
                this.type = LPConstants.MessageType.Emoji;
            } else if ("image".equals(data.type)) {
                this.type = LPConstants.MessageType.Image;
            } else {
                return;
            }

            // Keeps the parser's url when data.url is empty, but key always comes from data, even
            // when it is null.
            this.url = TextUtils.isEmpty(data.url) ? this.url : data.url;
            this.key = data.key;
        }
    }
}
