/*
 * Finds which parts of a user's text match an answer, and turns runs of underscores into
 * underlined blanks. Language 2 matches whole whitespace-separated words, ignoring case and
 * punctuation; other languages match single characters. Both matchers count occurrences in the
 * answer and consume one count per match from left to right, so each answer occurrence matches at
 * most once. Returned indices refer to the original content string.
 */
package com.ixtavan.syrabex.course.ui.living.view.wordboard

import android.text.SpannableString
import android.text.style.UnderlineSpan

import com.ixtavan.common_library.utils.removePunctuation

object TextMatchUtil {

    private val ENGLISH_WORD_PATTERN = Regex("\\b[a-zA-Z]+\\b")
    /**
     * Used with matches, so a whole gap must consist only of punctuation or whitespace.
     */
    private val PUNCTUATION_PATTERN = Regex("[\\p{P}\\s]+")

    /**
     * 用于存储匹配结果的数据类
     * @param text 匹配到的文本
     * @param startIndex 在原文中的起始位置（包含）
     * @param endIndex 在原文中的结束位置（不包含）
     */
    data class MatchResult(
        val text: String,
        val startIndex: Int,  // 起始位置（包含）
        val endIndex: Int     // 结束位置（不包含）
    )

    /**
     * 匹配文本和正确内容
     * @param content 用户输入的内容
     * @param correctContent 正确的答案内容
     * @param language 语言类型 2-英文，其他按中文处理
     * @return 匹配结果列表，每个结果包含匹配到的文本及其在原文中的位置
     */
    fun matchText(content: String, correctContent: String, language: Int = 2): List<MatchResult> {
        return if (language == 2) {
            matchEnglishText(content, correctContent)
        } else {
            matchChineseText(content, correctContent)
        }
    }

    // 处理下划线
    fun processUnderline(content: String): CharSequence {
        val matchList = mutableListOf<Pair<Int, Int>>()

        // 替换连续下划线为等长空格，同时记录位置
        var result = content.replace(Regex("_+")) {
            // range.last is inclusive, hence +1; the replacement has the same length, so the
            // recorded ranges stay valid in the new string, e.g. "a__b" gives an underline over 1
            // until 3.
            matchList.add(it.range.first to it.range.last + 1)
            " ".repeat(it.value.length)
        }

        // 创建SpannableString并设置下划线
        val spannable = SpannableString(result)
        matchList.forEach { (start, end) ->
            spannable.setSpan(
                UnderlineSpan(),
                start,
                end,
                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannable
    }


    /**
     * Example: content "The cat, the" with answer "the cat" gives "The" (0,3) and "cat," (4,8);
     * the second "the" is skipped because its single count is used up. The returned text keeps its
     * original case and punctuation.
     */
    private fun matchEnglishText(content: String, correctContent: String): List<MatchResult> {
        val result = mutableListOf<MatchResult>()
        // 用于匹配连续的非空白字符（即单词）
        val wordPattern = Regex("\\S+")

        // 将用户输入的内容转换为小写，并使用正则表达式匹配单词
        val words = wordPattern.findAll(content.lowercase())

        // 用于记录答案中每个单词的剩余匹配次数
        val answerWords = mutableMapOf<String, Int>()

        // 统计答案中每个单词的出现次数
        wordPattern.findAll(correctContent.lowercase()).map { it.value.removePunctuation() }.forEach { word ->
            answerWords[word] = (answerWords[word] ?: 0) + 1
        }

        // 遍历用户输入的每个单词
        words.forEach { word ->
            val cleanWord = word.value.removePunctuation()
            val remainingCount = answerWords[cleanWord] ?: 0
            if (remainingCount > 0) {
                answerWords[cleanWord] = remainingCount - 1
                result.add(MatchResult(content.substring(word.range.first, word.range.last + 1), word.range.first, word.range.last + 1))
            }
        }

        return result
    }

    private fun matchChineseText(content: String, correctContent: String): List<MatchResult> {
        val result = mutableListOf<MatchResult>()

        // 统计答案中每个字符的出现次数
        val charCount = mutableMapOf<Char, Int>()
        // Every answer character is counted, whitespace and punctuation included, while whitespace
        // in content is skipped below.
        correctContent.forEach { char:Char ->
            charCount[char] = (charCount[char] ?: 0) + 1
        }

        var lastMatchIndex = -1 // 记录上一个匹配字符的位置

        content.forEachIndexed { index, char ->
            if (!char.isWhitespace()) {
                val remainingCount = charCount[char] ?: 0
                if (remainingCount > 0) {
                    charCount[char] = remainingCount - 1
                    result.add(MatchResult(char.toString(), index, index + 1))

                    // 检查当前匹配字符与上一个匹配字符之间的标点
                    if (lastMatchIndex != -1 && index > lastMatchIndex + 1) {
                        val punctuation = content.substring(lastMatchIndex + 1, index)
                        if (PUNCTUATION_PATTERN.matches(punctuation)) {
                            result.add(MatchResult(punctuation, lastMatchIndex + 1, index))
                        }
                    }

                    lastMatchIndex = index
                }
            }
        }

        // 检查最后一个匹配字符之后的标点
        if (lastMatchIndex != -1 && content.length > lastMatchIndex + 1) {
            val punctuation = content.substring(lastMatchIndex + 1)
            if (PUNCTUATION_PATTERN.matches(punctuation)) {
                result.add(MatchResult(punctuation, lastMatchIndex + 1, content.length))
            }
        }

        return result
    }
}
