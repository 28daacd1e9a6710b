/*
 * Groups the integer and string codes that the live course shares for events, room status, word
 * board state and type, forced creation and recognition commands.
 */
package com.ixtavan.syrabex.course.ui.living

object LiveCourseConstants {

    const val NEED_SHOW_TOAST: Boolean = false

    object LiveEventType {

        /**
         * Event codes: init is zero and every other event is a distinct negative value.
         */
        const val LIVE_EVENT_TYPE_INIT: Int = 0
        const val LIVE_EVENT_TYPE_QUIT: Int = -1
        const val LIVE_EVENT_TYPE_COURSE_COMPLETE: Int = -2
        const val LIVE_EVENT_TYPE_DELAY_MAIN_PLAYER = -3
        const val LIVE_EVENT_TYPE_DELAY_MAIN_COURSE_RESOURCE = -4

        const val LIVE_EVENT_TYPE_DELAY_INTERACT = -5
    }

    object LiveStatus {

        /**
         * Room status runs from -1 (init) through 3 (finish); the playback resume and pause codes
         * start at 10, outside that range.
         */
        const val LIVE_COURSE_STATUS_INIT = -1

        const val LIVE_COURSE_STATUS_PREPARE = 0

        const val LIVE_COURSE_STATUS_PLAYING = 1

        const val LIVE_COURSE_STATUS_PAUSE = 2

        const val LIVE_COURSE_STATUS_FINISH = 3

        const val LIVE_COURSE_PLAYBACK_STATUS_RESUME = 10

        const val LIVE_COURSE_PLAYBACK_STATUS_PAUSE = 11

    }

    object WordBoardStatus {
        const val WORD_BOARD_STATUS_PREPARE = 0
        const val WORD_BOARD_STATUS_SPEAKING = 1
        const val WORD_BOARD_STATUS_TEACHER_THINKING = 2
        const val WORD_BOARD_STATUS_RESULT_CORRECT = 3
        const val WORD_BOARD_STATUS_RESULT_ERROR = 4
        const val WORD_BOARD_STATUS_CLOSE = 5
        const val WORD_BOARD_STATUS_RESULT_DEFAULT = 6
    }

    object WordBoardType {
        const val WORD_BOARD_TYPE_EVALUATION = 1
        const val WORD_BOARD_TYPE_DETECTOR = 2
    }

    object ForceToCreateType {

        /**
         * A single force-next code, outside every status range above.
         */
        const val FORCE_TO_CREATE_TYPE_FORCE_NEXT = 10086
    }

    object RecognizeCommand {

        /**
         * Recognition command keys are plain strings rather than ints.
         */
        const val RECOGNIZE_COMMAND_DATA: String = "recognize_command_data"
        const val RECOGNIZE_COMMAND_CHECK_STATUS: String = "recognize_command_check_status"
        const val RECOGNIZE_COMMAND_FORCE_EXIT: String = "recognize_command_force_exit"
    }
}
