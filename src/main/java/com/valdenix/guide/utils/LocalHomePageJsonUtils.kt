/*
 * Keeps the subject tree as JSON in two forms: a bundled asset copy with its whitespace removed,
 * and a stored copy read from common prefs that falls back to the asset copy. subjectBean parses
 * the stored copy once and falls back to the asset JSON if that parse gives no SubjectsBean.
 * updateJson replaces both the in-memory string and the stored value, but only for trees that pass
 * subjectsBeanIsRational. Because subjectBean is lazy, updates made after its first read do not
 * change it.
 */
package com.valdenix.guide.utils

import com.valdenix.subject.bean.SubjectsBean
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.base.utils.FileUtils
import com.callaria.superclass.common.util.CommonDataUtils

private const val SUBJECT_JSON_KEY = "all_subject_json"
private const val LOG_TAG = "LocalHomePageJsonUtils"

/**
 * Every whitespace character is removed, including any inside string values.
 */
internal val localSubjectJson : String = FileUtils.getAssetFileInfo(IAppContext.get().getLocalSubjectFileName(), "")
    .replace(Regex("\\s"), "")

/**
 * Unescapes a nested JSON string into an inline object, e.g. {"a":"{\"b\":1}"} becomes
 * {"a":{"b":1}}.
 */
internal var subjectJson = Storage.commonPrefs.getString(SUBJECT_JSON_KEY, localSubjectJson)
    .replace("\\\"", "\"")
    .replace("\"{", "{")
    .replace("}\"", "}")


val subjectBean : SubjectsBean by lazy {
    CommonDataUtils.getObjectByJsonString(subjectJson, SubjectsBean::class.java) as? SubjectsBean
        ?: CommonDataUtils.getObjectByJsonString(localSubjectJson, SubjectsBean::class.java) as SubjectsBean
}

/**
 * True only when the first top-level subject has at least one child whose own subSubjects list is
 * non-empty. Any other top-level subjects are not checked.
 */
fun subjectsBeanIsRational(subjectsBean: SubjectsBean) : Boolean {
    var isRational = false
    if (subjectsBean.subjects.isNotEmpty()) {
        val subjects = subjectsBean.subjects[0].subSubjects
        if (!subjects.isNullOrEmpty()) {
            for (subject in subjects) {
                if (!subject.subSubjects.isNullOrEmpty()) {
                    isRational = true
                }
            }
        }
    }
    MyLogger.d(LOG_TAG, "subjectsBeanIsRational isRational = $isRational")
    return isRational
}


/**
 * Trees that fail the check are dropped without any signal to the caller.
 */
fun updateJson(subjectsBean: SubjectsBean) {
    if (subjectsBeanIsRational(subjectsBean)) {
        subjectJson = CommonDataUtils.getJsonStringByObject(subjectsBean)
        Storage.commonPrefs.put(SUBJECT_JSON_KEY, subjectJson)
    }
}
