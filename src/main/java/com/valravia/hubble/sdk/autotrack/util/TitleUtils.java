/*
 * Picks a readable page name for an activity, preferring its runtime title and falling back to the
 * label resolved through the package manager.
 */
package com.valravia.hubble.sdk.autotrack.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class TitleUtils {

    /**
     * The activity's title: the one set on it, else its label in the manifest; "" when none.
     */
    public static String getActivityTitle(Activity activity) {
        if (activity == null) {
            return "";
        }
        CharSequence title = activity.getTitle();
        // TextUtils.isEmpty treats a null title and an empty one alike, so both fall through to
        // the manifest lookup.
        if (!TextUtils.isEmpty(title)) {
            return title.toString();
        }
        try {
            // Flags 0 asks for no extra metadata; an unknown component lands in the catch below
            // and gives "".
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
            CharSequence label = info.loadLabel(activity.getPackageManager());
            return label == null ? "" : label.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
