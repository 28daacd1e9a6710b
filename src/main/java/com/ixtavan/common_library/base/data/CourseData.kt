/*
 * Defines the string codes for teacher types; the TeacherCharacter annotation accepts only these
 * four values.
 */
package com.ixtavan.common_library.base.data

/*
 *    老师类型的配置值
 */
const val TEACHER_CHARACTER_FOREIGN = "2"                       //外教
const val TEACHER_CHARACTER_CHINESE = "1"                       //中教
const val TEACHER_CHARACTER_MAN = "3"                           //真人老师
const val NO_TEACHER_CHARACTER = ""                             //无老师
