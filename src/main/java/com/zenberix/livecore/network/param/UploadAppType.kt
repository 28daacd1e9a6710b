/*
 * Gives each upload application kind the integer sent as its type.
 */
package com.zenberix.livecore.network.param

enum class UploadAppType(val type: Int){
    CAMERA_WALL(0),//相册墙
    TEAM_SCREENSHOT(1)//截图
}
