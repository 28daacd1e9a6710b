package com.valdenix.course.api.param

import com.callaria.superclass.common.account.localCityId
import com.callaria.superclass.common.account.localProvinceId

/**
 * Recomputed on every read, joining the current province and city ids with a comma.
 */
val area: String
    get() = localProvinceId + "," + localCityId
