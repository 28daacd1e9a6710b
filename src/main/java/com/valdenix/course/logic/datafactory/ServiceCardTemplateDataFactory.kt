/*
 * Decides whether a service card template is kept: it passes through unchanged when any of its
 * three lists has entries, and otherwise the card is dropped as null.
 */
package com.valdenix.course.logic.datafactory

import com.valdenix.course.data.ServiceCardTemplateData
import com.valdenix.course.data.VideoPageInfo

class ServiceCardTemplateDataFactory(
  pageConfigData: VideoPageInfo,
  templateData: ServiceCardTemplateData
) : VideoDetailTemplateDataFactory<ServiceCardTemplateData>(pageConfigData, templateData) {

  override fun secondaryProcessingData(): ServiceCardTemplateData? {
    return templateData.apply {
      with(templateData.moduleData) {
        val hasRelevanceInfo = relevanceInfo.normSkus.isNotEmpty()
        val hasServicePromise = serviceInfo.servicePromise.isNotEmpty()
        val hasDiscountInfo = promotionInfo.promotionDetail.promotionList.isNotEmpty()

        // This return exits secondaryProcessingData itself, not just the apply block.
        if (!hasRelevanceInfo && !hasServicePromise && !hasDiscountInfo) {
          return null
        }
      }
    }
  }
}
