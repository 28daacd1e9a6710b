/*
 * Holds the event keys for error-book analytics and uploads one event at a time through the shared
 * statistics uploader, tagged with the class number.
 */
package com.callaria.superclass.homework.errorbook.statistical

import android.content.Context
import com.callaria.superclass.base.statistical.UploadHubbleStatistical

object ErrorBookStatisticalUtil {
    // 进入错题本弹窗下事件
    const val KEY_ERROR_BOOK_SELECT_TYPE = "6113907463448576"

    // 错题本-普通题-点击竖线第“n”题
    const val KEY_ERROR_BOOK_NORMAL_TYPE_CLICK = "6113909982980096"

    // 错题本-互动题-点击竖线第“n”题
    const val KEY_ERROR_BOOK_INTERACTIVE_TYPE_CLICK = "6113911956203520"

    // 错题本-互动题详情页-下一题
    const val KEY_ERROR_BOOK_INTERACTIVE_NEXT_QUESTION_CLICK = "6113948985092096"

    // 错题本-互动题详情页-做题列表
    const val KEY_ERROR_BOOK_INTERACTIVE_QUESTION_LIST_CLICK = "6113946459858944"

    // 做题列表-第“n”题曝光、点击
    const val KEY_ERROR_BOOK_INTERACTIVE_QUESTION_NUMBER_CLICK = "6113966583670784"

    // 错题本-互动题详情页-刷新
    const val KEY_ERROR_BOOK_INTERACTIVE_REFRESH_CLICK = "6113956560398336"

    // 错题本-互动题详情页-退出
    const val KEY_ERROR_BOOK_INTERACTIVE_EXIT_CLICK = "6113959214999552"

    /**
     * Name of the parameter under which the class number is attached to every uploaded event.
     */
    private const val CLAZZ_NUMBER_KEY = "clazz_number"

    /**
     * @param context Context
     * @param keyId String
     * @param clazzNumber String
     */
    fun uploadErrorBookEvent(
        context: Context?,
        keyId: String,
        clazzNumber: String,
    ) {
        // With a null context nothing is recorded; otherwise the class number is put on the shared
        // uploader instance and the event is committed under the given key.
        context?.let {
            UploadHubbleStatistical.getInstance()
                .put(CLAZZ_NUMBER_KEY, clazzNumber)
                .commit(it, keyId)
        }
    }
}
