/*
 * Enumerates five ways to fit a video frame into its view, which differ in distortion, cropping
 * and black bars.
 */
package com.callaria.superclass.config

/**
 * Each description string matches the doc comment above its constant word for word.
 */
enum class VideoDisplayMode(
        val description: String
) {
    /**
     * 无变形；等比例缩放；画面不被裁剪；可能有黑边
     **/
    ASPECT_FIT("无变形；等比例缩放；画面不被裁剪；可能有黑边"),

    /**
     * 可能会变形；画面宽高都充满控件；画面不被裁剪；无黑边
     **/
    TO_FILL("可能会变形；画面宽高都充满控件；画面不被裁剪；无黑边"),

    /**
     * 无变形；等比例缩放；画面可能被裁剪；无黑边
     **/
    ASPECT_FILL("无变形；等比例缩放；画面可能被裁剪；无黑边"),

    /**
     * 无变形；画面宽充满控件，高按视频比例适配；画面可能被裁剪；可能有黑边
     **/
    ASPECT_FILL_X("无变形；画面宽充满控件，高按视频比例适配；画面可能被裁剪；可能有黑边"),

    /**
     * 无变形；画面高充满控件，宽按视频比例适配；画面可能被裁剪；可能有黑边
     **/
    ASPECT_FILL_Y("无变形；画面高充满控件，宽按视频比例适配；画面可能被裁剪；可能有黑边")
}
