/*
 * Lists the four combinations of having or lacking a board and a background image.
 */
package com.ixtavan.syrabex.course.manager

enum class VoiceModelType {
    TYPE_NOBOARD_BG,            //无板子有背景图
    TYPE_NOBOARD_NOBG,          //无板子无背景图
    TYPE_BOARD_BG,              //有板子有背景图
    TYPE_BOARD_NOBG             //有板子无背景图
}
