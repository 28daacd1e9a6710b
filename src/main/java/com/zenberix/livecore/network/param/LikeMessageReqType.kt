/*
 * Pairs each like-request kind with the type string sent for it.
 */
package com.zenberix.livecore.network.param

enum class LikeMessageReqType(val likeType: String) {
    STUDENT_LIKE("student_like_req"),
    PHOTO_LIKE("photo_like_req")
}
