package com.ixtavan.syrabex.confucianism.host;

import android.provider.Settings;

import android.content.ContentResolver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

import java.util.UUID;

/**
 * The device's secure settings as a phone has them: every device has an ANDROID_ID (a 64-bit number in hex, set
 * once per device); Robolectric's host has none, so it answers this host's own, made once per run, while no test
 * has put one. Everything else is Robolectric's ShadowSecure.
 */
@Implements(value = Settings.Secure.class, isInAndroidSdk = false)
public class ShadowDeviceSecureSettings extends ShadowSettings.ShadowSecure {

    private static final String DEVICE_ANDROID_ID =
            Long.toHexString(UUID.randomUUID().getMostSignificantBits() | 0x1000000000000000L);

    @Implementation
    protected static String getString(ContentResolver cr, String name) {
        return getStringForUser(cr, name, 0);
    }

    @Implementation
    protected static String getStringForUser(ContentResolver cr, String name, int userHandle) {
        String value = ShadowSettings.ShadowSecure.getStringForUser(cr, name, userHandle);
        if (value == null && Settings.Secure.ANDROID_ID.equals(name)) {
            return DEVICE_ANDROID_ID;
        }
        return value;
    }
}
