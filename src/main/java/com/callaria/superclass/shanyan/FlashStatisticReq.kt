/*
 * Data class that holds one Int type, with equals, hashCode and copy generated from it.
 */
package com.callaria.superclass.shanyan

data class FlashStatisticReq(val type:Int) {
}
