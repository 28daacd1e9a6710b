/*
 * Maps each question option kind to a fixed integer code and a Chinese description; the codes jump
 * from 2 to 7.
 */
package com.valdenix.guide.data

//问题 Option 类型
enum class LearnGuideOptionType(val value: Int, val desc: String) {

    UNKNOWN(0, "未知"),

    ENUM_CHOICE(1, "枚举答案"),

    AREA_CHOICE(2, "AREA地区组件类型"),

    IDENTITY_CHOICE(7, "身份题类型"),

    COLLEGE_CHOICE(8, "大学专业题"),

    GRADUATE_CHOICE(9, "研究生专业题"),

    POSTGRADUATE_CHOICE(10, "考研地区题");
}
