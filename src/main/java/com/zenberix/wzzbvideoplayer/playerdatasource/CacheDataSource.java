/*
 * Plays a video that was already downloaded through the download library, found by a task key
 * built from the entity and user numbers. make() must run first. It looks up that task's progress,
 * uses the task's file path as the URL and the first session record as the metadata source, and
 * offers a single UNKNOWN definition. Every later getter reads fields that make() set, and CDN and
 * definition switching always return false.
 */
package com.zenberix.wzzbvideoplayer.playerdatasource;

import android.text.TextUtils;

import com.valravia.android.zenberix_download.OkDLCore;
import com.valravia.android.zenberix_download.download.Progress;
import com.valravia.android.zenberix_download.model.SessionInfo;
import com.zenberix.pbvm.models.CustomParams;
import com.zenberix.wzzbvideoplayer.constant.VideoDefinition;
import com.zenberix.wzzbvideoplayer.listeners.OnDataSourceStateChangeListener;
import com.zenberix.wzzbvideoplayer.player.PlayerType;

import java.util.ArrayList;
import java.util.List;

public class CacheDataSource implements DataSource {
    private List<VideoDefinition> definitions = new ArrayList<>();
    private String path;
    private PlayerType playerType;
    private SessionInfo sessionInfo;
    private List<SessionInfo> sessionInfos;
    /**
     * These are kept from the constructor. Only the first two are read, when make() builds the
     * task key.
     */
    private String entityNumber, userNumber, targetSession;
    private Progress progress;

    public CacheDataSource(String entityNumber, String userNumber, String targetSession) {
        this.entityNumber = entityNumber;
        this.userNumber = userNumber;
        this.targetSession = targetSession;
    }

    @Override
    public void setDataSourceReadyListener(OnDataSourceStateChangeListener listener) {

    }

    @Override
    public void setPlayerType(PlayerType playerType) {
        this.playerType = playerType;
    }



    @Override
    public List<VideoDefinition> getDefinitionList() {
        return definitions;
    }

    @Override
    public String getUrl() {
        return path;
    }

    @Override
    public String[][] getUrls() {
        return null;
    }

    @Override
    public void make() {
        definitions.clear();
        definitions.add(VideoDefinition.UNKNOWN);

        // The key is the plain concatenation of the two numbers, so entity "12" and user "34" give
        // "1234". targetSession is not part of the key.
        progress = OkDLCore.getInstance().getTask(entityNumber + userNumber).getProgress();
        sessionInfos = progress.sessionInfos;
        // A null or empty session list leaves sessionInfo null, and then fillCustomInfo() writes
        // nothing.
        sessionInfo = (sessionInfos == null || sessionInfos.isEmpty()) ? null : sessionInfos.get(0);
        path = progress.filePath;
    }

    public String getVideoCdn(){
        // This reads the CDN of the first session entry, so it depends on make() having stored a
        // non-empty session list.
        return sessionInfos.get(0).cdn;
    }

    @Override
    public void fillCustomInfo(CustomParams customParams) {
        if(customParams != null && sessionInfos != null && sessionInfo != null){
            // entityType is "2" when the first session has no classId and "3" otherwise. The
            // fields after it copy that same session's ids.
            customParams.entityType = TextUtils.isEmpty(sessionInfo.classId) ? "2" : "3";
            customParams.videoId = sessionInfo.videoId;
            customParams.sessionId = sessionInfo.sessionId;
            customParams.partnerId = sessionInfo.partnerId;
            sessionInfos.indexOf(sessionInfo);
        }
    }

    @Override
    public boolean switchCDN() {
        return false;
    }

    @Override
    public boolean switchDefinition(VideoDefinition next) {
        return false;
    }

    @Override
    public VideoDefinition getCurrentDefinition() {
        return null;
    }

    @Override
    public void retry() {

    }

    @Override
    public void release() {

    }

    @Override
    public boolean isDirectStreaming() {
        return false;
    }

    @Override
    public void setPreferredDefinitions(Iterable<VideoDefinition> preferredDefinitions) {

    }

    @Override
    public void setMediaFormat(int format) {

    }
}
