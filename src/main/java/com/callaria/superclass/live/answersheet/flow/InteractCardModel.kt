/*
 * Maps a numeric interaction type and a team flag to one of ten card entries, each bundling an
 * InteractTypeState, the left and right option drawables and the left and right image URLs.
 * generateCardModel compares the number against each state's type value and picks the Team or Flow
 * entry for the matching state. Any number that matches no state gives null.
 */
package com.callaria.superclass.live.answersheet.flow

import com.callaria.superclass.live.R
import com.callaria.superclass.live.answersheet.flow.optionscard.InteractTypeState

/**
 * 卡片样式与选项映射关系
 */
enum class InteractCardModel(
    val state: InteractTypeState,
    val leftResource: Int,
    val rightResource: Int,
    val leftChatUrl: String,
    val rightChatUrl: String,
    val isSingle: Boolean = false
) {
    /**
     * For each two-option state there is one Flow entry and one Team entry; they share the state
     * and URLs and differ only in drawables, so a new state needs both entries plus a branch in
     * generateCardModel.
     */
    FlowKnowCardModel(InteractTypeState.KNOW, R.drawable.flow_option_flow_know, R.drawable.flow_option_flow_un_know, KNOW_URL, UN_KNOW_URL),
    TeamKnowCardModel(InteractTypeState.KNOW, R.drawable.flow_option_team_know, R.drawable.flow_option_team_un_know, KNOW_URL, UN_KNOW_URL),
    FlowYesNoCardModel(InteractTypeState.YES_NO, R.drawable.flow_option_flow_yes, R.drawable.flow_option_flow_no, YES_URL, NO_URL),
    TeamYesNoCardModel(InteractTypeState.YES_NO, R.drawable.flow_option_team_yes, R.drawable.flow_option_team_no, YES_URL, NO_URL),
    FlowRightErrorCardModel(InteractTypeState.RIGHT_ERROR, R.drawable.flow_option_flow_right, R.drawable.flow_option_flow_error, RIGHT_URL, ERROR_URL),
    TeamRightErrorCardModel(InteractTypeState.RIGHT_ERROR, R.drawable.flow_option_team_right, R.drawable.flow_option_team_error, RIGHT_URL, ERROR_URL),
    FlowABCardModel(InteractTypeState.A_B, R.drawable.flow_option_flow_a, R.drawable.flow_option_flow_b, A_URL, B_URL),
    TeamABCardModel(InteractTypeState.A_B, R.drawable.flow_option_team_a, R.drawable.flow_option_team_b, A_URL, B_URL),
    /**
     * The two OK entries are the only ones with isSingle set to true; they hold -1 and an empty
     * string where the other entries hold a right drawable id and a right URL.
     */
    FlowOKCardModel(InteractTypeState.OK_TYPE, R.drawable.flow_option_flow_ok, -1, OK_URL, "", true),
    TeamOKCardModel(InteractTypeState.OK_TYPE, R.drawable.flow_option_team_ok, -1, OK_URL, "", true)
}

/**
 * These private top-level constants are shared by each Flow and Team pair, and the enum above can
 * reference them even though they are declared after it.
 */
private const val KNOW_URL =
    "https://cdn.example/00-x-upload/emoji/Group%201312315427.png"

private const val UN_KNOW_URL =
    "https://cdn.example/00-x-upload/emoji/%E4%B8%8D%E7%9F%A5%E9%81%93.png"

private const val YES_URL =
    "https://cdn.example/00-x-upload/emoji/Mask%20group-2.png"

private const val NO_URL =
    "https://cdn.example/00-x-upload/emoji/Mask%20group.png"

private const val RIGHT_URL =
    "https://cdn.example/00-x-upload/emoji/correct.png"

private const val ERROR_URL =
    "https://cdn.example/00-x-upload/emoji/Group%201312315421.png"

private const val A_URL =
    "https://cdn.example/00-x-upload/emoji/Mask%20group-1.png"

private const val B_URL =
    "https://cdn.example/00-x-upload/emoji/Group%201312315430.png"

private const val OK_URL =
    "https://cdn.example/00-x-upload/emoji/Group%201312315431.png"

/**
 * Branches are tested in a fixed order, and the first state whose type equals interactType wins.
 * For example, YES_NO.type with isTeam true returns TeamYesNoCardModel.
 */
public fun generateCardModel(interactType: Int, isTeam: Boolean): InteractCardModel? {
    return if (interactType == InteractTypeState.KNOW.type) {
        if (isTeam) InteractCardModel.TeamKnowCardModel else InteractCardModel.FlowKnowCardModel
    } else if (interactType == InteractTypeState.YES_NO.type) {
        if (isTeam) InteractCardModel.TeamYesNoCardModel else InteractCardModel.FlowYesNoCardModel
    } else if (interactType == InteractTypeState.RIGHT_ERROR.type) {
        if (isTeam) InteractCardModel.TeamRightErrorCardModel else InteractCardModel.FlowRightErrorCardModel
    } else if (interactType == InteractTypeState.A_B.type) {
        if (isTeam) InteractCardModel.TeamABCardModel else InteractCardModel.FlowABCardModel
    } else if (interactType == InteractTypeState.OK_TYPE.type) {
        if (isTeam) InteractCardModel.TeamOKCardModel else InteractCardModel.FlowOKCardModel
    } else {
        // Reached for any type that matches none of the five states, so callers must handle null.
        null
    }
}
