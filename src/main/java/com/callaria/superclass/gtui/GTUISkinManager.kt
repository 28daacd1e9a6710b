/*
 * Keeps a persisted light/dark flag for the GTUI theme and applies it to contexts, either by
 * setting the theme on an existing context or by wrapping one in a ContextThemeWrapper. The flag
 * lives in common preferences under one key and is read on every access, so a change affects only
 * contexts themed afterwards. It also detects whether a context's theme derives from the GTUI base
 * by comparing resolved actionBarStyle resource ids.
 */
package com.callaria.superclass.gtui

import android.content.Context
import android.util.TypedValue
import android.view.ContextThemeWrapper

import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.ui.R

object GTUISkinManager {

    private const val prefKey = "gtui"

    /**
     * 修改主题，切换黑白
     */
    fun changeTheme() {
        // Writes the inverted value straight back to preferences, and contexts that already have a
        // theme are not re-themed.
        isDarkTheme = !isDarkTheme
    }

    /**
     * 根据当前保存的主题设置context的主题
     */
    fun initSkinTheme(context: Context) {
        when (isDarkTheme) {
            true -> context.setTheme(R.style.GTUI_Dark)
            else -> context.setTheme(R.style.GTUI_Light)
        }
    }

    /**
     * Reads false, meaning the light theme, when nothing has been stored yet.
     */
    var isDarkTheme: Boolean
        get() = Storage.commonPrefs.getBoolean(prefKey, false)
        set(value) = Storage.commonPrefs.putBoolean(prefKey, value)

    /**
     * 判断当前context的主题是否使用了GTUI主题底包
     */
    fun isGTUITheme(context: Context): Boolean {
        val currentActionBarStyleResId = getActionBarStyleResId(context)
        // The second check builds a fresh theme from the GTUI style alone and compares its
        // actionBarStyle with the one resolved from the context's current theme.
        return currentActionBarStyleResId == R.style.GTUI || themeSupportsActionBarStyle(
            context, R.style.GTUI, currentActionBarStyleResId
        )
    }

    /**
     * 获取当前context的actionBarStyle属性值
     */
    private fun getActionBarStyleResId(context: Context): Int {
        val outTypedValue = TypedValue()
        val attr = android.R.attr.actionBarStyle
        // If the attribute does not resolve, resourceId keeps the 0 of the fresh TypedValue.
        context.theme.resolveAttribute(attr, outTypedValue, true)
        return outTypedValue.resourceId
    }

    /**
     * 将给定主题应用到新的Theme上，
     * 判断其能否解析actionBarStyle属性，且与context的actionBarStyle一致
     */
    private fun themeSupportsActionBarStyle(context: Context, targetThemeResId: Int, currentActionBarStyleResId: Int): Boolean {
        try {
            val res = context.resources
            val theme = res.newTheme()

            theme.applyStyle(targetThemeResId, true)
            val tv = TypedValue()
            val attr = android.R.attr.actionBarStyle
            val resolve = theme.resolveAttribute(attr, tv, true)

            // Both the resolve and the id match are needed, so a context theme that overrides
            // actionBarStyle fails this check even if it inherits other GTUI attributes.
            return resolve && tv.resourceId == currentActionBarStyleResId
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 获取对应主题的context
     */
    fun obtainGTUITheme(context: Context): Context {
        return when (isDarkTheme) {
            true -> ContextThemeWrapper(context, R.style.GTUI_Dark)
            false -> ContextThemeWrapper(context, R.style.GTUI_Light)
        }
    }

}
