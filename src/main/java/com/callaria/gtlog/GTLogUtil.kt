/*
 * Converts JSON text into SalvageTask models and swallows parse errors, so callers always get a
 * result. The input is either a JSON array whose elements are each parsed again as a task object,
 * or a single task object.
 */
package com.callaria.gtlog

import com.callaria.gtlog.model.SalvageTask
import org.json.JSONArray
import org.json.JSONObject

class GTLogUtil {
    companion object {
        @JvmStatic
        fun transformSalvageTasks(jsonString: String?): List<SalvageTask> {
            val tasks = mutableListOf<SalvageTask>()
            try {
                // A null or malformed input throws here and falls through to the catch, which
                // yields an empty list. A failure partway through returns the tasks parsed before
                // it.
                val jsonArray = JSONArray(jsonString)
                for (i in 0 until jsonArray.length()) {
                    // Each element is read as a string and handed to transformSalvageTask, which
                    // parses it again.
                    val item = jsonArray.getString(i)
                    val model = transformSalvageTask(item)
                    tasks.add(model)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return tasks
        }

        @JvmStatic
        fun transformSalvageTask(jsonString: String): SalvageTask {
            val model = SalvageTask()
            try {
                // The opt getters give 0 or an empty string for missing keys. An unparsable string
                // leaves the model at its constructed defaults.
                val jsonObject = JSONObject(jsonString)
                model.id = jsonObject.optLong("id")
                model.appId = jsonObject.optString("appId")
                model.deviceId = jsonObject.optString("deviceId")
                model.unionId = jsonObject.optString("unionId")
                model.addTime = jsonObject.optLong("addTime")
                model.beginTime = jsonObject.optLong("beginTime")
                model.endTime = jsonObject.optLong("endTime")
                model.status = jsonObject.optInt("status")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return model
        }
    }
}
