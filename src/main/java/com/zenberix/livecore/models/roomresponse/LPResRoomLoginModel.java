/*
 * Gson-mapped room login reply: start state, result code, class-switch flags, session tag, speak
 * and link types, user counts and a stream-stop flag.
 */
package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.zenberix.livecore.context.LPConstants;

public class LPResRoomLoginModel extends LPResRoomModel {

    public boolean started;

    public int code;

    @SerializedName("class_switch")
    public int switchClass;

    @SerializedName("class_switch_v2")
    public int switchClassV2;

    @SerializedName("teacher_switchable")
    public int teacherSwitchable;

    @SerializedName("tag")
    public String session;

    @SerializedName("speak_state")
    public LPConstants.LPSpeakState speakState;

    @SerializedName("link_type")
    public LPConstants.LPLinkType linkType;

    @SerializedName("user_count")
    public int userCount;

    @SerializedName("accumulative_user_count")
    public int accumulativeUserCount;

    @SerializedName("stop_stream")
    public boolean stopStream;

    @SerializedName("class_switch_feature")
    public String classSwitchFeature;
}
