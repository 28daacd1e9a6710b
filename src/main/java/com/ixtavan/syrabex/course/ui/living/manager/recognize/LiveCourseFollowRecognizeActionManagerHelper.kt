/*
 * Decides which "|"-separated answer alternatives occur in a recognized follow-along utterance,
 * and how long to wait before ending an incorrect attempt. The EvaluatorResult overloads flatten
 * the evaluator's words into one string and hand it to the string overloads. The wait time depends
 * on the size of the first alternative compared with the configured fast-end size.
 */
package com.ixtavan.syrabex.course.ui.living.manager.recognize

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.lib.speech.response.EvaluatorResult
import com.ixtavan.syrabex.confucianism.config.constant.IAiSpeechDurationInfo
import java.util.Locale

class LiveCourseFollowRecognizeActionManagerHelper(
    threshold:Int,
    config: IAiSpeechDurationInfo
) : LiveCourseRecognizeActionManagerHelper(threshold,config){

    override fun resultIsCorrectEn(result: EvaluatorResult, audioAnswer: String): String {
        // English words are joined with spaces, so a multi-word alternative can still match across
        // word boundaries.
        val evalWordList =
            getEvaluatorResultInfoEn(result).joinToString(separator = " ") { it.word }
        return resultIsCorrectEn(evalWordList, audioAnswer)
    }

    override fun resultIsCorrect(result: EvaluatorResult, audioAnswer: String): String {
        // The words are joined with no separator, so the recognized characters stay next to each
        // other.
        val resultWordList = getEvaluatorResultInfo( result).joinToString(separator = "" ) { it.word }
        return resultIsCorrect(resultWordList, audioAnswer)
    }

    // audioAnswer holds "|"-separated alternatives; every alternative found in the result is appended, prefixed with "|"
    override fun resultIsCorrect(result: String, audioAnswer: String): String {
        // Matching ignores case; for result "Apple pie" and answer "apple|pear|PIE" the return is
        // "|apple|PIE", and no match gives an empty string.
        val  lowerCaseResult: String=result.lowercase( Locale.ROOT)
        var  resultKeyWord= StringBuilder()
        audioAnswer.split("|").forEach {key ->
            if(lowerCaseResult.contains(key.lowercase( Locale.ROOT))){
                resultKeyWord.append("|$key")
            }
        }
        return resultKeyWord.toString()
    }

    override fun resultIsCorrectEn(result: String, audioAnswer: String): String {
        val  lowerCaseResult: String=result.lowercase( Locale.ROOT)
        var  resultKeyWord= StringBuilder()
        audioAnswer.split("|").forEach {key ->
            if(lowerCaseResult.contains(key.trim().lowercase( Locale.ROOT))){
                resultKeyWord.append("|$key")
            }
        }
        return resultKeyWord.toString()
    }

    private fun shouldFastEnd(
        standardAnswer: String,
        lang: Int
    ): Boolean {
        val fastEndAnswerSize = mConfig.getFastEndAnswerSize()
        // A negative configured size turns fast ending off.
        if (fastEndAnswerSize < 0) return false
        // lang 2 uses the English answer size
        val size = if (lang == 2) {
            getAnswerSizeEn(standardAnswer)
        } else getAnswerSize(standardAnswer)
        // With a fast-end size of 3, an answer of size 2 ends fast and one of size 4 does not.
        return size <= fastEndAnswerSize
    }

    override fun getInCorrectEndWaitTime(
        answer: String,
        lang: Int
    ): Long {
        // Only the first alternative counts, and an empty answer still gives "" because split
        // returns at least one element.
        val firstAnswer = answer.split("|").firstOrNull() ?: ""
        val waitTime = if (shouldFastEnd(firstAnswer, lang)) {
            XLog.d("LiveCourseRecognizeActionManagerHelper", "should fastend: true")
            mConfig.getFastEndWaitTime()
        } else {
            XLog.d("LiveCourseRecognizeActionManagerHelper", "should fastend: false")
            mConfig.getIncorrectEndWaitTime()
        }
        return waitTime
    }
}
