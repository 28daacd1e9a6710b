/*
 * Enumerates the login response outcomes, each paired with a fixed string code: success is "1" and
 * failure is "2".
 */
package com.callaria.superclass.account.statistical;

import androidx.annotation.NonNull;

public class AccountHubbleType {


    public enum LoginResponseType {
        LOGIN_SUCCESS("1"),
        LOGIN_FAIL("2");

        @NonNull
        public String mValue;

        LoginResponseType(@NonNull String value) {
            mValue = value;
        }
    }

}
