package com.zenberix.wzzbvideoplayer.constant;

/**
 * The player's host domain. The app passes the backup domain it gets from its host manager; the
 * player's API hosts (PlayerConstants.PLAYER_API_HOSTS: test, beta, production) are made from it,
 * as PBConstants makes the playback hosts.
 */
public class HostConfig {

    public static String zenberixDnBackup = "";

    /**
     * A null or empty domain keeps the current hosts.
     */
    public static void setZenberixDnBackup(String dnBackup) {
        if (dnBackup == null || dnBackup.length() == 0) {
            return;
        }
        zenberixDnBackup = dnBackup;
        PlayerConstants.PLAYER_API_HOSTS = new String[]{
                "https://test-api." + dnBackup,
                "https://beta2-api." + dnBackup,
                "https://api." + dnBackup,
        };
    }
}
