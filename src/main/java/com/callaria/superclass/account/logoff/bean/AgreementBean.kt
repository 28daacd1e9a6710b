/*
 * Holds an agreement's name and URL; agreementId is nullable and defaults to an empty string.
 */
package com.callaria.superclass.account.logoff.bean

data class AgreementBean constructor(
    val agreementName: String,
    val agreementUrl: String,
    val agreementId: String? = ""
)
