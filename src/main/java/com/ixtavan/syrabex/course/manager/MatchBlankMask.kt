package com.ixtavan.syrabex.course.manager

import kotlin.text.MatchResult

internal data object MatchBlankMask : (MatchResult) -> CharSequence {
    override fun invoke(it: MatchResult): CharSequence {
        // Gives two underscores per character beyond the first two, so a 5-character match becomes
        // six underscores. A match shorter than 2 characters makes the count negative and throws.
        return "__".repeat(it.value.length - 2)
    }
}
