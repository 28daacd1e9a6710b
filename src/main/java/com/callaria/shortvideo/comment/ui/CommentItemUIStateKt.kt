/*
 * Two top-level integer constants that Java code reads through the CommentItemUIStateKt class.
 */
@file:JvmName("CommentItemUIStateKt")

package com.callaria.shortvideo.comment.ui

val LV2_FIRST_EXPAND_SIZE = 5

val LV2_EXPAND_SIZE = 15
