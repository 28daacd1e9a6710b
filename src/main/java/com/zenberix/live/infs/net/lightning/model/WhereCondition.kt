/*
 * Holds one filter as key, operator and value; String.eq builds one using "=".
 */
package com.zenberix.live.infs.net.lightning.model

data class WhereCondition (var key:String? = null, var operation:String? = null ,var value:Any ? = null ):Condition(){

    //相等函数
    fun String.eq(value:Any):WhereCondition{
        return WhereCondition(this,"=",value)
    }

}
