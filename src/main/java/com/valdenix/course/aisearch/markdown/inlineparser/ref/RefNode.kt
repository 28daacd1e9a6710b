/*
 * Commonmark node that carries a reference's digit string from RefInlineProcessor to the visitor
 * in RefPlugin.
 */
package com.valdenix.course.aisearch.markdown.inlineparser.ref

import org.commonmark.node.CustomNode

class RefNode : CustomNode() {

    private var number = ""


    fun refNumber(refNumber: String): RefNode {
        number = refNumber
        return this
    }

    fun refNumber(): String {
        return number
    }
}
