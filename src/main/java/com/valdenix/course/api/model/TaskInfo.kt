/*
 * Immutable model that Moshi's generated adapter maps to a JSON object whose keys match the
 * property names. Each property has a default: an empty string, an empty list, or a no-argument
 * Label or Button. The default is used when that key is absent.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaskInfo(
    @Json(name = "icon") val icon: String = "",
    @Json(name = "descPre") val descPre: String = "",
    @Json(name = "descMid") val descMid: String = "",
    @Json(name = "descSuf") val descSuf: String = "",
    @Json(name = "label") val label: Label = Label(),
    @Json(name = "title") val title: String = "",
    @Json(name = "number") val number: String = "",
    @Json(name = "clazzNumber") val clazzNumber: String = "",
    @Json(name = "teacherList") val teacherList: List<Teacher> = emptyList(),
    @Json(name = "taskList") val taskList: List<Task> = emptyList(),
    @Json(name = "button") val button: Button = Button()
)
