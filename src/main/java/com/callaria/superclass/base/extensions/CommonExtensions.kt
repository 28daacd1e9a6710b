/*
 * Catches exceptions around a lambda and Gson conversions, which then give an empty or null
 * result, and adds Int helpers that treat one default value, 0 unless given, as absent.
 */
package com.callaria.superclass.base.extensions

import com.google.gson.Gson
import com.google.gson.GsonBuilder

fun <T> (() -> T).runSafely(printStackTrace: Boolean = true, onError:((Exception) -> Unit)? = null) {
    try {
        invoke()
    } catch (e: Exception) {
        if (printStackTrace) e.printStackTrace()
        onError?.invoke(e)
    }
}

fun Any.toJson(): String = try {
    Gson().toJson(this)
} catch (e: Exception) {
    ""
}

fun Any.toPrettyJson(): String = try {
    GsonBuilder().setPrettyPrinting().create().toJson(this)
} catch (e: Exception) {
    ""
}

fun <T> String.toObject(clazz: Class<T>): T? = try {
    Gson().fromJson(this, clazz)
} catch (e: Exception) {
    null
}

/**
 * 只有当所有元素都有值时执行
 * */
fun List<Int>.ifHasValue(defaultValue: Int = 0, execute: () -> Unit) {
    // An empty list passes all, so execute still runs.
    if (all { it != defaultValue }) execute()
}

/**
 * 只有有值时执行
 * */
fun Int.ifHasValue(defaultValue: Int = 0, execute: (Int) -> Unit) {
    if (this != defaultValue) execute(this)
}

/**
 * 是默认值时执行并返回其结果，否则返回自身
 * */
fun Int.ifNotValue(defaultValue: Int = 0, execute: () -> Int): Int = if (this == defaultValue) {
    // For example 0.ifNotValue { 5 } gives 5, while 3 gives 3 unchanged.
    execute()
} else {
    this
}
