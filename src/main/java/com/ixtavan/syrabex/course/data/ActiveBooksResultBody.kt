/*
 * Mark results and homework data; both lists are nullable but start empty.
 */
package com.ixtavan.syrabex.course.data

/**
 * 主动学习评价,作业批改
 */
class ActiveBooksResultBody {
    var markResult: List<String>? = arrayListOf<String>()
   var homeworks: List<String>? =ArrayList<String>()
    var homeworkName=""
    var homeworkDetail=""
}
