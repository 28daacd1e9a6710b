/*
 * Holds two mutable build info strings, both empty until assigned.
 */
package com.callaria.superclass.base.statistical

object HubbleConfig {
    var gitBranchInfo: String = ""

    var gitBranchTime: String = ""
}
