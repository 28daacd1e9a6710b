/*
 * Non-null variant of ExtraDelegate that narrows reads to T by falling back to defaultValue.
 */
package com.callaria.superclass.base.extensions.delegate

import android.app.Activity
import kotlin.reflect.KProperty

class ExtraDelegateNotNull<T : Any>(private val defaultValue: T) : ExtraDelegate<T>(defaultValue) {
    /**
     * 取不到值时返回默认值
     */
    override fun getValue(thisRef: Activity, property: KProperty<*>): T {
        return super.getValue(thisRef, property) ?: defaultValue
    }
}
