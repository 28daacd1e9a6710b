/*
 * Builds a data handler for one page module, holding the page configuration and that module's data
 * and handing the data back through a Deferred. The companion's createFactory picks the subclass
 * by the runtime type of the data. parseTemplateDataAsync then either wraps the data as it stands
 * or runs the subclass's fetchDataFromServer on the IO dispatcher, as the subclass's
 * shouldFetchDataFromServer decides. Subclasses override fetchDataFromServer to check or fill
 * templateData, while the base version returns it unchanged.
 */
package com.valdenix.cmstemplate.logic.datafactory

import com.valdenix.cmstemplate.api.model.AdTemplateData
import com.valdenix.cmstemplate.api.model.BookListTemplateData
import com.valdenix.cmstemplate.api.model.CMSBaseTemplateData
import com.valdenix.cmstemplate.api.model.ConsultantListTemplateData
import com.valdenix.cmstemplate.api.model.ExamRemindTemplateData
import com.valdenix.cmstemplate.api.model.ExerciseTemplateData
import com.valdenix.cmstemplate.api.model.ExerciseTopicTemplateData
import com.valdenix.cmstemplate.api.model.HorScrollTemplateData
import com.valdenix.cmstemplate.api.model.InfoCardTemplateData
import com.valdenix.cmstemplate.api.model.InformationTemplateData
import com.valdenix.cmstemplate.api.model.MineChipTemplateData
import com.valdenix.cmstemplate.api.model.MineMenuTemplateData
import com.valdenix.cmstemplate.api.model.MineNPSTemplateData
import com.valdenix.cmstemplate.api.model.MockExamTemplateData
import com.valdenix.cmstemplate.api.model.OpusTemplateData
import com.valdenix.cmstemplate.api.model.PassExamCardTemplateData
import com.valdenix.cmstemplate.api.model.PsychologyTestTemplateData
import com.valdenix.cmstemplate.api.model.RealExamTemplateData
import com.valdenix.cmstemplate.api.model.RecommendListTemplateData
import com.valdenix.cmstemplate.api.model.SubjectV2ConsultModuleTemplateData
import com.valdenix.cmstemplate.api.model.SubjectV2CourseModuleTemplateData
import com.valdenix.cmstemplate.api.model.SubjectV2TeacherModuleTemplateData
import com.valdenix.cmstemplate.api.model.TileTemplateData
import com.valdenix.cmstemplate.api.model.TofuBlockTemplateData
import com.valdenix.cmstemplate.api.model.TreasureToolTemplateData
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.logic.callback.SilenceRefreshCallback
import com.callaria.superclass.base.IAppContext

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * 请求和解析模版对应模块的数据
 * */
abstract class CMSTemplateDataFactory<T : CMSBaseTemplateData>(
    val pageConfigData: CMSPageInfo,
    val templateData: T
) {
    /**
     * The base version hands back the constructor's templateData unchanged and ignores the flag,
     * which parseTemplateDataAsync only passes along. Overrides in this package return either that
     * same instance or null, for example when the lists they inspect are empty.
     */
    open suspend fun fetchDataFromServer(partSilenceRefresh: Boolean = false): T? {
        return templateData
    }

    /**
     * When no fetch is needed, the data is wrapped in an already-completed Deferred with no
     * dispatcher switch. Otherwise withContext waits for the async child it starts, so
     * fetchDataFromServer runs to completion on the IO dispatcher before this returns. The caller
     * stays suspended meanwhile and gets back a Deferred that is already complete. An exception
     * thrown by the fetch fails the withContext scope and is rethrown from here.
     */
    suspend fun parseTemplateDataAsync(partSilenceRefresh: Boolean = false): Deferred<T?> {
        if (!shouldFetchDataFromServer) {
            return CompletableDeferred(templateData)
        }
        return withContext(Dispatchers.IO) {
            async {
                fetchDataFromServer(partSilenceRefresh)
            }
        }
    }

    /**
     * 是否需要从服务端获取数据
     */
    abstract val shouldFetchDataFromServer: Boolean

    companion object {

        /**
         * Maps a module's data to its factory by its runtime type and returns null for any type
         * not listed, so callers must handle a missing factory. The refresh callback is used only
         * for book-list data.
         */
        fun createFactory(
            pageConfigData: CMSPageInfo,
            templateData: CMSBaseTemplateData,
            silenceRefreshCallback: SilenceRefreshCallback
        ): CMSTemplateDataFactory<*>? {
            // Conditions are checked from top to bottom, and the first one that matches decides
            // the factory.
            return when {
                // These seven types share DefaultCMSTemplateDataFactory, whose
                // shouldFetchDataFromServer defaults to false, so parseTemplateDataAsync returns
                // their data as given.
                templateData is TileTemplateData
                        || templateData is TreasureToolTemplateData
                        || templateData is TofuBlockTemplateData
                        || templateData is SubjectV2CourseModuleTemplateData
                        || templateData is SubjectV2TeacherModuleTemplateData
                        || templateData is SubjectV2ConsultModuleTemplateData
                        || templateData is HorScrollTemplateData -> {
                    DefaultCMSTemplateDataFactory(pageConfigData, templateData)
                }

                templateData is AdTemplateData -> {
                    AdTemplateDataFactory(pageConfigData, templateData)
                }

                templateData is InformationTemplateData -> {
                    // The no-subjects variant is chosen only when the page lists no subjects and
                    // the app label equals the literal "xinli". An empty subject list under any
                    // other label, or a non-empty list under that label, falls to
                    // InformationTemplateDataFactory.
                    if (pageConfigData.subjects.isEmpty() && IAppContext.get().getAppLabel() == "xinli") {
                        InformationTemplateDataWithNoSubjectsFactory(pageConfigData, templateData)
                    } else {
                        InformationTemplateDataFactory(pageConfigData, templateData)
                    }

                }

                templateData is ExerciseTemplateData -> {
                    QuestionTemplateDataFactory(pageConfigData, templateData)
                }

                templateData is ExamRemindTemplateData -> {
                    ExamRemindTemplateFactory(pageConfigData, templateData)
                }

                templateData is MockExamTemplateData -> {
                    MockExamTemplateFactory(pageConfigData, templateData)
                }

                templateData is ExerciseTopicTemplateData -> {
                    ExerciseTopicTemplateDateFactory(pageConfigData, templateData)
                }

                templateData is PsychologyTestTemplateData -> {
                    PsychologyTestTemplateFactory(pageConfigData, templateData)
                }

                templateData is RealExamTemplateData -> {
                    RealExamTemplateFactory(pageConfigData, templateData)
                }

                templateData is OpusTemplateData -> {
                    OpusTemplateDataFactory(pageConfigData, templateData)
                }

                templateData is InfoCardTemplateData -> {
                    InfoCardTemplateDataFactory(pageConfigData, templateData)
                }

                templateData is ConsultantListTemplateData -> {
                    ConsultantTemplateDataFactory(pageConfigData, templateData)
                }

                templateData is RecommendListTemplateData -> {
                    RecommendTemplateDataFactory(pageConfigData, templateData)
                }

                templateData is BookListTemplateData -> {
                    BookTemplateDataFactory(pageConfigData, templateData, silenceRefreshCallback)
                }

                templateData is MineChipTemplateData -> {
                    ChipTemplateDataFactory(pageConfigData, templateData)
                }

                templateData is MineMenuTemplateData -> {
                    MineMenuTemplateDataFactory(pageConfigData, templateData)
                }

                templateData is MineNPSTemplateData -> {
                    MineNpsTemplateDataFactory(pageConfigData, templateData)
                }

                templateData is PassExamCardTemplateData -> {
                    PassExamTemplateDataFactory(pageConfigData, templateData)
                }

                else -> null
            }
        }
    }
}
