package com.zenberix.livecore.models.roomresponse;

import com.zenberix.livecore.models.LPUserModel;
import com.zenberix.livecore.models.imodels.IUserModel;

/**
 * A user in a room server message; it is its own user model.
 */
public class LPResRoomUserModel extends LPUserModel {

    public IUserModel getUser() {
        return this;
    }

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
