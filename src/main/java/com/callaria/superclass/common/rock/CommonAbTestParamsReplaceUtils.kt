/*
 * Keeps a process-wide list of toggle-name/assignment pairs and rewrites a JSON array of toggle
 * objects so that each listed toggle carries that assignment name. The setters append to the list,
 * and replace reads it on every call without clearing it, so each pair applies to all later calls.
 * Objects are matched on their "toggleName" field, and names with no match are appended as new
 * objects.
 */
package com.callaria.superclass.common.rock

import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONObject

object CommonAbTestParamsReplaceUtils {
    private val pendingAssignments = mutableListOf<ToggleAssignment>()

    @JvmStatic
    fun replace(abTogglesJson: String?): String? {
        // With null input or no pending pairs, the input is returned as is, without parsing.
        if (abTogglesJson == null || pendingAssignments.isEmpty()) {
            return abTogglesJson
        }

        return try {
            val rootArray = JSONArray(abTogglesJson)

            // 将 JSON 数组转换为 Map，使用 toggleName 作为键
            val toggleObjectMap = (0 until rootArray.length()).associateTo(mutableMapOf<String, JSONObject>()) { i ->
                val obj = rootArray.getJSONObject(i)
                // A missing toggleName becomes the empty string key; with duplicate names the last
                // object wins, so only that one gets updated.
                obj.optString("toggleName") to obj
            }

            // 处理每个设置
            pendingAssignments.forEach { (toggleName, assignment) ->
                toggleObjectMap[toggleName]?.let { existingObject ->
                    // 如果找到匹配的 toggle，更新其 assignment
                    if (existingObject.has("assignment")) {
                        // Other fields of the existing assignment object are kept; only "name" is
                        // overwritten.
                        existingObject.getJSONObject("assignment").put("name", assignment)
                    } else {
                        existingObject.put("assignment", JSONObject().put("name", assignment))
                    }
                } ?: run {
                    // 如果没找到匹配的 toggle，添加新的 toggle 对象
                    rootArray.put(JSONObject().also { toggleObjectMap[toggleName] = it }.apply {
                        put("assignment", JSONObject().put("name", assignment))
                        put("toggleName", toggleName)
                    })
                }
            }

            rootArray.toString()
        } catch (e: Exception) {
            // Malformed JSON, or an element that is not an object, returns the original string
            // unchanged.
            abTogglesJson
        }
    }

    @JvmStatic
    fun setNeedReplaceAbToggle(toggleName: String, assignment: String) {
        pendingAssignments.add(ToggleAssignment(toggleName, assignment))
    }

    @JvmStatic
    fun setNeedReplaceAbToggle(assignmentsList: List<ToggleAssignment>) {
        pendingAssignments.addAll(assignmentsList)
    }
}
