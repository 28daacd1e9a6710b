/*
 * Keeps a crash log in the private shared preferences file "crash_file" under key "crash_json", as
 * a JSON object whose "clashItemList" array holds entries newest first. Each call reads and parses
 * the stored text, adds a timestamped unread entry at the front, and writes the whole object back
 * with apply.
 */
package com.callaria.superclass.base.utils

import android.content.Context
import android.util.Log

import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONArray
import org.json.JSONObject

object DebugCrashManger {

    fun updateCrashDetailList(context: Context, errorMsg: String) {
        try {
            // 读取当前SP中存储的数据
            val sp = context.getSharedPreferences("crash_file", Context.MODE_PRIVATE)
            val sharedList = sp.getString("crash_json", "")

            // 解析 存储的数据
            val json = if (sharedList.isNullOrEmpty()) {
                JSONObject().apply { put("clashItemList", JSONArray()) }
            } else {
                try {
                    JSONObject(sharedList)
                } catch (e: Exception) {
                    // Unparsable stored text is dropped, so the list restarts empty.
                    JSONObject().apply { put("clashItemList", JSONArray()) }
                }
            }

            // 新增一条信息
            val crashList = json.optJSONArray("clashItemList")
            val newCrashDetail = JSONObject().apply {
                put("name", getCurrentTime())
                put("detail", errorMsg)
                put("isRead", false) // 是否已读
                put("neeAutoShowTip", false) // 新增数据，是否显示已提醒
            }

            // 新建数组，最新的数据放在前面
            val newCrashList = JSONArray().apply {
                put(newCrashDetail)
                // Old entries are copied after the new one, so stored [A, B] becomes [new, A, B];
                // the list is never trimmed.
                for (i in 0 until crashList!!.length()) {
                    put(crashList.getJSONObject(i))
                }
            }

            // 存储新增后的所有数据到SP
            json.put("clashItemList", newCrashList)
            sp.edit().putString("crash_json", json.toString()).apply()

        } catch (e: Exception) {

            // Any failure is only logged, so recording a crash never throws to the caller.
            Log.e("DebugCrashReminder", Log.getStackTraceString(e))
        }

    }

    private fun getCurrentTime(): String {
        val sdf = SimpleDateFormat("MM月dd日 HH:mm:ss")
        val date = Date(System.currentTimeMillis())
        // Gives e.g. [03月05日 14:07:09]: no year, default time zone.
        return "[${sdf.format(date)}]"
    }
}
