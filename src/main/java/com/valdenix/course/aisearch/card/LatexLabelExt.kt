package com.valdenix.course.aisearch.card

/** "\[ ... \]": a display formula as the answers write it. */
private val blockLatexLabel = Regex("""\\\[([\s\S]+?)\\\]""")

/** "\( ... \)": an inline formula as the answers write it. */
private val inlineLatexLabel = Regex("""\\\(([\s\S]+?)\\\)""")

/** Runs of Chinese characters and full-width punctuation, which the LaTeX renderer draws only as \text{...}. */
private val chineseRun = Regex("[\\u4e00-\\u9fa5\\u3000-\\u303f\\uff00-\\uffef]+")

/**
 * Turns the LaTeX labels of a chat text into the forms the markdown renderer (MarkwonGetter's JLatexMathPlugin)
 * reads: "\[x\]" becomes a "$$" block on its own lines, "\(x\)" an inline "$$x$$"; Chinese inside a formula is
 * wrapped in \text{}. Text without labels comes back as it is; null gives "".
 */
fun preHandleLatexLabel(content: String?): String {
    if (content.isNullOrEmpty()) return ""
    val blocks = blockLatexLabel.replace(content) { "\n$$\n" + wrapChinese(it.groupValues[1].trim()) + "\n$$\n" }
    return inlineLatexLabel.replace(blocks) { "$$" + wrapChinese(it.groupValues[1].trim()) + "$$" }
}

private fun wrapChinese(latex: String): String = chineseRun.replace(latex) { "\\text{" + it.value + "}" }
