package com.callaria.superclass.scan.util

/**
 * These are the return values of checkLegal.
 */
const val LINK_OUTSIDE_HOST = 1 //非法链接
const val LINK_ILLEGAL_LINK = 2 //不支持的链接
const val LINK_LEGAL = 3 //合法链接
