package com.callaria.superclass.common.account

/**
 * The answer of the WeChat subscription notice list (/message/WxMsgStatus/list). No screen of the build reads its
 * fields yet; they join with the first one that does.
 */
class WxMsgStatusData
