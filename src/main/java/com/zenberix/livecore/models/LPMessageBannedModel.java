/*
 * Chat message that always reports the DenyMessage type, filled from JSON with an id, sender, data
 * block, time, content and message index. It implements IMessageModel but returns null for key,
 * URL, timestamp, channel and chat extension, and 0 for image size, so callers must handle those
 * values.
 */
package com.zenberix.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.models.chatresponse.LPResChatModel;
import com.zenberix.livecore.models.imodels.IMessageModel;
import com.zenberix.livecore.models.imodels.IUserModel;

import java.util.Date;

public class LPMessageBannedModel extends LPResChatModel implements IMessageModel {

    public String id;
    public LPMessageUserModel from;
    public LPMessageDataModel data;
    /**
     * Raw numeric time; it is not exposed through getTimestamp, which returns null.
     */
    public long time;
    public String content;
    @SerializedName("message_index")
    public int index;

    @Override
    public LPConstants.MessageType getMessageType() {
        // Fixed regardless of the payload.
        return LPConstants.MessageType.DenyMessage;
    }

    @Override
    public IUserModel getFrom() {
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
        return null;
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
        return null;
    }

    @Override
    public int getImageWidth() {
        return 0;
    }

    @Override
    public int getImageHeight() {
        return 0;
    }

    @Override
    public Date getTimestamp() {
        return null;
    }

    @Override
    public String getChannel() {
        return null;
    }

    @Override
    public LPChatExtension getChatExtension() {
        return null;
    }
}
