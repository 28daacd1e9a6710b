/*
 * A single Boolean check of a permission for a question type and id.
 */
package com.ixtavan.syrabex.course.question.interfaces

interface IPermissionAction {
    /**
     * 判断连麦权限，将用户从【跟上进度】中拉出来
     * */
    fun requestPermissionForQuestion(qType: Int, questionId: Int, permission: String): Boolean
}
