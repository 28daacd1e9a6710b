/*
 * Holds the user who entered the room, read from the user key, and returns that same object
 * through the interface's getUser.
 */
package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.zenberix.livecore.models.LPUserModel;
import com.zenberix.livecore.models.imodels.IUserInModel;
import com.zenberix.livecore.models.imodels.IUserModel;

/**
 * A user came into the room.
 */
public class LPResRoomUserInModel extends LPResRoomModel implements IUserInModel {

    @SerializedName("user")
    public LPUserModel user;

    @Override
    public IUserModel getUser() {
        // Returns null when the message had no user key.
        return user;
    }
}
