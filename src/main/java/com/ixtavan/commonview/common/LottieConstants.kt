/*
 * Asset paths for voice animations in a yellow, a yellow-without-background and a white variant,
 * each with a base folder and a data.json file.
 */
package com.ixtavan.commonview.common

class LottieConstants {
    companion object {
        const val VOICE_YELLOW_PATH = "question/voice/yellow"
        const val VOICE_YELLOW_JSON_PATH = "question/voice/yellow/data.json"
        /**
         * Only the yellow and white variants define an images folder.
         */
        const val VOICE_YELLOW_IMAGE_PATH = "question/voice/yellow/images"

        const val VOICE_YELLOW_NO_BG_PATH = "question/voice/yellow_no_bg"
        const val VOICE_YELLOW_NO_BG_JSON_PATH ="question/voice/yellow_no_bg/data.json"

        const val VOICE_WHITE_PATH = "question/voice/white"
        const val VOICE_WHITE_JSON_PATH = "question/voice/white/data.json"
        const val VOICE_WHITE_IMAGE_PATH = "question/voice/white/images"
    }
}
