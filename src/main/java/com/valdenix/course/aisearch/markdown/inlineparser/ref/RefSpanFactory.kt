package com.valdenix.course.aisearch.markdown.inlineparser.ref

import com.valdenix.course.aisearch.markdown.core.MarkwonConfiguration
import com.valdenix.course.aisearch.markdown.core.RenderProps
import com.valdenix.course.aisearch.markdown.core.SpanFactory

class RefSpanFactory : SpanFactory {

    override fun getSpans(configuration: MarkwonConfiguration, props: RenderProps): RefSpan {
        // Fails if REF_NUMBER is unset; RefPlugin's visitor sets it before applying spans.
        val refNumberProp = RefProps.REF_NUMBER.require(props)
        return RefSpan(refNumberProp)
    }

}
