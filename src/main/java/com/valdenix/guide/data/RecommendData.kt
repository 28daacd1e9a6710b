/*
 * Holds a course recommendation parsed by Gson under the SerializedName keys, and Serializable so
 * it can be passed whole. Setters are private, so outside code only reads; the list getter trims
 * the private course list.
 */
package com.valdenix.guide.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RecommendData : Serializable {
    @SerializedName("courseList")
    private var courseList: List<Course>? = null

    @SerializedName("recommendUrl")
    var recommendUrl: String? = null
        private set

    @SerializedName("recommendCoursePlan")
    var recommendCoursePlan: LearnPlanData? = null
        private set

    @SerializedName("ruleType")
    var ruleType = 0
        private set


    @SerializedName("reportClueGenerationType")
    var reportClueGenerationType: Int = 0
        private set

    @SerializedName("courseAppShowVO")
    val courseAppShowVO: CourseAppShowVO = CourseAppShowVO()

    @SerializedName("exposeGuideText")
    val exposeGuideText :String = ""

    @SerializedName("wechatJumpType")
    val wechatJumpType : Int = 1

    // At most the first three courses
    val list: List<Course>
        get() {
            // Copied to a local so the null check smart-casts the mutable property; a null course
            // list yields an empty ArrayList.
            val mList = courseList
            return if (mList != null) {
                // With five courses this returns the first three; with two, both.
                mList.take(3)
            } else ArrayList()
        }
}
