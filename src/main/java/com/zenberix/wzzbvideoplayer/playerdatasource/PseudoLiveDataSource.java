/*
 * Serves a video whose alternative CDN addresses come from the playback info given at
 * construction. The constructor copies each CDN entry's url into a single row of urls. getUrl()
 * decodes the entry at the current CDN index, and switchCDN() moves that index forward.
 * Definitions are not supported: the definition list and current definition are null, and make()
 * does nothing.
 */
package com.zenberix.wzzbvideoplayer.playerdatasource;

import com.zenberix.pbvm.models.CustomParams;
import com.zenberix.wzzbvideoplayer.bean.PseudoLiveVideoInfo;
import com.zenberix.wzzbvideoplayer.constant.VideoDefinition;
import com.zenberix.wzzbvideoplayer.listeners.OnDataSourceStateChangeListener;
import com.zenberix.wzzbvideoplayer.player.PlayerType;
import com.zenberix.wzzbvideoplayer.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class PseudoLiveDataSource implements DataSource {
    private final List<VideoDefinition> videoDefinitionList = new ArrayList<>();
    private final PseudoLiveVideoInfo playbackInfo;
    private String[][] urls;
    /**
     * cdnSize is the number of CDN entries. It stays 0 when the playback info, its video info or
     * the CDN list is null.
     */
    private int cdnSize, cdnIndex = 0;

    public PseudoLiveDataSource(PseudoLiveVideoInfo playbackInfo) {
        this.playbackInfo = playbackInfo;

        // Without video info or a CDN list, urls stays null, which is what isDataValid() reports.
        if (playbackInfo != null && playbackInfo.videoInfo != null){
            if(playbackInfo.videoInfo.cdnList != null){
                cdnSize = playbackInfo.videoInfo.cdnList.size();
                // urls stores the raw entry strings; only getUrl() decodes.
                urls = new String[1][cdnSize];

                for (int i = 0; i < cdnSize; i++) {
                    urls[0][i] = playbackInfo.videoInfo.cdnList.get(i).url;
                }
            }
        }

    }

    @Override
    public void setPlayerType(PlayerType type) {

    }

    @Override
    public void setDataSourceReadyListener(OnDataSourceStateChangeListener listener) {

    }

    @Override
    public List<VideoDefinition> getDefinitionList() {
        return null;
    }

    @Override
    public String getUrl() {
        // The remainder maps the index onto the list, so index 1 with 2 entries reads entry 1.
        // This needs playback info with at least one CDN entry, because a cdnSize of 0 makes the
        // remainder throw ArithmeticException.
        return Utils.decodeUrl(playbackInfo.videoInfo.cdnList.get(cdnIndex % cdnSize).url);
    }

    @Override
    public String[][] getUrls() {
        return urls;
    }

    @Override
    public void make() {

    }

    @Override
    public void fillCustomInfo(CustomParams customParams) {

    }

    @Override
    public boolean switchCDN() {
        // The bound is the last CDN index, so each CDN is tried once. The wrap
        // in getUrl() keeps any index in range.
        if(cdnIndex < cdnSize - 1){
            cdnIndex++;
            return true;
        }else {
            return false;
        }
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

    /**
     * This is true whenever a CDN list was present, including an empty one.
     */
    public boolean isDataValid() {
        return urls != null;
    }

    @Override
    public String getVideoCdn(){
        return null;
    }
}
