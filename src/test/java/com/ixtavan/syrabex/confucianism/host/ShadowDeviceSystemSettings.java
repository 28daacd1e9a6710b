package com.ixtavan.syrabex.confucianism.host;

import android.provider.Settings;

import android.content.ContentResolver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

/**
 * The device's system settings as a phone has them: a read of a name that Android moved to the secure table
 * (ANDROID_ID and the others of Settings.System.MOVED_TO_SECURE) answers the secure table's value, as
 * Settings.System does on a device; Robolectric's ShadowSystem keeps one table only. Everything else is
 * Robolectric's ShadowSystem.
 */
@Implements(value = Settings.System.class, isInAndroidSdk = false)
public class ShadowDeviceSystemSettings extends ShadowSettings.ShadowSystem {

    @Implementation
    protected static String getStringForUser(ContentResolver cr, String name, int userHandle) {
        java.util.Set<String> movedToSecure = new java.util.HashSet<>();
        Settings.System.getMovedToSecureSettings(movedToSecure);
        if (movedToSecure.contains(name)) {
            return Settings.Secure.getString(cr, name);
        }
        return ShadowSettings.ShadowSystem.getStringForUser(cr, name, userHandle);
    }
}
