/*
 * A chat message as the UI reads it. It holds the sender, index, id and key, content or structured
 * data, an image url with its size, a time, a channel and an extension.
 */
package com.zenberix.livecore.models.imodels;

import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.models.LPChatExtension;
import com.zenberix.livecore.models.LPMessageDataModel;

import java.util.Date;

/**
 * A chat message.
 */
public interface IMessageModel {
    LPConstants.MessageType getMessageType();

    IUserModel getFrom();

    int getIndex();

    String getId();

    String getKey();

    String getContent();

    LPMessageDataModel getMessageDataModel();

    String getUrl();

    int getImageWidth();

    int getImageHeight();

    Date getTimestamp();

    String getChannel();

    LPChatExtension getChatExtension();
}
