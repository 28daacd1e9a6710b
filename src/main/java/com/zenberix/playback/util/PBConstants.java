/*
 * Shared constants for the playback module: API paths, error codes, host arrays, dot types, entity
 * and session codes, and shared-preference keys. Host arrays are built from two mutable domain
 * suffixes. The setters replace a suffix only when given a non-empty value, then rebuild the
 * arrays through updateWebHost. Each host array lists a test- host, a beta host and a plain host,
 * in that order. updateWebHost rebuilds HOSTS_DOT, HOSTS and HOST_ILIVE; HOST_FEED keeps the
 * suffix it had when the class loaded.
 */
package com.zenberix.playback.util;

import android.util.Log;

/**
 * 常量类
 */

public class PBConstants {

    /**
     * These host names are fixed and not derived from zenberixDnBackup, so the setters do not change
     * them.
     */
    public static final String[] preLoadDomains = new String[]{"www.mainhost.example", "test-api.mainhost.example", "beta2-api.mainhost.example", "dal.mainhost.example", "dws.mainhost.example"};

    public static String gtIliveDnBackup = "interactivehost.example";
    public static String zenberixDnBackup = "mainhost.example";

    /**
     * Null or empty input keeps the current domain, but the current value is still logged.
     */
    public static void setGTIliveDnBackup(String dnBackup) {
        if (dnBackup != null && dnBackup.length() > 0) {
            gtIliveDnBackup = dnBackup;
            updateWebHost();
        }
        Log.d("DnBackup", "setGTIliveDnBackups: " + gtIliveDnBackup);
    }

    /**
     * Changing this suffix rebuilds both the dot and api host arrays through updateWebHost.
     */
    public static void setZenberixDnBackup(String dnBackup) {
        if (dnBackup != null && dnBackup.length() > 0) {
            zenberixDnBackup = dnBackup;
            updateWebHost();
        }
        Log.d("DnBackup", "setwenzaiDnBackups: " + zenberixDnBackup);
    }

    public final static int ERROR_OF_PARAMS_LIST_SIZE_ZERO = 1001;
    public final static int CODE_OF_ERROR_NO_PARAMS = -20200719;// 传入参数为空
    public final static int CODE_OF_ERROR_NET_WORK_NULL = -20200720;//请检查网络
    public final static int CODE_OF_WRITE_STORAGE_PERMISSION = 2001;

    /**
     * 知识点列表接口
     **/
    public static final String GET_KNOWLEDGE_URL = "/coursewareManage/mis/playbackManagement/listPlaybackPoint";

    /**
     * 点赞接口
     **/
    public static final String FETCH_DOT_INFO = "/dot/getDotInfo";

    public static String[] HOSTS_DOT = {"https://test-dot." + zenberixDnBackup, "https://beta2-dot." + zenberixDnBackup, "https://dot." + zenberixDnBackup};
    public static String[] HOST_FEED = {"https://test-misc." + zenberixDnBackup, "https://beta-misc." + zenberixDnBackup, "https://misc." + zenberixDnBackup};
    public static String[] HOSTS = {"https://test-api." + zenberixDnBackup, "https://beta2-api." + zenberixDnBackup, "https://api." + zenberixDnBackup};
    public static String[] HOST_ILIVE = {"https://test-interactive." + gtIliveDnBackup, "https://beta2-interactive." + gtIliveDnBackup, "https://interactive." + gtIliveDnBackup};

    /**
     * Assigns new arrays rather than editing elements, so a caller holding an old array reference
     * keeps the old hosts.
     */
    public static void updateWebHost() {
        HOSTS_DOT = new String[]{"https://test-dot." + zenberixDnBackup, "https://beta2-dot." + zenberixDnBackup, "https://dot." + zenberixDnBackup};
        HOSTS = new String[]{"https://test-api." + zenberixDnBackup, "https://beta2-api." + zenberixDnBackup, "https://api." + zenberixDnBackup};
        HOST_ILIVE = new String[]{"https://test-interactive." + gtIliveDnBackup, "https://beta2-interactive." + gtIliveDnBackup, "https://interactive." + gtIliveDnBackup};
    }

    public static final String SAVE_MARK_POINT = "/dot/setDotInfo";
    public static final String UPDATE_DOT_INFO = "/dot/updateDotInfo";
    public static final String QUERY_LABEL_INFO = "/dot/queryLabelInfo";
    public static final String FETCH_TEA_DOT_INFO = "/openapi/dot/getDot";
    public static final String FEEDBACK_URL = "/feedback/submit";
    public static final String FETCH_RED_ENVELOPE_STATUS = "/live/api/live/dot/v2/getRedEnvelopeStatus";

    public static class PointStatus {

        /**
         * Every numeric field starts at -1 except scoreType, which starts at 1; pointStatusText
         * stays null.
         */
        public PointStatus() {
            pointStatusValue = -1;
            starCount = -1;
            percentScore = -1;
            scoreType = 1;
            maxStarCount = -1;
        }

        public int starCount;
        public int pointStatusValue;
        public String pointStatusText;
        public int percentScore;
        public int scoreType;
        public int maxStarCount;
    }

    /**
     * 单个点赞的特征分类 目前专注于 自定义打点和重要、不理解打点
     */
    public @interface DotType {
        /**
         * These codes are what the click_type field carries in the dot-related statistics reports.
         */
        int customDot = 0;
        int importantDot = 1;
        int unUnderstandDot = 2;
    }

    public enum PlayBackSession {
        PLAYBACK_PRE("1"),//主播讲义回放
        PLAYBACK_MAIN("0"),//课堂回放
        PLAYBACK_SUF("2");//助教练习回放

        private String mTypeCode;

        PlayBackSession(String type) {
            this.mTypeCode = type;
        }

        public String getTypeCode() {
            return mTypeCode;
        }
    }

    public enum PlayBackListType {
        PLAYBACK_BOTTOM("1"),//只在移动布局底部展示
        PLAYBACK_TOP("0"),//只在移动布局右上展示
        PLAYBACK_NO("2");//不展示

        private String mTypeCode;

        PlayBackListType(String type) {
            this.mTypeCode = type;
        }

        public String getTypeCode() {
            return mTypeCode;
        }
    }

    /**
     * The value "1" is the one the statistics code compares entityType against to choose play_type
     * and fid.
     */
    public @interface EntityType {
        String PLAY_BACK = "1";//直播间回放类型
        String VIDEO = "2";//视频详情
        String PURE_PLAY_BACK = "3";//k12老直播间回放
    }

    public @interface Session {
        String MAIN = "0";// 主讲
        String PRE = "1";// 讲义
        String SUFFIX = "2";// 助教
    }

    /**
     * Each constant wraps the literal preference key string that getSpKey returns.
     */
    public enum SPKey {
        IS_EYE_CARE("isEyeCare"), IS_FIRST_VIDEO_RUN("isVideoFirstRun"), IS_FIRST_PLAY_BACK_RUN("isPlayBackFirstRun"), IS_DND_MODE("isDNDMode");
        private String key;

        SPKey(String key) {
            this.key = key;
        }

        public String getSpKey() {
            return key;
        }
    }
}
