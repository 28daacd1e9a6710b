/*
 * Builds one shared Moshi instance lazily, on first access to cmsMoshi. It registers
 * DefaultIfNullFactory, then EnumJsonAdapterFactory, then CMSApi's polymorphic factory; Moshi
 * consults added factories in the order they were added.
 */
package com.valdenix.cmstemplate.data

import com.valdenix.cmstemplate.api.CMSApi
import com.callaria.superclass.network.moshi.DefaultIfNullFactory
import com.callaria.superclass.network.moshi.EnumJsonAdapterFactory
import com.squareup.moshi.Moshi

private val cmsMoshiLazy = lazy {
    Moshi.Builder()
        .add(DefaultIfNullFactory())
        .add(EnumJsonAdapterFactory())
        .add(CMSApi.configPolymorphicFactory)
        .build()
}

val cmsMoshi: Moshi by cmsMoshiLazy
