package com.ixtavan.syrabex.confucianism.ui

/**
 * 提醒
 */
class NoticeHomeShowEvent(var isShow: Boolean)
