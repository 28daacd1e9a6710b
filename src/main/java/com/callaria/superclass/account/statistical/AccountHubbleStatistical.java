/*
 * Holds the statistics event key used when reporting a login response.
 */
package com.callaria.superclass.account.statistical;

public class AccountHubbleStatistical {


    public static final String KEY_LOGIN_RESPONSE = "6030710413486080";
}
