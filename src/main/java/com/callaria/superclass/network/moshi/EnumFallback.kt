package com.callaria.superclass.network.moshi

/**
 * Marks an enum that EnumJsonAdapterFactory reads: values on the wire are read as [originType]
 * and matched against the constants' names (or their @Json names); a value that matches none
 * becomes the constant named [fallbackValue].
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
@MustBeDocumented
annotation class EnumFallback(
    val fallbackValue: String,
    val originType: EnumRawType = EnumRawType.String
)
