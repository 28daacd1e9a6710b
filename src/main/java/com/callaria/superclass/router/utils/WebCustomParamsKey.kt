/*
 * Holds one string constant for use as a parameter key.
 */
package com.callaria.superclass.router.utils

object WebCustomParamsKey {
    const val KEY_NO_INTERCEPT_NOT_DOMAIN_WHITE_LIST = "no_intercept_not_domain_white_list"
}
