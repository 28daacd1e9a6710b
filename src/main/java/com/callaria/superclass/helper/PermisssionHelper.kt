/*
 * Maps an integer permission type to the Android permissions it requests, built once on first use;
 * type 6 asks for both fine and coarse location, and a lookup of an unknown type yields null.
 */
package com.callaria.superclass.helper

import android.Manifest

// permission type -> Android permissions
val permissionMap: Map<Int, List<String>> by lazy {
  mapOf(
    0 to listOf(Manifest.permission.CAMERA),
    1 to listOf(Manifest.permission.READ_EXTERNAL_STORAGE),
    2 to listOf(Manifest.permission.RECORD_AUDIO),
    3 to listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
    4 to listOf(Manifest.permission.WRITE_CALENDAR),
    5 to listOf(Manifest.permission.WRITE_CONTACTS),
    6 to listOf(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION),
  )
}
