/*
 * Listens for posted status-bar notifications and cancels each one while a static flag is true,
 * leaving them alone while it is false. The flag is static, so one value applies to every instance
 * of the listener. Callers set it with setIsAllowNotification, and the new value takes effect on
 * the next posted notification.
 */
package com.valravia.android.zenberix_basesdk.service;

import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotificationService extends NotificationListenerService {
    /**
     * Defaults to false, so nothing is cancelled until it is set to true.
     */
    public static boolean isAllowNotification;

    public static void setIsAllowNotification(boolean isAllow){
        isAllowNotification = isAllow;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        if(isAllowNotification == false){
            return;
        }
        // The key identifies this one posted notification, so only it is cancelled.
        cancelNotification(sbn.getKey());//将不需要的通知取消掉
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);

    }

}
