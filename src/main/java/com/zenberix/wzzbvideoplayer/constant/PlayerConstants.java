package com.zenberix.wzzbvideoplayer.constant;

/**
 * Settings shared by all players of the process. The app sets PLAYER_ENV before it builds a
 * player; isSupportDebugCollectInfo turns on the shake-to-collect debug dialog.
 */
public class PlayerConstants {
    public static PlayerEnv PLAYER_ENV = PlayerEnv.PROD;

    public static boolean isSupportDebugCollectInfo = false;

    /**
     * Base addresses of the playback API by environment (PlayerEnv.getType() indexes it); the app
     * sets them before it builds a player. PlayerDataLoader sends its requests there.
     */
    public static String[] PLAYER_API_HOSTS = {"", "", ""};

    /**
     * Why a watch-time report is sent: while playing, when the player is destroyed, or when the
     * playback completed.
     */
    public enum TimingReportType {
        PLAY_ING,
        PLAY_DESTROY,
        PLAY_COMPLETE
    }
}
