/*
 * Immutable pair of a user id and an integer volume level.
 */
package com.zenberix.live.infs.av.model

data class UserVolume(val userId: String, val volume: Int)
