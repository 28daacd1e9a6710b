/*
 * Keeps the subject list for the home page. It uses JSON saved in common prefs, or, when none is
 * saved, the bundled asset file with all whitespace stripped. The saved string is unescaped, so a
 * nested object string such as "data":"{\"x\":1}" becomes "data":{"x":1}. The bean is parsed once
 * on first use, and updateJson saves only lists that pass subjectsBeanIsRational.
 */
package com.valdenix.course.util

import com.valdenix.subject.bean.SubjectsBean
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.base.utils.FileUtils
import com.callaria.superclass.common.util.CommonDataUtils

private const val subjectJsonStorageKey = "all_subject_json"

private const val TAG = "LocalHomePageJsonUtils"

// 离线包数据
internal val assetSubjectJson: String =
    FileUtils.getAssetFileInfo(IAppContext.get().getLocalSubjectFileName(), "")
        .replace("\\s".toRegex(), "")

// 前一步更新到本地数据
internal var subjectJson: String = Storage.getCommonPrefs().getString(
    key = subjectJsonStorageKey,
    defaultValue = assetSubjectJson
).replace("\\\"", "\"")
    .replace("\"{", "{")
    .replace("}\"", "}")

private val subjectBeanLazy: Lazy<SubjectsBean> = lazy {
    var bean: SubjectsBean? = CommonDataUtils.getObjectByJsonString(
        subjectJson, SubjectsBean::class.java
    ) as? SubjectsBean
    // If the saved JSON does not parse to a SubjectsBean, the asset JSON is used instead; the cast
    // throws if that also fails.
    if (bean == null) {
        bean = CommonDataUtils.getObjectByJsonString(
            assetSubjectJson, SubjectsBean::class.java
        ) as SubjectsBean
    }
    bean
}

fun getSubjectBean(): SubjectsBean {
    return subjectBeanLazy.value
}

fun subjectsBeanIsRational(subjectsBean: SubjectsBean): Boolean {
    // Only the first subject is checked, and an empty subjects list gives false.
    return subjectsBean.subjects.firstOrNull()?.run {
        if (IAppContext.get().isK12HomePage()) {
            subSubjects.any { subject -> !subject.subSubjects.isNullOrEmpty() }
        } else {
            subSubjects.isNotEmpty()
        }
    } ?: false
}

fun updateJson(subjectsBean: SubjectsBean) {
    if (subjectsBeanIsRational(subjectsBean)) {
        val json = CommonDataUtils.getJsonStringByObject(subjectsBean)
        // The lazy bean is not rebuilt, so getSubjectBean returns the new data only if it had not
        // been called before.
        subjectJson = json
        Storage.getCommonPrefs().put(subjectJsonStorageKey, json)
    }
}
