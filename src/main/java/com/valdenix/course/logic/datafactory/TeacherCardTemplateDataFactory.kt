/*
 * Drops a teacher card template as null when its masterTeacher list is empty, and otherwise passes
 * it through unchanged.
 */
package com.valdenix.course.logic.datafactory

import com.valdenix.course.data.TeacherCardTemplateData
import com.valdenix.course.data.VideoPageInfo

class TeacherCardTemplateDataFactory(
  pageConfigData: VideoPageInfo,
  templateData: TeacherCardTemplateData
) : VideoDetailTemplateDataFactory<TeacherCardTemplateData>(pageConfigData, templateData) {

  override fun secondaryProcessingData(): TeacherCardTemplateData? {
    return if (templateData.moduleData.masterTeacher.isNotEmpty()) {
      templateData
    } else {
      null
    }
  }
}
