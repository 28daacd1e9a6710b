/*
 * Accepts a subject click and does nothing with it.
 */
package com.valdenix.course.ui.fragment

import com.valdenix.subject.bean.Subject

object SubjectClickIgnorer : (Subject) -> Unit {
    override fun invoke(subject: Subject) {
    }
}
