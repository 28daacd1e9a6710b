/*
 * Accepts the first "|"-separated alternative that, used as a regular expression, matches anywhere
 * in the recognized text, and returns that alternative or "". It passes a word threshold of 100 to
 * the base class. The EvaluatorResult checks always return "", so only the text-based checks can
 * succeed.
 */
package com.ixtavan.syrabex.course.ui.living.manager.recognize

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.lib.speech.response.EvaluatorResult
import com.ixtavan.syrabex.confucianism.config.constant.IAiSpeechDurationInfo

//单句封闭式应对、只要跟着读正确就算为录音正确
class LiveCourseRecognizeActionManagerHelperForOnceRight(config: IAiSpeechDurationInfo) :
    LiveCourseRecognizeActionManagerHelper(100, config) {

    override fun resultIsCorrect(result: String, audioAnswer: String): String {
        if (audioAnswer.isBlank()) {
            return ""
        }

        XLog.d(TAG, "封闭式自我介绍， result: $result ,audioAnswer: $audioAnswer")

        // Alternatives are separated by "|".
        audioAnswer.split("|").forEach { answer ->
            if (answer.isBlank()) {
                // Blank alternatives are skipped because an empty pattern would match any text.
                return@forEach
            }
            // The alternative is a regex and only has to match part of the result, so "hello"
            // matches "oh hello there" and characters like "." act as patterns.
            if (answer.toRegex().containsMatchIn(result)) {
                XLog.d(TAG, "封闭式自我介绍-中文, 匹配上答案：$answer")
                // Returns from the method on the first match, so alternative order decides the
                // result; unlike the base class, there is no leading "|".
                return answer
            }
        }

        XLog.d(TAG, "封闭式自我介绍-中文, 未匹配上答案")
        return ""
    }

    /**
     * Same matching as the Chinese check; only the log text differs.
     */
    override fun resultIsCorrectEn(result: String, audioAnswer: String): String {
        if (audioAnswer.isBlank()) {
            return ""
        }

        XLog.d(TAG, "封闭式自我介绍， result: $result ,audioAnswer: $audioAnswer")
        audioAnswer.split("|").forEach { answer ->
            if (answer.isBlank()) {
                return@forEach
            }
            if (answer.toRegex().containsMatchIn(result)) {
                XLog.d(TAG, "封闭式自我介绍-英语, 匹配上答案：${answer}")
                return answer
            }
        }

        XLog.d(TAG, "封闭式自我介绍-英语, 未匹配上答案")
        return ""
    }

    /**
     * Always empty, so scored evaluator results never count as correct here.
     */
    override fun resultIsCorrect(result: EvaluatorResult, audioAnswer: String): String {
        return ""
    }

    override fun resultIsCorrectEn(result: EvaluatorResult, audioAnswer: String): String {
        return ""
    }
}
