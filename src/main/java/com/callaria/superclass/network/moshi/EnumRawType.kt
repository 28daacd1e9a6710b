/*
 * Names four raw value kinds: Int, Double, Long and String.
 */
package com.callaria.superclass.network.moshi

enum class EnumRawType {
    Int,
    Double,
    Long,
    String
}
