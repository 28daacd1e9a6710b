/*
 * Resolves the playable addresses of one video, either by requesting its info over the network
 * from signed request parameters or from a VideoItem handed in directly. make() sends the first
 * request and, if it fails, falls back to a second DCDN request. On either success, disposeData
 * builds one play item per available definition, orders them, picks the current item, builds the
 * encoded path, notifies the listener and loads subtitles. switchDefinition and switchCDN later
 * move the current item or CDN index and rebuild path, which getUrl decodes.
 * setPreferredDefinitions and setDataSourceReadyListener only take effect if called before
 * disposeData runs.
 */
package com.zenberix.wzzbvideoplayer.playerdatasource;

import com.valravia.android.zenberix_network.callback.OkResSubscribe;
import com.zenberix.pbvm.models.CustomParams;
import com.zenberix.wzzbvideoplayer.bean.CDNInfo;
import com.zenberix.wzzbvideoplayer.bean.PlayItem;
import com.zenberix.wzzbvideoplayer.bean.VideoItem;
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
import java.util.List;

public class VideoInfoDataSource implements DataSource {

    /**
     * Created only by the signed-parameter constructor, which is the one that make and
     * reMakeWithDCDN send their requests through.
     */
    private PlayerDataLoader dataLoader;


    private String sign;
    private String partnerId;// 编号
    private String videoId;//视频ID
    private String userNumber;// 用户唯一标志
    private String timestamp;// 时间戳
    private String expiresIn;// 过期时间
    private String isEncrypted;// 地址是否加密
    private String sessionId;//session Id
    private String subRoomId;//子房间id
    private VideoItem mVideoData;
    /**
     * Kept in step with definitions: disposeData adds to both in the same order, and every sort
     * call receives both lists together.
     */
    private List<PlayItem> playItems; // 清晰度列表对应item
    /**
     * Cleared and refilled in place by disposeData, so a list obtained earlier from
     * getDefinitionList shows the new content.
     */
    private List<VideoDefinition> definitions = new ArrayList<>(); // 视频清晰度
    private PlayerType playerType;
    private PlayItem currentItem; // 当前使用的视频信息
    /**
     * Stays UNKNOWN until disposeData finds at least one play item.
     */
    private VideoDefinition currentDefinition = VideoDefinition.UNKNOWN; // 当前使用的清晰度
    /**
     * Read only inside disposeData, so it has to be set before the video data is processed.
     */
    private Iterable<VideoDefinition> preferredDefinitions; // 优选清晰度列表
    /**
     * Holds the still-encoded address of the chosen CDN entry; it is null until makPath first
     * runs.
     */
    private String path;
    private Disposable disposableOfGetVideoInfo;
    private Disposable disposableOfGetVideoInfoDCDN;
    private int codecMode;//编码方式
    /**
     * Index into currentItem.cdnList that makPath reads; it starts at 0, so the first CDN is used.
     */
    private int cdnIndex = 0;
    /**
     * Sent with both the first and the DCDN request, so it must be set before make is called.
     */
    private int mediaFormat=0;
    private OnDataSourceStateChangeListener onDataSourceReadyListener;
    private final SubtitleHolder subtitleHolder = new SubtitleHolder();

    /**
     * Only stores the request parameters; nothing is fetched until make is called.
     */
    public VideoInfoDataSource(String sign,String partnerId,String videoId,String number, String timestamp, String expiresIn,
                               String isEncrypted,String sessionId,String subRoomId){
        this.sign = sign;
        this.partnerId=partnerId;
        this.videoId=videoId;
        this.userNumber=number;
        this.timestamp=timestamp;
        this.expiresIn=expiresIn;
        this.isEncrypted=isEncrypted;
        this.sessionId=sessionId;
        this.subRoomId=subRoomId;
        dataLoader = new PlayerDataLoader();

    }

    /**
     * Processes the given data at once. No listener or preferred definitions can be set yet, so
     * the default-definition ordering alone picks the current item.
     */
    public VideoInfoDataSource(VideoItem vodInfo){
        this.mVideoData=vodInfo;
        disposeData();
    }

    @Override
    public String getUrl(){
        return Utils.decodeUrl(path);
    }

    @Override
    public String[][] getUrls() {
        // Gives one row per play item, in playItems order, and each row holds the decoded
        // addresses of that item's CDNs. For example, items with 3 and 2 CDNs give rows of length
        // 3 and 2. playItems must already have been built by disposeData.
        String[][] urls = new String[playItems.size()][];
        int index = 0;
        for (PlayItem playItem : playItems) {
            String[] strings = new String[playItem.cdnList.length];
            for (int i = 0; i < playItem.cdnList.length; i++) {
                strings[i] = Utils.decodeUrl(playItem.cdnList[i].enc_url);
            }
            urls[index++] = strings;
        }
        return urls;
    }

    @Override
    public boolean isDirectStreaming(){
        return true;
    }

    @Override
    public String getVideoCdn() {
        return null;
    }

    @Override
    public String getAiNoteUrl() {
        // Gives an empty string while no video data is present.
        return mVideoData != null? PBCoreTransformKt.getAiNoteUrl(mVideoData.aiNoteInfo, mVideoData.defaultAiNoteType) :"";
    }

    @Override
    public void make() {
        disposableOfGetVideoInfo = dataLoader.getVideoInfo(sign,partnerId,videoId,userNumber,timestamp,expiresIn,isEncrypted,sessionId,subRoomId,mediaFormat)
                .subscribeWith(new OkResSubscribe<VideoItem>() {
                    @Override
                    public void onSuccess(VideoItem object) {
                        // The subscription is released here because the single result has already
                        // arrived.
                        LPRxUtils.dispose(disposableOfGetVideoInfo);
                        BJFileLog.d(VideoInfoDataSource.class, "getVideoInfo success");
                        mVideoData = object;
                        disposeData();
                    }

                    @Override
                    public void onFailed(long code, String msg) {
                    }

                    @Override
                    protected void onFailed(boolean netConnect, long errorCode, String errorMsg) {
                        BJFileLog.d(VideoInfoDataSource.class, "getVideoInfo failed");
                        // The listener is not told about this first failure; only the DCDN
                        // request's failure reaches it.
                        reMakeWithDCDN();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });

    }

    @Override
    public void setMediaFormat(int mediaFormat){
        this.mediaFormat=mediaFormat;
    }
    /**
     * Second and last attempt, with the same parameters as make. Its success takes the same route
     * through disposeData.
     */
    private void reMakeWithDCDN(){
        disposableOfGetVideoInfoDCDN = dataLoader.getVideoInfoDCDN(sign,partnerId,videoId,userNumber,timestamp,expiresIn,isEncrypted,sessionId,subRoomId,mediaFormat)
                .subscribeWith(new OkResSubscribe<VideoItem>() {
                    @Override
                    public void onSuccess(VideoItem object) {
                        LPRxUtils.dispose(disposableOfGetVideoInfoDCDN);
                        BJFileLog.d(VideoInfoDataSource.class, "getVideoInfoDCDN success");
                        mVideoData= object;
                        disposeData();
                    }

                    @Override
                    public void onFailed(long code, String msg) {
                    }

                    @Override
                    protected void onFailed(boolean netConnect, long errorCode, String errorMsg) {
                        // The base handling runs first, then the failure is logged and reported to
                        // the listener along with the network state and error details.
                        super.onFailed(netConnect, errorCode, errorMsg);
                        BJFileLog.d(VideoInfoDataSource.class, "getVideoInfoDCDN failed");
                        if (onDataSourceReadyListener != null) {
                            onDataSourceReadyListener.onDataSourceMakeFailed(netConnect,errorCode,errorMsg);
                        }
                    }
                });

    }
    @Override
    public void retry(){
    }


    private void disposeData() {
        // A new playItems list is created on each call, while definitions is cleared in place.
        playItems = new ArrayList<>();
        definitions.clear();
        // If the data or its playInfo is missing, playItems stays empty, the current item and path
        // keep their old values, and the listener is not called.
        if (mVideoData != null&&mVideoData.playInfo!=null) {
            // Items are collected in the fixed order 1080P, 720P, SHD, HD, SD. Each one is tagged
            // with its definition, so later lookups compare by definition.
            if (mVideoData.playInfo._1080P != null) {
                PlayItem playItem = mVideoData.playInfo._1080P;
                VideoDefinition videoDefinition = VideoDefinition._1080P;
                playItem.definition = videoDefinition;
                playItems.add(playItem);
                definitions.add(videoDefinition);
            }
            if (mVideoData.playInfo._720P != null) {
                PlayItem playItem = mVideoData.playInfo._720P;
                VideoDefinition videoDefinition = VideoDefinition._720P;
                playItem.definition = videoDefinition;
                playItems.add(playItem);
                definitions.add(videoDefinition);
            }
            if (mVideoData.playInfo.SHD != null) {
                PlayItem playItem = mVideoData.playInfo.SHD;
                VideoDefinition videoDefinition = VideoDefinition.SHD;
                playItem.definition = videoDefinition;
                playItems.add(playItem);
                definitions.add(videoDefinition);
            }

            if (mVideoData.playInfo.HD != null) {
                PlayItem playItem = mVideoData.playInfo.HD;
                VideoDefinition videoDefinition = VideoDefinition.HD;
                playItem.definition = videoDefinition;
                playItems.add(playItem);
                definitions.add(videoDefinition);
            }

            if (mVideoData.playInfo.SD != null) {
                PlayItem playItem = mVideoData.playInfo.SD;
                VideoDefinition videoDefinition = VideoDefinition.SD;
                playItem.definition = videoDefinition;
                playItems.add(playItem);
                definitions.add(videoDefinition);
            }

            // Whatever sits first after this reordering becomes the current item; with no items
            // the definition is UNKNOWN.
            VideoUtils.sortDefaultDefinition(mVideoData.vodDefaultDefinition, definitions, playItems);
            PlayItem playItem = playItems.size() > 0 ? playItems.get(0) : null;
            currentItem = playItem;
            currentDefinition = playItem != null ? playItem.definition : VideoDefinition.UNKNOWN;

            // 设置优选清晰度列表
            //提防null的传入
            if (preferredDefinitions != null && preferredDefinitions.iterator().hasNext()) {
                // Preferences are checked in their given order, and the first one present among
                // the play items wins. Each definition is added at most once above, so the inner
                // loop finds at most one match. Example: with preferences HD then SD, and items
                // 720P and SD, HD has no match, and SD becomes current and is passed to
                // sortDefinition.
                for (VideoDefinition videoDefinition : preferredDefinitions) {
                    PlayItem matchedItem = null;
                    for (PlayItem pi : playItems) {
                        if (pi.definition == videoDefinition) {
                            matchedItem = pi;
                        }
                    }

                    if (matchedItem != null) {
                        currentDefinition = videoDefinition;
                        currentItem = matchedItem;
                        VideoUtils.sortDefinition(videoDefinition, definitions, playItems);
                        break;
                    }
                }
            }
            // The path is built before the ready callback, so a listener that calls getUrl in
            // onDataSourceMakeReady sees the new address.
            makPath();
            if (onDataSourceReadyListener != null) {
                onDataSourceReadyListener.onDataSourceMakeReady();
            }
            // Subtitles go to subtitleHolder after the ready callback; getCurrentSubtitleText,
            // hasSubtitles and hasSourceSubtitlesUrl all read from that holder.
            subtitleHolder.handleSubtitle(mVideoData.subtitleInfo,mVideoData.defaultSubtitle);
        }
    }

    @Override
    public String getCurrentSubtitleText(long time) {
        return subtitleHolder.findCurrentSubtitleText(time);
    }

    @Override
    public void setPlayerType(PlayerType playerType) {
        this.playerType = playerType;
    }




    @Override
    public void setPreferredDefinitions(Iterable<VideoDefinition> preferredDefinitions) {
        this.preferredDefinitions = preferredDefinitions;
    }

    @Override
    public VideoDefinition getCurrentDefinition() {
        return currentDefinition;
    }

    @Override
    public List<VideoDefinition> getDefinitionList() {
        return definitions;
    }

    @Override
    public boolean switchDefinition(VideoDefinition definition) {
        // playItems is null only while disposeData has never run, for example before the first
        // request has succeeded.
        if (playItems == null) {
            return false;
        }

        for (PlayItem playItem : playItems) {
            if (playItem.definition == definition) {
                currentItem = playItem;
                currentDefinition = definition;
                // The path is rebuilt from the new item's first CDN, so getUrl returns its address.
                cdnIndex = 0;
                makPath();
                // currentItem holds the object itself, so reordering the lists afterwards does not
                // change which item or path is current.
                VideoUtils.sortDefinition(definition, definitions, playItems);
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean switchCDN() {
        // This stops at the last CDN. With 3 entries, cdnIndex goes 0, 1, 2, so switching succeeds
        // twice and then returns false. Only switchDefinition resets the index.
        if (currentItem != null && currentItem.cdnList != null && cdnIndex < currentItem.cdnList.length - 1) {
            // The current item and definition stay the same; only the CDN entry used for path
            // moves.
            cdnIndex++;
            makPath();
            return true;
        }
        return false;
    }

    private void makPath() {
        PlayItem pi = currentItem;
        // cdnIndex is used as it stands, so the current item's cdnList must have more than
        // cdnIndex entries. With no item, the path is the empty string.
        path = pi == null ? "" : pi.cdnList[cdnIndex].enc_url;
    }



    @Override
    public void release() {
        // Both request subscriptions are disposed, so neither callback can run disposeData or
        // notify the listener after release.
        LPRxUtils.dispose(disposableOfGetVideoInfo);
        LPRxUtils.dispose(disposableOfGetVideoInfoDCDN);
    }

    @Override
    public void setDataSourceReadyListener(OnDataSourceStateChangeListener onDataSourceReadyListener) {
        // It has to be set before data is processed in order to receive the ready or failure
        // callback.
        this.onDataSourceReadyListener = onDataSourceReadyListener;
    }

    @Override
    public void fillCustomInfo(CustomParams customParams) {

    }

    @Override
    public void setCodecMode(int codecMode) {
        this.codecMode = codecMode;
    }

    @Override
    public boolean hasSubtitles() {
        return subtitleHolder.hasSubtitle();
    }

    @Override
    public boolean hasSourceSubtitlesUrl() {
        return subtitleHolder.hasSourceSubtitlesUrl();
    }


}
