/*
 * Declares the package-level constant NO_IDX with the value -1.
 */
package com.valdenix.study2.newhomepage.bean

const val NO_IDX = -1
