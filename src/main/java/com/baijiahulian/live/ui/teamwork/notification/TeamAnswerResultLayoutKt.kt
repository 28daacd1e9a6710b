/*
 * Opens the team answer result dialog and defines the message id for the layout's delayed coin
 * animation.
 */
@file:JvmName("TeamAnswerResultLayoutKt")

package com.baijiahulian.live.ui.teamwork.notification

import android.content.Context
import android.os.Bundle

import com.baijiahulian.live.ui.flow.util.ext.showDialogFragment

private const val TEAM_ANSWER_ARG_KEY = "teamAnswerResult"

/**
 * Posted by TeamAnswerResultLayout's handler 1100 ms after bindData.
 */
internal const val MSG_ANIM_STAY = 1973

fun showTeamAnswerResult(context: Context, model: TeamAnswerResultModel): TeamAnswerResultDialog =
    TeamAnswerResultDialog().apply {
        this.arguments = Bundle().apply {
            this.putSerializable(TEAM_ANSWER_ARG_KEY, model)
        }
    }.also {
        context.showDialogFragment(it, "TeamAnswerResultDialog")
    }
