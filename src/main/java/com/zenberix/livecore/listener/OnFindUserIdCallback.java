package com.zenberix.livecore.listener;

/**
 * Maps a user's number to the room's user id and back ("0" when the user is unknown).
 */
public interface OnFindUserIdCallback {
    String findUserId(String userNumber);

    String findUserNumber(String userId);
}
