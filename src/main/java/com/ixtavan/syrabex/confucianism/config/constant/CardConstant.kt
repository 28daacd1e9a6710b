/*
 * Gathers integer codes for catalogue and card kinds, numbered one by one from 10001 to 10044,
 * plus the string keys a card's page uses to pass data. All are compile-time constants, so callers
 * can compare them or use them in when branches directly. Each code must stay unique. The next
 * free value after CARD_CODE_CATALOGUE_WEEK_REPORT is 10045.
 */
package com.ixtavan.syrabex.confucianism.config.constant

// 作品目录和卡片
object CardConstant {
    /**
     * Codes rise by one with no gaps, and a card kind is told apart only by its value, so two
     * constants must never share a number.
     */
    const val CARD_CODE_COURSE = 10001
    const val CARD_CODE_COURSE_PREPARE = 10002
    const val CARD_CODE_NEXT_MONTH_THEME = 10003
    const val CARD_CODE_COURSE_DAY_TITLE = 10004
    const val CARD_CODE_MONTH_THEME = 10005
    const val CARD_CODE_EVALUATION_MATCHING = 10006
    const val CARD_CODE_EVALUATION_SINGLE = 10007
    const val CARD_CODE_EVALUATION_MULTI = 10008
    const val CARD_CODE_EVALUATION_MATCHING_HEADER = 10009
    const val CARD_CODE_EVALUATION_QUESTION_HEADER = 10010
    const val CARD_CODE_RECEIVE_COURSE_CARD_IMG = 10011
    const val CARD_CODE_COURSE_REVIEW = 10012
    const val CARD_CODE_CLOSING_REPORT = 10013
    const val CARD_CODE_LIVE_COURSE = 10014
    const val CARD_CODE_EXPANSION_VIDEO_CARD = 10015
    const val CARD_CODE_EXPANSION_PICTURE_BOOK_CARD = 10016
    const val CARD_CODE_EXPANSION_PINYIN_CARD = 10017
    const val CARD_CODE_EXPANSION_BANNER_CARD = 10018
    const val CARD_CODE_EXPANSION_RECENT_CARD = 10019
    const val CARD_CODE_EXPANSION_HOT_CARD = 10020
    const val CARD_CODE_EXPANSION_TITLE_CARD = 10021
    const val CARD_CODE_EXPANSION_HOT_RECOMMEND_INNER_CARD = 10022
    const val CARD_CODE_EXPANSION_RECENT_END_INNER_CARD = 10023
    const val CARD_CODE_PICTURE_BOOK_COURSE_CARD = 10024
    const val CARD_CODE_PINYIN_COURSE_CARD = 10025
    /**
     * Codes 10026 through 10044 were appended after the original block; keep new codes appended in
     * the same way rather than reusing a number.
     */
    const val CARD_CODE_PARENTS_PREPARE_COURSE = 10026
    const val CARD_CODE_LOAD_MORE = 10027
    const val CARD_CODE_LIVE_COURSE_ENGLISH = 10028
    const val CARD_CODE_SECOND_CATALOGUE_COURSE_TABLE = 10029
    const val CARD_CODE_SECOND_CATALOGUE_STATUS_TITLE = 10030
    const val CARD_CODE_THIRD_CATALOGUE_WEEK_INFO = 10031
    const val CARD_CODE_CATALOGUE_COURSE_AI = 10032
    const val CARD_CODE_CATALOGUE_COURSE_REVIEW = 10033
    const val CARD_CODE_CATALOGUE_COURSE_LIVE_ENGLISH = 10034
    const val CARD_CODE_CATALOGUE_COURSE_LIVE_READ = 10035
    const val CARD_CODE_COURSE_PARENTS_VIDEO = 10036
    const val CARD_CODE_CATALOGUE_COURSE_PARENTS_VIDEO = 10037
    const val CARD_CODE_STUDY_END = 10038
    const val CARD_CODE_IDIOM_GAME_COURSE_CARD = 10039
    const val CARD_CODE_EXPANSION_IDIOM_GAME_CARD = 10040
    const val CARD_CODE_EXPANSION_RADIO_CARD = 10041
    const val CARD_CODE_EXPANSION_RADIO_INNER_CARD = 10042
    const val CARD_CODE_WEEK_REPORT = 10043
    const val CARD_CODE_CATALOGUE_WEEK_REPORT = 10044
    // 卡片对应页面传递的参数
    object PageParams {
        // 测试-点击答案
        const val EVALUATION_SINGLE_ANSWER = "evaluation_single_answer"
        /**
         * The single, multiple and matching evaluation answers each have their own key, so all
         * three can sit in one Bundle without overwriting each other.
         */
        const val EVALUATION_MULTI_ANSWER = "evaluation_multi_answer"
        const val EVALUATION_MATCHING_ANSWER = "evaluation_matching_answer"
        // 页面信息
        const val PAGE_INFO = "page_info"
    }
}
