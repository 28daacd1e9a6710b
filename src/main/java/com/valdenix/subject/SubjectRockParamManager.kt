package com.valdenix.subject

import com.valdenix.subject.bean.Subject
import com.valdenix.subject.repository.SubjectLocalDataSource
import com.callaria.superclass.base.rock.RockUtils
import com.callaria.superclass.base.storage.v2.Storage

/**
 * Keeps the user's chosen subjects where the feature-toggle client reads its "subject_id" request
 * parameter when it starts (RockUtils.initRock): their ids, joined by commas in the order chosen.
 */
object SubjectRockParamManager {

    @JvmStatic
    fun storageSubjects(subjects: List<Subject>) {
        val value = subjects.joinToString(",") { it.subjectId.toString() }
        Storage.commonPrefs.putString(RockUtils.subjectRockParamKey, value)
    }

    /**
     * Stores the ids of the subjects saved on this device, so the value is in place before the
     * toggle client starts (launch task).
     */
    @JvmStatic
    fun loadAppSubjects() {
        storageSubjects(SubjectLocalDataSource().getInterestedSubjects())
    }
}
