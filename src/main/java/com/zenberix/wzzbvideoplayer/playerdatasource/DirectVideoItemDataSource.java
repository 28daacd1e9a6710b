/*
 * Plays a single item whose urls array holds alternative addresses. make() takes the first address
 * as the URL and offers one fixed 720P definition. getUrls() returns every address as a single
 * row. switchCDN() advances an index until it reaches the array's last entry and reports whether
 * it moved.
 */
package com.zenberix.wzzbvideoplayer.playerdatasource;

import com.zenberix.pbvm.models.CustomParams;
import com.zenberix.wzzbvideoplayer.bean.DirectVideoItem;
import com.zenberix.wzzbvideoplayer.constant.VideoDefinition;
import com.zenberix.wzzbvideoplayer.listeners.OnDataSourceStateChangeListener;
import com.zenberix.wzzbvideoplayer.player.PlayerType;

import java.util.ArrayList;
import java.util.List;

public class DirectVideoItemDataSource implements DataSource {
    private List<VideoDefinition> definitions = new ArrayList<>();
    private String path;
    private DirectVideoItem videoItem;
    /**
     * Starts at 0 and counts how many steps switchCDN() has allowed.
     */
    private int cdnIndex;
    private PlayerType playerType;

    public DirectVideoItemDataSource(DirectVideoItem videoItem) {
        this.videoItem = videoItem;
    }


    private void makeDefinitions() {
        definitions.clear();
        definitions.add(VideoDefinition._720P);
    }

    private void makePath() {
        // An item with an empty urls array leaves path null.
        if (videoItem != null && videoItem.urls.length > 0) {
            path = videoItem.urls[0];
        }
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
        if(videoItem != null && videoItem.urls.length > 0){
            // The result is one row holding the item's whole array, so urls ["a", "b"] give [["a",
            // "b"]]. The inner array allocated here is replaced by the item's own array on the
            // next line.
            String[][] urls = new String[1][videoItem.urls.length];
            urls[0] = videoItem.urls;
            return urls;
        }

        return null;
    }

    @Override
    public void make() {
        makePath();
        makeDefinitions();
    }

    @Override
    public void fillCustomInfo(CustomParams customParams) {

    }

    @Override
    public boolean switchCDN() {
        // With three URLs, the index moves from 0 to 1 to 2, returning true twice and then false.
        if(cdnIndex < videoItem.urls.length - 1){
            cdnIndex ++;
            return true;
        }
        return false;
    }

    @Override
    public boolean switchDefinition(VideoDefinition next) {
        return false;
    }

    @Override
    public VideoDefinition getCurrentDefinition() {
        return VideoDefinition._720P;
    }

    @Override
    public void retry() {

    }

    @Override
    public void release() {

    }

    @Override
    public boolean isDirectStreaming() {
        return true;
    }

    @Override
    public void setPreferredDefinitions(Iterable<VideoDefinition> preferredDefinitions) {

    }

    @Override
    public void setMediaFormat(int format) {

    }

    @Override
    public String getVideoCdn() {
        return null;
    }
}
