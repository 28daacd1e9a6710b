package com.callaria.superclass.redenvelope.game.fast

/**
 * File-private constant, so only code in this file can read it.
 */
private const val fastViewCode = 1398
