package com.valdenix.cmstemplate.api.model

/**
 * 没有考试ID
 */
const val NO_EXAM_ID = -1
