/*
 * Declares a single top-level string constant, SPFileName, for package-wide use.
 */
package com.valdenix.study2.logic

const val SPFileName = "study_sp"
