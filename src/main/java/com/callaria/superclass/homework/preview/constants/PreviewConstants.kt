/*
 * Integer codes for the four preview states, from not assigned through answered to expired,
 * numbered 1 to 4.
 */
package com.callaria.superclass.homework.preview.constants

object PreviewConstants {
    /**
     * 未布置
     */
    const val PREVIEW_STATUS_NO_ASSIGN = 1

    /**
     * 已布置未做题
     */
    const val PREVIEW_STATUS_DO_QUESTION = 2

    /**
     * 已做题
     */
    const val PREVIEW_STATUS_LOOK_QUESTION = 3

    /**
     * 已过期
     */
    const val PREVIEW_STATUS_EXPIRED = 4
}
