/*
 * Maps the notice JSON's content and link keys onto two fields and returns them unchanged through
 * the announcement interface's getters.
 */
package com.zenberix.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.zenberix.livecore.models.imodels.IAnnouncementModel;

/**
 * The room's notice (announcement), on request and on change.
 */
public class LPResRoomNoticeModel extends LPResRoomModel implements IAnnouncementModel {

    @SerializedName("content")
    public String content;

    /**
     * Either field stays null when its key is missing from the message.
     */
    @SerializedName("link")
    public String link;

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getLink() {
        return link;
    }
}
