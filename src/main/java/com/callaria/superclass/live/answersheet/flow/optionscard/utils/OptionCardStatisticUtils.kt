/*
 * Sends option card statistics to Tracker4Flow.reportOptionCardStatistic. Each report method
 * passes one fixed type code from the enum, so a caller picks the event by picking the method.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard.utils

import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow

object OptionCardStatisticUtils {

    /**
     * Only the string codes "1" to "5" reach the tracker, so changing a code changes the reported
     * data, while renaming or reordering entries does not.
     */
    enum class OptionCardReportType(val type: String) {
        FLAVOUR_RECEIVE("1"),
        CONTAINER_LOAD_SUCCESS("2"),
        CLICK_SUBMIT("3"),
        CARD_DATA_CHANGED_TRIGGER("4"),
        CARD_REBIND_TRIGGER("5")
    }

    fun reportOptionCardFlavourReceive() {
        Tracker4Flow.reportOptionCardStatistic(OptionCardReportType.FLAVOUR_RECEIVE.type)
    }

    fun reportOptionCardContainerLoadSuccess() {
        Tracker4Flow.reportOptionCardStatistic(OptionCardReportType.CONTAINER_LOAD_SUCCESS.type)
    }

    fun reportOptionCardClickSubmit() {
        Tracker4Flow.reportOptionCardStatistic(OptionCardReportType.CLICK_SUBMIT.type)
    }

    fun reportOptionCardDataChangedTrigger() {
        Tracker4Flow.reportOptionCardStatistic(OptionCardReportType.CARD_DATA_CHANGED_TRIGGER.type)
    }

    fun reportOptionCardRebindTrigger() {
        Tracker4Flow.reportOptionCardStatistic(OptionCardReportType.CARD_REBIND_TRIGGER.type)
    }
}
