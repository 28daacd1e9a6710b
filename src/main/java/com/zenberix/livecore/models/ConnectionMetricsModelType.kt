/*
 * Connection kinds being tracked, with type sent as the connection_type value.
 */
package com.zenberix.livecore.models

enum class ConnectionMetricsModelType(val type: String) {
    DefaultMetrics("defaultMetrics"),
    ChatMetrics("chatMetrics"),
    RoomMetrics("roomMetrics")
}
