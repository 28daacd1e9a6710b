package com.ixtavan.syrabex.confucianism.ui

/**
 * The study state of one session of a course phase, as the course screen keeps it (CourseViewModel.updatePhaseState).
 */
enum class LearningContentStatus {
    /** No study record. */
    NONE,

    /** Studied. */
    STUDIED,

    /** Studied, and its study report can be seen (phonics, outside material). */
    STUDY_REPORT_AVAILABLE,

    /** Studied, and every report of it can be seen (homework study). */
    ALL_REPORT_AVAILABLE
}
