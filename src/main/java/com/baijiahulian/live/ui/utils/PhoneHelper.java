package com.baijiahulian.live.ui.utils;

import android.content.Context;

import com.baijiahulian.live.ui.R;

/** The live service's phone number, as the playback reads it. */
public class PhoneHelper {

    private PhoneHelper() {
    }

    public static String getServicePhone(Context context) {
        return context == null ? "" : context.getString(R.string.live_service_phone);
    }
}
