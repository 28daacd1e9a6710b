package com.zenberix.pbvm.models;

import com.zenberix.pbvm.LPConstants;

/**
 * A chat message of a playback, as the chat views read it.
 */
public interface IPBMsgModel {

    LPConstants.MessageType getMessageType();

    String getKey();

    String getUrl();

    String getChannel();

    long getTimestamp();

    String getContent();

    IPBUserModel getFrom();

    int getImageWidth();

    int getImageHeight();

    PBMsgDataModel getMessageDataModel();

    PBChatExtension getChatExtension();
}
