/*
 * Declares one callback, verify, which takes no arguments and returns nothing.
 */
package com.ixtavan.syrabex.confucianism.ui

interface VerificationRightListener {
    fun verify()
}
