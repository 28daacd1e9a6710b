/*
 * Holds the lead record that the leads request returns and that is stored locally as JSON.
 */
package com.callaria.superclass.common.manufacturer.model

data class SourceLeadData(
    val leadsId: String = "",
    val sourceId: String = "xz153075066195680256z",
    val expireTime: String = "",
    val ip: String = ""
)
