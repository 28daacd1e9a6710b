/*
 * Holds an approval outcome decoded from JSON for four review stages (appeal, complaint, machine
 * and man), each with a status code plus some of a person, a reason, a list of reason types and a
 * time.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this adapter at build time. Every parameter has a default, so a key missing from
 * the JSON yields an empty string, 0 or an empty list instead of failing. An explicit JSON null
 * for these non-nullable fields still makes the generated adapter throw.
 */
@JsonClass(generateAdapter = true)
data class ApprovalResult(
    @Json(name = "appealApprovalPerson") val appealApprovalPerson: String = "",
    @Json(name = "appealApprovalReason") val appealApprovalReason: String = "",
    @Json(name = "appealApprovalStatus") val appealApprovalStatus: Int = 0,
    @Json(name = "complaintApprovalPerson") val complaintApprovalPerson: String = "",
    @Json(name = "complaintApprovalReason") val complaintApprovalReason: String = "",
    @Json(name = "complaintApprovalReasonTypeList") val complaintApprovalReasonTypeList: List<String> = listOf(),
    @Json(name = "complaintApprovalStatus") val complaintApprovalStatus: Int = 0,
    @Json(name = "complaintApprovalTime") val complaintApprovalTime: Long = 0,
    @Json(name = "machineApprovalReason") val machineApprovalReason: String = "",
    @Json(name = "machineApprovalReasonTypeList") val machineApprovalReasonTypeList: List<String> = listOf(),
    @Json(name = "machineApprovalStatus") val machineApprovalStatus: Int = 0,
    @Json(name = "machineApprovalTime") val machineApprovalTime: Long = 0,
    @Json(name = "manApprovalPerson") val manApprovalPerson: String = "",
    @Json(name = "manApprovalReason") val manApprovalReason: String = "",
    @Json(name = "manApprovalReasonTypeList") val manApprovalReasonTypeList: List<String> = listOf(),
    @Json(name = "manApprovalStatus") val manApprovalStatus: Int = 0,
    @Json(name = "manApprovalTime") val manApprovalTime: Long = 0,
)
