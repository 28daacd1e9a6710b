/*
 * Supplies the exercise module's data. The stored exercise type preference is checked against the
 * module's configured exercise types. The exercise catalog tree for the page's first subject and
 * exam area is then loaded and copied into the template. Unlike a failed request in the other
 * factories, a failed catalog load keeps the existing template data.
 */
package com.valdenix.cmstemplate.logic.datafactory

import com.valdenix.cmstemplate.api.model.ExerciseTemplateData
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.logic.getNewExerciseCatalog
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.network.retrofit.kotlin.Success

class QuestionTemplateDataFactory(
    pageConfigData: CMSPageInfo,
    templateData: ExerciseTemplateData
) : CMSTemplateDataFactory<ExerciseTemplateData>(
    pageConfigData,
    templateData
) {
    /**
     * Resolves which exercise type applies. A stored type is used only if a configured entry has
     * it; otherwise the first configured type is used, or 0 when none exist. Example: stored 3
     * with configured types [1, 2] gives 1.
     */
    private fun selectExerciseType(): Int {
        // -1 is the default when nothing has been stored, and the check below treats it as unset.
        var exerciseType = Storage.commonPrefs.getInt("exercise_type", -1)
        val exercisesConfigs = templateData.moduleConfig.exercisesConfigs
        val ets = exercisesConfigs.map { it.exerciseType }
        if (exerciseType < 0) {
            exerciseType = if (ets.isEmpty()) 0 else ets[0]
        } else {
            if (!ets.contains(exerciseType)) {
                exerciseType = if (ets.isEmpty()) 0 else ets[0]
            }
        }
        return exerciseType
    }

    override val shouldFetchDataFromServer: Boolean
        get() = true

    override suspend fun fetchDataFromServer(partSilenceRefresh: Boolean): ExerciseTemplateData? {
        // A page with no subjects falls back to 0 for both the subject and the area id.
        val subjectId = pageConfigData.subjects.getOrNull(0)?.subjectId ?: 0L
        val areaId = pageConfigData.subjects.getOrNull(0)?.examAreaId ?: 0L
        var evaluationUrl = ""
        val exerciseType = selectExerciseType()
        templateData.moduleConfig.exercisesConfigs.firstOrNull {
            it.exerciseType == exerciseType
        }?.apply {
            evaluationUrl = this.evaluationUrl
        }
        val catalogResult = getNewExerciseCatalog(subjectId, areaId)
        // On failure the unchanged template is returned rather than null, so the module keeps
        // whatever data it already had.
        return if (catalogResult is Success) {
            templateData.copy(exerciseCatalogTree = catalogResult.data)
        } else {
            templateData
        }
    }
}
