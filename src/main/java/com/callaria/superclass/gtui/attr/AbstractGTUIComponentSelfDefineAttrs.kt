/*
 * Base for reading a GTUI component's custom attributes. Subclasses supply the styleable array,
 * and the TypedArray is obtained lazily from a context wrapped in the current light or dark GTUI
 * theme, so theme defaults follow the persisted skin flag at the time of first access. Each getter
 * catches exceptions, logs them and falls back to a default. Callers read values through the
 * getters and call recycle last, because the shared TypedArray cannot be read after it is
 * recycled.
 */
package com.callaria.superclass.gtui.attr

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.callaria.superclass.base.extensions.ifNotValue
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.gtui.GTUISkinManager

/**
 * GTUI组件自定义属性的基类
 */
abstract class AbstractGTUIComponentSelfDefineAttrs(
        val context: Context,
        val set: AttributeSet?,
        val defStyleAttr: Int
) : IGTUIDefaultAttrs {

    // 延迟获取，子类的 styleable 在构造完成后才可用
    val typedArray: TypedArray by lazy {
        GTUISkinManager
                .obtainGTUITheme(context)
                .obtainStyledAttributes(set, styleable, defStyleAttr, 0)
    }

    /**
     * An exception returns the defaultValue that was passed.
     */
    fun getBoolean(index: Int, defaultValue: Boolean = true): Boolean {
        return try {
            typedArray.getBoolean(index, defaultValue)
        } catch (e: Exception) {
            MyLogger.e("AbstractGTUIComponentSelfDefineAttrs", e.toString())
            defaultValue
        }
    }

    open fun getColor(index: Int, default: String = "", defaultRes: Int = 0): Int {
        var defaultColorValue = 0
        try {
            // A non-blank string takes priority over defaultRes. For example, "#FF0000" yields
            // 0xFFFF0000 whatever defaultRes is, and an unparseable string leaves the default at 0
            // without trying defaultRes.
            defaultColorValue = when {
                default.isNotBlank() -> Color.parseColor(default)
                defaultRes != 0 -> ContextCompat.getColor(context, defaultRes)
                else -> 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return try {
            typedArray.getColor(index, defaultColorValue)
        } catch (e: Exception) {
            MyLogger.e("AbstractGTUIComponentSelfDefineAttrs", e.toString())
            defaultColorValue
        }
    }

    fun getDimensionPixelSize(index: Int, value: Int = 0, defaultRes: Int = 0): Int {
        return try {
            val defaultValue = value.ifNotValue {
                if (defaultRes != 0) context.resources.getDimensionPixelSize(defaultRes) else 0
            }
            typedArray.getDimensionPixelSize(index, defaultValue)
        } catch (e: Exception) {
            MyLogger.e("AbstractGTUIComponentSelfDefineAttrs", e.toString())
            // Unlike getInt, an exception here returns 0 and not the computed default.
            0
        }
    }

    /**
     * On an exception, getInt returns the caller's default, while getResourceId and getString return
     * 0 or "" rather than the caller's default.
     */
    fun getInt(index: Int, defaultValue: Int = 0): Int {
        return try {
            typedArray.getInt(index, defaultValue)
        } catch (e: Exception) {
            MyLogger.e("AbstractGTUIComponentSelfDefineAttrs", e.toString())
            defaultValue
        }
    }

    fun getResourceId(index: Int, defaultValue: Int = 0): Int {
        return try {
            typedArray.getResourceId(index, defaultValue)
        } catch (e: Exception) {
            MyLogger.e("AbstractGTUIComponentSelfDefineAttrs", e.toString())
            0
        }
    }

    fun getString(index: Int, default: String = ""): String {
        return try {
            // TypedArray.getString returns null for an unset attribute, which is mapped to the
            // caller's default.
            typedArray.getString(index) ?: default
        } catch (e: Exception) {
            MyLogger.e("AbstractGTUIComponentSelfDefineAttrs", e.toString())
            ""
        }
    }

    fun recycle() {
        // After this call no getter may read the typed array again. Because the array is lazy,
        // calling this without any earlier read still obtains an array just to recycle it.
        typedArray.recycle()
    }

    abstract val styleable: IntArray
}
