/*
 * Lists the interaction dot types, each with its string type code, and checks incoming codes
 * against them.
 */
package com.zenberix.playback.flow.logic

enum class SupportDotType(val type: String) {
    PRE_SURVEY("107"), // 课前测
    SURVEY("104"), // 问卷类型
    INTERACTIVE("101"), // 带题干选项
    OPTION_CARD("110"), // 选项卡
    OPTION_CARD_COLLECTION("114"), // 选项卡收集
    VOICE_EVALUATION("109") // 复读机
    ;

    companion object {
        private const val STUDENT_POINT_TYPE = "0"


        /**
         * Compares against each entry's code, so null or an unknown code gives false.
         */
        fun isSupport(type: String?): Boolean {
            return values().any { it.type == type }
        }

        /**
         * Names all six entries, so for any non-null code it gives the same answer as isSupport.
         */
        fun isSurveyOrInteractive(type: String) = type == PRE_SURVEY.type
                || type == SURVEY.type
                || type == INTERACTIVE.type
                || type == OPTION_CARD.type
                || type == VOICE_EVALUATION.type || type == OPTION_CARD_COLLECTION.type
    }
}
