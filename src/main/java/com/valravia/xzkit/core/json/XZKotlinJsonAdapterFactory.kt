package com.valravia.xzkit.core.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Moshi factory for Kotlin classes (constructor defaults, non-null properties), built on moshi-kotlin's
 * reflective KotlinJsonAdapterFactory.
 */
class XZKotlinJsonAdapterFactory : JsonAdapter.Factory by KotlinJsonAdapterFactory()
