// Stand-in for the Aliyun player UI kit's ControlView (com.aliyun.player.alivcplayerexpand), which
// no registry serves. Only the listener types the app implements: seek-bar drags and the
// track (definition/audio/subtitle/bitrate) buttons.
package com.aliyun.player.alivcplayerexpand.view.control;

import com.aliyun.player.nativeclass.TrackInfo;

import java.util.List;

public final class ControlView {

    private ControlView() {
    }

    public interface OnSeekListener {
        void onSeekStart(int position);

        void onProgressChanged(int progress);

        void onSeekEnd(int position);
    }

    public interface OnTrackInfoClickListener {
        void onSubtitleClick(List<TrackInfo> trackInfoList);

        void onAudioClick(List<TrackInfo> trackInfoList);

        void onBitrateClick(List<TrackInfo> trackInfoList);

        void onDefinitionClick(List<TrackInfo> trackInfoList);
    }
}
