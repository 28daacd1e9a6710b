/*
 * Serializable base for the video parameter types. Each getter returns a neutral default: "0" for
 * entity number, entity type and big room id, and an empty string, 0 or false elsewhere.
 * Subclasses override only what their source carries, so callers can ask any subtype for any
 * value. isDefPlay and isOffline are the only abstract methods.
 */
package com.zenberix.pbvm.models.enterroomparams.videoInfo;

import com.zenberix.pbvm.LPConstants;
import com.zenberix.wzzbvideoplayer.bean.WzzbVideoParams;

import java.io.Serializable;

public abstract class VideoInfoParams implements Serializable {
    public String getUserNumber(){
        return "";
    }

    public String getEntityNumber(){
        return "0";
    };
    public String getBigRoomId(){return "0";};
    public String getSubRoomNumber(){return "";};
    public String getExpiresIn(){return "";};
    public String getVideoId(){return "";};
    public String getTimeStamp(){return "";};
    public String getVideoPath(){return "";};
    public String getRoomId(){return "";};

    public String getRoomNumber(){return "";};
    public String getPartnerId(){return "";};
    public String getEntityType(){return "0";};
    public String getSign(){return "";};
    public String getSignal(){return "";};
    public String isEncrypted(){return "";};
    public String getPlayList(){return "";}
    public String getHostName(){return "";}
    public boolean getFlexiblySwitchGreyFlag(){return false;};
    public int getDuration(){return 0;}
    public int getNextSession(){return 0;}

    /** Whether this item plays first (set by whoever builds the list). */
    public boolean isDefPlay;

    public abstract boolean isDefPlay();
    public abstract boolean isOffline();
    public boolean isCache(){return false;}

    public LPConstants.PartnerType partnerType;
    public int getSessionId(){return 0;}
    public void resetSession(String mSession){}
    /**
     * Subtypes that do not override this return null, as GTPlaybackParams does.
     */
    public WzzbVideoParams createVideoParams(){return null;}
    /**
     * -1 marks that no start time is set, and resetStartTime restores that value.
     */
    public int startTime = -1;

    public boolean isVideoClass = false;

    public void resetStartTime() { startTime = -1;}

}
