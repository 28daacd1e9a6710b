/*
 * Decides which expected answers a speech evaluation covers. It keeps only recognized words or
 * characters whose pronunciation score reaches mEvaluatorWordScore, counts them, and checks each
 * "|"-separated alternative against a fresh copy of those counts. An alternative passes if all its
 * units are matched when it is shorter than the config's minimum length, or if the matched share
 * reaches the config ratio otherwise. Passing alternatives are joined, each preceded by "|". The
 * wait-time methods only forward to the config and ignore their arguments, and the string-based
 * checks return empty here for subclasses to override.
 */
package com.ixtavan.syrabex.course.ui.living.manager.recognize

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.removePunctuation
import com.ixtavan.lib.speech.response.EvaluatorResult
import com.ixtavan.syrabex.confucianism.config.constant.IAiSpeechDurationInfo
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.WordInfo
import com.google.gson.Gson

/**
 * 课堂正确应对管理
 */
open class LiveCourseRecognizeActionManagerHelper(
    var mEvaluatorWordScore: Int,
    protected var mConfig: IAiSpeechDurationInfo,
) {

    companion object {
        const val TAG = "LiveCourseRecognizeActionManagerHelper"
        const val DEFAULT_EVALUATOR_WORD_SCORE = 60
    }

    /**
     * 正确收音持续时间
     */
    open fun getCorrectEndWaitTime(answer: String, language: Int) = mConfig.getCorrectEndWaitTime()

    /**
     * 错误收音持续时间
     */
    open fun getInCorrectEndWaitTime(answer: String, lang: Int) = mConfig.getIncorrectEndWaitTime()

    open fun getSilentWaitTime(answer: String, lang: Int) = mConfig.getStartWaitTime()

    open fun getAnswerSizeEn(answer: String): Int = answer.trim().split("\\s+".toRegex()).size

    /**
     * Counts every character, including spaces and punctuation.
     */
    open fun getAnswerSize(answer: String): Int = answer.length

    fun reset() {

    }

    /**
     * Empty means no alternative matched.
     */
    open fun resultIsCorrect(result: String, audioAnswer: String): String = ""

    open fun resultIsCorrectEn(result: String, audioAnswer: String): String = ""

    open fun resultIsCorrectEn(result: EvaluatorResult, audioAnswer: String): String {
        if (result.wordInfos == null || audioAnswer.isEmpty()) {
            return ""
        }
        // Maps each lowercased word to how many times it was recognized, so "Hello" and "hello"
        // share a count and a repeated answer word needs a repeated recognized word.
        val charsMap: MutableMap<String, Int> = HashMap()
        for (item in result.wordInfos) {
            if (item.baseInfo.pronunciationScore >= mEvaluatorWordScore) {
                val word = item.baseInfo.textContent
                charsMap[word.lowercase()] = (charsMap[word.lowercase()] ?: 0) + 1
            }
        }
        XLog.d(TAG, "charsMap = " + Gson().toJson(charsMap))
        val answerList: MutableList<String> = ArrayList(audioAnswer.split("|"))
        XLog.d(TAG, "answerList = " + Gson().toJson(answerList))
        val buffer = StringBuilder()
        for (s in answerList) {
            val answers = s.trim().split("\\s+".toRegex())
            val tempMap = HashMap<String, Int>()
            // Each alternative consumes its own copy, so matches used by one alternative stay
            // available to the next.
            tempMap.putAll(charsMap)
            XLog.d(TAG, "tempMap = " + Gson().toJson(tempMap))
            var answerSize = 0
            for (word in answers) {
                XLog.d(TAG, "answer -> word= $word")
                if ((tempMap[word.lowercase()] ?: 0) > 0) {
                    answerSize += 1
                    tempMap[word.lowercase()] = (tempMap[word.lowercase()] ?: 0) - 1
                }
            }
            // Example with minimum length 3 and ratio 0.6: "good morning" (2 words) needs both
            // words matched, while "how are you today" (4 words) needs at least 2.4, so 3 matched.
            if (answers.size < mConfig.getAnswerFixMinLong()) {
                if (answerSize >= answers.size) {
                    // Passing alternatives are appended as "|text", so a non-empty result always
                    // starts with "|".
                    buffer.append("|").append(answers.joinToString(" "))
                }
            } else {
                if (answerSize >= answers.size * mConfig.getAnswerFixRatio()) {
                    buffer.append("|").append(answers.joinToString(" "))
                }
            }
        }
        val result1 = buffer.toString()
        XLog.d(TAG, "result = $result1")
        return result1
    }

    open fun resultIsCorrect(result: EvaluatorResult, audioAnswer: String): String {
        if (result.wordInfos == null || audioAnswer.isEmpty()) {
            return ""
        }
        val charsMap: MutableMap<String, Int> = HashMap()
        for (item in result.wordInfos) {
            if (item.baseInfo.pronunciationScore >= mEvaluatorWordScore) {
                val char = item.baseInfo.textContent
                charsMap[char] = (charsMap[char] ?: 0) + 1
            }
        }
        XLog.d(TAG, "charsMap = " + Gson().toJson(charsMap))
        val answerList: MutableList<String> = ArrayList(audioAnswer.split("|"))
        XLog.d(TAG, "answerList = " + Gson().toJson(answerList))
        val buffer = StringBuilder()
        for (answer in answerList) {
            // The Chinese path compares single characters of the punctuation-stripped answer, with
            // no lowercasing, and appends that stripped form on success.
            val a = answer.removePunctuation()
            val tempMap = HashMap<String, Int>()
            tempMap.putAll(charsMap)
            XLog.d(TAG, "tempMap = " + Gson().toJson(tempMap))
            var answerChars = ""
            for ((index, answerChar: Char) in a.withIndex()) {
                XLog.d(TAG, "answer -> index=$index,char= $answerChar")
                val item = answerChar.toString()
                // Example: recognizing 你好好 gives {你:1, 好:2}; the answer 你好吗 matches 你 and 好, so
                // answerChars is "你好" with length 2.
                if ((tempMap[item] ?: 0) > 0) {
                    answerChars += item
                    tempMap[item] = (tempMap[item] ?: 0) - 1
                }
                XLog.d(TAG, "answer -> index=$index,answerChars= $answerChars")
            }
            XLog.d(TAG, "answerChars = $answerChars")
            XLog.d(TAG, "answer = $a")
            if (a.length < mConfig.getAnswerFixMinLong()) {
                if (answerChars.length.toFloat() >= a.length) {
                    buffer.append("|").append(a)
                }
            } else {
                if (answerChars.length >= a.length * mConfig.getAnswerFixRatio()) {
                    buffer.append("|").append(a)
                }
            }
        }
        val result1 = buffer.toString()
        XLog.d(TAG, "result = $result1")
        return result1
    }

    /**
     * Same as the English variant: keeps words at or above the threshold, turns a null textContent
     * into "", and gives an empty list when wordInfos is null.
     */
    fun getEvaluatorResultInfo(result: EvaluatorResult): List<WordInfo> =
        result.wordInfos?.filter {
            it.baseInfo.pronunciationScore >= mEvaluatorWordScore
        }?.map { WordInfo(it.baseInfo.textContent ?: "", it.baseInfo.pronunciationScore) }
            ?: emptyList()

    fun getEvaluatorResultInfoEn(result: EvaluatorResult): List<WordInfo> =
        result.wordInfos?.filter {
            it.baseInfo.pronunciationScore >= mEvaluatorWordScore
        }?.map { WordInfo(it.baseInfo.textContent ?: "", it.baseInfo.pronunciationScore) }
            ?: emptyList()

    /**
     * Joins every word with its score and no separator, without filtering, e.g. "hi80there55";
     * returns "" when wordInfos is null.
     */
    fun getEvaluatorResultInfoAndScore(result: EvaluatorResult): String {
        val sb = StringBuilder()
        result.wordInfos?.forEach {
            sb.append(it.baseInfo.textContent).append(it.baseInfo.pronunciationScore)
        }
        return sb.toString()
    }
}
