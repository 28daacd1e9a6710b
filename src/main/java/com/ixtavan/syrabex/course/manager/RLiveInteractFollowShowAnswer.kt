/*
 * Masks a regex match with two underscores per character beyond the first two; "{ab}" yields four.
 */
package com.ixtavan.syrabex.course.manager

import kotlin.text.MatchResult

private object RLiveInteractFollowShowAnswer : (MatchResult) -> CharSequence {
    override fun invoke(it: MatchResult): CharSequence {
        val hidden = it.value.length - 2
        return "__".repeat(hidden)
    }
}
