/*
 * Parameters for playing a video from a known path. The caller sets the public fields, the getters
 * return them, and createVideoParams copies them, including path and vid, into a WzzbVideoParams
 * for the player.
 */
package com.zenberix.pbvm.models.enterroomparams.videoInfo;

import com.zenberix.wzzbvideoplayer.bean.WzzbVideoParams;

public class PathParams extends VideoInfoParams {
    public String entityNumber;
    public String entityType;
    public String partnerId;
    public String path;
    public String vid;
    public String roomNumber;
    public String isEncrypted;
    public String sign;
    public boolean isOffline;

    private WzzbVideoParams params;

    @Override
    public WzzbVideoParams createVideoParams() {
        // Built once on the first call and reused afterwards, so field changes made after that
        // call do not reach the returned object. The session is fixed at "0".
        if (params == null) {
            params = new WzzbVideoParams();
            params.isEncrypted = isEncrypted;
            params.sign = sign;
            params.entityNumber = entityNumber;
            params.entityType = entityType;
            params.partnerId = partnerId;
            params.path = path;
            params.vid = vid;
            params.sessionId = "0";
            params.roomNumber = roomNumber;
        }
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
    public String getVideoPath() {
        return path;
    }

    @Override
    public String getRoomNumber() {
        return roomNumber;
    }

    @Override
    public boolean isOffline() {
        return isOffline;
    }

    @Override
    public boolean isDefPlay() {
        return isDefPlay;
    }
}
