package com.zenberix.livecore.models.roomresponse;

import com.zenberix.livecore.models.LPUserModel;
import com.zenberix.livecore.models.imodels.IUserModel;

/**
 * A user in a room server message; getUser() (from LPUserModel) gives the model itself.
 */
public class LPResRoomUserModel extends LPUserModel {

    /**
     * Copies the user's fields into this model; null is ignored.
     */
    public void setUser(IUserModel user) {
        if (user == null) return;
        userId = user.getUserId();
        number = user.getNumber();
        name = user.getName();
        actualName = user.getActualName();
        avatar = user.getAvatar();
        type = user.getType();
        endType = user.getEndType();
        if (user instanceof LPUserModel) {
            status = ((LPUserModel) user).status;
        }
    }
}
