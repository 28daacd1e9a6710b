/*
 * Reuses TrackInfoView with the bottom-dialog track-info layout. The three constructors only
 * forward to the parent, and the sole change in behaviour is the layout resource returned by
 * getLayoutRes.
 */
package com.aliyun.player.alivcplayerexpand.view.more;

import android.content.Context;
import android.util.AttributeSet;

import com.aliyun.player.alivcplayerexpand.R;

/**
 * 多音轨界面
 */
public class BottomTrackInfoView extends TrackInfoView {


    public BottomTrackInfoView(Context context) {
        super(context);
    }

    public BottomTrackInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomTrackInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.alivc_bottom_dialog_trackinfo;
    }




}
