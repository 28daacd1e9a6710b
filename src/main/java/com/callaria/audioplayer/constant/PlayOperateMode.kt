/*
 * Two integer codes, 1 and 2, for the player's operate mode.
 */
package com.callaria.audioplayer.constant

object PlayOperateMode {

    const val NORMAL_MODE = 1

    const val LOCK_MODE = 2

    @Retention(AnnotationRetention.SOURCE)
    annotation class Def
}
