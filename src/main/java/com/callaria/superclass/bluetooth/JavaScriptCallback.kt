/*
 * Single-method callback that receives one result as a string.
 */
package com.callaria.superclass.bluetooth

// JavaScript回调接口
interface JavaScriptCallback {
    fun onResult(result: String)
}
