/*
 * Builds a RefSpan for each RefNode from the number the visitor stored in REF_NUMBER. require
 * fails if that prop was never set.
 */
package com.valdenix.course.aisearch.markdown.inlineparser.ref

import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.RenderProps
import io.noties.markwon.SpanFactory

class RefSpanFactory : SpanFactory {

    override fun getSpans(configuration: MarkwonConfiguration, props: RenderProps): RefSpan {
        val refNumberProp = RefProps.REF_NUMBER.require(props)
        return RefSpan(refNumberProp)
    }

}
