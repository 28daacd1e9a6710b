/*
 * Wraps a single path given at construction, together with an optional signal. make() creates the
 * one-entry UNKNOWN definition list, so getDefinitionList() returns null until make() runs.
 * fillCustomInfo() writes the signal into the custom params. When no signal was given, the signal
 * falls back to an all.json file in the same folder as a local absolute path.
 */
package com.zenberix.wzzbvideoplayer.playerdatasource;

import android.text.TextUtils;

import com.zenberix.pbvm.models.CustomParams;
import com.zenberix.wzzbvideoplayer.constant.VideoDefinition;
import com.zenberix.wzzbvideoplayer.listeners.OnDataSourceStateChangeListener;
import com.zenberix.wzzbvideoplayer.player.PlayerType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PathDataSource implements DataSource {
    private List<VideoDefinition> definitions;
    private String path, signal;
    private PlayerType playerType;


    public PathDataSource(String path, String signal) {
        this.path = path;
        this.signal = signal;
    }

    @Override
    public void setPlayerType(PlayerType playerType) {
        this.playerType = playerType;
    }

    @Override
    public void setDataSourceReadyListener(OnDataSourceStateChangeListener listener) {

    }

    @Override
    public List<VideoDefinition> getDefinitionList() {
        return definitions;
    }

    /**
     * A non-empty signal is returned as given. Otherwise, a path starting with "/" yields its
     * sibling all.json, so "/data/v/movie.mp4" gives "/data/v/all.json". Anything else, such as a
     * URL with a scheme, yields an empty string.
     */
    public String getSignal() {
        if (!TextUtils.isEmpty(signal)) {
            return signal;
        } else if (!TextUtils.isEmpty(getUrl()) && getUrl().startsWith("/")) {
            return new File(getUrl()).getParent() + File.separator + "all.json";
        } else {
            return "";
        }
    }

    @Override
    public String getUrl() {
        return path;
    }

    @Override
    public String[][] getUrls() {
        if (path != null) {
            // The result is one row with one entry, the path itself.
            String[][] urls = new String[1][1];
            urls[0][0] = path;
            return urls;
        }
        return null;
    }

    @Override
    public void make() {
        // Each call replaces the list with a new one, so a list returned earlier keeps its old
        // contents.
        definitions = new ArrayList<>();
        definitions.add(VideoDefinition.UNKNOWN);
    }

    @Override
    public void fillCustomInfo(CustomParams customParams) {
        // customParams must be non-null, because it is written without a check.
        customParams.signal = getSignal();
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
        return VideoDefinition.UNKNOWN;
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
