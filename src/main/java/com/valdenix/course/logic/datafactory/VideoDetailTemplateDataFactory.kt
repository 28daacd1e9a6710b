/*
 * Turns one server template into the data the detail page shows: createFactory picks a factory by
 * the template's runtime type, and parseTemplateDataAsync then either filters the template locally
 * through secondaryProcessingData or loads it through fetchDataFromServer. The shown subclasses
 * return null for a template that should be dropped.
 */
package com.valdenix.course.logic.datafactory

import com.valdenix.course.data.PageVideoTemplateData
import com.valdenix.course.data.ServiceCardTemplateData
import com.valdenix.course.data.TeacherCardTemplateData
import com.valdenix.course.data.VideoDetailBaseTemplateData
import com.valdenix.course.data.VideoPageInfo
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

abstract class VideoDetailTemplateDataFactory<T : VideoDetailBaseTemplateData>(
  val pageConfigData: VideoPageInfo,
  val templateData: T
) {

  /**
   * Subclasses override this to true to take the fetch path instead of the local one.
   */
  open val shouldFetchDataFromServer = false

  suspend fun parseTemplateDataAsync(partSilenceRefresh: Boolean = false): Deferred<T?> {
    return if (!shouldFetchDataFromServer) {
      // Runs secondaryProcessingData right away on the calling thread and wraps the result in an
      // already completed Deferred.
      CompletableDeferred(secondaryProcessingData())
    } else {
      withContext(Dispatchers.IO) {
        // withContext waits for this child to finish, so the caller stays suspended until
        // fetchDataFromServer returns and gets back a completed Deferred.
        async {
          fetchDataFromServer(partSilenceRefresh)
        }
      }
    }
  }

  /**
   * 从服务端二次获取数据，默认直接返回模板数据
   * */
  open suspend fun fetchDataFromServer(partSilenceRefresh: Boolean = false): T? {
    return templateData
  }

  /**
   * 服务端数据不满足二次处理数据
   */
  open fun secondaryProcessingData(): T? = templateData

  companion object {

    /**
     * 根据服务端返回的数据创建对应的工厂对象处理数据
     */
    fun createFactory(
      pageConfigData: VideoPageInfo,
      templateData: VideoDetailBaseTemplateData
    ): VideoDetailTemplateDataFactory<out VideoDetailBaseTemplateData> {
      // Types without a dedicated factory fall to the default one, which returns the template
      // unchanged.
      return when (templateData) {
        is PageVideoTemplateData -> {
          VideoDetailVideoTemplateDataFactory(pageConfigData, templateData)
        }

        is ServiceCardTemplateData -> {
          ServiceCardTemplateDataFactory(pageConfigData, templateData)
        }

        is TeacherCardTemplateData -> {
          TeacherCardTemplateDataFactory(pageConfigData, templateData)
        }

        else -> {
          DefaultVideoDetailTemplateDataFactory(pageConfigData, templateData)
        }
      }
    }
  }
}
