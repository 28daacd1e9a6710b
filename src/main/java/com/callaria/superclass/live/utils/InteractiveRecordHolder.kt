/*
 * Records which question ids have been seen for each flavour key, so that a backtracked quiz
 * signal for a question already seen counts as a repeat. Null holders and blank key or question
 * ids are never repeats. Thrown exceptions are printed and give false.
 */
package com.callaria.superclass.live.utils

import com.callaria.superclass.gtlog.LiveLog
import com.callaria.superclass.live.model.LiveFlavourHolder

object InteractiveRecordHolder {
    private val recordMap = mutableMapOf<String, MutableSet<String>>()

    fun isRepeatQuizRecord(
        flavourHolder: LiveFlavourHolder?
    ): Boolean {
        try {
            if (flavourHolder == null) {
                return false
            }

            val key = flavourHolder.key
            val questionId = flavourHolder.questionId
            if (key.isNullOrBlank() || questionId.isNullOrBlank()) {
                return false
            }

            var set = recordMap[key]
            if (set == null) {
                recordMap[key] = mutableSetOf()
                set = recordMap[key]
            }

            // Non-backtrack signals record the id but always return false. A later backtrack of
            // that same question then returns true, while a first backtrack records the id and
            // returns false.
            if (!flavourHolder.isBacktrack) {
                set?.add(questionId)
                return false
            }

            if (set?.contains(questionId) == true) {

                LiveLog.record(
                    "InteractiveRecordHolder",
                    "是回捞信令,已经弹过，不再展示"
                )
                return true
            } else {
                set?.add(questionId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }
}
