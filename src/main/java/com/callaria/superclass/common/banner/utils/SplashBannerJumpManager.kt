/*
 * Stores timestamps under caller-chosen keys in its own prefs file and reports whether the time
 * since a key's stored stamp is shorter than a window in seconds. A key must first be recorded
 * with addJumpTime, because isSameDay on an unrecorded key compares against zero and returns
 * false.
 */
package com.callaria.superclass.common.banner.utils

import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.storage.v2.PrefsStorage

object SplashBannerJumpManager {

    private val prefsStorage = PrefsStorage(IAppContext.getApplication(), "jump_manager")
    fun addJumpTime(key: String){
        val jumpTime = System.currentTimeMillis()
        prefsStorage.putLong(key,jumpTime)
    }

    fun clear(){
        prefsStorage.clear()
    }
    var splashDiffTime:Long
        get() = prefsStorage.getLong("splashDiffTime",24*60*60.toLong()).let {
            if (it != 0L){ //保护一下 防止被设置为0
                it
            } else {
                24*60*60.toLong()
            }
        }
        set(value) = prefsStorage.putLong("splashDiffTime",value)

    fun isSameDay(key: String): Boolean{
        // A missing key reads as 0, so the gap becomes the full current epoch time, which is far
        // beyond any normal window.
        val lastTime = prefsStorage.getLong(key, 0)
        val currentTimeMillis = System.currentTimeMillis()
        return isSameDay(lastTime, currentTimeMillis)
    }

    /**
     * 判断是否在同一时间段内的
     * @return true 在同一个时间段内
     *         false 不在同一个时间段内
     */
    private fun isSameDay(lastTime: Long, currentTime: Long): Boolean{
        //获取时间段
        val isSameDay = currentTime-lastTime < splashDiffTime*1000
        // The window is compared in milliseconds. With the default, the gap must be under
        // 86,400,000 ms.
        MyLogger.d("splash_banners", "isSameDay: $isSameDay")
        return isSameDay
    }

}
