/*
 * Serializable record pairing an ad id with a Long time value, default zero.
 */
package com.callaria.superclass.data

import java.io.Serializable

class AdvertiseDialogItemData : Serializable {
    var adId: String = ""
    var currentTime = 0L
}
