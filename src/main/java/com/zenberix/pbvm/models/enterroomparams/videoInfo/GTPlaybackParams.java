/*
 * Playback parameters for a room that may have a big room and a sub room. The caller fills the
 * public fields and the getters expose them through the VideoInfoParams interface. The session
 * text decides which room id serves as the entity number, and it is also parsed into the int
 * session id.
 */
package com.zenberix.pbvm.models.enterroomparams.videoInfo;

import android.text.TextUtils;

public class GTPlaybackParams extends VideoInfoParams{

    public String userNumber;
    public String signal;
    public String expiresIn;
    public String partnerId;
    public String path;
    public String entityType;
    public String sessionId;
    public String videoId;
    public boolean flexiblySwitchGreyFlag;
    public String bigRoomId;
    public String subRoomId;
    public String isEncrypted;
    public String playList;
    public boolean isOffline;
    public String sign;
    public String timestamp;

    @Override
    public String getUserNumber(){
        return userNumber;
    }
    @Override
    public String getSignal() {
        return signal;
    }

    @Override
    public String getBigRoomId() {
        return bigRoomId;
    }

    @Override
    public String getSubRoomNumber() {
        return subRoomId;
    }

    @Override
    public String getEntityNumber() {
        // Sessions "1" and "2" map to subRoomId, and every other value, such as "0", maps to
        // bigRoomId. sessionId must be set before this is called, since equals is invoked on it.
        return !sessionId.equals("1") && !sessionId.equals("2") ? bigRoomId : subRoomId;
    }

    @Override
    public String getVideoId() {
        return videoId;
    }

    @Override
    public String getTimeStamp() {
        return timestamp;
    }

    @Override
    public String getExpiresIn() {
        return expiresIn;
    }

    @Override
    public String getVideoPath() {
        return path;
    }

    @Override
    public String getPartnerId() {
        return partnerId;
    }

    @Override
    public String getEntityType() {
        return entityType;
    }

    @Override
    public String getPlayList() {
        return playList;
    }

    @Override
    public int getSessionId() {
        // Null or empty text reads as 0. Other text is parsed, so "2" gives 2, and text that is
        // not a decimal int makes parseInt throw NumberFormatException.
        return TextUtils.isEmpty(sessionId) ? 0 : Integer.parseInt(sessionId);
    }

    @Override
    public String getSign() {
        return sign;
    }

    @Override
    public boolean getFlexiblySwitchGreyFlag() {
        return flexiblySwitchGreyFlag;
    }

    @Override
    public boolean isOffline() {
        return isOffline;
    }

    @Override
    public String isEncrypted() {
        return isEncrypted;
    }

    @Override
    public boolean isDefPlay() {
        return isDefPlay;
    }
}
