/*
 * Models a public course status as bought or unbought, with live variants, parsed from an integer
 * code.
 */
package com.valdenix.coursecard.data

sealed class PublicCourseStatus {

    sealed class Living : PublicCourseStatus() {
        object Bought : Living()
        object UnBought : Living()
    }

    object Bought : PublicCourseStatus()
    object UnBought : PublicCourseStatus()
    object AdCantBuy : PublicCourseStatus()

    companion object {
        /**
         * 1 and 2 give plain unbought and bought, and 3 and 4 give their live forms; any other
         * code, such as 0, gives AdCantBuy.
         */
        fun get(status: Int): PublicCourseStatus = when(status) {
            1 -> UnBought
            2 -> Bought
            3 -> Living.UnBought
            4 -> Living.Bought
            else -> AdCantBuy
        }
    }
}
