/*
 * Turns homework data into readable log strings: resource type codes 1 to 4 map to labels, any
 * other code maps to an empty string, and option lists are joined.
 */
package com.callaria.superclass.homework.common.utils

object GTHomeworkLogUtils {
    fun getResourceType(type:Int):String{
        return when (type) {
            1-> "图片"
            2 -> "音频"
            3 -> "文字"
            4 -> "图片列表"
            else -> ""
        }
    }
    fun getSelectedOptions(selectList:List<String>):String{
        // Options are concatenated with no separator, so [A, C] gives "AC" and an empty list gives
        // "".
        val stringBuilder = StringBuilder("")
        if(selectList.isNotEmpty()){
            selectList.forEach {
                stringBuilder.append(it)
            }
        }
        return stringBuilder.toString()
    }
}
