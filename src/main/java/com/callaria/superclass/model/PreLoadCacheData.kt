/*
 * Pairs an integer fid with a URL; equality compares both values.
 */
package com.callaria.superclass.model

data class PreLoadCacheData(
    val fid: Int,
    val url: String
)
