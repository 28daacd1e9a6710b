/*
 * One row of a study audio list; by default it is not playing, not last-read and on sale, with
 * empty sale text.
 */
package com.valdenix.study2.data

data class StudyAudioListUIState(val id: String = "",
                                 val name: String = "",
                                 val duration: Long = 0L,
                                 val isPlaying: Boolean = false,
                                 val lastRead: Boolean = false,
                                 val learnStatus: String = "",
                                 val isSell: Boolean = true,
                                 val sellData: String = "")
