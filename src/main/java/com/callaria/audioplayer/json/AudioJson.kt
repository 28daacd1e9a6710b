/*
 * Builds a reflective Type that keeps generic arguments, for Type-based parsers.
 */
package com.callaria.audioplayer.json

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

internal inline fun <reified T> genericType(): Type = object : TypeToken<T>() {}.type
