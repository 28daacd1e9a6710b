/*
 * Single shared InEndLiveAdData instance that adds no members of its own.
 */
package com.valdenix.course.api.model

import com.callaria.superclass.ad.api.model.InEndLiveAdData

object EmptyInEndLiveAdData : InEndLiveAdData()
