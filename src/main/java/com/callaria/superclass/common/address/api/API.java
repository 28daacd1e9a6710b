/*
 * Holds the full address-list URL, built from the runtime base URL.
 */
package com.callaria.superclass.common.address.api;

import com.callaria.superclass.base.runtime.Env;

public class API {

    public static String USER_ADDRESSES_URL = Env.getBaseUrl() + "user/address/v3/list";
}
