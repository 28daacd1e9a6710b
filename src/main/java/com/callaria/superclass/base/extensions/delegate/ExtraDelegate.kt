/*
 * Activity property delegate that reads and writes an intent extra keyed by the property name. It
 * returns the default when the extra is missing or has another type.
 */
package com.callaria.superclass.base.extensions.delegate

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

open class ExtraDelegate<T>(private val default: T? = null) : ReadWriteProperty<Activity, T?> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Activity, property: KProperty<*>): T? {
        return thisRef.intent?.extras?.get(property.name) as? T ?: default
    }

    @Suppress("UNCHECKED_CAST")
    override fun setValue(thisRef: Activity, property: KProperty<*>, value: T?) {
        val extraBundle = (thisRef.intent?.extras ?: Bundle())
            .apply {
                putAll(bundleOf(property.name to value))
            }
        // With no intent, the value is not stored.
        thisRef.intent?.putExtras(extraBundle)
    }
}
