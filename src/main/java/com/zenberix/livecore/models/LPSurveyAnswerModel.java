package com.zenberix.livecore.models;

/**
 * The user's answers to a survey, sent as the survey_list.
 */
public class LPSurveyAnswerModel extends LPDataModel {
}
