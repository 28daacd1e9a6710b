/*
 * Parses "[ref_N]" markers into RefNode objects that carry the digits.
 */
package com.valdenix.course.aisearch.markdown.inlineparser.ref

import io.noties.markwon.inlineparser.InlineProcessor
import org.commonmark.node.Node
import java.util.regex.Pattern

class RefInlineProcessor : InlineProcessor() {

    companion object {
        private val pattern = Pattern.compile("^\\[ref_(\\d+)\\]")
    }

    override fun specialCharacter(): Char {
        return '['
    }


    override fun parse(): Node? {
        // match advances the input only on success, and running the pattern again on its result
        // pulls out the digits, so "[ref_12]" gives "12". Returning null lets the later '['
        // processors try.
        match(pattern)?.let {
            val matcher = pattern.matcher(it)
            if (matcher.find()) {
                val refNumber = matcher.group(1)
                return RefNode().refNumber(refNumber)
            }
        }
        return null
    }
}
