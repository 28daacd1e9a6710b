// Stand-in for the Aliyun player UI kit's TrackInfoView (com.aliyun.player.alivcplayerexpand),
// which no registry serves: a list of the video's definitions, the current one marked; tapping
// one tells the listener.
package com.aliyun.player.alivcplayerexpand.view.more;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.player.alivcplayerexpand.view.quality.QualityItem;
import com.aliyun.player.nativeclass.TrackInfo;

import java.util.ArrayList;
import java.util.List;

public class TrackInfoView extends LinearLayout {

    public interface OnDefinitionChangedListener {
        void onDefinitionChanged(TrackInfo trackInfo);
    }

    private final List<TrackInfo> trackInfoLists = new ArrayList<>();
    private TrackInfo currentTrackInfo;
    private OnDefinitionChangedListener onDefinitionChangedListener;

    public TrackInfoView(Context context) {
        this(context, null);
    }

    public TrackInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrackInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /** The layout of the kit's own view; this stand-in builds its rows in code. */
    protected int getLayoutRes() {
        return 0;
    }

    public void setTrackInfoLists(List<TrackInfo> trackInfoLists) {
        this.trackInfoLists.clear();
        if (trackInfoLists != null) {
            this.trackInfoLists.addAll(trackInfoLists);
        }
        rebuild();
    }

    public List<TrackInfo> getTrackInfoLists() {
        return trackInfoLists;
    }

    public void setCurrentTrackInfo(TrackInfo currentTrackInfo) {
        this.currentTrackInfo = currentTrackInfo;
        rebuild();
    }

    public TrackInfo getCurrentTrackInfo() {
        return currentTrackInfo;
    }

    public void setOnDefinitionChangedListener(OnDefinitionChangedListener listener) {
        this.onDefinitionChangedListener = listener;
    }

    private void rebuild() {
        removeAllViews();
        for (final TrackInfo track : trackInfoLists) {
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER);
            row.setPadding(0, 24, 0, 24);
            row.setText(QualityItem.getItem(getContext(), track.getVodDefinition(), false).getName()
                    + TrackInfoUtils.getDefinition(track));
            boolean current = currentTrackInfo != null && currentTrackInfo.getIndex() == track.getIndex();
            row.setTextColor(current ? Color.rgb(0xFF, 0x8C, 0x00) : Color.WHITE);
            row.setOnClickListener(v -> {
                if (onDefinitionChangedListener != null) {
                    onDefinitionChangedListener.onDefinitionChanged(track);
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
