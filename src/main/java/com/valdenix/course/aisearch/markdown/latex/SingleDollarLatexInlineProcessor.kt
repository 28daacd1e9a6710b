package com.valdenix.course.aisearch.markdown.latex

import io.noties.markwon.ext.latex.JLatexMathNode
import io.noties.markwon.inlineparser.InlineProcessor
import org.commonmark.node.Node
import java.util.regex.Pattern

/**
 * Inline LaTeX written between single dollars ("$x^2$"), which MarkwonGetter asks for (allowInlinesSingleDollar) and
 * its processMarkdown produces; Markwon's own inline processor takes "$$...$$" only.
 */
class SingleDollarLatexInlineProcessor : InlineProcessor() {

    companion object {
        private val pattern = Pattern.compile("^\\$([^$\\n]+)\\$")
    }

    override fun specialCharacter(): Char = '$'

    override fun parse(): Node? {
        val matched = match(pattern) ?: return null
        val node = JLatexMathNode()
        node.latex(matched.substring(1, matched.length - 1))
        return node
    }
}
