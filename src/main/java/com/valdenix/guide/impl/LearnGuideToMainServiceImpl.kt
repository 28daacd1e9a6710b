/*
 * Bridges guide results into the subject-interest store through a service registered under an
 * ARouter path. recordAllSubjectAndMap parses a question JSON into categories with recursively
 * nested subjects and hands them to K12SelectedStageManager. It then stores the K12 selection map
 * locally, wrapped under a single parent subject. recordMap stores a flat selection list and also
 * syncs it. In both record paths, an entry with a zero key or a blank value is only reported
 * through trackSubject and is still saved.
 */
package com.valdenix.guide.impl

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.valdenix.guide.logic.K12SelectedStageManager
import com.valdenix.subject.SubjectInterestedManager
import com.valdenix.subject.bean.Category
import com.valdenix.subject.bean.Subject
import com.valdenix.subject.util.trackSubject
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.router.service.LearnGuideToMainService
import org.json.JSONObject

@Route(path = "/guide/subject")
class LearnGuideToMainServiceImpl : LearnGuideToMainService {

    /**
     * Nothing is set up here; every method works through singletons.
     */
    override fun init(context: Context?) {
    }

    override fun recordAllSubjectAndMap(questionItemJsonStr: String?, allSubject: Map<Long, String>?) {
        MyLogger.d("GuideManager", "recordAllSubjectAndMap : $questionItemJsonStr")
        // The constructor and getJSONObject throw on malformed JSON, and the catch below swallows
        // the error. After a parse failure, recordK12Map is skipped as well.
        try {
            // A null JSON string skips category parsing, but the K12 map is still recorded below.
            questionItemJsonStr?.let {
                val jsonObject = JSONObject(it)
                val categories = parseCategories(jsonObject)
                MyLogger.d("GuideManager", "recordAllSubjectAndMap -> categoryList: $categories")
                // The false flag is passed as is to the stage manager together with the parsed
                // categories.
                K12SelectedStageManager.executeDataAfterRequestAllSubject(false, categories)
            }
            recordK12Map(allSubject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun parseCategories(questionItemJsonObject: JSONObject?): List<Category> {
        val categories = mutableListOf<Category>()
        // A missing "options" array yields an empty list rather than an error.
        val options = questionItemJsonObject?.optJSONArray("options") ?: return categories
        for (i in 0 until options.length()) {
            val item = options.getJSONObject(i)
            val category = Category(
                name = item.optString("display"),
                subSubjects = parseSubjects(item)
            )
            categories.add(category)
        }
        return categories
    }

    /**
     * Recurses into each item's own "subOptions", so the nesting depth follows the JSON. An item
     * without that array ends the recursion with an empty list.
     */
    private fun parseSubjects(subOptionJsonObject: JSONObject?): List<Subject> {
        val subjects = mutableListOf<Subject>()
        val subOptions = subOptionJsonObject?.optJSONArray("subOptions") ?: return subjects
        for (i in 0 until subOptions.length()) {
            val item = subOptions.getJSONObject(i)
            val subject = Subject(
                name = item.optString("display"),
                subjectId = item.optString("value").toLongOrNull() ?: 0L,
                gradeId = item.optInt("gradeId"),
                sectionId = item.optInt("sectionId"),
                subSubjects = parseSubjects(item)
            )
            subjects.add(subject)
        }
        return subjects
    }

    private fun recordK12Map(selectedData: Map<Long, String>?) {
        // Only null returns early. An empty map still stores one parent with no children.
        selectedData ?: return
        trackSubject("recordK12Map Subject:$selectedData")
        var fcId = 0L
        var containsIllegalId = false
        val subjects = ArrayList<Subject>()
        val locationSubject = ArrayList<Subject>()
        for ((grade, subjectId) in selectedData) {
            if (grade == 0L || subjectId.isBlank()) {
                containsIllegalId = true
            }
            // Each map key (bound as grade) becomes subjectId, and each value (bound as subjectId)
            // becomes name.
            locationSubject.add(
                Subject(
                    subjectId = grade,
                    name = subjectId
                )
            )
        }
        // All entries are wrapped under one parent whose subjectId is fcId, which stays 0. For
        // example, {3 to "x"} is stored as [Subject(0, subSubjects=[Subject(3, "x")])].
        subjects.add(
            Subject(
                subjectId = fcId,
                subSubjects = locationSubject
            )
        )

        if (containsIllegalId) {
            trackSubject("recordK12品类不合规:$subjects")
        }

        MyLogger.d("GuideManager", CommonDataUtils.getJsonStringByObject(subjects))
        // This path updates local storage only, unlike recordMap, which also calls syncSubject.
        SubjectInterestedManager.updateLocal(subjects)
    }

    override fun recordMap(selectedData: Map<Long, String>?) {
        // Here an empty map also returns, so nothing is stored or synced.
        if (selectedData.isNullOrEmpty()) {
            return
        }
        trackSubject("record Subject:$selectedData")
        var containsIllegalId = false
        val subjects = ArrayList<Subject>()
        for ((grade, subjectId) in selectedData) {
            if (grade == 0L || subjectId.isBlank()) {
                containsIllegalId = true
            }
            // The list stays flat, with no parent wrapper, unlike recordK12Map.
            subjects.add(
                Subject(
                    subjectId = grade,
                    name = subjectId
                )
            )
        }
        if (containsIllegalId) {
            trackSubject("record品类不合规:$subjects")
        }

        MyLogger.d("GuideManager", CommonDataUtils.getJsonStringByObject(subjects))
        SubjectInterestedManager.updateLocal(subjects)
        // The same list is saved locally first and then passed to syncSubject.
        SubjectInterestedManager.syncSubject(subjects)
    }

    /**
     * These getters return SubjectInterestedManager's current values without transforming them.
     */
    override fun getUserSubjects(): List<Int> {
        return SubjectInterestedManager.userSubjects
    }

    override fun getUserSubjectNameList(): List<String> {
        return SubjectInterestedManager.userSubjectNameList
    }
}
