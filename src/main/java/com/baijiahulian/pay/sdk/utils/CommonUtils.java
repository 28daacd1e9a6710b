package com.baijiahulian.pay.sdk.utils;

import android.app.Activity;
import android.os.Build;

import com.baijiahulian.pay.sdk.api.Constants;

import java.lang.reflect.Field;

public class CommonUtils {

    /**
     * The package that started the activity (Activity.mReferrer); Constants.SDK_UNDER_LOLLIPOP_MR1
     * below Android 5.1, where it isn't kept; null when it can't be read.
     */
    public static String reflectGetReferrer(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return Constants.SDK_UNDER_LOLLIPOP_MR1;
        }
        try {
            Field field = Activity.class.getDeclaredField("mReferrer");
            field.setAccessible(true);
            return (String) field.get(activity);
        } catch (Exception e) {
            return null;
        }
    }
}
