/*
 * Plain holder that pairs a string payload with an integer web view flag.
 */
package com.ixtavan.syrabex.confucianism.ui

class DispatchNativeEvent(var data: String, var webViewFlag: Int)
