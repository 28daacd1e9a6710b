package com.zenberix.livecore.wrapper.model;

import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.models.LPIpAddress;
import com.zenberix.livecore.models.LPLoginModel;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * What an engine manager (LPAVManager.init) is built with: the room, the link types up and down,
 * the media servers of the master login and its CDN pull/push domains.
 */
public class LPMediaServerInfoModel {

    public long roomId;

    public LPConstants.LPLinkType upLinkType;

    public LPConstants.LPLinkType downLinkType;

    public ArrayList<LPIpAddress> upLinkServerList;

    public ArrayList<LPIpAddress> downLinkServerList;

    public TreeMap<Integer, LPLoginModel.LPNetworkCDN> cdnDomains;
}
