package com.zenberix.livecore.wrapper.model;

import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.models.LPDataModel;

/**
 * A remote user's stream as a player plays it (LPPlayer.getChmUserStream, keyed by user id): the
 * engine's stream id and the server and link type it is pulled from.
 */
public class LPAVMediaModel extends LPDataModel {

    public int streamId;

    public String userIpAddr;

    public int userPort;

    public LPConstants.LPLinkType userLinkType;
}
