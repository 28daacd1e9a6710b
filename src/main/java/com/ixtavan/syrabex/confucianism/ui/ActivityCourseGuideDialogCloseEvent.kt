/*
 * Mutable event object carrying an activity id and an actCourseHas value.
 */
package com.ixtavan.syrabex.confucianism.ui

class ActivityCourseGuideDialogCloseEvent(
        /**活动id**/
        var activityId: Int,
        var actCourseHas: Int
)
