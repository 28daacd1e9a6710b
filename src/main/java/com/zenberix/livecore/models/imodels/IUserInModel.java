package com.zenberix.livecore.models.imodels;

/**
 * A user came into the room.
 */
public interface IUserInModel {
    IUserModel getUser();
}
