package com.callaria.superclass.live.answersheet.flow.optionscard

/**
 * A selection card that is told when the card is closed while the user has not submitted (a team card
 * then submits for the user).
 */
interface ICardNotifyUser {
    fun notifyUserNotSubmit()
}
