/*
 * Menu entry that opens the course card screen for the playback's course.
 */
package com.callaria.superclass.share.playback.category;

import android.content.Context;

import androidx.annotation.NonNull;

import com.callaria.superclass.common.share.ShareCourseCardActivity;
import com.callaria.superclass.live.R;

public class CourseCardShareHolder extends BaseShareHolder {
    CourseCardShareHolder(@NonNull ShareWrapper shareWrapper) {
        super(shareWrapper);
    }

    @Override
    public String getCornerText() {
        return "课程卡";
    }

    @Override
    public int getShareIconRes() {
        return R.drawable.course_card;
    }

    @Override
    public String getShareIconText() {
        return "课程卡";
    }

    @Override
    public int getShareType() {
        return TYPE_SHARE_CARD;
    }

    @Override
    public void onShare(Context mContext, Context shellContext) {
        super.onShare(mContext, shellContext);

        if (mShareWrapper == null) {
            return;
        }

        // Uses the context given at tap time, not the stored one. The course id is null when the
        // wrapper had no share data.
        ShareCourseCardActivity.launch(shellContext, mShareWrapper.getCourseId());
    }
}
