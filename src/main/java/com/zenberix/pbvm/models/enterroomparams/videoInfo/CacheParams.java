/*
 * Video parameters for a cached entity. The caller sets the public fields, the getters return them
 * through the VideoInfoParams interface, and createVideoParams copies them into a WzzbVideoParams
 * for the player. resetSession can replace the numeric session, and the next createVideoParams
 * call picks up the new value.
 */
package com.zenberix.pbvm.models.enterroomparams.videoInfo;

import android.text.TextUtils;

import com.zenberix.wzzbvideoplayer.bean.WzzbVideoParams;

public class CacheParams extends VideoInfoParams {

    public String userNumber;
    public String entityNumber;
    public String entityType;
    public long vid;
    public String sign;
    public String partnerId;
    public String isEncrypted;
    public String roomNumber;
    public boolean isOffline;
    public int sessionId;

    private WzzbVideoParams params;

    @Override
    public WzzbVideoParams createVideoParams() {
        // Each call builds a new object and keeps it in params. Objects returned by earlier calls
        // are left untouched.
        params = new WzzbVideoParams();
        params.entityNumber = getEntityNumber();
        params.entityType = getEntityType();
        params.sign = getSign();
        params.isEncrypted = isEncrypted();
        params.partnerId = getPartnerId();
        params.isOffline = isOffline();
        // The int session is turned into text, so session 0 reaches the player as "0".
        params.sessionId = String.valueOf(getSessionId());
        params.userNumber = userNumber;
        return params;
    }

    @Override
    public String getEntityNumber() {
        return entityNumber;
    }

    @Override
    public String getEntityType() {
        return entityType;
    }

    @Override
    public String getPartnerId() {
        return partnerId;
    }

    @Override
    public String isEncrypted() {
        return isEncrypted;
    }

    @Override
    public String getRoomNumber() {
        return roomNumber;
    }

    @Override
    public int getSessionId() {
        return sessionId;
    }

    @Override
    public void resetSession(String mSession) {
        // Null or empty input falls back to session 0. Any other text must be a decimal int, or
        // Integer.parseInt throws NumberFormatException and sessionId keeps its old value.
        if (TextUtils.isEmpty(mSession))
            sessionId = 0;
        else
            sessionId = Integer.parseInt(mSession);
    }

    @Override
    public String getSign() {
        return sign;
    }

    @Override
    public boolean isDefPlay() {
        return isDefPlay;
    }

    @Override
    public boolean isOffline() {
        return isOffline;
    }

    @Override
    public String getUserNumber() {
        return userNumber;
    }
}
