package com.zenberix.livecore.models;

import com.zenberix.livecore.context.LPConstants;

/**
 * A debug command switching the down link type for some end types (comma separated) and user id suffixes.
 */
public class LPDebugDownLinkTypeChangeModel extends LPDataModel {

    public String endTypes;

    public String userIdSuffix;

    public LPConstants.LPLinkType linkType;
}
