package com.zenberix.livecore.listener;

import java.util.HashMap;

/**
 * What an xstream player asks of its manager: pull-step reports, joining the room as a user, and
 * turning the whiteboard paint data stream on or off.
 */
public interface OnXStreamPlayerCallback {
    void onXStreamPullReport(HashMap<String, String> hashMap, String step);

    void joinRoom(int userId);

    void onDataWhiteboardPaintEnable(boolean enable);
}
