package com.zenberix.pbvm.models;

import com.zenberix.pbvm.LPConstants;

/**
 * The sender of a playback chat message.
 */
public interface IPBUserModel {

    String getUserId();

    String getNumber();

    LPConstants.LPUserType getType();

    String getName();

    String getAvatar();

    LPConstants.LPEndType getEndType();
}
