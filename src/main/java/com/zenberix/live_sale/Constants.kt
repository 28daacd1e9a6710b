/*
 * Holds the three-entry arrays of API hosts and live socket addresses, the room-info request path,
 * and the enums that give integer values to room states and message types.
 */
package com.zenberix.live_sale

object Constants {

    /**
     * NetWork
     */
    private val Hosts = arrayOf(
        "http://test-fast-api.example/",
        "https://beta-fast-api.example/",
        "https://fast-api.example/"
        )

    /**
     * Config
     */
    const val PATH_OF_ROOM_INFO = "web/enterLiveShopping"

    /**
     * Constants
     */
    // 互动直播 TCPLink 地址
    private val LightningAddress = arrayOf(
        "ws://172.16.40.227:18000",
        "ws://172.16.40.227:18000",
        "wss://video-infra.example/livesales/"
    )

    /**
     * Defs
     */
    enum class RoomState(val value: Int) {
        // These values are compared against the integer state that the room watcher reports. The
        // last entry jumps to 99, so the values are not ordinals.
        LIVE_NOT_START(0), LIVE_ING(1), ANCHOR_LEAVE(2), LIVE_OVER(3), DEF(4),
        LIVE_START_BUT_TEACHER_NOT_IN(99)
    }

    enum class MessageType {
        Text, Image, Emoji, Notification;
        /**
         * The value is the ordinal, so reordering the entries changes every type's integer: Text
         * is 0 and Notification is 3.
         */
        fun value() = ordinal
    }

    /**
     * Setter & Getter
     */

    fun getHosts(): Array<String> {
        return Hosts
    }

    fun getLightningAddress(): Array<String> {
        return LightningAddress
    }
}
