/*
 * Enumerates guide step codes and checks raw code strings against subsets of them.
 */
package com.valdenix.guide.data

enum class LearnGuideCode(val value: String) {
    SUBJECTS("subjects"),//选择年级
    IDENTITY("identity"),//选择身份
    NORMAL_QUESTION_ONE("normal_question_one"),//选择难点
    COLLEGE_MAJOR("collegeMajor"),//选择专业
    GRADUATE_MAJOR("graduateMajor"),//研究生院校选择
    POSTGRADUATE_AREA("postGraduateArea"),//考研选择院校
    ;


    companion object {
        /**
         * Matches subjects, identity or normal_question_one; null or unknown codes give false.
         */
        fun canStoreSubject(code: String?): Boolean {
            return SUBJECTS.value == code
                    || IDENTITY.value == code
                    || NORMAL_QUESTION_ONE.value == code
        }

        /**
         * Same as canStoreSubject without subjects.
         */
        fun canUpdateByRelated(code: String?): Boolean {
            return IDENTITY.value == code
                    || NORMAL_QUESTION_ONE.value == code
        }

        /**
         * Case-sensitive match on value, e.g. "collegeMajor" gives COLLEGE_MAJOR; no match gives
         * null.
         */
        fun parse(value: String): LearnGuideCode? {
            val values = values()
            return values.find { it.value == value }
        }
    }
}
