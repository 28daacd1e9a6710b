/*
 * Holds one mutable key and a nullable string value as a pair.
 */
package com.callaria.superclass.common.manufacturer

internal data class LocalManufacturerParam(
    var key: String,
    var value: String?
)
