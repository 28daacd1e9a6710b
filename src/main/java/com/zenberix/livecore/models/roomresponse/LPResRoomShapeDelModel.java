package com.zenberix.livecore.models.roomresponse;

/**
 * Shapes deleted from a page; sent as is with doc_id/page when the user deletes.
 */
public class LPResRoomShapeDelModel extends LPResRoomModel {
}
