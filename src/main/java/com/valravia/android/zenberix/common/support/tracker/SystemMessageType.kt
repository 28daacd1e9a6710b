/*
 * System message kinds as integer tracking codes; only CONSULT (1) is defined.
 */
package com.valravia.android.zenberix.common.support.tracker

enum class SystemMessageType(val type : Int) {
    CONSULT(1)
}
