/*
 * Lets an implementer take an ILiveCourseViewHolder through one binding method, with no other
 * members.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.syrabex.course.ui.living.ILiveCourseViewHolder

interface IInteractiveInteractBoard {
    fun bindLiveCourseViewHolder(viewHolder: ILiveCourseViewHolder)
}
