/*
 * Groups the integer and string codes a live class uses into nested objects: event types, course
 * status, word-board status and type, countdown display modes and recognize commands. It also
 * holds a few standalone timings and a set of question types. Within each object the values are
 * distinct. The same number can recur across objects, such as 0 in LiveEventType, LiveStatus,
 * WordBoardStatus and CountDownType.
 */
package com.ixtavan.syrabex.confucianism.config.constant

object LiveCourseConstants {

    /**
     * INIT is 0, and every other event is a negative number from -1 to -6, one for each kind.
     */
    object LiveEventType {
        // 当前状态
        const val LIVE_EVENT_TYPE_INIT: Int = 0

        // 退出上课
        const val LIVE_EVENT_TYPE_QUIT: Int = -1

        // 课程结束
        const val LIVE_EVENT_TYPE_COURSE_COMPLETE: Int = -2

        // 延迟主讲
        const val LIVE_EVENT_TYPE_DELAY_MAIN_PLAYER: Int = -3

        // 延迟主讲资源包开始reaction
        const val LIVE_EVENT_TYPE_DELAY_MAIN_COURSE_RESOURCE: Int = -4

        // 延迟互动流播放
        const val LIVE_EVENT_TYPE_DELAY_INTERACT: Int = -5

        // Media RTC 出错
        const val LIVE_EVENT_TYPE_RTC_ERROR: Int = -6
    }

    object LiveStatus {
        // 初始化
        const val LIVE_COURSE_STATUS_INIT = -1

        // 直播准备中
        const val LIVE_COURSE_STATUS_PREPARE = 0

        // 课程进行中
        const val LIVE_COURSE_STATUS_PLAYING = 1

        /**
         * PAUSE and FINISH continue the -1 to 3 course lifecycle, while the playback values below
         * use 10 and 11, outside that range.
         */
        const val LIVE_COURSE_STATUS_PAUSE = 2

        const val LIVE_COURSE_STATUS_FINISH = 3


        // 课程进行中-缓冲
        const val LIVE_COURSE_PLAYBACK_STATUS_PAUSE = 11

        // 课程进行中-缓冲
        const val LIVE_COURSE_PLAYBACK_STATUS_RESUME = 10
    }

    // 最少有多少s的点播时间
    const val MINIMUM_START_TIME: Long = 500

    object WordBoardStatus {

        // 说话准备阶段
        const val WORD_BOARD_STATUS_PREPARE = 0

        // 开麦中
        const val WORD_BOARD_STATUS_SPEAKING = 1

        // 老师思考中
        const val WORD_BOARD_STATUS_TEACHER_THINKING = 2

        // 答案正确
        const val WORD_BOARD_STATUS_RESULT_CORRECT = 3

        // 答案错误
        const val WORD_BOARD_STATUS_RESULT_ERROR = 4

        // 关闭
        const val WORD_BOARD_STATUS_CLOSE = 5

        // 答案默认
        const val WORD_BOARD_STATUS_RESULT_DEFAULT = 6
    }

    object WordBoardType {
        // 评测
        const val WORD_BOARD_TYPE_EVALUATION = 1

        // 检测
        const val WORD_BOARD_TYPE_DETECTOR = 2
    }

    /**
     * Each mode is a single value, not a bit flag: COUNT_DOWN_AND_CLICKABLE is 4, whereas
     * combining 1 and 3 bitwise would give 3.
     */
    object CountDownType {
        // 不显示
        const val NULL = 0

        // 倒计时
        const val COUNT_DOWN = 1

        // 退出不可点击
        const val UN_CLICKABLE = 2

        // 可点击
        const val CLICKABLE = 3

        // 倒计时和可点击
        const val COUNT_DOWN_AND_CLICKABLE = 4
    }

    /**
     * Each command string is the lowercase form of its constant's name.
     */
    object RecognizeCommand {
        // 强制退出
        const val RECOGNIZE_COMMAND_FORCE_EXIT = "recognize_command_force_exit"

        // 检查语音状态
        const val RECOGNIZE_COMMAND_CHECK_STATUS = "recognize_command_check_status"

        // 语音数据
        const val RECOGNIZE_COMMAND_DATA = "recognize_command_data"
    }

    const val REFRESH_SEEK_TIME_LONG: Long = 5000

    // 是否显示off-line的toast
    const val NEED_SHOW_TOAST: Boolean = false

    // 需要主讲静音的问题类型
    val NEED_MUTE_MAIN_QUESTION_TYPES: Set<Int> = hashSetOf(514, 515, 520, 521, 526, 527, 531)
}
