/*
 * Maps each red-packet interaction to a fixed string code and passes it to
 * Tracker4Flow.reportRedPacketStatistic, one argument-free report function per event, each sending
 * exactly one code.
 */
package com.callaria.superclass.redpacket.flow.utils

import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow

object RedPacketStatisticUtils {

    /**
     * The type string is the value actually sent to the tracker; codes run "1" to "5" in
     * declaration order, so editing one changes what is recorded for that event.
     */
    enum class RedPacketReportType(val type: String) {
        /**
         * 抄底红包点击领取
         */
        FLAVOUR_RECEIVE("1"),
        /**
         * 红包容器加载成功
         */
        CONTAINER_LOAD_SUCCESS("2"),
        /**
         * 红包点击
         */
        RED_PACKET_CLICK("3"),
        /**
         * 红包开启成功
         */
        RED_PACKET_OPEN_SUCCESS("4"),
        /**
         * 红包弹窗关闭点击
         */
        CLICK_CLOSE_RED_PACKET("5")
    }

    fun reportRedPacketFlavourReceive() {
        Tracker4Flow.reportRedPacketStatistic(RedPacketReportType.FLAVOUR_RECEIVE.type)
    }

    fun reportRedPacketContainerLoadSuccess() {
        Tracker4Flow.reportRedPacketStatistic(RedPacketReportType.CONTAINER_LOAD_SUCCESS.type)
    }

    fun reportRedPacketClick() {
        Tracker4Flow.reportRedPacketStatistic(RedPacketReportType.RED_PACKET_CLICK.type)
    }

    fun reportRedPacketOpenSuccess() {
        Tracker4Flow.reportRedPacketStatistic(RedPacketReportType.RED_PACKET_OPEN_SUCCESS.type)
    }

    fun reportClickCloseRedPacket() {
        Tracker4Flow.reportRedPacketStatistic(RedPacketReportType.CLICK_CLOSE_RED_PACKET.type)
    }

}
