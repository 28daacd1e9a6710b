/*
 * Backs a Fragment property with its arguments Bundle, keyed by property name; reads fall back to
 * the default value when the key is missing or null.
 */
package com.callaria.superclass.base.extensions

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

open class FragmentArgumentDelegate<T : Any?>(private val defaultValue: T? = null) : ReadWriteProperty<Fragment, T?> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T? {
        @Suppress("UNCHECKED_CAST")
        return (thisRef.arguments?.get(property.name) as T?) ?: defaultValue
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T?) {
        val args = thisRef.arguments ?: Bundle()
        val newArgs = bundleOf(property.name to value)
        // putAll keeps other arguments already in the Bundle.
        args.putAll(newArgs)

        thisRef.arguments = args
    }
}
