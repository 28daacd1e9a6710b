/*
 * Lists comment kinds with their integer codes: NPS is 1 and Comment is 2.
 */
package com.valdenix.nps.data

enum class NpsCommentType(
    val type: Int
) {
    NPS(1),

    Comment(2)
}
