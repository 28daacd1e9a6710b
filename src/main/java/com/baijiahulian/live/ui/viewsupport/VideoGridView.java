package com.baijiahulian.live.ui.viewsupport;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.baijiahulian.live.ui.R;

/**
 * The row of speakers' videos (each a {@link VideoRenderView} tagged with its user id under
 * R.id.item_tag_key_id): the videos share the row equally.
 */
public class VideoGridView extends LinearLayout {

    private static final int KEY_VIEW_TAG = R.id.item_tag_key_id;

    public VideoGridView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** Gives each video an equal share of the row. */
    public void resetChildParams() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            child.setLayoutParams(params);
        }
    }

    /** Removes the student's own video (its user id). */
    public void removeRecordView(String userId) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof VideoRenderView && ((VideoRenderView) child).getRecorderView() != null
                    && userId != null && userId.equals(child.getTag(KEY_VIEW_TAG))) {
                removeViewAt(i);
            }
        }
        resetChildParams();
    }

    /** The user's video rendered its first frame: its loading sign goes. */
    public void notifyCover(String userId) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof VideoRenderView && userId != null && userId.equals(child.getTag(KEY_VIEW_TAG))) {
                ((VideoRenderView) child).dismissCover();
            }
        }
    }
}
