/*
 * Contract shared by the player's data sources. A caller sets the player type and preferences,
 * calls make() to resolve definitions and a URL, then reads getUrl() or getUrls() and may call the
 * boolean switch methods. The subtitle, note, codec and playlist hooks have default bodies that
 * return false, return empty strings or do nothing, so an implementation overrides only what it
 * supports.
 */
package com.zenberix.wzzbvideoplayer.playerdatasource;

import com.zenberix.pbvm.models.CustomParams;
import com.zenberix.wzzbvideoplayer.constant.VideoDefinition;
import com.zenberix.wzzbvideoplayer.listeners.OnDataSourceStateChangeListener;
import com.zenberix.wzzbvideoplayer.player.PlayerType;

import java.util.List;

public interface DataSource {

    void setPlayerType(PlayerType playerType);

    void setDataSourceReadyListener(OnDataSourceStateChangeListener listener);

    List<VideoDefinition> getDefinitionList();

    String getUrl();

    String[][] getUrls();

    void make();

    void fillCustomInfo(CustomParams customParams);

    boolean switchCDN();

    boolean switchDefinition(VideoDefinition next);

    VideoDefinition getCurrentDefinition();

    void retry();

    void release();

    boolean isDirectStreaming();

    default boolean hasSubtitles() { return false; }

    default boolean hasSourceSubtitlesUrl() { return false; }

    default String getAiNoteUrl() { return ""; }

    default String getCurrentSubtitleText(long positionMS) {
        return "";
    }

    void setPreferredDefinitions(Iterable<VideoDefinition> preferredDefinitions);

    default void setCodecMode(int mode) {

    }

    default void setPlayList(boolean playList, String tag) {

    };

    void setMediaFormat(int format);

    String getVideoCdn();
}
