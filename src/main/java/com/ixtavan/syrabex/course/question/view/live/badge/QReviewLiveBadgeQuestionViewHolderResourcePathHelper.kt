/*
 * Maps a correct-answer count to the review badge's asset paths. Each method divides rightCount by
 * the question count that CourseManagerV3 reports for the course name and sorts the ratio into
 * four tiers. getJsonPath and getFolderPath use identical thresholds and differ only in returning
 * the data.json file or the images folder. getAudioPath returns the tier's mp3 and takes no type.
 * A non-positive question count skips the division and yields the copper assets.
 */
package com.ixtavan.syrabex.course.question.view.live.badge

import com.ixtavan.app_resource.dto.CourseBaseInfo
import com.ixtavan.syrabex.course.manager.CourseManagerV3

// Badge tier is chosen from the share of correct answers; type 1 selects the "show" animation, otherwise the "breath" loop
object  QReviewLiveBadgeQuestionViewHolderResourcePathHelper {
    /**
     * Thresholds are checked from the lowest up, so each upper bound is exclusive: a rate of
     * exactly 0.15 gets silver, exactly 0.3 gets gold and exactly 0.85 gets diamond.
     */
    fun getJsonPath(rightCount : Int , courseInfoDto: CourseBaseInfo , type :Int):String{
        // The count is looked up again on every call, so each of the lookups made for one badge
        // queries it separately.
        val questionSize = CourseManagerV3.getQuestionSize(courseInfoDto.name)
        // Guards the division. With zero questions there is no rate, and the copper branch below
        // is used.
        if(questionSize>0){
            // Converting to Float avoids integer division. With 3 right out of 10, Int division
            // gives 0 (copper), while 3/10f gives 0.3, which fails rate < 0.3f and lands on gold.
            val rate = rightCount/questionSize.toFloat()
            // A rate below 15 percent, for example 1 of 10 (0.1), is copper; a negative rightCount
            // also ends up here.
            if(rate<0.15f){
                // Any type other than 1, not only 2, selects the breath variant.
                return if(type == 1){
                    "lottie/review_badge/copper/show/data.json"
                }else {
                    "lottie/review_badge/copper/breath/data.json"
                }
            }else if(rate < 0.3f){
                return if(type == 1){
                    "lottie/review_badge/silver/show/data.json"
                }else {
                    "lottie/review_badge/silver/breath/data.json"
                }
            }else if(rate < 0.85f){
                return if(type == 1){
                    "lottie/review_badge/gold/show/data.json"
                }else {
                    "lottie/review_badge/gold/breath/data.json"
                }
            }else{
                // A rate of 0.85 or above is diamond, including a rightCount above the question
                // total, which gives a rate over 1.
                return if(type == 1){
                    "lottie/review_badge/diamond/show/data.json"
                }else {
                    "lottie/review_badge/diamond/breath/data.json"
                }
            }
        }else{
            return if(type == 1){
                "lottie/review_badge/copper/show/data.json"
            }else {
                "lottie/review_badge/copper/breath/data.json"
            }
        }
    }

    /**
     * Uses the same tier rules as getJsonPath. The returned folder is what setImageAssetsFolder
     * receives alongside the matching data.json.
     */
    fun getFolderPath(rightCount : Int , courseInfoDto: CourseBaseInfo , type :Int):String{
        val questionSize = CourseManagerV3.getQuestionSize(courseInfoDto.name)
        if(questionSize>0){
            val rate = rightCount/questionSize.toFloat()
            if(rate<0.15f){
                return if(type == 1){
                    "lottie/review_badge/copper/show/images"
                }else {
                    "lottie/review_badge/copper/breath/images"
                }
            }else if(rate < 0.3f){
                return if(type == 1){
                    "lottie/review_badge/silver/show/images"
                }else {
                    "lottie/review_badge/silver/breath/images"
                }
            }else if(rate < 0.85f){
                return if(type == 1){
                    "lottie/review_badge/gold/show/images"
                }else {
                    "lottie/review_badge/gold/breath/images"
                }
            }else{
                return if(type == 1){
                    "lottie/review_badge/diamond/show/images"
                }else {
                    "lottie/review_badge/diamond/breath/images"
                }
            }
        }else{
            return if(type == 1){
                "lottie/review_badge/copper/show/images"
            }else {
                "lottie/review_badge/copper/breath/images"
            }
        }
    }


    /**
     * Uses the same four tiers with no show or breath split, so each tier has one sound. For
     * example, 9 of 10 (0.9) gives the diamond mp3.
     */
    fun getAudioPath(rightCount : Int , courseInfoDto: CourseBaseInfo):String{
        val questionSize = CourseManagerV3.getQuestionSize(courseInfoDto.name)
        if(questionSize>0){
            val rate = rightCount/questionSize.toFloat()
            if(rate<0.15f){
                return "voice/question/review_badge/badge_copper.mp3"
            }else if(rate < 0.3f){
                return "voice/question/review_badge/badge_silver.mp3"
            }else if(rate < 0.85f){
                return "voice/question/review_badge/badge_gold.mp3"
            }else{
                return "voice/question/review_badge/badge_diamond.mp3"
            }
        }else{
            // A zero or negative question count falls back to the copper sound, as the other two
            // methods fall back to copper assets.
            return "voice/question/review_badge/badge_copper.mp3"
        }
    }
}
