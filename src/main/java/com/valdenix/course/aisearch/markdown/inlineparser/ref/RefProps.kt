/*
 * Holds the render prop that passes a RefNode's digits to RefSpanFactory.
 */
package com.valdenix.course.aisearch.markdown.inlineparser.ref

import io.noties.markwon.Prop

object RefProps {

    val REF_NUMBER: Prop<String> = Prop.of<String>("ref-number")
}
