/*
 * Pairs each reject kind with an integer code: ANSWER is 1 and RECOMMEND is 2.
 */
package com.valdenix.guide.data

enum class RejectType(val type: Int) {
    ANSWER(1),
    RECOMMEND(2)
}
