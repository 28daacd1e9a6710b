/*
 * Turns the pending keyboard config string into a map from key code to KeyboardAction and answers
 * key lookups from it. attachConfig does nothing when the external keyboard switch is off or the
 * held string is null or blank. Otherwise it parses a JSON list of KeyboardModel, empties the
 * holder, and keeps only the entries whose client contains "android" and whose keyCode and value
 * resolve. Until attachConfig has built a map, touchKeyboardAction returns null and hasKeyboard
 * returns false.
 */
package com.valravia.android.zenberix_basesdk.logic

import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager
import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ExternalKeyboardDetect {

    /**
     * 监听键盘事件
     */
    private var keyMap: MutableMap<Int, KeyboardAction>? = null

    fun touchKeyboardAction(keyCode: Int): KeyboardAction? {
        return if (keyMap.isNullOrEmpty()) null else keyMap!![keyCode]
    }

    fun attachConfig() {
        if (!LiveInjectRockManager.supportOutKeyboard) {
            Tracker.d("关闭外接键盘").trackToBizTable()
            return
        }
        val config = ExternalKeyboardConfigHolder.keyboardConfig
        if (config == null) {
            return
        } else if (config.isBlank()) {
            return
        }
        var keyConfig: List<KeyboardModel?>? = null
        try {
            keyConfig = Gson().fromJson(
                ExternalKeyboardConfigHolder.keyboardConfig,
                object : TypeToken<ArrayList<KeyboardModel>>() {}.type
            )
        } catch (exces: Exception) {
            Tracker.e(exces).trackToBizTable()
        }
        // The holder is emptied even after a parse failure, so a second call returns early and
        // keeps the existing map. A failed parse leaves an empty map.
        ExternalKeyboardConfigHolder.keyboardConfig = ""
        keyMap = mutableMapOf()
        if (keyConfig == null) {
            return
        } else {
            for (model in keyConfig) {
                //过滤掉非Android端监听
                if (model == null) {
                    continue
                } else if (model.client?.contains("android") == true) {
                    //确定动作以及事件值
                    val key = model.keyCode?.toInt() ?: continue
                    val action =
                        KeyboardAction.values().find { it.actionValue == model.value }
                    if (action == KeyboardAction.MarkKeyPoint || action == KeyboardAction.MarkQuestion || action == KeyboardAction.RaiseHand) {
                        // These three actions get an interval of at least 1: a missing time or a
                        // time of 0 both give 1. The value is stored on the enum constant itself
                        // and is shared by every user of it.
                        action?.intervalTime = (model.config?.time?.toInt() ?: 1).coerceAtLeast(1)
                    } else {
                        // Other actions keep their previous interval unless a time is given.
                        model.config?.time?.toInt()?.let { action?.intervalTime = it }
                    }
                    if (action != null) {
                        // If a key code appears twice, the later entry replaces the earlier one.
                        keyMap?.put(key, action)
                    }
                } else {
                    continue
                }
            }
        }
    }


    /**
     * 是否有外接键盘
     */
    fun hasKeyboard(): Boolean {
        return (keyMap?.size ?: 0) > 0
    }
}
