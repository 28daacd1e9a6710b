/*
 * Holds NONE's bind code as a top-level constant, reachable from Java through VideoBindTypeKt.
 */
@file:JvmName("VideoBindTypeKt")

package com.callaria.superclass.common.util

const val VIDEO_ROOM_TYPE_NONE = -2
