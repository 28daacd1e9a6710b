/*
 * Keeps an in-memory list of subject categories and the stage tab options built from them.
 * requestAllSubject fetches subjects and uses the response if subjectsBeanIsRational accepts it;
 * otherwise, or when the call fails, it uses the stored subjectBean.
 * executeDataAfterRequestAllSubject then replaces both lists, hands the tab options to GlobalData
 * and can mark the local grade's tab as selected. The grade lookups read only the loaded
 * categories, so they find nothing until that step has run.
 */
package com.valdenix.guide.logic

import com.valdenix.guide.utils.subjectBean
import com.valdenix.guide.utils.subjectsBeanIsRational
import com.valdenix.guide.utils.updateJson
import com.valdenix.subject.api.SubjectApi
import com.valdenix.subject.bean.Category
import com.valdenix.subject.bean.Subject
import com.callaria.superclass.common.account.localGradeId
import com.callaria.superclass.common.account.localGradeName
import com.callaria.superclass.common.course.GlobalData
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.ui.view.tab.data.StageTabOption
import com.callaria.superclass.ui.view.tab.data.TabOption

object K12SelectedStageManager {
    const val tag = "SelectedStageManager"
    /**
     * Both lists are created on first access and then refilled in place, so the list reference
     * never changes.
     */
    private  val stageTabOptionListLazy = lazy { mutableListOf<StageTabOption>() }
    private val categoriesLazy = lazy { mutableListOf<Category>() }

    val stageTabOptionList: MutableList<StageTabOption>
        get() = stageTabOptionListLazy.value


    /**
     * Returns 0 when no loaded subject has the local grade id, which includes the case where
     * categories have not been loaded yet.
     */
    fun getCurrentSubjectId():Long{
        val subject = findSubjectByGradeId(localGradeId)
        return subject?.subjectId ?:0
    }

    /**
     * Each category becomes one stage, and each sub-subject becomes a tab. For example, gradeId 7
     * and sectionId 2 give optionId "7" and value "2". A category with null subSubjects yields a
     * stage with no tabs.
     */
    private fun toStageTabOptions(subjectBeanCategories: List<Category>): List<StageTabOption> {
        val stageTabOptions = mutableListOf<StageTabOption>()
        for (category in subjectBeanCategories){
            val tabOptions = mutableListOf<TabOption>()
            category.subSubjects?.forEach {
                val tabOption = TabOption()
                tabOption.display = it.name
                tabOption.optionId = it.gradeId.toString()
                tabOption.value = it.sectionId.toString()
                tabOption.subjectId = it.subjectId
                tabOption.gradeId = it.gradeId
                tabOptions.add(tabOption)
            }
            stageTabOptions.add(StageTabOption(category.name,tabOptions))
        }

        return stageTabOptions
    }


    private fun getCategories():MutableList<Category>{
        return categoriesLazy.value
    }

    /**
     * Returns the first match in category order, so later subjects with the same grade id are
     * never found.
     */
    private fun findSubjectByGradeId(gradeId:Int):Subject?{
        getCategories().forEach {
            it.subSubjects?.forEach { sSubject->
                if (gradeId == sSubject.gradeId){
                    return sSubject
                }
            }
        }
        return null
    }

    /**
     * The result holds at most one subject and is empty when the grade is unknown.
     */
    fun obtainK12SubjectList(gradeId:Int):List<Subject>{
        val subjectList = mutableListOf<Subject>()
        val subject = findSubjectByGradeId(gradeId) ?:return  subjectList

        subjectList.add(subject)

        return subjectList
    }

    // Falls back to the locally stored subject JSON when the response is unusable or the request fails
    suspend fun requestAllSubject(successListener: (() -> Unit)? = null,userDefault:Boolean = true) {
        when(val result = apiCall { SubjectApi.getAllSubject(2) }){
            is Success ->{
                // An accepted response is also saved through updateJson before it is used.
                val data =  if (subjectsBeanIsRational(result.data)) {
                    updateJson(result.data)
                    result.data
                } else {
                    subjectBean
                }
                executeDataAfterRequestAllSubject(userDefault,data.subjects)
                successListener?.invoke()
            }
            is Failure ->{
                executeDataAfterRequestAllSubject(userDefault,subjectBean.subjects)
                successListener?.invoke()
            }
        }

    }


    fun executeDataAfterRequestAllSubject(userDefault:Boolean,list: List<Category>) {
        // Clearing and refilling keeps the same list objects that getCategories returns.
        getCategories().clear()
        getCategories().addAll(list)

        stageTabOptionList.clear()
        stageTabOptionList.addAll(toStageTabOptions(list))
        GlobalData.getInstance().setStageTabOptionList(stageTabOptionList)

        if (userDefault){
            updateStageTabOptionListBySelectedGrade(localGradeId.toString(),localGradeName)
        }

    }

    /**
     * A tab is selected only when both its optionId and its display match. Every other tab in
     * every stage is deselected.
     */
    fun updateStageTabOptionListBySelectedGrade(gradeId:String,gradeName:String){
        stageTabOptionList.forEach { stageTabOption ->
            stageTabOption.tabOptionList.forEach { topOption ->
                topOption.isSelect = topOption.optionId == gradeId && topOption.display == gradeName
            }
        }
    }


}
