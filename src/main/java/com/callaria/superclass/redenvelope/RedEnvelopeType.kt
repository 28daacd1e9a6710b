/*
 * Integer envelope-kind codes: fast is 1, rain is 2.
 */
package com.callaria.superclass.redenvelope

object RedEnvelopeType {
    /**
     * 快速红包
     */
    const val TYPE_FAST_ENVELOPE: Int = 1

    /**
     * 红包雨
     */
    const val TYPE_RAIN_ENVELOPE: Int = 2
}
