/*
 * Gson-mapped camera, paint and whiteboard position strings; this type fills streamPosition in the
 * active user list response.
 */
package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPResRoomTeacherStreamPosition {
    @SerializedName("camera")
    public String camera;

    @SerializedName("paint")
    public String paint;

    @SerializedName("whiteboard")
    public String whiteboard;
}
