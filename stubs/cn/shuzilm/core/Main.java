// Stand-in for the Shuzilm device-id SDK (cn.shuzilm.core), which no registry serves. There is no
// device-id engine here: init keeps nothing and getQueryID never answers.
package cn.shuzilm.core;

import android.content.Context;

public final class Main {
    private Main() {
    }

    public static void init(Context context, String publicKey) {
    }

    public static void getQueryID(Context context, String channel, String message, int flag, Listener listener) {
    }

    public interface Listener {
        void handler(String msg);
    }
}
