/*
 * Kinds of lesson entry that a lesson UI state can declare.
 */
package com.valdenix.study2.data

enum class FlashLessonType {
    NormalLesson,
    AiVideoLesson,
    LockLesson,
    SingleTaskLesson,
    BottomSpacer,
    Unknown
}
