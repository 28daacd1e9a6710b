/*
 * Gathers the integer codes used by the player classes in this package: MEDIA_INFO_ info codes,
 * FFP_ event numbers, a lookup array that pairs the two, scale modes, data-source kinds, option
 * keys, and render or device kinds. The class holds no state and no logic, so other code only
 * reads these values. Every field is protected, visible only inside this package and to
 * subclasses, except the five SCALE_MODEL_ values, which are public.
 */
package com.ixtavan.dov.media;

public class PlayerConstValue {
    /**
     * MEDIA_INFO_ codes fall into three bands: 1 to 3 here, 10000 to 10018 in the next block, and
     * 700 to 902 at the end of the group.
     */
    protected static final int MEDIA_INFO_UNKNOWN = 1;
    protected static final int MEDIA_INFO_STARTED_AS_NEXT = 2;
    protected static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    /**
     * This 10000-band supplies most of the non-zero entries of WHAT_MAP below.
     */
    protected static final int MEDIA_INFO_LOAD_START = 10000;
    protected static final int MEDIA_INFO_LOADED_STREAM_INFO = 10001;
    protected static final int MEDIA_INFO_LOADED_DATA = 10002;
    protected static final int MEDIA_INFO_DURATION_CHANGED = 10003;
    protected static final int MEDIA_INFO_LOADEDDATA = 10004;
    protected static final int MEDIA_INFO_PAUSED = 10005;
    protected static final int MEDIA_INFO_PLAYED = 10006;
    protected static final int MEDIA_INFO_SEEK_START = 10006;
    protected static final int MEDIA_INFO_LOADED_ENOUGH = 10007;
    protected static final int MEDIA_INFO_RATECHANGE = 10008;
    protected static final int MEDIA_INFO_VOLUME_CHANGE = 10009;
    protected static final int MEDIA_INFO_LOADED_END = 10010;
    protected static final int MEDIA_INFO_PLAY_ABORT = 10011;
    protected static final int MEDIA_INFO_ENOUGH_PLAY = 10012;
    protected static final int MEDIA_INFO_SCREENSHOT_COMPLETED = 10013;
    protected static final int MEDIA_INFO_CREATE_DEVICED = 10014;
    protected static final int MEDIA_INFO_REPORT = 10015;
    protected static final int MEDIA_INFO_PLAYERINFOS = 10016;
    protected static final int MEDIA_INFO_SEEK_RENDER_START = 10017;
    protected static final int MEDIA_INFO_DECODE_FIRST_FRAME = 10018;
    /**
     * The codes here are 700 to 702, 800 to 802, 804, 805, 901 and 902, so 703 to 799, 803 and 900
     * have no name. Of this band, only 701 and 702 appear in WHAT_MAP.
     */
    protected static final int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
    protected static final int MEDIA_INFO_BUFFERING_START = 701;
    protected static final int MEDIA_INFO_BUFFERING_END = 702;
    protected static final int MEDIA_INFO_BAD_INTERLEAVING = 800;
    protected static final int MEDIA_INFO_NOT_SEEKABLE = 801;
    protected static final int MEDIA_INFO_METADATA_UPDATE = 802;
    protected static final int MEDIA_INFO_AUDIO_NOT_PLAYING = 804;
    protected static final int MEDIA_INFO_VIDEO_NOT_PLAYING = 805;
    protected static final int MEDIA_INFO_UNSUPPORTED_SUBTITLE = 901;
    protected static final int MEDIA_INFO_SUBTITLE_TIMED_OUT = 902;
    /**
     * FFP_ event numbers run from 0 to 27 without gaps and then jump to 30 for
     * FFP_DECODE_FIRST_FRAME, so 28 and 29 have no name.
     */
    protected static final int FFP_LOADSTART = 0;
    protected static final int FFP_LOADED_STREAM_INFO = 1;
    protected static final int FFP_VIDEO_SIZE_CHANGED = 2;
    protected static final int FFP_DURATION_CHANGED = 3;
    protected static final int FFP_LOADEDDATA = 4;
    protected static final int FFP_PREPARED = 5;
    protected static final int FFP_RENDER_START = 6;
    protected static final int FFP_BUFFERING_START = 7;
    protected static final int FFP_BUFFERING_END = 8;
    protected static final int FFP_PAUSED = 9;
    protected static final int FFP_PLAYED = 10;
    protected static final int FFP_RESUME = 11;
    protected static final int FFP_SEEKING = 12;
    protected static final int FFP_SEEK_COMPLETED = 13;
    protected static final int FFP_ERROR = 14;
    protected static final int FFP_COMPLETED = 15;
    protected static final int FFP_LOADED_ENOUGH = 16;
    protected static final int FFP_RATECHANGE = 17;
    protected static final int FFP_VOLUME_CHANGE = 18;
    protected static final int FFP_LOADED_END = 19;
    protected static final int FFP_BUFFER_UPDATE = 20;
    protected static final int FFP_PLAY_ABORT = 21;
    protected static final int FFP_CAN_PLAY = 22;
    protected static final int FFP_SCREENSHOT_COMPLETED = 23;
    protected static final int FFP_CREATE_DEVICED = 24;
    protected static final int FFP_REPORT = 25;
    protected static final int FFP_PLAYERINFOS = 26;
    protected static final int FFP_SEEK_RENDER_START = 27;
    protected static final int FFP_DECODE_FIRST_FRAME = 30;
    protected static final int FFP_ST_AUDIO = 0;
    protected static final int FFP_ST_SUB = 1;
    protected static final int FFP_ST_VIDEO = 1;
    /**
     * Has 31 entries, indices 0 to 30, and most sit at the FFP_ number with the matching name:
     * index 7 (FFP_BUFFERING_START) holds 701, and index 30 (FFP_DECODE_FIRST_FRAME) holds 10018.
     * Index 6 (FFP_RENDER_START) holds 3, written as FFP_DURATION_CHANGED, which equals
     * MEDIA_INFO_VIDEO_RENDERING_START. Indices 5, 13, 14, 15, 20, 28 and 29 hold 0, written as
     * FFP_LOADSTART. Reading with an index below 0 or above 30 throws
     * ArrayIndexOutOfBoundsException.
     */
    protected static final int[] WHAT_MAP = {MEDIA_INFO_LOAD_START, MEDIA_INFO_LOADED_STREAM_INFO, MEDIA_INFO_LOADED_DATA, MEDIA_INFO_DURATION_CHANGED, MEDIA_INFO_LOADEDDATA, FFP_LOADSTART, FFP_DURATION_CHANGED, MEDIA_INFO_BUFFERING_START, MEDIA_INFO_BUFFERING_END, MEDIA_INFO_PAUSED, MEDIA_INFO_PLAYED, 10006, MEDIA_INFO_SEEK_START, FFP_LOADSTART, FFP_LOADSTART, FFP_LOADSTART, MEDIA_INFO_LOADED_ENOUGH, MEDIA_INFO_RATECHANGE, MEDIA_INFO_VOLUME_CHANGE, MEDIA_INFO_LOADED_END, FFP_LOADSTART, MEDIA_INFO_PLAY_ABORT, MEDIA_INFO_ENOUGH_PLAY, MEDIA_INFO_SCREENSHOT_COMPLETED, MEDIA_INFO_CREATE_DEVICED, MEDIA_INFO_REPORT, MEDIA_INFO_PLAYERINFOS, MEDIA_INFO_SEEK_RENDER_START, FFP_LOADSTART, FFP_LOADSTART, MEDIA_INFO_DECODE_FIRST_FRAME};
    /**
     * These are the only public constants, so code outside the package can read these five values,
     * 0 to 4.
     */
    public static final int SCALE_MODEL_NOME = 0;
    public static final int SCALE_MODEL_ASPECT_FIT = 1;
    public static final int SCALE_MODEL_ASPECT_FILL = 2;
    public static final int SCALE_MODEL_FILL = 3;
    public static final int SCALE_MODEL_CUT = 4;
    /**
     * Data-source kinds, numbered 0 to 3.
     */
    protected static final int SOURCE_IS_FILE_DESCRIPTOR = 0;
    protected static final int SOURCE_IS_ASSET_FILE_DESCRIPTOR = 1;
    protected static final int SOURCE_IS_MEDIA_DATA_SOUECE = 2;
    protected static final int SOURCE_IS_DATA_MODEL = 3;
    /**
     * Option keys cover every number from 1 to 41 but are not declared in numeric order:
     * BUFFERING_TIMEOUT_MS_OPTION is 3 and is placed after SEEK_START_TIME_OPTION (20). Some names
     * share a number, such as AJ_VOICE and AUDIO_SESSION_ID_OPTION (both 5) and OPENSLES_VOICE and
     * LOOPING_OPTION (both 8).
     */
    protected static final int HTTP_HEADERS_OPTION = 1;
    protected static final int HTTP_COOKIES_OPTION = 2;
    protected static final int AJ_VOICE = 5;
    protected static final int AUDIO_SESSION_ID_OPTION = 5;
    protected static final int MEDIA_DURATION_OPTION = 4;
    protected static final int VIDEO_HEIGHT_OPTION = 6;
    protected static final int VIDEO_WIDTH_OPTION = 7;
    protected static final int OPENSLES_VOICE = 8;
    protected static final int LOOPING_OPTION = 8;
    protected static final int IS_PLAYING_OPTION = 9;
    protected static final int SELECTED_TRACK_OPTION = 10;
    protected static final int DEFAULT_RENDER_OPTION = 11;
    protected static final int DEFAULT_VOICER_OPTION = 12;
    protected static final int CURRENT_POSITION_OPTION = 13;
    protected static final int AUDIO_STREAM_TYPE_OPTION = 14;
    protected static final int PLAYRATE_OPTION = 15;
    protected static final int AUDIO_PITCH_OPTION = 16;
    protected static final int AUDIO_FAILBACK_OPTION = 17;
    protected static final int SEEK_START_TIME_OPTION = 20;
    protected static final int BUFFERING_TIMEOUT_MS_OPTION = 3;
    protected static final int HTTP_HOST_OPTION = 18;
    protected static final int FAST_FLV_OPTION = 19;
    protected static final int VIDEO_TYPE_OPTION = 21;
    protected static final int TMP_DIR_OPTION = 22;
    protected static final int SCALE_MODEL_OPTION = 23;
    protected static final int NEED_ADD_INDEX_OPTION = 24;
    protected static final int PAUSE_AFTER_FIRST_FRAME_OPTION = 25;
    protected static final int CONNECTING_TIMEOUT_US_OPTION = 26;
    protected static final int MAX_QUEUE_DURATION_OPTION = 27;
    protected static final int MAX_CACHE_DURATION_OPTION = 28;
    protected static final int MIN_CACHE_DURATION_OPTION = 29;
    protected static final int SEEK_DELAY_DURATION_OPTION = 30;
    protected static final int ENABLE_VIDEO_STRATEGY_OPTION = 31;
    protected static final int ENABLE_AUDIO_STRATEGY_OPTION = 32;
    protected static final int CATON_DURATION_TIME_OPTION = 33;
    protected static final int FAST_SEEK_OPTION = 34;
    protected static final int ACCURATE_SEEK_OPTION = 35;
    protected static final int WATER_MASK_ALPHA_OPTION = 36;
    protected static final int WATER_MASK_ID_OPTION = 37;
    protected static final int DEBUG_INFO_COLLECT_OPTION = 38;
    protected static final int MULTI_VIEW_OPTION = 39;
    protected static final int VIDEO_HWCODEC_OPTION = 40;
    protected static final int DOV_LOG_LEVEL_OPTION = 41;
    /**
     * Render and device kinds, where only 0, 2 and 6 have names.
     */
    protected static final int GL_DEVICE = 0;
    protected static final int GRAPHICS_RENDER = 2;
    protected static final int VUALKAN_RENDER = 6;
}
