package com.zenberix.livecore.models.roomresponse;

/**
 * The surveys sent before the user came in.
 */
public class LPResRoomPreviousSurveyModel extends LPResRoomModel {
}
