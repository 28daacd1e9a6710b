/*
 * Reports whether this device is on the remotely configured low-memory list. It looks for
 * "MANUFACTURER_MODEL" as a case-sensitive substring of that list, so an entry "Acme_X10" also
 * matches a model "X1".
 */
package com.valdenix.course.aisearch.tutor

import android.os.Build
import com.callaria.superclass.common.rock.CommonRockHelper

internal class TutorModelFragmentLowMemoryCheck : () -> Boolean {
    override fun invoke(): Boolean {
        val models: String =
            CommonRockHelper.getAiSearchLowMemoryModels()
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        return models.contains(
            manufacturer + "_" + model
        )
    }
}
