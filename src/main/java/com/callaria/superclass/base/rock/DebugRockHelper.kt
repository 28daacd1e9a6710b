/*
 * Keeps an in-memory list of debug overrides for Rock toggles, stored as JSON in common prefs
 * under debug_toggle_list. The add functions change one toggle's allow flag or assignment name,
 * put it in the list and rewrite the stored JSON. initDebugToggle replaces the list with the
 * stored one. getDebugDefaultToggle and getDebugSyncToggle fetch from RockClient and, while the
 * use_rock_place pref is on, return a matching override instead.
 */
package com.callaria.superclass.base.rock

import com.ixtavan.rock.RockClient
import com.ixtavan.rock.http.pojo.Toggle
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.storage.v2.Storage
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

private var useRockPlace = false

/**
 * Holds at most one toggle per toggleName, because the add functions append only when no entry has
 * that name.
 */
private val selfDebugToggleList = mutableListOf<Toggle>()


fun getUseRockPlace(): Boolean = Storage.commonPrefs.getBoolean("use_rock_place", false)

fun setUseRockPlace(value: Boolean) {
    useRockPlace = value
    Storage.commonPrefs.putBoolean("use_rock_place", value)
}

/**
 * 添加自己的 Toggle 信息
 */
fun addDebugToggleStatus(name: String, status: Boolean) {
    // Names that match no RockToggleName value are ignored.
    val toggleName = RockToggleName.values().find { it.value == name } ?: return

    // Reuses the existing override, otherwise starts from the toggle RockUtils returns for that
    // name.
    val currentToggle = selfDebugToggleList.find { it.toggleName == name } ?: RockUtils.getSyncToggle(toggleName)
    // An unchanged status writes nothing.
    if (currentToggle.isAllow == status) return

    currentToggle.isAllow = status
    if (selfDebugToggleList.none { it.toggleName == name }) {
        selfDebugToggleList.add(currentToggle)
    }
    val result = toJson(selfDebugToggleList)
    // The whole list is serialized again and stored on every change.
    Storage.commonPrefs.putString("debug_toggle_list", result)
}

/**
 * 添加自己的 Toggle 信息
 */
fun addDebugToggleAssignName(name: String, assignment: String) {
    val toggleName = RockToggleName.values().find { it.value == name } ?: return

    val currentToggle = selfDebugToggleList.find { it.toggleName == name } ?: RockUtils.getSyncToggle(toggleName)
    if (currentToggle.assignment?.name == assignment) return

    currentToggle.assignment?.name = assignment
    if (selfDebugToggleList.none { it.toggleName == name }) {
        selfDebugToggleList.add(currentToggle)
    }
    val result = toJson(selfDebugToggleList)
    Storage.commonPrefs.putString("debug_toggle_list", result)
}

/**
 * 获取自己调试的 Toggle
 */
fun getDebugToggle(toggleName: RockToggleName): Toggle? {
    return selfDebugToggleList.find { it.toggleName == toggleName.value }
}

/**
 * Overrides added in memory before this call are replaced by the stored list.
 */
fun initDebugToggle() {
    val localToggles = Storage.commonPrefs.getString("debug_toggle_list", "")
    selfDebugToggleList.clear()
    selfDebugToggleList.addAll(fromJson<Toggle>(localToggles))

    MyLogger.d("initDebugToggle", "useRockPlace ${getUseRockPlace()} selfDebugToggleList: ${toPrettyJson(selfDebugToggleList)}")
}

fun getDebugDefaultToggle(toggleName: RockToggleName, defaultValue: Boolean): Toggle {
    val toggle = RockClient.getInstance().getToggle(toggleName.value, defaultValue)
    return selfToggle(toggle)
}

fun getDebugSyncToggle(toggleName: RockToggleName): Toggle {
    val toggle = RockClient.getInstance().getToggle(toggleName.value)
    return selfToggle(toggle)
}

private fun selfToggle(toggle: Toggle): Toggle {
    // With use_rock_place off, the RockClient toggle is returned as is.
    if (!getUseRockPlace()) return toggle

    // Example: an override with isAllow true replaces the fetched toggle of the same name,
    // whatever its remote value.
    val result = selfDebugToggleList.find { it.toggleName == toggle.toggleName }
    return result ?: toggle
}

/**
 * Any serialization exception gives an empty string instead of being thrown.
 */
private fun toJson(value: Any?): String = try {
    val gson = Gson()
    gson.toJson(value)
} catch (e: Exception) {
    ""
}

private fun toPrettyJson(value: Any?): String = try {
    val gson = GsonBuilder()
            .setPrettyPrinting()
            .create()
    gson.toJson(value)
} catch (e: Exception) {
    ""
}

/**
 * The reified T keeps the element type inside the TypeToken, so Gson can build list items of that
 * type; any parse exception gives an empty list.
 */
private inline fun <reified T> fromJson(string: String?): List<T> = try {
    val gson = Gson()
    gson.fromJson<List<T>>(string, object : TypeToken<List<T>>() {}.type)
} catch (e: Exception) {
    listOf<T>()
}
