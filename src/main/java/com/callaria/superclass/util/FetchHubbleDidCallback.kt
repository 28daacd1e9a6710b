/*
 * Single-method callback that receives a device id string and can be written as a Kotlin lambda.
 */
package com.callaria.superclass.util

fun interface FetchHubbleDidCallback {
    fun onFetchDid(did: String)
}
