/*
 * Identifies each playback component. ComponentContainer stacks component views by ordinal, so a
 * constant declared later is drawn above earlier ones, and reordering the constants changes the
 * layering on screen.
 */
package com.zenberix.playback.ui.component;

public enum ComponentKey {
    ZENBERIX_VIDEO_VIEW,
    BUFFERING_COMPONENT,
    GESTURE_COMPONENT,
    PPT_COMPONENT,
    OLD_CHAT_COMPONENT,
    CHAT_COMPONENT,
    CUSTOM_COMPONENT,
    INTERACTIVE_COMPONENT,
    CONTROLLER_COMPONENT,
    SURVEY_COMPONENT,
    GUIDE_COMPONENT,
    LOADING_COMPONENT,
    FINISH_VIEW_COMPONENT,
    ERROR_COMPONENT,
    LOG_COMPONENT,
    VIDEO_INFO_COMPONENT,
    PLAY_RATE_COMPONENT,
    SETTING_COMPONENT,
    COURSE_LIST_COMPONENT,
    MARK_COMPONENT,
    MARK_LIST_COMPONENT,
    FEEDBACK_COMPONENT,
    SHARE_COMPONENT,
    PLAY_NEXT_COMPONENT,
    EYE_CARE_COMPONENT,
    FAST_FORWARD_COMPONENT,
    PREVIEW_IMAGE
}
