/*
 * Keeps two boolean display switches in the live-course MMKV store. Each getter returns the stored
 * value once its setter has run, and otherwise falls back to AppConfig.isDebug().
 */
package com.ixtavan.common_library.mmkv

import com.ixtavan.common_library.app.AppConfig
import com.tencent.mmkv.MMKV

class MMKVLiveCourseConfig {

    private val mmkv: MMKV

    init {
        mmkv = MMKV.mmkvWithID(MMKVConstants.MMKV_LIVE_COURSE_CONFIG)
    }

    companion object {

        private const val SHOW_LOG_BOARD = "show_log_board"

        private const val SHOW_TIME = "show_time"

    }

    fun showLogBoard():Boolean{
        // The containsKey check is needed because decodeBool on a missing key returns false, not
        // the debug-based default.
        return if(mmkv.containsKey(SHOW_LOG_BOARD)){
            mmkv.decodeBool(SHOW_LOG_BOARD)
        }else{
            AppConfig.isDebug()
        }
    }

    fun setShowLogBoard(show: Boolean) {
        mmkv.encode(SHOW_LOG_BOARD,show)
    }

    fun showTime():Boolean{
        return if(mmkv.containsKey(SHOW_TIME)){
            mmkv.decodeBool(SHOW_TIME)
        }else{
            AppConfig.isDebug()
        }
    }

    fun setShowTime(show: Boolean) {
        mmkv.encode(SHOW_TIME,show)
    }

}
