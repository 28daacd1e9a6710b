/*
 * Groups a main, stroke and text color int into one immutable value.
 */
package com.callaria.superclass.discovery.ui.postpicker.photoediting.data

data class ColorPair(val mainColor: Int, val strokeColor: Int, val textColor: Int)
