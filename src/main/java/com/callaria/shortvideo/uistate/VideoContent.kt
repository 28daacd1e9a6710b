/*
 * Holds a post's text, its topics, and whether its vote counts as a PK.
 */
package com.callaria.shortvideo.uistate

data class VideoContent(
    val title: String = "",
    val content: String = "",
    val isPK: Boolean = false,
    val voteTitle: String = "",
    val topicList: List<Topic> = emptyList()
)
