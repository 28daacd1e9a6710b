/*
 * Holds the scene type codes used by the SDK's events.
 */
package com.syrabex.platform.iAITalk

object AITalkConstants {
    enum class SceneType(val value: Int) {
        Video(1),

        Dialog(2),

        Review(3);

        companion object {
            /**
             * Returns null for a code that no scene has, such as 0 or 4.
             */
            fun fromCode(code: Int): SceneType? {
                return SceneType.values().find { it.value == code }
            }
        }
    }


}
