/*
 * A singleton function object that builds a new RtmMessageParser on every call, so no two callers
 * share a parser.
 */
package com.valdenix.course.aisearch.tutor

import com.valdenix.course.aisearch.tutor.aiconversation.wrapper.message.RtmMessageParser

object RtmMessageParserFactory : () -> RtmMessageParser {
    override fun invoke(): RtmMessageParser {
        return RtmMessageParser()
    }
}
