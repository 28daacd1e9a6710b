package com.zenberix.livecore.models.roomresponse;

import com.zenberix.livecore.models.imodels.IAnnouncementModel;

/**
 * The room's notice (announcement), on request and on change.
 */
public class LPResRoomNoticeModel extends LPResRoomModel implements IAnnouncementModel {
}
