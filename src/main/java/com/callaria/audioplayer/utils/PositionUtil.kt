/*
 * Rounds a millisecond position up to a whole second, e.g. 1001 becomes 2000.
 */
package com.callaria.audioplayer.utils

fun positionCeil(position: Long): Long {
    val newPosition = Math.ceil(position.div(1000.0))
    return (newPosition * 1000).toLong()
}
