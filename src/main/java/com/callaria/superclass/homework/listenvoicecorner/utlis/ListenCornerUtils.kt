/*
 * Turns JSON-array strings into question data with Gson. parseStructureData reads each array
 * element as ExerciseSelectData, pareRightAnswer takes the content of the first such element, and
 * parseOptionsArrayData flattens several option arrays into one list of OptionItemBean built from
 * OptionInfoBean. Parse failures are caught and printed, so callers get whatever was collected
 * before the error, or an empty result, never an exception.
 */
package com.callaria.superclass.homework.listenvoicecorner.utlis

import com.callaria.superclass.common.question.bean.ExerciseSelectData
import com.callaria.superclass.common.question.bean.OptionItemBean
import com.callaria.superclass.homework.listenvoicecorner.bean.OptionInfoBean
import com.google.gson.Gson
import com.google.gson.JsonParser

object ListenCornerUtils {

    /**
     * 能否支持选择（不需要写答案）
     */
    fun isChoiceQuestion(questionType: Int): Boolean {
        // Only types 1, 2 and 3 count as choice questions; any other value returns false.
        return questionType == 1 || questionType == 2 || questionType == 3
    }

    /**
     * 解析答案
     */
    fun pareRightAnswer(answer: String?): String? {
        // Null and empty input both give an empty string, not null.
        if (answer.isNullOrEmpty()) {
            return ""
        }
        val answerList = parseStructureData(answer)
        // Malformed JSON also ends here as an empty string, because parseStructureData then
        // returns an empty list; otherwise only the first element's content is used.
        return if (answerList.isEmpty()) "" else answerList[0]?.content
    }

    /**
     * 解析选项
     */
    fun parseOptionsArrayData(optionStringList: ArrayList<String>?): List<OptionItemBean> {
        val options = arrayListOf<OptionItemBean>()
        if (optionStringList.isNullOrEmpty())
            return options
        val size = optionStringList.size
        for (i in 0 until size) {
            // Each string is its own JSON array, and all their options go into one flat list in
            // order, so ["[a,b]", "[c]"] yields three items.
            if (optionStringList[i].isNullOrEmpty())
                continue
            // The try covers one string at a time, so a bad string loses only its own remaining
            // options; items added before the failing element stay.
            try {
                val optionStructureStr = optionStringList[i]
                if (optionStructureStr.isNullOrEmpty()) {
                    continue
                }
                val asJsonArray = JsonParser().parse(optionStructureStr).asJsonArray
                val gson = Gson()

                for (element in asJsonArray) {
                    var mOptionInfoBean = gson.fromJson(element, OptionInfoBean::class.java)
                    options.add(OptionItemBean(mOptionInfoBean.optionIndex, mOptionInfoBean.body))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return options
    }

    /**
     * Builds a new list on every call; on a non-array or malformed string the exception is printed
     * and the elements parsed before it are kept.
     */
    fun parseStructureData(structureData: String?): ArrayList<ExerciseSelectData> {
        val exerciseDatas = arrayListOf<ExerciseSelectData>()
        try {
            if (!structureData.isNullOrEmpty()) {
                val asJsonArray = JsonParser().parse(structureData).asJsonArray
                val gson = Gson()
                for (element in asJsonArray) {
                    val mStructureData = gson
                        .fromJson(element, ExerciseSelectData::class.java)
                    exerciseDatas.add(mStructureData)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return exerciseDatas
    }
}
