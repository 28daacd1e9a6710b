/*
 * Maps the yes/no compliance flag to the tracking string codes "1" and "2".
 */
package com.valravia.android.zenberix.common.support.tracker

enum class ComplianceType(val type: String) {
    COMPLIANCE_YES("1"),
    COMPLIANCE_NO("2")
}
