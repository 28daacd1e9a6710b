/*
 * Reads and writes a set of homework flags, counters and a timestamp in the shared-preferences
 * store "courser_common", reached through SharedPreferencesManager with the application context.
 * One instance is created lazily by getInstance using double-checked locking on a volatile field,
 * and every accessor goes through it. Each accessor uses the nullable helper: with no helper,
 * setters do nothing and getters return the same fixed default they pass to get. Setters call
 * apply() on what put returns. isShowTimeAppEvaluation compares the stored evaluation time with
 * the clock to decide whether more than 20 days have passed.
 */
package com.callaria.superclass.homework.storage

import android.content.Context
import com.callaria.superclass.base.storage.SharedPreferencesHelper
import com.callaria.superclass.base.storage.SharedPreferencesManager

class HomeworkPrefHelper private constructor(context: Context?) {
    /**
     * Fetched once at construction; if context is null, null is passed to getSp, and every
     * accessor below guards against a null helper.
     */
    private var sharedPreferencesHelper: SharedPreferencesHelper? =
        SharedPreferencesManager.getSp(context?.applicationContext, "courser_common")

    /**
     * Gives 0L both with no helper and when nothing was saved, so before the first save
     * isShowTimeAppEvaluation sees the whole current epoch time as elapsed and returns true.
     */
    fun getLastAppEvaluationTime(): Long {
        return if (sharedPreferencesHelper == null) {
            0L
        } else {
            sharedPreferencesHelper!!.get("app_evaluation_time", 0L)
        }
    }

    fun saveFirstQuestion(value: String) {
        sharedPreferencesHelper?.put("newer_guide", value)?.apply()
    }

    /**
     * Saved value, or "" when unset; the as? cast yields null when the helper is null or the
     * result is not a String.
     */
    fun getIsFirstQuestion(): String? {
        return sharedPreferencesHelper?.get("newer_guide", "") as? String
    }

    fun saveAppEvaluationTime(time: Long) {
        sharedPreferencesHelper?.put("app_evaluation_time", time)?.apply()
    }

    /**
     * Defaults to true whether the helper is missing or the key is unset, so the tip shows until
     * it is turned off.
     */
    fun getShowRestartErrorTip(): Boolean {
        return if (sharedPreferencesHelper == null) {
            true
        } else {
            sharedPreferencesHelper!!.get("is_show_restartErrorTip", true)
        }
    }

    fun setShowRestartErrorTip(isShowHiddenTips: Boolean) {
        sharedPreferencesHelper?.put("is_show_restartErrorTip", isShowHiddenTips)?.apply()
    }

    fun setErrorBookShowPdfGuide(isShow: Boolean) {
        sharedPreferencesHelper?.put("key_error_book_pdf_download_tip", isShow)?.apply()
    }

    /**
     * Unlike the other tip flags, this one defaults to false when unset or without a helper.
     */
    fun getErrorBookShowPdfGuide(): Boolean {
        return if (sharedPreferencesHelper == null) {
            false
        } else {
            sharedPreferencesHelper!!.get("key_error_book_pdf_download_tip", false)
        }
    }

    fun setErrorBookInclusionHintTimes(times: Int) {
        sharedPreferencesHelper?.put("KEY_ERROR_BOOK_INCLUSION_HINT_TIMES", times)?.apply()
    }

    /**
     * Count stored as an Int under an upper-case key; 0 when unset or without a helper.
     */
    fun getErrorBookInclusionHintTimes(): Int {
        return if (sharedPreferencesHelper == null) {
            0
        } else {
            sharedPreferencesHelper!!.get("KEY_ERROR_BOOK_INCLUSION_HINT_TIMES", 0)
        }
    }

    /**
     * as? Boolean ?: true turns both a null helper and a non-Boolean result into true, the same
     * value used as the stored default.
     */
    fun isShowDiagnosticExamAnalysisGuide(): Boolean {
        return sharedPreferencesHelper?.get("is_show_diagnostic_exam_analysis_tip", true) as? Boolean
            ?: true
    }

    fun setShowDiagnosticExamAnalysisGuide(showGuide: Boolean) {
        sharedPreferencesHelper?.put("is_show_diagnostic_exam_analysis_tip", showGuide)?.apply()
    }

    fun isShowDiagnosticExamViewAnalysisGuide(): Boolean {
        return sharedPreferencesHelper?.get(
            "is_show_diagnostic_exam_view_analysis_tip",
            true
        ) as? Boolean ?: true
    }

    fun setShowDiagnosticExamViewAnalysisGuide(showGuide: Boolean) {
        sharedPreferencesHelper?.put("is_show_diagnostic_exam_view_analysis_tip", showGuide)
            ?.apply()
    }

    fun isShowFinalExamAnalysisGuide(): Boolean {
        return sharedPreferencesHelper?.get("is_show_final_exam_analysis_tip", true) as? Boolean
            ?: true
    }

    fun setShowFinalExamAnalysisGuide(showGuide: Boolean) {
        sharedPreferencesHelper?.put("is_show_final_exam_analysis_tip", showGuide)?.apply()
    }

    fun isShowFinalExamViewAnalysisGuide(): Boolean {
        return sharedPreferencesHelper?.get(
            "is_show_final_exam_view_analysis_tip",
            true
        ) as? Boolean ?: true
    }

    fun setShowFinalExamViewAnalysisGuide(showGuide: Boolean) {
        sharedPreferencesHelper?.put("is_show_final_exam_view_analysis_tip", showGuide)
            ?.apply()
    }

    companion object {
        /**
         * 20 days in milliseconds: 20*24*60*60 is 1,728,000 as Int, and *1000L widens it to the
         * Long 1,728,000,000.
         */
        private const val APP_EVALUATION_INTERVAL_MILLIS = 20 * 24 * 60 * 60 * 1000L

        @Volatile
        var mInstance: HomeworkPrefHelper? = null

        /**
         * Only the context of the first call is used; later calls return the same instance
         * whatever context they pass.
         */
        fun getInstance(context: Context): HomeworkPrefHelper {
            if (mInstance == null) {
                synchronized(HomeworkPrefHelper::class) {
                    if (mInstance == null) {
                        this.mInstance = HomeworkPrefHelper(context)
                    }
                }
            }
            return mInstance!!
        }

        /**
         * Example: saved 10 days ago gives 864,000,000 ms, not above 1,728,000,000, so false;
         * exactly 20 days also gives false, because the test is strictly greater.
         */
        fun isShowTimeAppEvaluation(context: Context): Boolean {
            val lastTime = getInstance(context).getLastAppEvaluationTime()
            return System.currentTimeMillis() - lastTime > APP_EVALUATION_INTERVAL_MILLIS
        }
    }
}
