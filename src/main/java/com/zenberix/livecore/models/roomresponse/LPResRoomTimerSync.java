/*
 * Gson-mapped timer sync with integer type, action, duration and pause time, plus a boxed isPause
 * flag.
 */
package com.zenberix.livecore.models.roomresponse;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class LPResRoomTimerSync {

    @SerializedName("timerType")
    public int timerType;

    @SerializedName("action")
    public int action;

    @SerializedName("duration")
    public int duration;

    @SerializedName("pauseTime")
    public int pauseTime;

    /**
     * Null when isPause is absent, unlike the int fields, which default to 0.
     */
    @Nullable
    @SerializedName("isPause")
    public Boolean isPause;

}
