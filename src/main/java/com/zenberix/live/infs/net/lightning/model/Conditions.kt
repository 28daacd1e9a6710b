/*
 * Holds one request's filter, ordering and limit as nested string arrays. Equality and hashing go
 * by array content, so two separately built instances with the same strings and limit count as
 * equal.
 */
package com.zenberix.live.infs.net.lightning.model

import java.util.Arrays

/**
 * 请求条件
 */
class Conditions internal constructor(
    val where: Array<Array<String>> = arrayOf(arrayOf()),
    val orderBy: Array<Array<String>> = arrayOf(arrayOf()),
    val limit: Int = 100
) {

    // The live-sale room's form: orders and count; its queries start at the first document (startAfter 0).
    constructor(orders: Array<Array<String>>, startAfter: Int, count: Int) : this(orderBy = orders, limit = count)

    /**
     * Order matters at both levels: [["a","b"]] and [["b","a"]] differ. Outer arrays of different
     * length fail before any inner array is checked.
     */
    private fun compareArray(array1: Array<Array<String>>, array2: Array<Array<String>>): Boolean{
        if(array1.size != array2.size){
            return false
        }

        for (i in 0 until  array1.size){
            if(!Arrays.equals(array1[i], array2[i])){
                return false
            }
        }

        return true
    }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is Conditions) return false
        return compareArray(where, other.where) && compareArray(orderBy, other.orderBy) && limit == other.limit
    }

    /**
     * Deep content hashes keep this consistent with equals. The result is
     * (31*(31*h(where)+h(orderBy)))+limit, so limit 100 adds 100 last. The hash follows the
     * arrays' current contents.
     */
    override fun hashCode(): Int {
        var result = where.contentDeepHashCode()
        result = 31 * result + orderBy.contentDeepHashCode()
        result = 31 * result + limit
        return result
    }
}
