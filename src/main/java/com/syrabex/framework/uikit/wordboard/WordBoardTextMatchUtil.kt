/*
 * Finds which parts of a content string follow an expected string in order, and marks underscore
 * blanks for display. matchText uses word matching for language 2 and character matching for any
 * other value. Both matchers walk content from left to right with one cursor into the expected
 * text and return ranges into the original content. processUnderline turns each underscore run
 * into spaces of the same length and underlines them.
 */
package com.syrabex.framework.uikit.wordboard

import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import com.ixtavan.common_library.utils.removePunctuation

object WordBoardTextMatchUtil {
    // 匹配英文单词的正则表达式（使用单词边界确保完整匹配）
    private val wordRegex = "\\b[a-zA-Z]+\\b".toRegex()

    // 只用于检测是否全是标点
    private val punctuationRegex = "[\\p{P}\\s]+".toRegex()

    // 定义返回的数据类
    data class MatchResult(
        val text: String,        // 匹配到的文本
        val startIndex: Int,     // 开始位置
        val endIndex: Int        // 结束位置
    )

    private fun matchByCharacter(
        content: String,
        correctContent: String
    ): List<MatchResult> {
        val result = mutableListOf<MatchResult>()
        // correctIndex is the cursor into correctContent; lastMatchEnd is the index of the last
        // matched character, or -1 before the first match.
        var correctIndex = 0
        var lastMatchEnd = -1

        content.forEachIndexed { index, char ->
            val isNonSpace = !char.isWhitespace()
            // Whitespace never matches, and a mismatch does not move correctIndex, so later
            // characters are compared with the same expected character.
            val matchChar = isNonSpace && correctContent.getOrNull(correctIndex) == char

            if (matchChar) {
                result.add(MatchResult(char.toString(), index, index + 1))
                correctIndex++
            }

            if (matchChar) {
                // Example: content "你好，世界" against "你好世界" matches index 1, skips "，", then matches
                // index 3; the gap (2,3) is pure punctuation and is added right after the
                // character at index 3, so the list is not in position order.
                if (lastMatchEnd != -1 && index > lastMatchEnd + 1) {
                    val middle = content.substring(lastMatchEnd + 1, index)
                    if (middle.matches(punctuationRegex)) {
                        result.add(MatchResult(middle, lastMatchEnd + 1, index))
                    }
                }
                lastMatchEnd = index
            }
        }

        // Punctuation after the last match is kept, but punctuation before the first match never
        // is, because lastMatchEnd is still -1 there.
        if (lastMatchEnd != -1 && content.length > lastMatchEnd + 1) {
            val tailStr = content.substring(lastMatchEnd + 1, content.length)
            if (tailStr.matches(punctuationRegex)) {
                result.add(
                    MatchResult(
                        tailStr,
                        lastMatchEnd + 1,
                        content.length
                    )
                )
            }
        }
        return result
    }

    /**
     * Lowercased, punctuation-stripped whitespace tokens are compared in order with correctContent
     * split on single spaces and stripped of punctuation the same way. A non-matching token is
     * skipped without advancing the target. Example: "Hello, world!" against "hello world" gives
     * (0,6) and (7,13), keeping the original case and punctuation.
     */
    private fun matchByWord(
        content: String,
        correctContent: String
    ): List<MatchResult> {
        val result = mutableListOf<MatchResult>()
        val matchPosCache = "\\S+".toRegex().findAll(content.lowercase())
        var matchPos = 0
        // The targets are lowercased and stripped of punctuation in the same way as the tokens, so
        // the comparison ignores case and punctuation.
        val matchContentList = correctContent.lowercase().split(" ").map { it.removePunctuation() }
        matchPosCache.forEach { matchCache ->
            val selfWord = matchCache.value.removePunctuation()
            // getOrNull gives null once the targets run out, so no later token can match.
            val targetWord = matchContentList.getOrNull(matchPos)
            if (targetWord == selfWord) {
                val text = content.substring(
                    matchCache.range.first,
                    matchCache.range.last + 1
                )
                result.add(
                    MatchResult(
                        text = text,
                        startIndex = matchCache.range.first,
                        endIndex = matchCache.range.last + 1
                    )
                )
                matchPos++
            }
        }
        return result
    }

    fun matchText(
        content: String,
        correctContent: String,
        language: Int = 2
    ): List<MatchResult> {
        // 2 is also the default, so callers that leave out language get word matching.
        return if (language == 2) matchByWord(content, correctContent)
        else matchByCharacter(content, correctContent)
    }

    // 处理下划线的工具方法
    fun processUnderline(content: String): CharSequence {
        // Example: "a__b" becomes "a  b" with an underline over (1,3); each run becomes the same
        // number of spaces, so the recorded ranges stay valid in the new text.
        val underlinePositions = mutableListOf<Pair<Int, Int>>()

        content.replace("_+".toRegex()) { matchResult ->
            underlinePositions.add(Pair(matchResult.range.first, matchResult.range.last + 1))
            " ".repeat(matchResult.value.length)
        }.let { processedContent ->
            SpannableString(processedContent).apply {
                underlinePositions.forEach { (start, end) ->
                    setSpan(
                        UnderlineSpan(),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }.let { return it }
    }
}
