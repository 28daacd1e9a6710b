/*
 * Read-only contract for a room user's identity, role and client end; it is Serializable, and
 * getIsOnWhiteboard reports false unless an implementation overrides it.
 */
package com.zenberix.livecore.models.imodels;

import com.zenberix.livecore.context.LPConstants;

import java.io.Serializable;

public interface IUserModel extends Serializable {

    String getNumber();
    String getName();
    String getActualName(); //真实用户名
    String getAvatar(); // http地址
    String getUserId();
    LPConstants.LPUserType getType();
    LPConstants.LPEndType getEndType();

    default boolean getIsOnWhiteboard() {
        return false;
    }
}
