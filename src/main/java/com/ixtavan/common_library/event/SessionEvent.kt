package com.ixtavan.common_library.event

class SessionEvent {

    /**
     * -1 matches no TYPE_ constant, so an unset event stays distinguishable.
     */
    var type = -1

    /**
     * What the event carries: a Bundle (title, table id, phase and session index) for the study-state types, the
     * JSON text of the session type or the checked answer for SESSION_TYPE / SESSION_CHECK_ANSWER.
     */
    var content: Any? = null

    companion object {
        const val TYPE_SESSION_STEP_OK = 1

        /** A session was finished and its study report can be seen (homework study). */
        const val SESSION_FINISHED_STUDY_REPORT_AVAILABLE = 2
        /** As above, for the phonics and outside-material sessions. */
        const val SESSION_FINISHED_STUDY_REPORT_AVAILABLE_TO_STUDY = 3
        /** A session was left with no study record. */
        const val SESSION_FINISHED_STUDY_REPORT_AVAILABLE_BUT_IGNORE = 4
        /** The study state of a session (studied, knowledge book, phonics). */
        const val SESSION_STATE = 5
        /** The type of the session being recorded (JSON). */
        const val SESSION_TYPE = 6
        /** An answer to check (JSON). */
        const val SESSION_CHECK_ANSWER = 7
    }

}
