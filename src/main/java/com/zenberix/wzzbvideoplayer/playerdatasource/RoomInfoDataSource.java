/*
 * Fetches the playback data for one class session over the network, turns it into a list of play
 * items ordered by definition, and serves the current play URL, CDN and subtitles to the player.
 * make() sends the first request, and if that fails reMakeWithDCDN() sends a DCDN request instead.
 * Either success path stores mPBRoomData and calls disposeData(), which rebuilds the item lists,
 * picks the current item, builds path and notifies the listener. The codec, media format, play
 * list and preferred definition setters must run before make(), because the requests and
 * disposeData() read those fields. switchCDN() and switchDefinition() only move within data
 * already loaded, and each rebuilds path.
 */
package com.zenberix.wzzbvideoplayer.playerdatasource;

import com.valravia.android.zenberix_network.callback.OkResSubscribe;
import com.google.gson.Gson;
import com.zenberix.pbvm.models.CustomParams;
import com.zenberix.wzzbvideoplayer.bean.PBRoomData;
import com.zenberix.wzzbvideoplayer.bean.PlayItem;
import com.zenberix.wzzbvideoplayer.constant.VideoDefinition;
import com.zenberix.wzzbvideoplayer.listeners.OnDataSourceStateChangeListener;
import com.zenberix.wzzbvideoplayer.log.BJFileLog;
import com.zenberix.wzzbvideoplayer.logic.PBCoreTransformKt;
import com.zenberix.wzzbvideoplayer.logic.SubtitleHolder;
import com.zenberix.wzzbvideoplayer.player.PlayerType;
import com.zenberix.wzzbvideoplayer.util.LPRxUtils;
import com.zenberix.wzzbvideoplayer.util.PlayerDataLoader;
import com.zenberix.wzzbvideoplayer.util.Utils;
import com.zenberix.wzzbvideoplayer.util.VideoUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 视频播放的房间信息数据
 */
public class RoomInfoDataSource implements DataSource {
    /**
     * Told when data is ready, or when the DCDN fallback fails. A failure of the first request is
     * not reported here, because make() moves on to the fallback instead.
     */
    private OnDataSourceStateChangeListener onDataSourceReadyListener;

    /**
     * These request parameters are passed unchanged to every request. classId and sessionId are
     * also used to pick the matching room out of a list response.
     */
    private String sign;
    private String partnerId;
    private String classId;
    private String userNumber;
    private String timestamp;
    private String expiresIn;
    private String isEncrypted;
    private String sessionId;
    private String subRoomId;

    private PlayerType playerType;
    private int codecMode;

    private int mediaFormat;

    /**
     * When true, both make() and reMakeWithDCDN() use the V4 request, which sends playList and
     * returns a list of rooms. When false, they use the request that returns a single PBRoomData.
     */
    private boolean flexiblySwitchGreyFlag;
    private String playList;

    /**
     * path always holds the enc_url of currentItem.cdnList[cdnIndex], or "" when there is no item.
     * makPath() must run after either value changes.
     */
    private PlayItem currentItem;
    private String path;
    private PBRoomData mPBRoomData;
    private int cdnIndex;

    /**
     * Kept so that release() can cancel a request still in flight. Each success path also disposes
     * its own handle.
     */
    private Disposable disposableOfGetVideoInfo;
    private Disposable disposableOfGetVideoInfoDCDN;
    /**
     * Built in step with definitions, so position i in one matches position i in the other. The
     * two lists are reordered together by the VideoUtils sort calls.
     */
    private List<PlayItem> playItems;
    /**
     * getDefinitionList() returns this same list object, so callers see it change when data
     * reloads or the definition changes.
     */
    private List<VideoDefinition> definitions = new ArrayList<>();
    private Iterable<VideoDefinition> preferredDefinitions;
    /**
     * Stays UNKNOWN until data loads, and again if the loaded data has no play items.
     */
    private VideoDefinition currentDefinition = VideoDefinition.UNKNOWN;

    private final SubtitleHolder subtitleHolder = new SubtitleHolder();

    private PlayerDataLoader dataLoader;

    public RoomInfoDataSource(String sign,
                              String partnerId,
                              String classId,
                              String userNumber,
                              String timestamp,
                              String expiresIn,
                              String isEncrypted,
                              String sessionId,
                              String subRoomId) {
        this.sign = sign;
        this.partnerId = partnerId;
        this.classId = classId;
        this.userNumber = userNumber;
        this.timestamp = timestamp;
        this.expiresIn = expiresIn;
        this.isEncrypted = isEncrypted;
        this.sessionId = sessionId;
        this.subRoomId = subRoomId;
        this.dataLoader = new PlayerDataLoader();
    }

    /**
     * Rebuilds all playback state from mPBRoomData. If mPBRoomData or its playInfo is null,
     * playItems ends up empty and definitions cleared, but nothing else changes and the listener
     * is not called. Each item present is stamped with its definition and added in the fixed order
     * 1080P, 720P, SHD, HD, SD.
     */
    private void disposeData() {
        playItems = new ArrayList<>();
        definitions.clear();

        if (mPBRoomData != null && mPBRoomData.playInfo != null) {
            PlayItem playItem1080P = mPBRoomData.playInfo._1080P;
            if (playItem1080P != null) {
                playItem1080P.definition = VideoDefinition._1080P;
                playItems.add(playItem1080P);
                definitions.add(VideoDefinition._1080P);
            }
            PlayItem playItem720P = mPBRoomData.playInfo._720P;
            if (playItem720P != null) {
                playItem720P.definition = VideoDefinition._720P;
                playItems.add(playItem720P);
                definitions.add(VideoDefinition._720P);
            }
            PlayItem playItemSHD = mPBRoomData.playInfo.SHD;
            if (playItemSHD != null) {
                playItemSHD.definition = VideoDefinition.SHD;
                playItems.add(playItemSHD);
                definitions.add(VideoDefinition.SHD);
            }
            PlayItem playItemHD = mPBRoomData.playInfo.HD;
            if (playItemHD != null) {
                playItemHD.definition = VideoDefinition.HD;
                playItems.add(playItemHD);
                definitions.add(VideoDefinition.HD);
            }
            PlayItem playItemSD = mPBRoomData.playInfo.SD;
            if (playItemSD != null) {
                playItemSD.definition = VideoDefinition.SD;
                playItems.add(playItemSD);
                definitions.add(VideoDefinition.SD);
            }

            // Reorders both lists by the room's default definition before the first item is taken
            // as current.
            VideoUtils.sortDefaultDefinition(mPBRoomData.playbackDefaultDefinition, definitions, playItems);

            // The item at the front after sorting becomes current. If the list is empty, there is
            // no current item and the definition is UNKNOWN.
            currentItem = playItems.size() > 0 ? playItems.get(0) : null;
            currentDefinition = currentItem != null ? currentItem.definition : VideoDefinition.UNKNOWN;

            // Preferred definitions are tried in order, and the first one the room offers wins and
            // moves to the front. For example, with preferences [SD, HD] and items [720P, HD], SD
            // is skipped and HD becomes current. If no preference matches, the choice from the
            // default sort stays. Within the inner loop, the last matching item is kept.
            if (preferredDefinitions != null && preferredDefinitions.iterator().hasNext()) {
                Iterator<VideoDefinition> it = preferredDefinitions.iterator();
                while (it.hasNext()) {
                    VideoDefinition item = it.next();
                    PlayItem playItemPreferred = null;
                    for (PlayItem playItem : playItems) {
                        if (playItem.definition == item) {
                            playItemPreferred = playItem;
                        }
                    }
                    if (playItemPreferred != null) {
                        currentDefinition = item;
                        currentItem = playItemPreferred;
                        VideoUtils.sortDefinition(item, definitions, playItems);
                        break;
                    }
                }
            }

            // The path is built with the current cdnIndex, which this method does not change.
            makPath();

            // Subtitles are handled only after the listener returns. A listener that reads
            // subtitle state right away still sees the earlier state.
            if (onDataSourceReadyListener != null) {
                onDataSourceReadyListener.onDataSourceMakeReady();
            }

            subtitleHolder.handleSubtitle(mPBRoomData.subtitleInfo, mPBRoomData.defaultSubtitle);
        }
    }

    private void makPath() {
        // The URL is stored encoded and decoded only in getUrl(). cdnIndex must be within the
        // bounds of the current item's cdnList.
        path = currentItem == null ? "" : currentItem.cdnList[cdnIndex].enc_url;
    }

    /**
     * Fallback request, chosen by the same flag as in make(). Unlike make(), a failure here is
     * passed to the listener, so there is no further retry.
     */
    private void reMakeWithDCDN() {
        if (flexiblySwitchGreyFlag) {
            disposableOfGetVideoInfoDCDN = dataLoader.getPlaybackInfoV4DCDN(sign, partnerId, classId, userNumber, timestamp, expiresIn, isEncrypted, sessionId, subRoomId, mediaFormat, playList, codecMode)
                    .subscribeWith(new OkResSubscribe<ArrayList>() {
                        @Override
                        public void onSuccess(ArrayList playbackInfo) {
                            BJFileLog.d(RoomInfoDataSource.class, "getPlaybackInfoDCDN success");

                            // The list response holds untyped objects. Each one goes through Gson
                            // to JSON and back into a PBRoomData. The first room whose room_id
                            // equals classId and whose session_id as text equals sessionId is
                            // kept. If no room matches, mPBRoomData keeps its earlier value.
                            if (playbackInfo != null && playbackInfo.size() > 0) {
                                for (int i = 0; i < playbackInfo.size(); i++) {
                                    Gson gson = new Gson();
                                    PBRoomData data = gson.fromJson(gson.toJson(playbackInfo.get(i)), PBRoomData.class);
                                    if (classId.equals(data.room_id) && sessionId.equals(String.valueOf(data.session_id))) {
                                        mPBRoomData = data;
                                        break;
                                    }
                                }
                            }

                            LPRxUtils.dispose(disposableOfGetVideoInfoDCDN);

                            disposeData();
                        }

                        // This overload does nothing; the failure handling is in the
                        // three-argument overload below.
                        @Override
                        public void onFailed(long code, String msg) {

                        }

                        // super runs before the listener is told, so the base class handles the
                        // failure first.
                        @Override
                        protected void onFailed(boolean isTokenError, long code, String msg) {
                            super.onFailed(isTokenError, code, msg);
                            BJFileLog.d(RoomInfoDataSource.class, "getPlaybackInfoDCDN failed");
                            if (onDataSourceReadyListener != null) {
                                onDataSourceReadyListener.onDataSourceMakeFailed(isTokenError, code, msg);
                            }
                        }
                    });
        } else {
            disposableOfGetVideoInfoDCDN = dataLoader.getPlaybackInfoDCDN(sign, partnerId, classId, userNumber, timestamp, expiresIn, isEncrypted, sessionId, subRoomId, mediaFormat, codecMode)
                    .subscribeWith(new OkResSubscribe<PBRoomData>() {
                        @Override
                        public void onSuccess(PBRoomData playbackInfo) {
                            BJFileLog.d(RoomInfoDataSource.class, "getPlaybackInfoDCDN success");
                            LPRxUtils.dispose(disposableOfGetVideoInfoDCDN);
                            mPBRoomData = playbackInfo;
                            disposeData();
                        }

                        @Override
                        public void onFailed(long code, String msg) {

                        }

                        @Override
                        protected void onFailed(boolean isTokenError, long code, String msg) {
                            super.onFailed(isTokenError, code, msg);
                            BJFileLog.d(RoomInfoDataSource.class, "getPlaybackInfoDCDN failed");
                            if (onDataSourceReadyListener != null) {
                                onDataSourceReadyListener.onDataSourceMakeFailed(isTokenError, code, msg);
                            }
                        }
                    });
        }
    }

    /**
     * Call only after data has loaded, since mPBRoomData and its signal are read without null
     * checks. The cdn value comes from getVideoCdn() and so follows cdnIndex.
     */
    @Override
    public void fillCustomInfo(CustomParams customParams) {
        customParams.videoId = String.valueOf(mPBRoomData.videoId);
        customParams.groupId = mPBRoomData.group;
        customParams.snapshotIndex = mPBRoomData.snapshotIndex;
        customParams.snapshotPrefix = mPBRoomData.snapshotPrefix;
        customParams.signal = mPBRoomData.signal.all.url;
        customParams.cdn = getVideoCdn();
    }

    /**
     * Returns "" until room data has loaded.
     */
    @Override
    public String getAiNoteUrl() {
        if (mPBRoomData != null) {
            return PBCoreTransformKt.getAiNoteUrl(mPBRoomData.aiNoteInfo, mPBRoomData.defaultAiNoteType);
        }

        return "";
    }

    @Override
    public VideoDefinition getCurrentDefinition() {
        return currentDefinition;
    }

    /**
     * Subtitle lookup is delegated to the holder, which is filled in disposeData().
     */
    @Override
    public String getCurrentSubtitleText(long time) {
        return subtitleHolder.findCurrentSubtitleText(time);
    }

    @Override
    public List<VideoDefinition> getDefinitionList() {
        return definitions;
    }

    /**
     * Decodes the stored path on each call. Before data loads, path is null.
     */
    @Override
    public String getUrl() {
        return Utils.decodeUrl(path);
    }

    /**
     * Returns one row per play item in the current list order, and one decoded URL per CDN in each
     * row. For example, items with 3 and 2 CDNs give rows of length 3 and 2. playItems is null
     * until disposeData() has run.
     */
    @Override
    public String[][] getUrls() {
        String[][] urls = new String[playItems.size()][];
        int i = 0;
        for (PlayItem playItem : playItems) {
            String[] cdns = new String[playItem.cdnList.length];
            for (int j = 0; j < playItem.cdnList.length; j++) {
                cdns[j] = Utils.decodeUrl(playItem.cdnList[j].enc_url);
            }
            urls[i] = cdns;
            i++;
        }
        return urls;
    }

    @Override
    public String getVideoCdn() {
        // Reads the same cdnIndex as path, so the reported CDN matches the URL being played.
        return currentItem != null ? currentItem.cdnList[cdnIndex].cdn : "";
    }

    @Override
    public boolean hasSourceSubtitlesUrl() {
        return subtitleHolder.hasSourceSubtitlesUrl();
    }

    @Override
    public boolean hasSubtitles() {
        return subtitleHolder.hasSubtitle();
    }

    @Override
    public boolean isDirectStreaming() {
        return true;
    }

    /**
     * First attempt at loading the data. Its three-argument failure handler goes straight to
     * reMakeWithDCDN() without telling the listener.
     */
    @Override
    public void make() {

        if (flexiblySwitchGreyFlag) {
            disposableOfGetVideoInfo = dataLoader.getPlaybackInfoV4(sign, partnerId, classId, userNumber, timestamp, expiresIn, isEncrypted, sessionId, subRoomId, mediaFormat, playList, codecMode)
                    .subscribeWith(new OkResSubscribe<ArrayList>() {
                        @Override
                        public void onSuccess(ArrayList playbackInfo) {
                            // Same room matching as in the DCDN list request. If nothing matches,
                            // disposeData() still runs on whatever mPBRoomData already holds.
                            if (playbackInfo != null && playbackInfo.size() > 0) {
                                for (int i = 0; i < playbackInfo.size(); i++) {
                                    Gson gson = new Gson();
                                    PBRoomData data = gson.fromJson(gson.toJson(playbackInfo.get(i)), PBRoomData.class);
                                    if (classId.equals(data.room_id) && sessionId.equals(String.valueOf(data.session_id))) {
                                        mPBRoomData = data;
                                        break;
                                    }
                                }
                            }
                            BJFileLog.d(RoomInfoDataSource.class, "getPlaybackInfo success");
                            LPRxUtils.dispose(disposableOfGetVideoInfo);
                            disposeData();
                        }

                        @Override
                        public void onFailed(long code, String msg) {

                        }

                        @Override
                        protected void onFailed(boolean isTokenError, long code, String msg) {
                            BJFileLog.d(RoomInfoDataSource.class, "getPlaybackInfo failed");
                            reMakeWithDCDN();
                        }
                    });
        } else {
            disposableOfGetVideoInfo = dataLoader.getPlaybackInfo(sign, partnerId, classId, userNumber, timestamp, expiresIn, isEncrypted, sessionId, subRoomId, mediaFormat, codecMode)
                    .subscribeWith(new OkResSubscribe<PBRoomData>() {
                        @Override
                        public void onSuccess(PBRoomData playbackInfo) {
                            BJFileLog.d(RoomInfoDataSource.class, "getPlaybackInfo success");
                            LPRxUtils.dispose(disposableOfGetVideoInfo);
                            mPBRoomData = playbackInfo;
                            disposeData();
                        }

                        @Override
                        public void onFailed(long code, String msg) {

                        }

                        @Override
                        protected void onFailed(boolean isTokenError, long code, String msg) {
                            BJFileLog.d(RoomInfoDataSource.class, "getPlaybackInfo failed");
                            reMakeWithDCDN();
                        }
                    });
        }
    }

    /**
     * Only cancels pending requests; the data already loaded and the listener stay in place.
     */
    @Override
    public void release() {
        LPRxUtils.dispose(disposableOfGetVideoInfo);
        LPRxUtils.dispose(disposableOfGetVideoInfoDCDN);
    }

    @Override
    public void retry() {

    }

    @Override
    public void setCodecMode(int codecMode) {
        this.codecMode = codecMode;
    }

    @Override
    public void setDataSourceReadyListener(OnDataSourceStateChangeListener listener) {
        this.onDataSourceReadyListener = listener;
    }

    @Override
    public void setMediaFormat(int mediaFormat) {
        this.mediaFormat = mediaFormat;
    }

    @Override
    public void setPlayList(boolean flexiblySwitchGreyFlag, String playList) {
        this.flexiblySwitchGreyFlag = flexiblySwitchGreyFlag;
        this.playList = playList;
    }

    @Override
    public void setPlayerType(PlayerType playerType) {
        this.playerType = playerType;
    }

    @Override
    public void setPreferredDefinitions(Iterable<VideoDefinition> iterable) {
        this.preferredDefinitions = iterable;
    }

    /**
     * Moves to the next CDN of the current item and rebuilds path. It returns false at the last
     * CDN and never wraps around. For example, with 3 CDNs and cdnIndex 2, it returns false and
     * nothing changes.
     */
    @Override
    public boolean switchCDN() {
        if (currentItem != null && currentItem.cdnList != null && cdnIndex < currentItem.cdnList.length - 1) {
            cdnIndex++;
            makPath();
            return true;
        }

        return false;
    }

    @Override
    public boolean switchDefinition(VideoDefinition definition) {
        // Null until data has loaded for the first time, so no switch is possible before then.
        if (playItems == null) {
            return false;
        }

        // Only items that exist in the room data can be chosen. cdnIndex restarts at the first CDN
        // of the chosen item, and the chosen definition is moved to the front of both lists.
        for (PlayItem playItem : playItems) {
            if (playItem.definition == definition) {
                currentItem = playItem;
                currentDefinition = playItem.definition;
                cdnIndex = 0;
                makPath();

                VideoUtils.sortDefinition(currentDefinition, definitions, playItems);

                return true;
            }
        }
        return false;
    }
}
