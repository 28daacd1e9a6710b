/*
 * Suspends while forwarding each interested-subjects list to a SubjectListCollector for this
 * fragment.
 */
package com.valdenix.course.ui.fragment

import com.valdenix.subject.SubjectInterestedManager

suspend fun NewHomeFragment.collectSubjectInterest() {
    SubjectInterestedManager.interested.collect(SubjectListCollector(this))
}
