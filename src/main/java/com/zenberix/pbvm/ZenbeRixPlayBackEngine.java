/*
 * A single shared playback engine that configures one video player and starts playback for a
 * chosen item. setApplication reads switch values from the "rock_Info" preferences, decides
 * whether to enable hardware decoding from brand, model and OS-version lists, and builds the
 * player with these values. Callers then hand over a list of video-info params, and load picks the
 * item marked isDefPlay (or the first one), resets the statistics steps, applies the stored
 * preferred definition, copies fields into CustomParams and starts the player setup that matches
 * the params' concrete type. load uses player without a null check, so setApplication must run
 * before it.
 */
package com.zenberix.pbvm;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.valravia.android.zenberix_network.OkCore;
import com.valravia.android.zenberix_network.dns.ZenbeRixDns;
import com.zenberix.live.infs.log.rock.Rock;
import com.zenberix.pbvm.models.CustomParams;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.pbvm.models.enterroomparams.biz.BIZParams;
import com.zenberix.pbvm.models.enterroomparams.videoInfo.CacheParams;
import com.zenberix.pbvm.models.enterroomparams.videoInfo.GTPlaybackParams;
import com.zenberix.pbvm.models.enterroomparams.videoInfo.HKDirectInfoParams;
import com.zenberix.pbvm.models.enterroomparams.videoInfo.PathParams;
import com.zenberix.pbvm.models.enterroomparams.videoInfo.VideoInfoParams;
import com.zenberix.pbvm.utils.DefinitionHelperKt;
import com.zenberix.pbvm.utils.RockUtils;
import com.zenberix.wzzbvideoplayer.VideoPlayerFactory;
import com.zenberix.wzzbvideoplayer.ZenbeRixVideoPlayer;
import com.zenberix.wzzbvideoplayer.constant.PlayerConstants;
import com.zenberix.wzzbvideoplayer.constant.PlayerEnv;
import com.zenberix.wzzbvideoplayer.constant.VideoDefinition;
import com.zenberix.wzzbvideoplayer.player.PlayerType;
import com.zenberix.wzzbvideoplayer.statistics.PlayerStatisticsHelper;
import com.zenberix.wzzbvideoplayer.util.DeviceInfoUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ZenbeRixPlayBackEngine {

    /**
     * Null until setApplication runs; a weak reference, so setPreferredDefinitions skips its work
     * when it is null or has been cleared.
     */
    @Nullable
    private WeakReference<Context> appContext;
    /**
     * Holds the background-audio choice only until the player is built, when the builder reads it;
     * later changes go straight to the player and leave this field untouched.
     */
    private boolean isSupportBackgroundAudio = false;
    private ZenbeRixVideoPlayer player;
    /**
     * Candidate items for load; null makes load return at once, and getCurrentVideoInfo needs it
     * to be non-null.
     */
    private List<IVideoInfoParams> items;
    private static ZenbeRixPlayBackEngine INSTANCE;

    public static boolean isSupportijk = true;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static ZenbeRixPlayBackEngine getInstance() {

        if (INSTANCE == null) {
            INSTANCE = new ZenbeRixPlayBackEngine();
        }
        return INSTANCE;
    }

    private ZenbeRixPlayBackEngine() {

        // Records the construction time as statistics step "step13".
        PlayerStatisticsHelper.saveStep("step13", System.currentTimeMillis());
        if (player != null) {
            player.reportFirstFrameWithStep("step13");
        }
    }

    /**
     * Before the player exists the value is kept for the builder; afterwards it is forwarded to
     * the player directly.
     */
    public void setSupportBackgroundAudio(Boolean supportAudio) {
        if (player != null) {
            player.supportBackgroundAudio(supportAudio);
        } else {
            isSupportBackgroundAudio = supportAudio;
        }
    }

    public void setApplication(Application application) {
        appContext = new WeakReference<>(application);
        PlayerConstants.PLAYER_ENV.getType();
        //初始化Rock统计，防止userId没有，默认设置为线上环境

        Rock.INSTANCE.initRock(application, "", "2", PlayerEnv.PROD.getType());
        PlayerType playerType = PlayerType.DovPlayer;

        RockUtils.initWzPlayerVersionSwitch(application);
        RockUtils.initWzPlayerHwCodec(application);
        RockUtils.initAliHttpDnxSwitch(application);

        // Defaults used when a preference key is absent: useV7 "true", logLevel "1" and hardware
        // decoding off.
        String version = "true";
        String logLevel = "1";
        boolean isHwCodec = false;
        String hwVersion = "0";
        HashMap<String, String> dic = new HashMap<>();

        SharedPreferences preferences = application.getApplicationContext().getSharedPreferences("rock_Info", Context.MODE_PRIVATE);
        if (preferences != null) {
            if (preferences.contains("isPlayerV7")) {
                version = preferences.getString("isPlayerV7", "false");
            }
            if (preferences.contains("playerLogLevel")) {
                logLevel = preferences.getString("playerLogLevel", "1");
            }

            // The Ali switches are put into the map only when their keys exist, so the player
            // receives no entry at all otherwise.
            if (preferences.contains("enableAliSupport")) {
                String enableAliSupport = preferences.getString("enableAliSupport", "true");
                dic.put("enableAliSupport", enableAliSupport);
            }

            if (preferences.contains("enableAliCacheIp")) {
                String value = preferences.getString("enableAliCacheIp", "true");
                dic.put("enableAliCacheIp", value);
            }

            if (preferences.contains("enableAliExpiredIp")) {
                String value = preferences.getString("enableAliExpiredIp", "true");
                dic.put("enableAliExpiredIp", value);
            }

            //获取当前机型
            String curProductBrand = DeviceInfoUtil.getDeviceBrand();
            // Key used by the model lists, such as "brandA#modelX".
            String fullProductKey = DeviceInfoUtil.getDeviceBrand() + "#" + DeviceInfoUtil.getDeviceModel();

            // Comma-separated "brand+version" entries; the first entry whose brand equals the
            // current one turns hardware decoding on with that version, and entries without
            // exactly one "+" are skipped. For "brandA+13.0,brandB+12" on brandB, hwVersion
            // becomes "12".
            if (preferences.contains("hw_brand")) {
                //uc,xiaomi,huawei等
                String brandString = preferences.getString("hw_brand", "");
                String[] brands = brandString.split(",");
                for (String enableBrand : brands) {
                    //huawei+13.0
                    String[] brandInfo = enableBrand.split("\\+");
                    if (brandInfo.length == 2) {
                        if (TextUtils.equals(brandInfo[0], curProductBrand)) {
                            isHwCodec = true;
                            hwVersion = brandInfo[1];
                            break;
                        }
                    }
                }
            }
            // Entries have the form "brand#model+version" and are matched against the full key.
            // This check runs after the brand list, so a model match replaces a version taken from
            // a brand match.
            if (preferences.contains("hw_device_whitelist")) {
                String models = preferences.getString("hw_device_whitelist", "");
                String[] fullInfos = models.split(",");
                for (String modelInfo : fullInfos) {
                    //品牌#型号+版本
                    String[] infos = modelInfo.split("\\+");
                    if (infos.length == 2) {
                        if (TextUtils.equals(infos[0], fullProductKey)) {
                            isHwCodec = true;
                            hwVersion = infos[1];
                            break;
                        }
                    }
                }
            }

            // A whole-entry match on the full key turns hardware decoding off, even if a list
            // above turned it on.
            if (preferences.contains("hw_device_blacklist")) {
                String models = preferences.getString("hw_device_blacklist", "");
                String[] fullInfos = models.split(",");
                DeviceInfoUtil.getDeviceManufacturer();
                if (Arrays.asList(fullInfos).contains(fullProductKey)) {
                    isHwCodec = false;
                }
            }

            // Prefix match, so the entry "brandA#PCD" matches the key "brandA#PCD W". Blank
            // entries are skipped because every key starts with an empty string.
            if (preferences.contains("hw_series_blacklist")) {
                String series = preferences.getString("hw_series_blacklist", "");
                String[] infos = series.split(",");
                for (String seriesInfo : infos) {
                    //OPPO#PCD W,去除首尾空格
                    String key = seriesInfo.trim();
                    //series 中间存在#，所以startsWith就行
                    if (!TextUtils.isEmpty(key) && fullProductKey.startsWith(key)) {
                        isHwCodec = false;
                        break;
                    }
                }
            }

            // Compared as exact strings, so "10" does not match a release of "10.0". The
            // blacklists run after both enabling lists, so any match in them wins.
            if (preferences.contains("hw_version_blacklist")) {
                String versions = preferences.getString("hw_version_blacklist", "");
                String[] versionArray = versions.split(",");
                String curProductVersion = Build.VERSION.RELEASE;
                if (Arrays.asList(versionArray).contains(curProductVersion)) {
                    isHwCodec = false;
                }
            }
        }

        dic.put("useV7", version);
        dic.put("logLevel", logLevel);
        // The hwcodecFlag entry carries the version string and is left out of the map entirely
        // when hardware decoding is off.
        if (isHwCodec) {
            dic.put("hwcodecFlag", hwVersion);

        }

        // Calling setApplication again builds a new player and replaces the previous one.
        player = new VideoPlayerFactory.Builder()
                                   .setContext(application)
                                   .setSupportBreakPointPlay(true)
                                   .setSupportBackgroundAudio(isSupportBackgroundAudio)
                                   .setPlayerType(playerType)
                                   .setPlayerGrayParams(dic)
                                   .build();
    }

    private String getUserNumber() {
        if (items == null) {
            return "";
        }
        // Returns "" when the list is null or empty; otherwise the user number is taken from the
        // item load plays: the first marked isDefPlay, else the first item.
        if (items.isEmpty()) {
            return "";
        }
        IVideoInfoParams currentItem = getCurrentVideoInfo();
        if (currentItem == null) {
            currentItem = items.get(0);
        }
        String userNumber = "";
        if (currentItem != null && currentItem.getVideoInfoParams() != null) {
            userNumber = currentItem.getVideoInfoParams().getUserNumber();
        }
        return userNumber;

    }

    @Nullable
    public IVideoInfoParams getCurrentVideoInfo() {
        for (IVideoInfoParams item : items) {
            if (item.getVideoInfoParams().isDefPlay) {
                return item;
            }
        }
        return null;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * are seen by load.
     */
    public void setDataSet(List<IVideoInfoParams> items) {
        this.items = items;
    }

    public List<IVideoInfoParams> getParams() {
        return this.items;
    }

    public void resetParams(List<IVideoInfoParams> items) {
        this.items = items;
    }

    /**
     * With the list cleared, load returns early and getUserNumber returns "".
     */
    public void resetParams() {
        this.items = null;
    }

    public ZenbeRixVideoPlayer getPlayer() {
        return player;
    }

    /**
     * Registered on the static statistics helper, so it does not depend on this instance's state.
     */
    public void setPBProgressUploadCallback(PlayerStatisticsHelper.OnUploadPBProgress onUploadPBProgress) {
        PlayerStatisticsHelper.setOnUploadPBProgress(onUploadPBProgress);
    }

    /**
     * Forwarded to the shared network client, not kept in this engine.
     */
    public void setOnHttpDnsLookUpCallback(ZenbeRixDns.OnHttpDnsLookUpCallback onHttpDnsLookUpCallback) {
        OkCore.getInstance().setOnHttpDnsLookUpCallback(onHttpDnsLookUpCallback);
    }

    public void load() {
        if (items == null) {
            return;
        }

        // The statistics steps are reset before an item is chosen, so they are cleared even when
        // the list is empty and nothing plays.
        enterRoomReportStart();

        IVideoInfoParams currentModel = getCurrentVideoInfo();

        if (currentModel == null) {
            // Falls back to the first item; an empty list ends load here.
            currentModel = items.size() > 0 ? items.get(0) : null;
            if (currentModel == null) {
                return;
            }
        }
        //优化：进入房间立刻配置清晰度
        setPreferredDefinitions();

        VideoInfoParams videoInfo = currentModel.getVideoInfoParams();
        BIZParams biz = currentModel.getBIZParams();
        CustomParams customParams = new CustomParams();
        customParams.entityType = videoInfo.getEntityType();
        customParams.sectionType = biz.sectionType;
        customParams.courseNumber = biz.courseNumber;
        customParams.duration = videoInfo.getDuration();
        customParams.entityNumber = videoInfo.getEntityNumber();
        customParams.isFreeCourse = biz.isFreeCourse;
        customParams.isOffline = videoInfo.isOffline();
        customParams.lessonId = biz.lessonId;
        customParams.partnerId = videoInfo.getPartnerId();
        customParams.canMarkPoint = biz.canMarkPoint;
        customParams.sessionId = String.valueOf(videoInfo.getSessionId());
        customParams.summary = biz.summary == null ? "" : biz.summary;
        customParams.title = biz.title == null ? "" : biz.title;
        customParams.subRoomNumber = videoInfo.getSubRoomNumber();
        customParams.userNumber = videoInfo.getUserNumber();
        // A missing playback version defaults to "v2".
        customParams.playBackVersion = biz.playBackVersion == null ? "v2" : biz.playBackVersion;
        customParams.sessionTitle = biz.sessionTitle;
        // A start time of 0 becomes -1, while a value such as 1500 is passed unchanged.
        customParams.startTime = videoInfo.startTime == 0 ? -1 : videoInfo.startTime;
        customParams.videoId = videoInfo.getVideoId();
        customParams.bigRoomNumber = videoInfo.getBigRoomId();
        customParams.isShowShare = biz.isShowShare;
        customParams.isShowTopCatalog = biz.isShowTopCatalog;
        customParams.isShowEmoji = biz.isShowEmoji;
        customParams.isShowLabel = biz.isShowLabel;
        customParams.isShowMark = biz.isShowMark;
        customParams.appGroupId = biz.appGroupId;
        // Same entity-type test that chooses setupWithVideoId below; getEntityType must not return
        // null.
        customParams.isVideoClass = videoInfo.getEntityType().equals("2");
        customParams.layoutType = biz.layoutType;

        // Custom params are set on the player before any setup call, so they apply to the stream
        // that the setup starts.
        player.setCustomParams(customParams);
        player.reportFirstFrameWithStep("step0");
        // Replaces the empty Rock user id that setApplication set.
        Rock.INSTANCE.setUserId(videoInfo.getUserNumber());
        //国内
        if (videoInfo instanceof GTPlaybackParams) {
            if (videoInfo.isOffline()) {
                player.setupWithPath(videoInfo.getVideoPath(), videoInfo.getSignal());
            } else {
                if (videoInfo.getEntityType().equals("2")) {
                    player.setupWithVideoId(
                            videoInfo.getSign(), videoInfo.getPartnerId(), videoInfo.getVideoId(),
                            videoInfo.getUserNumber(), videoInfo.getTimeStamp(), videoInfo.getExpiresIn(),
                            videoInfo.isEncrypted(), String.valueOf(videoInfo.getSessionId()),
                            videoInfo.getSubRoomNumber());
                } else {
                    player.setupWithRoomId(
                            videoInfo.getSign(), videoInfo.getPartnerId(), videoInfo.getEntityNumber(),
                            videoInfo.getUserNumber(), videoInfo.getTimeStamp(), videoInfo.getExpiresIn(),
                            videoInfo.isEncrypted(), String.valueOf(videoInfo.getSessionId()),
                            videoInfo.getSubRoomNumber(),
                            ((GTPlaybackParams) videoInfo).flexiblySwitchGreyFlag,
                            ((GTPlaybackParams) videoInfo).playList);

                }
            }
        }
        //华科
        else if (videoInfo instanceof HKDirectInfoParams) {
            HKDirectInfoParams HKDirectInfo = (HKDirectInfoParams) videoInfo;
            // Plays the direct item taken from the HK params.
            player.setupWithDirectVideoItem(HKDirectInfo.getCurrentItem());
        }
        //缓存列表回放
        else if (videoInfo instanceof PathParams) {
            player.setupWithPath(videoInfo.getVideoPath(), videoInfo.getSignal());
        }
        //个人中心缓存进入播放器
        else if (videoInfo instanceof CacheParams) {
            // Cached entries are set up by entity number, user and session id.
            player.setupWithEntity(videoInfo.getEntityNumber(), videoInfo.getUserNumber(), String.valueOf(videoInfo.getSessionId()));
        }
    }

    /**
     * A stored definition of UNKNOWN produces an empty list, which is still passed to the player.
     */
    private void setPreferredDefinitions() {
        if (null != appContext && null != appContext.get()) {

            VideoDefinition definition = DefinitionHelperKt.getStorageDefinition(appContext.get(), getUserNumber());
            List<VideoDefinition> definitions = new ArrayList<>();
            if (definition != VideoDefinition.UNKNOWN) {
                definitions.add(definition);
            }
            if (null != player) {
                player.setPreferredDefinitions(definitions);
            }
        }
    }

    /**
     * Marks the next report as the first one, clears the earlier steps and records this entry time
     * as "step0".
     */
    private void enterRoomReportStart() {
        PlayerStatisticsHelper.isFirstReport = true;
        PlayerStatisticsHelper.clearStep();
        PlayerStatisticsHelper.saveStep("step0", System.currentTimeMillis());
    }

    /**
     * Returns false when the "isIjkPlayerOpen" key is absent from the "rock_Info" preferences.
     */
    private boolean getIsIjkPlayerOpen(Context context) {
        SharedPreferences configInfo = context.getSharedPreferences("rock_Info", Context.MODE_PRIVATE);
        boolean isIjkOpen = false;

        if (configInfo != null) {
            isIjkOpen = configInfo.getBoolean("isIjkPlayerOpen", false);
        }
        return isIjkOpen;
    }
}
