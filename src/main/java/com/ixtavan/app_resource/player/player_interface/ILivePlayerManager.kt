/*
 * Only muteMainPlayer has a default no-op; implementers must supply changeToVideo and
 * exitLiveRoom, whose exit flag defaults to true.
 */
package com.ixtavan.app_resource.player.player_interface

/**
 *    Desc: 直播播放界面管理接口
 */
interface ILivePlayerManager {
    fun muteMainPlayer(mute: Boolean){}
    fun changeToVideo(toPlayerType:String)
    fun exitLiveRoom(reason:String,exit: Boolean = true)
}
