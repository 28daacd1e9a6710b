// Stand-in for GlobalPlayerConfig of Aliyun's player demo "expand" module (source-distributed, not
// in a registry): the demo's process-wide play settings. Automatic definition switching starts off.
package com.aliyun.player.alivcplayerexpand.constants;

public class GlobalPlayerConfig {
    public static class PlayConfig {
        public static boolean mAutoSwitchOpen = false;
    }
}
