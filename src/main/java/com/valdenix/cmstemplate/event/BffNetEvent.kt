/*
 * Pairs a request phase with its time and page type.
 */
package com.valdenix.cmstemplate.event

/**
 *BFF请求的开始
 * */
const val BFF_NET_TYPE_START = 0

/**
 *BFF请求的结束
 * */
const val BFF_NET_TYPE_END = 1

data class BffNetEvent(val type: Int, val time: Long, val pageType: Int)
