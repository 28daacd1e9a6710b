/*
 * Gives Moshi an EnumJsonAdapter only for enum classes annotated with EnumFallback whose
 * fallbackValue is non-null, passing that value and originType along; any other type gets null, so
 * Moshi asks its next factory.
 */
package com.callaria.superclass.network.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

class EnumJsonAdapterFactory() :
    JsonAdapter.Factory {
    override fun create(
        type: Type,
        annotations: Set<Annotation>,
        moshi: Moshi
    ): JsonAdapter<*>? {
        val rawType = Types.getRawType(type)
        if (!rawType.isEnum) {
            return null
        }
        return rawType.getAnnotation(EnumFallback::class.java)?.let { annotation ->
            annotation.fallbackValue?.let {
                EnumJsonAdapter(type as Class<Enum<*>>, it, annotation.originType)
            }
        }
    }
}
