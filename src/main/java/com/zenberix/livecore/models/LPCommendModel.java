/*
 * Plain mutable holder with no logic. It groups a string payload and a Gson JsonObject for iframe
 * data with key, value, session, group and operation fields, profile margin and width integers,
 * room, class and question identifiers, and signal, cache, parent-room and backtrack flags.
 */
package com.zenberix.livecore.models;

import com.google.gson.JsonObject;

public class LPCommendModel {
    public String data;

    public JsonObject iFrameData;

    public String publicParams;
    public String traceId;
    public String key;
    public String value;
    public String session;
    public int groupId;
    public String operation;
    public boolean outSignal;
    public boolean isCache;

    public int profileBottomMargin;
    public int profileRightMargin;
    public int profiledWidth;

    public String classId;

    public String roomNum;

    public String subRoomNum;

    public String questionId;

    public String iframeUrl;

    public boolean isParentRoom;

    public boolean isBacktrack;
}
