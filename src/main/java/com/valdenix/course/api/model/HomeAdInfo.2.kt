package com.valdenix.course.api.model

/**
 * Built once at file load; every reference sees the same instance.
 */
val EmptyMinAppInfo: MinAppInfo = MinAppInfo()
