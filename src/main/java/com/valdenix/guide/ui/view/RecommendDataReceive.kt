/*
 * Callback for any receiver of recommended course data, which is passed as non-null.
 */
package com.valdenix.guide.ui.view

import com.valdenix.guide.data.RecommendData

interface RecommendDataReceive {
    fun setRecommendCourseData(data: RecommendData)
}
