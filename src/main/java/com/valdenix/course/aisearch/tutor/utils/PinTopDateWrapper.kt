/*
 * Parses a card's moduleData JSON into one of four typed models with the shared Gson instance from
 * GsonFactory. Any exception during parsing is printed and turned into null, which lets callers
 * such as appendPicNumber skip the card with a null check.
 */
package com.valdenix.course.aisearch.tutor.utils

import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.api.model.CompositionCorrectionModel
import com.valdenix.course.aisearch.api.model.CompositionQAModel
import com.valdenix.course.aisearch.api.model.HomeWorkCorrectionModel
import com.valdenix.course.aisearch.api.model.HomeWorkQAModel
import com.callaria.superclass.network.rx.impl.GsonFactory

/**
 * The four converters differ only in target class; a malformed or mismatched payload returns null
 * instead of throwing to the caller.
 */
fun aISearchModuleInfo2HomeWorkQAModel(model: AISearchModuleInfo): HomeWorkQAModel? {
    return try {
        GsonFactory.getGson().fromJson(model.moduleData, HomeWorkQAModel::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun aISearchModuleInfo2CompositionQAModel(model: AISearchModuleInfo): CompositionQAModel? {
    return try {
        GsonFactory.getGson().fromJson(model.moduleData, CompositionQAModel::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun aISearchModuleInfo2HomeWorkCorrectionModel(model: AISearchModuleInfo): HomeWorkCorrectionModel? {
    return try {
        GsonFactory.getGson().fromJson(model.moduleData, HomeWorkCorrectionModel::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun aISearchModuleInfo2CompositionCorrectionModel(model: AISearchModuleInfo): CompositionCorrectionModel? {
    return try {
        GsonFactory.getGson()
            .fromJson(model.moduleData, CompositionCorrectionModel::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
