/*
 * Bundles four nullable session identifiers as an immutable data class with value equality and
 * copy.
 */
package com.zenberix.playback.logic

data class SessionModel constructor(
        val entityNumber: String?,
        val sessionId: String?,
        val lessonNumber: String?,
        val videoId: String?
)
