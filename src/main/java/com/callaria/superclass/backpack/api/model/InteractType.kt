/*
 * Singleton interaction kinds, each with a fixed integer code from 1 to 6, matching the
 * interactType codes listed for the business event request body.
 */
package com.callaria.superclass.backpack.api.model

sealed class InteractType(val code: Int) {
    /** 交互卡片成功提交答案 */
    object InteractCardSubmit : InteractType(1)

    /** 上讲台 */
    object StartTalk : InteractType(2)

    /** 开通视频讲话 */
    object StartVideoTalk : InteractType(3)

    /** 连麦举手 */
    object LinkUpRaiseHand : InteractType(4)

    /** 照片墙照片上墙  */
    object PhotoOnTheWall : InteractType(5)

    /** 照片墙视频上墙  */
    object VideoOnTheWall : InteractType(6)
}
