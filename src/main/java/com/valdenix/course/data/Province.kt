/*
 * Holds a province id and name as mutable strings, both empty by default.
 */
package com.valdenix.course.data

data class Province(
        var provinceId: String = "",
        var provinceName: String = ""
)
