/*
 * Chooses among a fixed list of direct streams, each tagged with a definition. make() lists the
 * streams' definitions, then picks the current definition: the first preferred one that is
 * available, or else the first stream's. It then resolves that definition to a stream path for
 * getUrl(). setPreferredDefinitions() only has an effect if it is called before make().
 * switchDefinition() later replaces the current definition and resolves the path again.
 */
package com.zenberix.wzzbvideoplayer.playerdatasource;

import com.zenberix.pbvm.models.CustomParams;
import com.zenberix.wzzbvideoplayer.bean.DirectStreamItem;
import com.zenberix.wzzbvideoplayer.constant.VideoDefinition;
import com.zenberix.wzzbvideoplayer.listeners.OnDataSourceStateChangeListener;
import com.zenberix.wzzbvideoplayer.player.PlayerType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DirectStreamsDataSource implements DataSource {

    private List<VideoDefinition> definitions = new ArrayList<>();
    private String path;
    private VideoDefinition currentDefinition = VideoDefinition.UNKNOWN;
    private List<DirectStreamItem> streams;
    private Iterable<VideoDefinition> preferredDefinitions;
    private PlayerType playerType;

    public DirectStreamsDataSource(List<DirectStreamItem> streams) {
        this.streams = streams;
    }


    /**
     * With null streams, the previous list is kept rather than cleared.
     */
    private void fillDefinitions() {
        if (streams == null) return;
        definitions.clear();
        for (DirectStreamItem item : streams) {
            definitions.add(item.definition);
        }
    }

    private void makeCurrentDefinition() {
        // This default is the first stream's definition, or null when there are no streams, and is
        // set before the preferences are checked.
        currentDefinition = streams != null && streams.size() > 0 ? streams.get(0).definition : null;
        // Preferences are scanned in their own order and the first one present in definitions
        // wins. For example, preferences [A, B] against stream definitions [C, B] give B.
        if (preferredDefinitions != null && preferredDefinitions.iterator().hasNext()) {
            for (VideoDefinition item : preferredDefinitions) {
                if (definitions.contains(item)) {
                    currentDefinition = item;
                    break;
                }
            }
        }
    }

    /**
     * The loop does not stop at a match, so when several streams share a definition, the last
     * one's path is used. With no match, path keeps its previous value.
     */
    private void makePathByDefinition(VideoDefinition currentDefinition) {
        if (streams == null) return;
        for (DirectStreamItem item : streams) {
            if (item.definition == currentDefinition) {
                path = item.path;
            }
        }
    }

    @Override
    public void setPreferredDefinitions(Iterable<VideoDefinition> preferredDefinitions) {
        this.preferredDefinitions = preferredDefinitions;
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
    public String[][] getUrls(){
        return null;
    }

    @Override
    public void make() {
        fillDefinitions();
        makeCurrentDefinition();
        makePathByDefinition(currentDefinition);
    }

    @Override
    public void fillCustomInfo(CustomParams customParams) {

    }

    @Override
    public boolean switchCDN() {
        return false;
    }

    @Override
    public boolean switchDefinition(VideoDefinition next) {
        // Any value is accepted and true is returned. If no stream carries that definition, the
        // path keeps its previous value.
        this.currentDefinition = next;
        makePathByDefinition(this.currentDefinition);
        return true;
    }

    @Override
    public VideoDefinition getCurrentDefinition() {
        return currentDefinition;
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
    public void setMediaFormat(int format) {

    }

    @Override
    public String getVideoCdn() {
        return null;
    }
}
