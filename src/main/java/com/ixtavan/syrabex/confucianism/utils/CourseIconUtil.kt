/*
 * Holds fixed sets of Android icon resource IDs for course types, plus two lookup tables, one for
 * Chinese and one for English courses, that map a course type code given as a string to its
 * three-icon array. A caller picks the table for the course's language, looks up the code and
 * indexes the array by progress state; a code missing from the table makes the map lookup return
 * null. Several arrays copy IDs out of arrays declared above them, and some arrays back more than
 * one key, so the order of the declarations matters because the object initializes its properties
 * top to bottom.
 */
package com.ixtavan.syrabex.confucianism.utils

import com.ixtavan.syrabex.course.R

// Each icon array holds the done, doing and to-do icons, in that order.
object CourseIconUtil {

    /**
     * Key "62" in the Chinese table. Like every array here it is a mutable Array<Int> that the
     * tables share by reference, so writing an element changes the icon for every key that points
     * at the same array.
     */
    val COURSE_TYPE_KNOWLEDGE_EXPANSION_RES = arrayOf(
            R.mipmap.course_icon_su_zhi_tuo_zhan_done,
            R.mipmap.course_icon_su_zhi_tuo_zhan_doing,
            R.mipmap.course_icon_su_zhi_tuo_zhan_to_do)
    /**
     * Serves key "63" in the Chinese table as is, lends all three IDs to
     * COURSE_TYPE_PINYIN_PASS_RES, and lends its index 0 and 2 IDs to COURSE_TYPE_ENGLISH_REVIEW.
     */
    val COURSE_TYPE_CHALLENGE_RES = arrayOf(
            R.mipmap.course_icon_challenge_done,
            R.mipmap.course_icon_challenge_doing,
            R.mipmap.course_icon_challenge_to_do)
    /**
     * COURSE_TYPE_MIND_MAP_RES copies all three of these IDs, so keys "64", "74" and "86" show the
     * same icons.
     */
    val COURSE_TYPE_READING_RES = arrayOf(
            R.mipmap.course_icon_si_wei_dao_tu_done,
            R.mipmap.course_icon_si_wei_dao_tu_doing,
            R.mipmap.course_icon_si_wei_dao_tu_to_do)
    val COURSE_TYPE_COURSE_ROOM_RES = arrayOf(
            R.mipmap.course_icon_gu_shi_jing_jiang_done,
            R.mipmap.course_icon_gu_shi_jing_jiang_doing,
            R.mipmap.course_icon_gu_shi_jing_jiang_to_do)
    val COURSE_TYPE_RECITATION_RES = arrayOf(
            R.mipmap.course_icon_song_du_tiao_zhan_done,
            R.mipmap.course_icon_song_du_tiao_zhan_doing,
            R.mipmap.course_icon_song_du_tiao_zhan_to_do)
    /**
     * Source of the three IDs that COURSE_TYPE_CHARACTOR_CHALENGE_RES copies, so keys "72" and
     * "82" show the same icons.
     */
    val COURSE_TYPE_WORD_ROOM_RES = arrayOf(
            R.mipmap.course_icon_zi_ci_ji_lei_done,
            R.mipmap.course_icon_zi_ci_ji_lei_doing,
            R.mipmap.course_icon_zi_ci_ji_lei_to_do)
    val COURSE_TYPE_INTENSIVE_PICTURE_BOOK_RES = arrayOf(
            R.mipmap.course_icon_hui_ben_jing_du_done,
            R.mipmap.course_icon_hui_ben_jing_du_doing,
            R.mipmap.course_icon_hui_ben_jing_du_to_do)
    /**
     * Uses drawable rather than mipmap resources; the plain, current and gray images fill indexes
     * 0, 1 and 2, the same slots that done, doing and to-do icons fill elsewhere.
     */
    val COURSE_TYPE_IM_DETECTIVE_RES = arrayOf(
            R.drawable.course_icon_wo_shi_xiao_zhen_tan,
            R.drawable.course_icon_current_wo_shi_xiao_zhen_tan,
            R.drawable.course_icon_gray_wo_shi_xiao_zhen_tan)
    val COURSE_TYPE_FUNNY_ANIM_RES = arrayOf(
            R.mipmap.course_icon_gu_shi_dao_xue_done,
            R.mipmap.course_icon_gu_shi_dao_xue_doing,
            R.mipmap.course_icon_gu_shi_dao_xue_to_do)
    /**
     * Copies the IDs element by element into a new array, so it must stay declared below
     * COURSE_TYPE_WORD_ROOM_RES. Because it is a separate array, a later write to either array
     * does not reach the other.
     */
    val COURSE_TYPE_CHARACTOR_CHALENGE_RES = arrayOf(
            COURSE_TYPE_WORD_ROOM_RES[0],
            COURSE_TYPE_WORD_ROOM_RES[1],
            COURSE_TYPE_WORD_ROOM_RES[2])
    val COURSE_TYPE_PINYIN_ADVENTURE_RES = arrayOf(
            R.mipmap.course_icon_pin_yin_mao_xian_done,
            R.mipmap.course_icon_pin_yin_mao_xian_doing,
            R.mipmap.course_icon_ping_yin_mao_xian_to_do)
    val COURSE_TYPE_PINYIN_MOUTHPIECE_RES = arrayOf(
            R.mipmap.course_icon_pin_yin_mouthpiec_done,
            R.mipmap.course_icon_pin_yin_mouthpiec_doing,
            R.mipmap.course_icon_pin_yin_mouthpiec_to_do)
    val COURSE_TYPE_PINYIN_SONG_RES = arrayOf(
            R.mipmap.course_icon_pin_yin_song_done,
            R.mipmap.course_icon_pin_yin_song_doing,
            R.mipmap.course_icon_pin_yin_song_to_do)
    /**
     * Copies COURSE_TYPE_CHALLENGE_RES element by element for key "54", so it has to stay below
     * that declaration.
     */
    val COURSE_TYPE_PINYIN_PASS_RES = arrayOf(
            COURSE_TYPE_CHALLENGE_RES[0],
            COURSE_TYPE_CHALLENGE_RES[1],
            COURSE_TYPE_CHALLENGE_RES[2])
    /**
     * Drawable-based like COURSE_TYPE_IM_DETECTIVE_RES, in the same plain, current, gray order.
     */
    val COURSE_TYPE_FUNNY_DELIVER_RES = arrayOf(
            R.drawable.course_icon_qu_wei_biao_da,
            R.drawable.course_icon_current_qu_wei_biao_da,
            R.drawable.course_icon_gray_qu_wei_biao_da)
    /**
     * Chinese key "8". COURSE_TYPE_ENGLISH_STUDYREPORT reuses its index 2 ID.
     */
    val COURSE_TYPE_STUDYREPORT_RES = arrayOf(
            R.mipmap.course_icon_study_report_done,
            R.mipmap.course_icon_study_report_doing,
            R.mipmap.course_icon_study_report_to_do)
    /**
     * Mixes two R classes: indexes 0 and 2 come from the confucianism module's R and index 1 comes
     * from the course module's R. COURSE_TYPE_LIVE_CLASS reuses indexes 0 and 2.
     */
    val COURSE_TYPE_LIVE_CLASS_CHINESE = arrayOf(
            com.ixtavan.syrabex.confucianism.R.mipmap.icon_reservation_done,
            R.mipmap.course_icon_chinese_live_doing,
            com.ixtavan.syrabex.confucianism.R.mipmap.icon_reservation_to_do)
    /**
     * Backs two Chinese keys, "86" and "74", which resolve to this same array object.
     */
    val COURSE_TYPE_MIND_MAP_RES = arrayOf(
            COURSE_TYPE_READING_RES[0],
            COURSE_TYPE_READING_RES[1],
            COURSE_TYPE_READING_RES[2])
    /**
     * Chinese key "87". The English entry for "87" keeps indexes 0 and 2 from here but swaps in
     * its own index 1.
     */
    val COURSE_TYPE_HB_READING_RES = arrayOf(
            R.mipmap.course_icon_hb_reading_done,
            R.mipmap.course_icon_hb_reading_chinese_doing,
            R.mipmap.course_icon_hb_reading_to_do)
    val COURSE_TYPE_GUWEN_READING_RES = arrayOf(
            R.mipmap.course_icon_guwen_reading_done,
            R.mipmap.course_icon_guwen_reading_doing,
            R.mipmap.course_icon_guwen_reading_to_do)
    val COURSE_TYPE_HANZI_CHALLENGE_RES = arrayOf(
            R.mipmap.course_icon_hanzi_challenge_done,
            R.mipmap.course_icon_hanzi_challenge_doing,
            R.mipmap.course_icon_hanzi_challenge_to_do)
    val COURSE_TYPE_IDIOM_GAME_RES = arrayOf(
            R.mipmap.course_icon_idiom_game_done,
            R.mipmap.course_icon_idiom_game_doing,
            R.mipmap.course_icon_idiom_game_to_do)
    val COURSE_TYPE_FUNNY_PICBOOK_RES = arrayOf(
            R.mipmap.course_icon_funny_picbook_done,
            R.mipmap.course_icon_funny_picbook_doing,
            R.mipmap.course_icon_funny_picbook_to_do)
    val COURSE_TYPE_CLASS_RECAP_RES = arrayOf(
            R.mipmap.course_icon_class_recap_done,
            R.mipmap.course_icon_class_recap_doing,
            R.mipmap.course_icon_class_recap_to_do)
    val COURSE_TYPE_PICBOOK_FOLLOW_RES = arrayOf(
            R.mipmap.course_icon_picbook_follow_done,
            R.mipmap.course_icon_picbook_follow_doing,
            R.mipmap.course_icon_picbook_follow_to_do)
    val COURSE_TYPE_EXPRESSION_RES = arrayOf(
            R.mipmap.course_icon_expression_done,
            R.mipmap.course_icon_expression_doing,
            R.mipmap.course_icon_expression_to_do)

    /**
     * This array and the three below it are listed under keys "32", "33", "35" and "37" in both
     * tables, so either language gets the same array objects for those codes.
     */
    val COURSE_TYPE_LEARN_THE_LETTERS_RES = arrayOf(
            R.mipmap.course_type_learn_the_letters_done,
            R.mipmap.course_type_learn_the_letters_doing,
            R.mipmap.course_type_learn_the_letters_to_do)
    val COURSE_TYPE_COURSE_HIGHLIGHTS_RES = arrayOf(
            R.mipmap.course_type_course_highlights_done,
            R.mipmap.course_type_course_highlights_doing,
            R.mipmap.course_type_course_highlights_to_do)
    val COURSE_TYPE_BOOK_READING_RES = arrayOf(
            R.mipmap.course_type_book_reading_done,
            R.mipmap.course_type_book_reading_doing,
            R.mipmap.course_type_book_reading_to_do)
    val COURSE_TYPE_REVISION_RES = arrayOf(
            R.mipmap.course_type_revision_done,
            R.mipmap.course_type_revision_doing,
            R.mipmap.course_type_revision_to_do)

    // Chinese course icons keyed by course type
    val courseChineseIconMap: Map<String, Array<Int>> = hashMapOf(
            "62" to COURSE_TYPE_KNOWLEDGE_EXPANSION_RES,
            "63" to COURSE_TYPE_CHALLENGE_RES,
            "64" to COURSE_TYPE_READING_RES,
            "68" to COURSE_TYPE_COURSE_ROOM_RES,
            "69" to COURSE_TYPE_RECITATION_RES,
            "72" to COURSE_TYPE_WORD_ROOM_RES,
            "79" to COURSE_TYPE_INTENSIVE_PICTURE_BOOK_RES,
            "80" to COURSE_TYPE_IM_DETECTIVE_RES,
            "81" to COURSE_TYPE_FUNNY_ANIM_RES,
            "82" to COURSE_TYPE_CHARACTOR_CHALENGE_RES,
            "83" to COURSE_TYPE_FUNNY_DELIVER_RES,
            "51" to COURSE_TYPE_PINYIN_ADVENTURE_RES,
            "52" to COURSE_TYPE_PINYIN_MOUTHPIECE_RES,
            "53" to COURSE_TYPE_PINYIN_SONG_RES,
            "54" to COURSE_TYPE_PINYIN_PASS_RES,
            "8" to COURSE_TYPE_STUDYREPORT_RES,
            "86" to COURSE_TYPE_MIND_MAP_RES,
            "74" to COURSE_TYPE_MIND_MAP_RES,
            "85" to COURSE_TYPE_LIVE_CLASS_CHINESE,
            "87" to COURSE_TYPE_HB_READING_RES,
            "88" to COURSE_TYPE_GUWEN_READING_RES,
            "93" to COURSE_TYPE_HANZI_CHALLENGE_RES,
            "92" to COURSE_TYPE_IDIOM_GAME_RES,
            "94" to COURSE_TYPE_FUNNY_PICBOOK_RES,
            "95" to COURSE_TYPE_CLASS_RECAP_RES,
            "96" to COURSE_TYPE_PICBOOK_FOLLOW_RES,
            "67" to COURSE_TYPE_EXPRESSION_RES,
            "32" to COURSE_TYPE_LEARN_THE_LETTERS_RES,
            "33" to COURSE_TYPE_COURSE_HIGHLIGHTS_RES,
            "35" to COURSE_TYPE_BOOK_READING_RES,
            "37" to COURSE_TYPE_REVISION_RES)

    /**
     * The English table knows only its own ten keys, so an English lookup of "62" returns null
     * even though the Chinese table has that code.
     */
    val COURSE_TYPE_ENGLISH_CLASS_PRELEARN = arrayOf(
            R.mipmap.course_icon_english_prelearn_done,
            R.mipmap.course_icon_english_prelearn_doing,
            R.mipmap.course_icon_english_prelearn_to_do)
    /**
     * Example: for key "85", index 0 is the same done icon in both tables, while index 1 is
     * course_icon_english_live_doing here and course_icon_chinese_live_doing in the Chinese table.
     */
    val COURSE_TYPE_LIVE_CLASS = arrayOf(
            COURSE_TYPE_LIVE_CLASS_CHINESE[0],
            R.mipmap.course_icon_english_live_doing,
            COURSE_TYPE_LIVE_CLASS_CHINESE[2])
    /**
     * Backs English keys "90" and "63". For "63", index 1 gives
     * course_icon_english_challenge_doing here but course_icon_challenge_doing from the Chinese
     * table, while indexes 0 and 2 match in both.
     */
    val COURSE_TYPE_ENGLISH_REVIEW = arrayOf(
            COURSE_TYPE_CHALLENGE_RES[0],
            R.mipmap.course_icon_english_challenge_doing,
            COURSE_TYPE_CHALLENGE_RES[2])
    /**
     * Has its own done and doing icons and shares only the to-do icon at index 2 with the Chinese
     * study report.
     */
    val COURSE_TYPE_ENGLISH_STUDYREPORT = arrayOf(
            R.mipmap.course_icon_english_study_report_done,
            R.mipmap.course_icon_english_study_report_doing,
            COURSE_TYPE_STUDYREPORT_RES[2])
    /**
     * Index 1 is the English doing variant. Indexes 0 and 2 match COURSE_TYPE_HB_READING_RES, so
     * this array must stay declared below it.
     */
    val COURSE_TYPE_ENGLISH_HB_READING = arrayOf(
            COURSE_TYPE_HB_READING_RES[0],
            R.mipmap.course_icon_hb_reading_english_doing,
            COURSE_TYPE_HB_READING_RES[2])

    // English course icons keyed by course type
    val courseEnglishIconMap: Map<String, Array<Int>> = hashMapOf(
            "89" to COURSE_TYPE_ENGLISH_CLASS_PRELEARN,
            "85" to COURSE_TYPE_LIVE_CLASS,
            "90" to COURSE_TYPE_ENGLISH_REVIEW,
            "63" to COURSE_TYPE_ENGLISH_REVIEW,
            "8" to COURSE_TYPE_ENGLISH_STUDYREPORT,
            "87" to COURSE_TYPE_ENGLISH_HB_READING,
            "32" to COURSE_TYPE_LEARN_THE_LETTERS_RES,
            "33" to COURSE_TYPE_COURSE_HIGHLIGHTS_RES,
            "35" to COURSE_TYPE_BOOK_READING_RES,
            "37" to COURSE_TYPE_REVISION_RES)

}
