package com.zenberix.livecore.models.roomresponse;

/**
 * The statistics of a survey.
 */
public class LPResRoomSurveyStatisticWrapModel extends LPResRoomModel {
}
