/*
 * Builds the PinActionRequestParams for pin, cancel and switch actions on a card. Each builder
 * takes the room id from RtcConfigHolder, maps the card type with getPinType, and then either
 * copies the raw moduleData as text for the AI-text card or parses the card's data to fill
 * picNumber through appendPicNumber. Only the switch request adds a SwitchTo target built from the
 * given index and question number.
 */
package com.valdenix.course.aisearch.tutor.utils

import com.valdenix.course.aisearch.api.AISearchModuleCodeEnum
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.api.model.PinActionRequestParams
import com.valdenix.course.aisearch.api.model.SwitchTo
import com.valdenix.course.aisearch.tutor.aiconversation.shengwang.RtcConfigHolder

fun generatePinActionRequestParams(model: AISearchModuleInfo): PinActionRequestParams {
    return PinActionRequestParams().apply {
        action = "pin"
        // An empty roomId is set rather than failing when rtcMainConfig is null.
        roomId = RtcConfigHolder.rtcMainConfig?.roomId ?: ""
        type = getPinType(model.cardType)
        // The AI-text card carries its content as plain text, so no parsing happens; every other
        // card goes through appendPicNumber.
        if (model.cardType == AISearchModuleCodeEnum.CARD_CODE_TUTOR_AI_TEXT.moduleCode) {
            text = model.moduleData
        } else {
            appendPicNumber(this, model)
        }
    }
}

fun generateCancelPinActionRequestParams(model: AISearchModuleInfo): PinActionRequestParams {
    return PinActionRequestParams().apply {
        action = "cancel"
        roomId = RtcConfigHolder.rtcMainConfig?.roomId ?: ""
        type = getPinType(model.cardType)
        if (model.cardType == AISearchModuleCodeEnum.CARD_CODE_TUTOR_AI_TEXT.moduleCode) {
            text = model.moduleData
        } else {
            appendPicNumber(this, model)
        }
    }
}

fun generateSwitchActionRequestParams(
    model: AISearchModuleInfo,
    idx: String,
    questionNumber: String
): PinActionRequestParams {
    return PinActionRequestParams().apply {
        action = "switch"
        roomId = RtcConfigHolder.rtcMainConfig?.roomId ?: ""
        type = getPinType(model.cardType)
        switchTo = SwitchTo(idx, questionNumber)
        if (model.cardType == AISearchModuleCodeEnum.CARD_CODE_TUTOR_AI_TEXT.moduleCode) {
            text = model.moduleData
        } else {
            appendPicNumber(this, model)
        }
    }
}

/**
 * Maps the five supported card codes to the strings "1" to "5"; any other code yields an empty
 * string rather than an error.
 */
fun getPinType(cardType: Int): String {
    return when (cardType) {
        AISearchModuleCodeEnum.CARD_CODE_HOMEWORK_QA.moduleCode -> "1"
        AISearchModuleCodeEnum.CARD_CODE_COMPOSITION_QA.moduleCode -> "2"
        AISearchModuleCodeEnum.CARD_CODE_TUTOR_AI_TEXT.moduleCode -> "3"
        AISearchModuleCodeEnum.CARD_CODE_HOMEWORK_CORRECTION.moduleCode -> "4"
        AISearchModuleCodeEnum.CARD_CODE_COMPOSITION_CORRECTION.moduleCode -> "5"
        else -> ""
    }
}

/**
 * Fills picNumber with the fid from the parsed card data; homework QA keeps it under documentMeta.
 * If the card type is not one of the four listed, or parsing returns null, picNumber is left
 * untouched.
 */
fun appendPicNumber(params: PinActionRequestParams, model: AISearchModuleInfo) {
    when (model.cardType) {
        AISearchModuleCodeEnum.CARD_CODE_COMPOSITION_QA.moduleCode -> {
            aISearchModuleInfo2CompositionQAModel(model)?.let {
                params.picNumber = it.fid
            }
        }

        AISearchModuleCodeEnum.CARD_CODE_COMPOSITION_CORRECTION.moduleCode -> {
            aISearchModuleInfo2CompositionCorrectionModel(model)?.let {
                params.picNumber = it.fid
            }
        }

        AISearchModuleCodeEnum.CARD_CODE_HOMEWORK_QA.moduleCode -> {
            aISearchModuleInfo2HomeWorkQAModel(model)?.let {
                params.picNumber = it.documentMeta.fid
            }
        }

        AISearchModuleCodeEnum.CARD_CODE_HOMEWORK_CORRECTION.moduleCode -> {
            aISearchModuleInfo2HomeWorkCorrectionModel(model)?.let {
                params.picNumber = it.fid
            }
        }
    }
}
