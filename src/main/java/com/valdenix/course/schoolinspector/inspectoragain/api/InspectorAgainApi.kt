/*
 * Exposes one shared InspectorAgainService, built through APIFactory's Moshi service factory on
 * first access and reused afterward.
 */
package com.valdenix.course.schoolinspector.inspectoragain.api

import com.callaria.superclass.network.retrofit.APIFactory
import kotlin.lazy

object InspectorAgainApi {

  private val inspectorAgainServiceLazy = lazy {
    APIFactory.getMoshiApiService(InspectorAgainService::class.java)
  }

  val inspectorAgainService: InspectorAgainService
    get() = inspectorAgainServiceLazy.value
}
