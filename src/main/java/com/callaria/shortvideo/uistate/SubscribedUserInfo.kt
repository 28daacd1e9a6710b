/*
 * One subscribed user's entry, holding only an avator string that defaults to empty.
 */
package com.callaria.shortvideo.uistate

data class SubscribedUserInfo(
    val avator: String = ""
)
