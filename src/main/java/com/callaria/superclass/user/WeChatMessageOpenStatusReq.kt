package com.callaria.superclass.user

/**
 * 查询开通状态请求
 */
class WeChatMessageOpenStatusReq
