/*
 * Shared prefix for the per-subject key that stores the selected exercise type.
 */
package com.valdenix.cmstemplate.ui.view

const val KEY_EXERCISE_TYPE = "exercise_type"
