/*
 * Single callback that receives a found/not-found flag together with a result string.
 */
package com.google.zxing.util

interface IsHaveQrCodeListener {
    fun isHaveQrCode(isHave: Boolean, result: String)
}
