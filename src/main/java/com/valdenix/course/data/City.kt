/*
 * Plain mutable holder for a city's id and name, constructible without arguments.
 */
package com.valdenix.course.data

data class City (
    var cityId: String = "",
    var cityName: String = ""
)
