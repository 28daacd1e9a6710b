package com.valdenix.cmstemplate.api.model

/**
 * Default for the category ids and the parent category name when the JSON omits them.
 */
const val EXERCISE_TOPIC_NO_ID: String = "-1"
