package com.zenberix.livecore.models.roomresponse;

import com.zenberix.livecore.models.imodels.ILoginConflictModel;

/**
 * The same user logged in elsewhere; this connection is closed.
 */
public class LPResRoomLoginConflictModel extends LPResRoomModel implements ILoginConflictModel {
}
