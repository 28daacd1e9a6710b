package com.ixtavan.syrabex.course.utils

import java.security.MessageDigest

/**
 * Makes the join token of an Aliyun RTC channel on the client: the SHA-256 of appId, appKey,
 * channelId, userId and timestamp joined in that order, as lower-case hex.
 */
object AliLiveUserSigGenerate {
    fun createToken(appId: String, appKey: String, channelId: String, userId: String, timestamp: Long): String {
        val digest = MessageDigest.getInstance("SHA-256")
            .digest("$appId$appKey$channelId$userId$timestamp".toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it.toInt() and 0xff) }
    }
}
