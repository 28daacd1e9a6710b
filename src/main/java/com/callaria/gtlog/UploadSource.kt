package com.callaria.gtlog

/**
 * What asked for an upload.
 */
enum class UploadSource {
    /** A push message from the server. */
    PUSH
}
