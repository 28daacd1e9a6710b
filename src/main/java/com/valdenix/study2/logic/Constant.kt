/*
 * Declares two negative Long id constants shared across the study logic package.
 */
package com.valdenix.study2.logic

const val STUDY_RECOMMENDATION_ID =  -1L
const val STUDY_FLASH_LEARN_AI_ID =  -2L
