/*
 * Routes the subject feature's suspend network calls to two lazily created Moshi-backed remote
 * services, one for subjects and one for intentions, and returns their Result unchanged. A flag
 * read once from the app context decides whether interested-subject reads and saves go through the
 * intention service or the subject service. Some calls build request maps from parameters, stored
 * preferences or SubjectInterestedManager state. getAllSubject may also store a prompt for the
 * dialog layer as a side effect.
 */
package com.valdenix.subject.api

import com.valdenix.subject.SubjectInterestedManager
import com.valdenix.subject.bean.BottomTipData
import com.valdenix.subject.bean.LaunchDeepLinkSchemaData
import com.valdenix.subject.bean.Subject
import com.valdenix.subject.bean.SubjectIncludeJiaoYan
import com.valdenix.subject.bean.SubjectInvalidBean
import com.valdenix.subject.bean.SubjectsBean
import com.valdenix.subject.bean.SubjectsInterestedBean
import com.valdenix.subject.bean.SubmitIntention
import com.valdenix.subject.bean.TutuSubjectTabABConfig
import com.valdenix.subject.repository.IntentionRemoteDataSource
import com.valdenix.subject.repository.SubjectRemoteDataSource
import com.valdenix.ui.dialog.subjectSelectedPrompt
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.Result

object SubjectApi {

    private val subjectService: SubjectRemoteDataSource by lazy {
        APIFactory.getMoshiApiService(SubjectRemoteDataSource::class.java)
    }

    private val intentionService: IntentionRemoteDataSource by lazy {
        APIFactory.getMoshiApiService(IntentionRemoteDataSource::class.java)
    }

    /**
     * Read on first access and then cached for the life of the process, so a later change in the
     * app context does not switch services until restart.
     */
    private val useIntention: Boolean by lazy {
        IAppContext.get().useIntention()
    }

    suspend fun getAllCategoryAndExamArea(): Result<SubjectsInterestedBean> {
        return intentionService.getAllCategoryAndExamArea()
    }

    suspend fun getAllSubject(
        pageType: Int = 0,
        allowShowExplainDialog:Boolean = false ,
        hiddenHighGrade: Boolean = false
    ): Result<SubjectsBean> {
        // apply returns the same Result after the optional side effect, so callers see the server
        // response unchanged.
        return subjectService.getAllSubject(pageType,hiddenHighGrade).apply {
            if (allowShowExplainDialog) {
                // The prompt is stored only when the caller opts in, getPClient() returns "8" and
                // the server sent a non-empty prompt. In every other case the previously stored
                // value is kept.
                if (IAppContext.get().getPClient() == "8" && data.subjectSelectedPrompt.isNotEmpty()) {
                    subjectSelectedPrompt = data.subjectSelectedPrompt
                }
            }
        }
    }

    suspend fun getInterestedSubject(): Result<SubjectsInterestedBean> {
        // Uses the same flag as saveInterestedSubject, so reads and writes always go to the same
        // backend.
        if (useIntention) {
            return intentionService.getIntention()
        }
        return subjectService.getInterestedSubject()
    }

    suspend fun getLaunchDeepLinkSchema(): Result<LaunchDeepLinkSchemaData> {
        val localSourceKey =
            Storage.getCommonPrefs().getString("localSourceKey", "xz153075066195680256z")
        return subjectService.getLaunchDeepLinkSchema(localSourceKey)
    }

    /*
   * 学习阶段
   * */
    suspend fun getLearningStage(pageType :Int = 0, hiddenHighGrade: Boolean): Result<SubjectsBean> {
        return subjectService.getLearningStage(mutableMapOf<String, Any>("pageType" to pageType, "hiddenHighGrade" to hiddenHighGrade))
    }

    suspend fun getPromptBar(pageType: Int = 0): Result<BottomTipData> {
        return subjectService.getPromptBar(mutableMapOf<String, Any>("pageType" to pageType))
    }

    suspend fun getSubjectIncludeJiaoYanList(subjects: List<Int>): Result<List<SubjectIncludeJiaoYan>> {
        return intentionService.getSubjectIncludeJiaoYanList(
            mapOf(
                "categoryIds" to subjects.toMutableSet()
            )
        )
    }

    suspend fun getSubjectIsValid(): Result<SubjectInvalidBean> {
        return subjectService.getSubjectIsValid(
            mutableMapOf(
                "subjectIds" to SubjectInterestedManager.userSubjects
            )
        )
    }

    suspend fun getTutuSubjectTabABTest(): Result<TutuSubjectTabABConfig> {
        return subjectService.getTutuSubjectTabABTest(mutableMapOf<String, Any>("functionVersion" to 2))
    }

    suspend fun querySubjectRelation(identityId: Int, gradeId: Int): Result<List<Subject>> {
        return subjectService.querySubjectRelation(identityId, gradeId)
    }

    suspend fun saveInterestedSubject(subjects: List<Subject>): Result<Any> {
        if (useIntention) {
            return intentionService.saveIntention(
                mapOf(
                    "intentionList" to subjects.map { SubmitIntention(it.subjectId, it.examAreaId ?: 0L) }
                )
            )
        }
        // This path sends only subject ids, so any exam areas on the subjects are not transmitted.
        return subjectService.saveInterestedSubject(
            mapOf(
                "subjectIds" to subjects.map { it.subjectId }
            )
        )
    }
}
