/*
 * Holds the subscribed users' entries, with an empty list by default.
 */
package com.callaria.shortvideo.uistate

data class SubscribedInfo(val subscribedUserInfoList: List<SubscribedUserInfo> = listOf())
