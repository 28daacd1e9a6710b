/*
 * Formats phone numbers for display, checking them first with IllegalDetection.isPhoneNumber.
 */
package com.callaria.superclass.account

import com.callaria.superclass.common.util.CommonPhoneNumberUtils

object PhoneNumberUtils {
    /**
     * A number that fails the check is returned unchanged.
     */
    fun getInvisiablePhoneNumber(phoneNumber: String, countryCode: String): String {
        return if (IllegalDetection.isPhoneNumber(phoneNumber, countryCode)) {
            CommonPhoneNumberUtils.getDisplayPhone(phoneNumber, countryCode)
        } else {
            phoneNumber
        }
    }

    /**
     * China numbers get the display format only when valid; numbers from other regions always get
     * getPurePhone's result, whether valid or not.
     */
    fun getLoginDisplayPhoneNumber(phoneNumber: String, countryCode: String): String {
        var showPhoneNumber: String = phoneNumber
        if (CommonPhoneNumberUtils.isChinaPhone(countryCode)) {
            if (IllegalDetection.isPhoneNumber(phoneNumber, countryCode)) {
                showPhoneNumber = CommonPhoneNumberUtils.getDisplayPhone(phoneNumber, countryCode)
            }
        } else {
            showPhoneNumber = CommonPhoneNumberUtils.getPurePhone(phoneNumber, countryCode)
        }
        return showPhoneNumber
    }
}
