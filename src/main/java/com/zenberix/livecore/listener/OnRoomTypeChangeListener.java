package com.zenberix.livecore.listener;

/**
 * Told when the room server login finds the user in the parent room (true) or in a group's room.
 */
public interface OnRoomTypeChangeListener {
    void onRoomTypeChange(boolean isParentRoom);
}
