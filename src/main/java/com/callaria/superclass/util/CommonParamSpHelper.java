/*
 * Reads the user's filtered province and city IDs from the private user_profile preferences,
 * giving 0 when a key was never written; AddParamToH5Util sends them as provinceId and cityId.
 */
package com.callaria.superclass.util;

import android.content.Context;
import android.content.SharedPreferences;

public class CommonParamSpHelper {
    private static final String PREFS_NAME = "user_profile";

    public static int getUserFilterCityId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getInt("filter_city_id_key", 0);
    }

    public static int getUserFilterProvinceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getInt("filter_province_id_key", 0);
    }


}
