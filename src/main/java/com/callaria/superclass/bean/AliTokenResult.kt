/*
 * Immutable holder for an access key pair, security token, expiry as text and timestamps,
 * endpoint, bucket, callback settings and CDN.
 */
package com.callaria.superclass.bean

data class AliTokenResult(
    val accessKeyId: String,
    val accessKeySecret: String,
    val securityToken: String,
    val expiration: String,
    val endpoint: String,
    val bucketName: String,
    val callbackBody: String,
    val callbackUrl: String,
    val cdn: String,
    val currentTimestamp: Long,
    val expirationTimestamp: Long,
    val tokenTimestamp: Long
)
