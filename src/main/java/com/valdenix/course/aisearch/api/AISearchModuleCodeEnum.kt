/*
 * Maps the integer module codes of AI search cards to enum entries. Moshi is set up to use an int
 * raw value with a fallback of "0", which is NONE's code. Each entry exposes its code as
 * moduleCode and its declaration position as viewType.
 */
package com.valdenix.course.aisearch.api

import com.callaria.superclass.network.moshi.EnumFallback
import com.callaria.superclass.network.moshi.EnumRawType
import com.squareup.moshi.JsonClass

/**
 *
 * 模块卡片类型：moduleCode 为接口下发值，viewType 取 ordinal
 *
 */
@EnumFallback(fallbackValue = "0", originType = EnumRawType.Int)
@JsonClass(generateAdapter = false)
enum class AISearchModuleCodeEnum private constructor(
        private val value: Int
) {
    /**
     * The negative-code entries come first, so they take viewTypes 0 to 4 and NONE takes 5.
     */
    CARD_CODE_TUTOR_IMAGE_HANDLING_PROGRESS(-2003),
    CARD_CODE_TUTOR_NEW_TIP(-2002),
    CARD_CODE_TUTOR_IMAGE_HANDLING_SENDING(-2001),
    CARD_CODE_USER_MESSAGE_SENDING(-2000),
    CARD_CODE_NEW_SESSION_TIMESTAMP(-1),
    NONE(0),
    CARD_CODE_AI(1),
    CARD_CODE_TUTOR_RECORD(2),
    CARD_CODE_ALL_ASK(3),
    CARD_CODE_HOT_COURSES(4),
    CARD_CODE_HOT_TEACHERS(5),
    CARD_CODE_COURSE_DETAIL(6),
    CARD_CODE_TEACHER_DETAIL(7),
    CARD_CODE_USER_MESSAGE_IMAGE(8),
    CARD_CODE_USER_TEXT(10),
    /**
     * Declared between codes 10 and 11, this entry has ordinal 15. viewType follows declaration
     * order, not code order.
     */
    CARD_CODE_SITE_SEARCH_POLYMERIZATION(18),
    CARD_CODE_TUTOR_AI_TEXT(11), // AI应答最后答案
    CARD_CODE_TUTOR_USER_TEXT(12), // 用户send 文本
    CARD_CODE_TUTOR_USER_IMAGE(13), // 用户send image
    CARD_CODE_HOMEWORK_CORRECTION(14),
    CARD_CODE_HOMEWORK_QA(15),
    CARD_CODE_COMPOSITION_CORRECTION(16),
    CARD_CODE_COMPOSITION_QA(17),
    CARD_CODE_INSPECTOR_PODCAST(20), // 播客
    CARD_CODE_INSPECTOR_AGAIN(21),
    CARD_CODE_INSPECTOR_TOAST(22),

    ;


    val moduleCode: Int
        get() = value

    /**
     * Inserting or reordering entries shifts the viewType of every entry after the change.
     */
    val viewType: Int
        get() = this.ordinal

    companion object {
        /**
         * Scans every entry and returns the matching code itself, or 0 when none matches. For
         * example, 18 returns 18 and 9 returns 0. The result is a code, not a viewType.
         */
        fun getCardType(moduleCode: Int): Int {
            var cardType = AISearchModuleCodeEnum.NONE.moduleCode
            for (ms in AISearchModuleCodeEnum.values()) {
                if (ms.moduleCode == moduleCode) {
                    cardType = ms.moduleCode
                }
            }
            return cardType
        }
    }
}
