/*
 * Shows a reference text where each stretch that lines up, in order, with a recognized text is
 * drawn in a match colour, and unmatched text inside square brackets is replaced by an underline
 * of the same width. markText picks a word-level pass (tokenize, then markEnglish) or a
 * character-level pass (markChinese). Each pass walks the original once and keeps a cursor into
 * the recognized sequence that moves only on a match. Each builds a fresh SpannableStringBuilder
 * that becomes the view's text. Square brackets mark the regions to hide: they toggle an
 * isInBrackets flag that decides whether unmatched text is shown plainly or covered by a
 * HiddenTextSpan. Unmatched text outside brackets gets no span and keeps the view's own colour.
 */
package com.syrabex.framework.uikit.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ReplacementSpan
import android.util.AttributeSet

/**
 * Adds markText as the only public member on top of AutoResizeTextView; every other member here is
 * private.
 */
class MarkableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AutoResizeTextView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Foreground colour for every matched run, including the spaces and punctuation carried
         * inside that run.
         */
        private const val MATCH_COLOR = 0xFF07C763.toInt()
        /**
         * Colour that HiddenTextSpan writes into the draw paint before drawing its underline.
         */
        private const val HIDDEN_COLOR = 0xFF333333.toInt()
    }

    // Helper function to determine if a character is punctuation
    private fun isPunctuation(c: Char): Boolean {
        // Used only by markChinese. There it lets punctuation ride along inside a matched run
        // without using up a recognized glyph, and it keeps punctuation from ending an unmatched
        // run. It covers both full-width and ASCII marks.
        return when (c) {
            '，', '。', '！', '？', '；', '：', '、', '…',
            '.', ',', '!', '?', ';', ':', '"', '\'',
            '—', '(', ')', '《', '》',
            '“', '”', '‘', '’' -> true
            else -> false
        }
    }

    private enum class TokenType {
        BRACKET_OPEN,      // '['
        BRACKET_CLOSE,     // ']'
        WORD_WITH_CONTEXT, // 包含上下文的单词
        SPACE             // 空格
    }

    /**
     * markEnglish checks type and then casts, so each kind must stay paired with its class:
     * WORD_WITH_CONTEXT only with WordToken, SPACE only with SpaceToken, and the brackets with a
     * plain Token.
     */
    private open class Token(val type: TokenType)

    /**
     * content is a non-empty run with no whitespace or brackets. The exception is text glued right
     * after a ']', which is appended to it, so content can end in punctuation such as ','.
     */
    private data class WordToken(val content: String) : Token(TokenType.WORD_WITH_CONTEXT)
    /**
     * Holds a whole whitespace run, so the output keeps the original spacing, newlines included.
     */
    private data class SpaceToken(val space: String) : Token(TokenType.SPACE)

    /**
     * Splits text in one left-to-right pass. Joining the word and space contents in order gives
     * back the input with its brackets removed.
     */
    private fun tokenize(text: String): List<Token> {
        val tokens = mutableListOf<Token>()
        var i = 0
        val length = text.length

        while (i < length) {
            when {
                text[i] == '[' -> {
                    tokens.add(Token(TokenType.BRACKET_OPEN))
                    i++
                }
                text[i] == ']' -> {
                    tokens.add(Token(TokenType.BRACKET_CLOSE))
                    i++
                }
                // A whitespace run becomes a single SpaceToken, so two SpaceTokens are never
                // adjacent.
                text[i].isWhitespace() -> {
                    val start = i
                    while (i < length && text[i].isWhitespace()) i++
                    tokens.add(SpaceToken(text.substring(start, i)))
                }
                else -> {
                    val start = i

                    // At least one character is consumed here, because the current character is
                    // neither whitespace nor a bracket, so the outer loop always advances.
                    while (i < length && !text[i].isWhitespace() && text[i] != '[' && text[i] != ']') {
                        i++
                    }

                    // Reaching here means the scan stopped on ']', not on '[', whitespace or the
                    // end. That bracket is dropped and a CLOSE is emitted after the merged word.
                    if (i < length && text[i] == ']') {
                        // 单词后紧跟方括号：跳过该括号，把其后连续的非空白内容并入单词，再记一个右括号
                        var word = text.substring(start, i)
                        // For "[hello]," this yields OPEN, WordToken("hello,"), CLOSE. The comma
                        // travels inside the bracketed word, so markEnglish can later trim it off
                        // the hidden span and leave it visible.
                        val restStart = i + 1
                        i = restStart
                        while (i < length && !text[i].isWhitespace() && text[i] != '[' && text[i] != ']') {
                            i++
                        }
                        // restStart equals i when the ']' is followed by whitespace, another
                        // bracket or the end, and then nothing is appended.
                        if (restStart < i) {
                            word += text.substring(restStart, i)
                        }
                        tokens.add(WordToken(word))
                        tokens.add(Token(TokenType.BRACKET_CLOSE))
                    } else {
                        tokens.add(WordToken(text.substring(start, i)))
                    }
                }
            }
        }
        return tokens
    }

    /**
     * Used only by markEnglish to decide whether the last character of hidden text stays visible
     * outside the underline. Unlike isPunctuation it includes '-' and leaves out the full-width
     * marks.
     */
    private fun isTrailingPunctuation(c: Char): Boolean {
        return c in setOf('.', ',', '!', '?', ';', ':', '\'', '"',  '-', '(', ')', '…')
    }

    /**
     * Word-level matching: the recognized text is split on whitespace runs. A word matches when it
     * equals, ignoring case, the recognized word at currentRecognizedIndex. That index moves
     * forward only on a match, so the recognized words are followed strictly in order.
     */
    private fun markEnglish(originalText: String, recognizedText: String) {
        val recognizedWords = recognizedText.split("\\s+".toRegex()).toList()
        // Because of the trim, the token list never ends in a SpaceToken. The bracket-hiding loop
        // below relies on this when it reads the token after a space.
        val originalTokens = tokenize(originalText.trim())

        val spannableString = SpannableStringBuilder()
        var currentRecognizedIndex = 0
        var i = 0
        // Kept across iterations because a bracket token is consumed in one step while the words
        // it encloses are handled in later steps.
        var isInBrackets = false

        while (i < originalTokens.size) {
            val currentToken = originalTokens[i]
            val nextToken = originalTokens.getOrNull(i + 1)

            when {
                currentToken.type == TokenType.BRACKET_OPEN -> {
                    isInBrackets = true
                    i++
                }
                currentToken.type == TokenType.BRACKET_CLOSE -> {
                    isInBrackets = false
                    i++
                }
                else -> {
                    // Marks where this step's output begins; the span set at the end of the branch
                    // covers from here to the final length.
                    val segmentStart = spannableString.length

                    // 判断当前单词是否匹配
                    var isMatch = false
                    if (currentToken.type == TokenType.WORD_WITH_CONTEXT) {
                        val word = (currentToken as WordToken)
                        val recognized = recognizedWords.getOrNull(currentRecognizedIndex)?.lowercase()
                        isMatch = recognized == word.content.lowercase()
                        if (isMatch) {
                            spannableString.append(word.content)
                        }
                    } else if (currentToken.type == TokenType.SPACE &&
                        nextToken?.type == TokenType.WORD_WITH_CONTEXT) {
                        // 检查空格后面的单词是否匹配
                        val recognized = recognizedWords.getOrNull(currentRecognizedIndex)?.lowercase()
                        // A space is coloured only together with the matching word after it, so
                        // that space falls inside the match span.
                        isMatch = recognized == (nextToken as WordToken).content.lowercase()
                        if (isMatch) {
                            spannableString.append((currentToken as SpaceToken).space)
                            spannableString.append(nextToken.content)
                            // Together with the i++ below, this moves past both the space and the
                            // word.
                            i++ // 跳过已处理的标记
                        }
                    }

                    if (isMatch) {
                        currentRecognizedIndex++
                        i++

                        // 处理连续匹配
                        while (i < originalTokens.size) {
                            val token = originalTokens[i]
                            // A space before '[' or ']' is added to the run before the bracketed
                            // word is checked. If that word then fails to match, the space stays
                            // inside the coloured span.
                            if (token.type == TokenType.SPACE) {
                                val tokenAfterSpace = originalTokens.getOrNull(i + 1)
                                if (tokenAfterSpace == null) {
                                    i++
                                    break
                                }
                                if (tokenAfterSpace.type == TokenType.WORD_WITH_CONTEXT) {
                                    val nextWord = tokenAfterSpace as WordToken
                                    val currentRecognized = recognizedWords.getOrNull(currentRecognizedIndex)
                                    if (nextWord.content.lowercase() == currentRecognized?.lowercase()) {
                                        spannableString.append((token as SpaceToken).space)
                                        spannableString.append(nextWord.content)
                                        currentRecognizedIndex++
                                        i += 2
                                    } else {
                                        // The space is left unconsumed, so the next main-loop step
                                        // can start a plain or hidden segment with it.
                                        break
                                    }
                                } else if (tokenAfterSpace.type == TokenType.BRACKET_OPEN) {
                                    // 空格后面是左括号，继续处理
                                    spannableString.append((token as SpaceToken).space)
                                    i += 2  // 跳过空格和括号
                                    isInBrackets = true
                                } else {
                                    // Only CLOSE can reach this branch, since whitespace runs are
                                    // merged and OPEN and words are handled above.
                                    spannableString.append((token as SpaceToken).space)
                                    i += 2
                                    isInBrackets = false
                                }
                            } else if (token.type == TokenType.BRACKET_OPEN) {
                                isInBrackets = true
                                i++
                            } else if (token.type == TokenType.BRACKET_CLOSE) {
                                isInBrackets = false
                                i++
                            } else {
                                val word = (token as WordToken).content.lowercase()
                                val currentRecognized = recognizedWords.getOrNull(currentRecognizedIndex)
                                if (word == currentRecognized?.lowercase()) {
                                    spannableString.append(token.content)
                                    i++
                                    currentRecognizedIndex++
                                } else {
                                    break
                                }
                            }
                        }

                        // One span covers the whole run of consecutive matches, spaces included.
                        spannableString.setSpan(
                            ForegroundColorSpan(MATCH_COLOR),
                            segmentStart,
                            spannableString.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    } else if (isInBrackets) {
                        // 处理括号内的不匹配内容
                        val hiddenText = StringBuilder()
                        // Gathers unmatched words and spaces into hiddenText. The text is appended
                        // to the output only when the loop stops, at a closing bracket or at a
                        // word equal to the next recognized word, so the span has characters to
                        // cover.
                        while (i < originalTokens.size) {
                            val token = originalTokens[i]
                            // Appends the gathered text, then falls through to the code after the
                            // if-chain, which clears isInBrackets and leaves the loop.
                            if (token.type == TokenType.BRACKET_CLOSE) {
                                spannableString.append(hiddenText)
                                i++
                            } else if (token.type == TokenType.WORD_WITH_CONTEXT) {
                                val word = (token as WordToken).content
                                val recognized = recognizedWords.getOrNull(currentRecognizedIndex)?.lowercase()

                                // A match inside the brackets ends hiding but keeps isInBrackets
                                // set. The next main-loop step colours that word.
                                if (word.lowercase() == recognized) {
                                    // 找到匹配的单词，结束隐藏并切换到主循环
                                    spannableString.append(hiddenText)
                                    break
                                }
                                hiddenText.append(word)
                                i++
                                continue
                            } else {
                                // A space is never the last token because the text was trimmed, so
                                // a following token exists here.
                                var nextMatchToken = originalTokens.getOrNull(i + 1)!!
                                // A space right before ']' is consumed together with the bracket
                                // and is not copied to the output.
                                if (nextMatchToken.type == TokenType.BRACKET_CLOSE) {
                                    // 空格后面是右括号，括号结束
                                    spannableString.append(hiddenText)
                                    i += 2
                                } else {
                                    val word = (nextMatchToken as WordToken).content
                                    val recognized = recognizedWords.getOrNull(currentRecognizedIndex)?.lowercase()

                                    if (word.lowercase() == recognized) {
                                        // 找到匹配的单词，结束隐藏并切换到主循环
                                        spannableString.append(hiddenText)
                                        break
                                    }

                                    // Space and word are kept together in hiddenText, so the
                                    // underline width includes the gap between words.
                                    hiddenText.append((token as SpaceToken).space)
                                    hiddenText.append(word)
                                    i += 2
                                    continue
                                }
                            }
                            // 已遇到右括号，离开括号
                            isInBrackets = false
                            break
                        }
                        // Example: "[hello]," with nothing recognized gives hiddenText "hello,".
                        // The comma is cut from the measured text and endSegment moves back by
                        // one. The underline then covers "hello" and the comma is drawn normally
                        // after it.
                        var endSegment = spannableString.length
                        var text = hiddenText.toString()
                        if (hiddenText.isNotEmpty() && isTrailingPunctuation(hiddenText.last())) {
                            text = hiddenText.substring(0, hiddenText.length - 1)
                            endSegment--
                        }

                        // An empty hiddenText means nothing was appended, so no span is set.
                        if (hiddenText.isNotEmpty()) spannableString.setSpan(
                            HiddenTextSpan(paint, text),
                            segmentStart,
                            endSegment,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    } else {
                        // 普通单词，直接显示
                        val text = when (currentToken) {
                            is WordToken -> currentToken.content
                            is SpaceToken -> currentToken.space
                            else -> ""
                        }
                        // Unmatched text outside brackets is copied as is, with no span. The loop
                        // below extends it until an OPEN or a word equal to the next recognized
                        // word.
                        spannableString.append(text)
                        i++
                        while (i < originalTokens.size) {
                            val token = originalTokens[i]
                            // This OPEN is consumed here, so the main loop never sees it; the flag
                            // is set directly instead.
                            if (token.type == TokenType.BRACKET_OPEN) {
                                isInBrackets = true
                                i++
                                break
                            }
                            if (token.type != TokenType.WORD_WITH_CONTEXT) {
                                // A CLOSE appends nothing and only moves i on; isInBrackets is
                                // left unchanged.
                                spannableString.append((token as? SpaceToken)?.space ?: "")
                                i++
                                continue
                            }
                            val word = (token as WordToken).content.lowercase()
                            val recognized = recognizedWords.getOrNull(currentRecognizedIndex)?.lowercase()
                            // Stopping before the matching word leaves it to the main loop, which
                            // opens a new match span. The space already copied before that word
                            // stays plain.
                            if (word == recognized) break
                            spannableString.append(token.content)
                            i++
                        }
                    }
                }
            }
        }

        // Replaces the whole displayed text; spans from any earlier call are not carried over.
        text = spannableString
    }

    /**
     * Character-level matching: each char of recognizedText, spaces included, is one glyph to
     * match in order, and currentRecognizedIndex moves only on a match. Example: "我[爱]你" with
     * recognized "我你". 我 is coloured, 爱 runs up to ']' and becomes an underlined unit, and 你 is
     * coloured, each in its own span.
     */
    private fun markChinese(originalText: String, recognizedText: String) {
        val recognizedGlyphs = recognizedText.toCharArray()
        val spannableString = SpannableStringBuilder()
        var currentRecognizedIndex = 0
        var i = 0
        var isInBrackets = false

        while (i < originalText.length) {
            val segmentStart = spannableString.length

            // A bracket at the start of a step only flips the flag and is left out of the output.
            if (originalText[i] == '[') {
                isInBrackets = true
                i++
                continue
            } else if (originalText[i] == ']') {
                isInBrackets = false
                i++
                continue
            }

            val currentRecognized = recognizedGlyphs.getOrNull(currentRecognizedIndex)
            val currentChar = originalText[i]

            // 检查是否匹配识别文本
            if (currentRecognized != null && currentRecognized == currentChar) {
                // 字匹配，显示原文
                currentRecognizedIndex++
                var pos = i
                pos++

                // 处理连续的非标点字符
                while (pos < originalText.length) {
                    val c = originalText[pos]
                    // Punctuation joins the coloured run without using up a recognized glyph, so
                    // the recognized text does not need to contain it.
                    if (isPunctuation(c)) {
                        pos++
                        continue
                    }
                    // The bracket is cut out by flushing the run so far and restarting i just
                    // after it. Matching goes on, so recognized chars inside brackets are
                    // coloured, not hidden.
                    if (c == '[') {
                        // 添加已识别的文本
                        spannableString.append(originalText.substring(i, pos))
                        isInBrackets = true
                        pos++
                        i = pos
                        continue
                    }
                    if (c == ']') {
                        // 添加已识别的文本
                        spannableString.append(originalText.substring(i, pos))
                        isInBrackets = false
                        pos++
                        i = pos
                        continue
                    }
                    val expectedChar = recognizedGlyphs.getOrNull(currentRecognizedIndex)
                    // The run up to the mismatch is flushed; pos stays on the mismatching char for
                    // the next step.
                    if (expectedChar == null || c != expectedChar) {
                        // 添加已识别的文本
                        spannableString.append(originalText.substring(i, pos))
                        break
                    }
                    pos++
                    currentRecognizedIndex++
                }
                // When the loop reached the end without a mismatch, the tail has not been flushed
                // yet, so it is appended here.
                if(pos == originalText.length) {
                    // 添加已识别的文本
                    spannableString.append(originalText.substring(i, pos))
                }

                // All pieces appended since segmentStart share one span, even when brackets split
                // them.
                spannableString.setSpan(
                    ForegroundColorSpan(MATCH_COLOR),
                    segmentStart,
                    spannableString.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                i = pos
            } else if (isInBrackets) {
                // 在括号内的字看作一个单元直接添加
                var unit = ""
                // Starting one past i, scans for ']' or the next recognized glyph. The unmatched
                // chars from i up to that point become one unit that HiddenTextSpan replaces with
                // an underline.
                var pos = i

                // 寻找括号闭合或者匹配字
                pos++
                while (pos < originalText.length) {
                    val c = originalText[pos]
                    if (c == ']') {
                        unit = originalText.substring(i, pos)
                        spannableString.append(unit)
                        pos++
                        isInBrackets = false
                        break
                    }

                    val expectedChar = recognizedGlyphs.getOrNull(currentRecognizedIndex)
                    // On a match the flag stays set. The next step colours that char, and any
                    // later unmatched chars are hidden as a new unit.
                    if (expectedChar != null && c == expectedChar) {
                        // 找到当前正在识别的字符，在此处切换
                        unit = originalText.substring(i, pos)
                        spannableString.append(unit)
                        break
                    }
                    pos++
                }

                val segmentEnd = spannableString.length
                // The unit's own text is passed in, so the underline is as wide as the hidden
                // chars would be.
                spannableString.setSpan(
                    HiddenTextSpan(paint, unit),
                    segmentStart,
                    segmentEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                i = pos
            } else {
                // 非括号内的字，逐字符判断
                var pos = i

                // 单字符处理
                pos++
                while (pos < originalText.length) {
                    val c = originalText[pos]
                    // '[' ends the plain run and is skipped, and the flag makes the next step hide
                    // text. A ']' at this point gets no special handling and is copied as plain
                    // text.
                    if (c == '[') {
                        // 添加未匹配的文本
                        spannableString.append(originalText.substring(i, pos))
                        isInBrackets = true
                        pos++
                        break
                    }

                    val expectedChar = recognizedGlyphs.getOrNull(currentRecognizedIndex)
                    // Unlike the match branch, punctuation never ends an unmatched run, even when
                    // it equals the next glyph.
                    if (expectedChar != null && !isPunctuation(c) && c == expectedChar) {
                        // 找到当前正在识别的字符，在此处切换
                        spannableString.append(originalText.substring(i, pos)) // 添加未匹配的文本
                        break
                    }
                    pos++
                }
                if (pos == originalText.length) {
                    // 添加未匹配的文本
                    spannableString.append(originalText.substring(i, pos))
                }
                i = pos
            }
        }

        text = spannableString
    }

    /**
     * isChinese selects character-level or word-level matching; either way the view's text is
     * replaced with the marked result.
     */
    fun markText(original: String, recognized: String, isChinese: Boolean) {
        if (isChinese) {
            markChinese(original, recognized)
        } else {
            markEnglish(original, recognized)
        }
    }

    /**
     * Replaces the characters it covers: the layout does not draw them and calls draw instead,
     * which paints only an underline.
     */
    private class HiddenTextSpan(
        private val textPaint: Paint,
        private val hiddenText: String
    ) : ReplacementSpan() {
        override fun getSize(
            paint: Paint,
            text: CharSequence?,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {
            // Width comes from the view paint and hiddenText given at construction, not from the
            // paint argument or the start..end range. fm is left untouched.
            return textPaint.measureText(hiddenText).toInt()
        }

        override fun draw(
            canvas: Canvas,
            text: CharSequence?,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {
            val width = textPaint.measureText(hiddenText)
            // y is the baseline; adding half the descent places the line just below it.
            val lineY = y + paint.descent() / 2

            // 设置下划线样式
            paint.color = HIDDEN_COLOR
            // Colour and stroke width are written into the paint argument itself, the same object
            // the layout passed in.
            paint.strokeWidth = 2f

            // 绘制下划线
            canvas.drawLine(x, lineY.toFloat(), x + width, lineY.toFloat(), paint)
        }
    }
}
