/*
 * Process-wide static map where callers put serializable values under string keys; getSaveMap
 * returns the live map itself, so edits made through it are shared.
 */
package com.callaria.superclass.live.listenerimpl;

import java.io.Serializable;
import java.util.HashMap;

public class LiveListenerHelper {

    public static final String KEY_LIVE_ROOM_INFO_MODEL = "liveRoomInfoModel";

    private static final HashMap<String, Serializable> saveMap = new HashMap<>();

    public static HashMap<String, Serializable> getSaveMap() {
        return saveMap;
    }

    public static void put(String key, Serializable data) {
        saveMap.put(key, data);
    }

}
