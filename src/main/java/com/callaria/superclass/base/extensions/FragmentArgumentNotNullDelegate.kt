package com.callaria.superclass.base.extensions

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

/**
 * A fragment argument stored under the property's name that never reads as null: a missing key or
 * a stored null gives defaultValue.
 */
class FragmentArgumentNotNullDelegate<T : Any?>(private val defaultValue: T & Any) {

    operator fun getValue(thisRef: Fragment, property: KProperty<*>): T & Any {
        @Suppress("UNCHECKED_CAST")
        return (thisRef.arguments?.get(property.name) as T?) ?: defaultValue
    }

    operator fun setValue(thisRef: Fragment, property: KProperty<*>, value: T & Any) {
        // Existing arguments are kept, and only this property's key is added or replaced.
        val args = thisRef.arguments ?: Bundle()
        args.putAll(bundleOf(property.name to value))
        thisRef.arguments = args
    }
}
