/*
 * Holds a single success flag and is Serializable, so it can pass through Java serialization.
 */
package com.callaria.superclass.coursesectionlist.bean

import java.io.Serializable

data class TriadCancelOrderData(
    val success: Boolean
): Serializable
