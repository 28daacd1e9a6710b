/*
 * Mutable progress state whose selection, animation and duration values must all be given at
 * construction.
 */
package com.valdenix.guide.data

data class ProgressBean(var isSelect: Boolean, var allowAnimation: Boolean, var duration: Long)
