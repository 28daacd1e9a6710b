// Stand-in for Meituan's Walle channel reader (com.meituan.android.walle.WalleChannelReader), which no
// registry serves. Walle reads a channel written into the APK's signing block; a build made here
// carries none, so there is no channel (null), as with an APK that was never channel-stamped.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
