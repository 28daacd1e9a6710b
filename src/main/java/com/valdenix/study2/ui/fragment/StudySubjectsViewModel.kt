/*
 * Holds the subject list and derives a Long id for each position, which containsFragmentId later
 * checks. An entry with subjectId -1 takes the hash of the user's interested subject ids, so its
 * id changes whenever that interest list changes. Every other entry uses its own hashCode.
 */
package com.valdenix.study2.ui.fragment

import androidx.lifecycle.ViewModel
import com.valdenix.study2.api.model.StudySubjectData
import com.valdenix.subject.SubjectInterestedManager

class StudySubjectsViewModel : ViewModel() {

    var subjects = listOf<StudySubjectData>()
        private set

    val size: Int
        get() = subjects.size

    fun containsFragmentId(fragmentId: Long): Boolean {
        // Matches the id of the -1 entry only while such an entry exists, and compares against the
        // interest list as it stands now.
        if (subjects.any { it.subjectId == -1L } && fragmentId == getInterestedSubjectIds().hashCode().toLong()) {
            return true
        }
        return subjects.any { it.hashCode().toLong() == fragmentId }
    }

    fun getInterestedSubjectIds(): List<Long> {
        return SubjectInterestedManager.userSubjectList.map { it.subjectId }
    }

    fun getSubjectByPosition(position: Int): StudySubjectData {
        return this.subjects[position]
    }

    fun getSubjectIdByPosition(position: Int): Long {
        return this.subjects[position].subjectId
    }

    fun getSubjectFragmentId(position: Int): Long {
        val item = getSubjectByPosition(position)
        return if (item.subjectId != -1L) {
            item.hashCode().toLong()
        } else {
            getInterestedSubjectIds().hashCode().toLong()
        }
    }

    fun populateSubjects(newSubjects: List<StudySubjectData>) {
        // Copies the incoming list, so later changes made by the caller do not alter the ids
        // computed here.
        this.subjects = newSubjects.toList()
    }
}
