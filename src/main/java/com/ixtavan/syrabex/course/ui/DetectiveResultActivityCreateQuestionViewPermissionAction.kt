/*
 * Grants every permission request for a question by returning true, without asking or checking
 * anything.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.syrabex.course.question.interfaces.IPermissionAction

class DetectiveResultActivityCreateQuestionViewPermissionAction : IPermissionAction {
    override fun requestPermissionForQuestion(qType: Int, questionId: Int, permission: String): Boolean {
        return true
    }
}
