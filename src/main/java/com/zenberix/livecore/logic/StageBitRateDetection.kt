/*
 * Reads the two bitrate limits for the littleRoomStudent scene from the partner's xstreamConfigs
 * JSON and multiplies each by 1024. It reports them as usable once both are positive. After that,
 * attachSdkContext returns at once, and missing or malformed config leaves the values as they
 * were.
 */
package com.zenberix.livecore.logic

import android.text.TextUtils
import com.zenberix.livecore.context.LPSDKContext
import com.zenberix.livecore.utils.LPJsonUtils

class StageBitRateDetection {

    var onStageMaxBitRate: Int = 0
    var maxBitRate: Int = 0

    fun attachSdkContext(sdkContext: LPSDKContext?) {
        if (onStageMaxBitRate > 0 && maxBitRate > 0) {
            return
        }
        val xstreamConfigs = sdkContext?.partnerConfig?.lpStudyLiveDefinition?.xstreamConfigs
            ?: return
        try {
            val configArr = LPJsonUtils.toJsonArray(xstreamConfigs)
            if (configArr == null || configArr.size() == 0) {
                return
            }
            val conditionItem = configArr.firstOrNull {
                // An entry without a scene throws here, which ends the whole lookup in the catch;
                // the first matching entry wins.
                TextUtils.equals(it.asJsonObject["scene"].asString, "littleRoomStudent")
            }
            if (conditionItem != null) {
                // For example, 800 in the config becomes 819200.
                onStageMaxBitRate = conditionItem.asJsonObject["onStageMaxBitRate"].asInt * 1024
                maxBitRate = conditionItem.asJsonObject["maxBitRate"].asInt * 1024
            }
        } catch (e: Exception) {
        }
    }

    fun isBitRateEfficient(): Boolean = onStageMaxBitRate > 0 && maxBitRate > 0
}
