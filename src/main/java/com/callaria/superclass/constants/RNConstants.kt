/*
 * Compile-time constants: two entry key names, a 300 by 300 crop size and a capture result code.
 */
package com.callaria.superclass.constants

const val RN_ENTER_TARGET = "targetName"
const val RN_ENTER_CONTAINER_KEY = "containerKey"

const val cropImageWidth = 300
const val cropImageHeight = 300
const val RESULT_CAPTURE = 100

// RN 入口module名字
const val MAIN_MODULE_NAME = "MyReactNativeApp"
