package com.zenberix.livecore.models.roomresponse;

/**
 * A survey the teacher sends.
 */
public class LPResRoomSurveyReceiveModel extends LPResRoomModel {
}
