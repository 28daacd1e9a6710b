/*
 * Request data pairing a nullable question number with its list of submitted items.
 */
package com.callaria.superclass.homework.listenvoicecorner.bean

import java.util.ArrayList

data class ListenQuestionSubmitReq(
    val questionNumber: String?,
    val submitQuestionInfos: ArrayList<ListenQuestionSubmitItem>
)
