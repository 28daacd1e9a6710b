/*
 * Builds and sends two tracking events for the envelope screen: a click event and an exposure
 * event, both filled from the same view model fields. Each reads viewModel.uiState.value and casts
 * it to RedEnvelopeState, so they must only be called once the state holds such a value, or the
 * cast throws.
 */
package com.callaria.superclass.redenvelope.utils

import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.hubble.LiveReportHelper
import com.callaria.superclass.redenvelope.RedEnvelopeState
import com.callaria.superclass.redenvelope.RedEnvelopeViewModel

object AnalyticsTracker {

    fun trackClick(buttonType: String, viewModel: RedEnvelopeViewModel) {
        // The event name joins the envelope type, the state's display name and buttonType, and
        // buttonType is also sent as its own field. The common params map is added before the
        // class type and room number.
        Tracker.d("趣味红包-${viewModel.redEnvelopeType}-${(viewModel.uiState.value as RedEnvelopeState).getDisplayName()}-点击$buttonType")
            .withString("red_envelope_id", viewModel.redEnvelopeId)
            .withInt("red_envelope_type", viewModel.redEnvelopeType)
            .withString("button_type", buttonType)
            .withString("red_envelope_status", (viewModel.uiState.value as RedEnvelopeState).getValue())
            .withMap(LiveReportHelper.generateCommonParams())
            .withString("cur_class_type", viewModel.currentClassType)
            .withString("cur_room_number", viewModel.currentRoomNumber)
            .track("14948241223804928")
    }

    fun trackPV(viewModel: RedEnvelopeViewModel) {
        // Sends the same fields as trackClick, minus button_type, under a different event id.
        Tracker.d("趣味红包-${viewModel.redEnvelopeType}-${(viewModel.uiState.value as RedEnvelopeState).getDisplayName()}-曝光")
            .withString("red_envelope_id", viewModel.redEnvelopeId)
            .withInt("red_envelope_type", viewModel.redEnvelopeType)
            .withString("red_envelope_status", (viewModel.uiState.value as RedEnvelopeState).getValue())
            .withMap(LiveReportHelper.generateCommonParams())
            .withString("cur_class_type", viewModel.currentClassType)
            .withString("cur_room_number", viewModel.currentRoomNumber)
            .track("14948224486893568")
    }
}
