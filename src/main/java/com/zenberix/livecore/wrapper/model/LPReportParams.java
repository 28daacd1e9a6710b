package com.zenberix.livecore.wrapper.model;

import com.zenberix.livecore.context.LPConstants;

/**
 * Values of a room-server (info_type 97) or fast-API (info_type 98) connection report
 * (LPHubbleManager.onRSConnectStatusReport / onFastAPIConnectStatusReport).
 */
public class LPReportParams {

    public String errorCode;

    public String errorMsg;

    public LPConstants.LPLinkType linkType;

    public String ls;

    public String playIndex;

    public String roomEngineType;

    public String videoCodecType;

    public String netStatus;

    public String rsIndex;

    public String rsConnStatus;

    public String rsAddress;

    /** Addresses each followed by a separator; the report drops the last character. */
    public String ip = "";

    public String interfaceName;

    public String fastapiConnStatus;

    public String failureInfo;
}
