package com.callaria.superclass.common.account

/**
 * Function forms of the local grade, area and identity properties of GradeAddressManager.kt, for
 * the Kotlin callers that read and write them as getX()/setX(..). Each one goes through the
 * property, so it reads and writes the same UserPrefHelper values.
 */
fun getLocalGradeId(): Int = localGradeId

fun setLocalGradeId(gradeId: Int) {
    localGradeId = gradeId
}

fun setLocalGradeName(gradeName: String) {
    localGradeName = gradeName
}

fun getLocalIdentityId(): String = localIdentityId

fun getLocalProvinceId(): Int = localProvinceId

fun getLocalProvinceName(): String = localProvinceName

fun getLocalCityId(): Int = localCityId

fun getLocalCityCode(): Int = localCityCode

fun getLocalCityName(): String = localCityName
