/*
 * Builds storage paths under the app's internal files directory, each ending in the platform
 * separator so callers can append names directly. Each getter reads AppConfig.application, so it
 * throws until AppConfig.init has run.
 */
package com.ixtavan.common_library.app

import java.io.File

object ResFilePathConstants {
    val resourceRootPath: String get() = AppConfig.application.filesDir.absolutePath + File.separator
    /**
     * With filesDir /data/x/files this gives /data/x/files/course/, and cocosMainPath then gives
     * /data/x/files/course/gx_cocos_main/.
     */
    val courseRootPath: String get() = AppConfig.application.filesDir.absolutePath + File.separator + "course" + File.separator
    val webQuestionRootPath: String get() = courseRootPath + "web_question" + File.separator
    val cocosPlayBundlePath: String get() = courseRootPath + "cocos_bundle" + File.separator
    val cocosMainPath: String get() = courseRootPath + cocosMainSubPath
    val cocosMainSubPath: String get() = "gx_cocos_main" + File.separator
    val smallGameMainPath: String get() = courseRootPath + smallGameSubPath
    val smallGameSubPath: String get() = "small_game_bundle" + File.separator
    val evaluationRootPath: String get() = courseRootPath + "evaluation" + File.separator
    val cocosTemplateQuestionMainPath: String get() = courseRootPath + "cocos_template" + File.separator

    const val LOCAL_POST = 8887
    const val LOCAL_HOST = "http://localhost:${LOCAL_POST}/"
}
