package com.ixtavan.syrabex.course.question.common

/**
 * lottie 资源路径常量定义
 *
 * 1. 上课题目音频背景动画
 * 资源目录描述：
 *  |- question
 *      |- voice_has_bg.json  === 有背景音音频播放动画
 *      |- voice_no_bg.json  === 无背景音音频播放动画
 *
 *  ps: question/voice_has_bg.json  相对路径
 *
 */

class LottieContants {

    /**
     * The transfer paths end in "/" so the common names can be appended directly. For example,
     * QUESTION_TRANSGER_ENTER + COMMON_DATA gives "lottie/question_transfer/enter/data.json". Both
     * *_PATH constants are the folder holding the two voice JSON files.
     */
    companion object {

        /**
         * 有背景音音频播放动画
         *  question/voice_has_bg.json
         */
        const val VOICE_HAS_BACKGROUND_JSON_PATH = "question/voice_has_bg.json"

        /**
         * 无背景音音频播放动画
         *  question/voice_no_bg.json
         */
        const val VOICE_NO_BACKGROUND_JSON_PATH = "question/voice_no_bg.json"

        /**
         * lottie 相对路径
         */
        const val VOICE_HAS_BACKGROUND_PATH = "question"

        /**
         * lottie 相对路径
         */
        const val VOICE_NO_BACKGROUND_PATH = "question"

        /**
         * question_transger 入场动画路径
         *  资源为 lottie
         *  data.json ===   需要动画参数配置
         *  images       ===   图片目录
         */
        const val QUESTION_TRANSGER_ENTER = "lottie/question_transfer/enter/"

        /**
         * question_transger 退场动画路径
         *  资源为 lottie
         *  data.json ===   需要动画参数配置
         *  images       ===   图片目录
         */
        const val QUESTION_TRANSGER_EXIT = "lottie/question_transfer/exit/"

        /**
         * lottie 动画参数配置文件
         */
        const val COMMON_DATA = "data.json"

        /**
         * lottie 图片路径
         */
        const val COMMON_IMAGE = "images"
    }
}
