package com.blankj.utilcode.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's network under Robolectric: utilcode's isAvailable() asks a public DNS name and pings a public
 * address, which this machine (no outside network; the app talks to the local backend stand-in) can't reach.
 * Here the network is available when the device's active network is connected, as Robolectric's
 * ConnectivityManager reports it.
 */
@Implements(NetworkUtils.class)
public class ShadowNetworkUtils {

    @Implementation
    public static boolean isAvailable() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = manager.getActiveNetworkInfo();
        return active != null && active.isConnected();
    }
}
