/*
 * Holds one log tag constant for network logging.
 */
package com.callaria.superclass.network.utils

object NetworkGTLogTag {
    const val logTagNetwork = "log_tag_network"
}
