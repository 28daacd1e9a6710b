/*
 * Callback that receives a nullable id and a nullable selected-data string.
 */
package com.callaria.superclass.common.question

interface OnDoChoiceQuestionListener {
    fun onSelectData(id: String?, selectData: String?)
}
