/*
 * Lets players ask a manager to switch video or exit; exit defaults to true.
 */
package com.ixtavan.syrabex.course.manager.iinterface

interface ILivePlayerManager {
    fun changeToVideo(toPlayerType: String)

    fun exitLiveRoom(reason: String, exit:Boolean = true)
}
