/*
 * Stateless input checks for the account screens, each returning a Boolean and false for null
 * input.
 */
package com.callaria.superclass.account

import com.callaria.superclass.common.util.CommonPhoneNumberUtils

import java.util.regex.Pattern

object IllegalDetection {

    const val MAX_COUNTRY_PHONE_LENGTH = 20
    const val MIN_COUNTRY_PHONE_LENGTH = 7

    /**
     * China numbers need exactly 11 digits starting with 1. Other country codes only need 7 to 20
     * characters once spaces are removed, with no digit check, so "12 34 567" passes.
     */
    fun isPhoneNumber(phoneNumber: String?, countryCode:String?): Boolean {
        val isChinaPhone =  CommonPhoneNumberUtils.isChinaPhone(countryCode)
        return if(isChinaPhone) {
            if (phoneNumber == null || phoneNumber.isEmpty())
                return false
            val pattern = "^(1)\\d{10}$"
            Pattern.matches(pattern, phoneNumber)
        } else{
            val pn = phoneNumber?.replace(" ", "")
            if(pn==null || pn.length< MIN_COUNTRY_PHONE_LENGTH || pn.length> MAX_COUNTRY_PHONE_LENGTH) {
                false
            } else{
                true
            }
        }
    }

    fun isPassword(password: String?): Boolean {
        if (password == null || password.isEmpty())
            return false
        // Accepts any 6 to 20 characters.
        val pattern = "^.{6,20}$"
        return Pattern.matches(pattern, password)
    }

    fun isPasscode(passcode: String?): Boolean {
        if (passcode == null || passcode.isEmpty())
            return false
        val pattern = "^\\d{4}$"
        return Pattern.matches(pattern, passcode)
    }

    fun isAvalidNewPassword(password: String?): Boolean {
        if (password == null || password.isEmpty())
            return false
        // The lookaheads reject strings drawn from only one or two of uppercase, lowercase, digits
        // and symbols, so at least three classes and 8 characters are needed. For example,
        // "Abcdefg1" passes and "abcdefg1" fails.
        val pattern = "^(?![a-zA-Z]+$)(?![A-Z0-9]+$)(?![A-Z\\W_]+$)(?![a-z0-9]+$)(?![a-z\\W_]+$)(?![0-9\\W_]+$)[a-zA-Z0-9\\W_]{8,}$"
        return Pattern.matches(pattern, password)
    }
}
