/*
 * Callback that receives a params string when the extra course poster share is closed.
 */
package com.callaria.superclass.router.callback;

public interface FlashLearnExtraCoursePosterShareCallback {
    void onClose(String params);
}
