/*
 * Shows a gesture feedback overlay on the player: a center icon with a seek bar for brightness and
 * volume, or a preview panel with a snapshot, a time label and a dot marker card. Callers first
 * pick a mode with setImageResource, setPreviewImage, setLoading or setPointView, each of which
 * toggles the same group of child panels, and then call show to make the overlay visible. Hiding
 * goes through setHideRunnable, which either hides at once in preview mode or posts a delayed
 * hide. The view starts hidden and keeps the last mode's panel visibility until another mode
 * setter runs.
 */
package com.zenberix.playback.gesture;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valravia.android.zenberix_basesdk.util.ImageLoader;
import com.zenberix.playback.ui.R;
import com.zenberix.playback.ui.component.gesture.WSeekBar;
import com.zenberix.playback.util.DipUtil;
import com.zenberix.playback.util.PBConstants;

public class PBGestureChangeView extends LinearLayout {
    private static final String TAG = "gesturetest";
    /**
     * Delay in milliseconds before the posted hide runs; setDuration changes it.
     */
    private int duration = 1000;
    private HideRunnable mHideRunnable;
    private int pointSecond;
    private TextView previewTitle, previewContent, previewDuration, previewScore;
    private ImageView previewImage;
    private ImageView previewRightIcon;
    private LinearLayout previewContentImage;

    /**
     * True while the overlay was last shown in dark preview mode; show sets it and setHideRunnable
     * reads it.
     */
    private boolean isPreviewShow;

    private LinearLayout previewProgress;
    private LinearLayout previewLoading;
    private ImageView iv_center;
    private WSeekBar pb;
    private RelativeLayout previewCenterPoint;
    private RelativeLayout gestureControl;
    private RelativeLayout relativeLayoutCenter;
    private RelativeLayout previewCenter;

    public PBGestureChangeView(Context context) {
        super(context);
        init(context);
    }

    public PBGestureChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates the layout into this view and looks up every child once, so the later setters rely
     * on the layout containing each of these ids.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.wzzb_gt_gesture_change, this);

        iv_center = (ImageView) findViewById(R.id.iv_center);
        pb = (WSeekBar) findViewById(R.id.layout_liveback_gesture_change_pb);

        previewProgress = (LinearLayout) findViewById(R.id.layout_preview_duration);
        relativeLayoutCenter = (RelativeLayout) findViewById(R.id.layout_center_conctol);
        previewCenterPoint = (RelativeLayout) findViewById(R.id.layout_preview_point);
        previewDuration = (TextView) findViewById(R.id.text_duration);

        previewLoading = (LinearLayout) findViewById(R.id.layout_preview_image);
        previewImage = (ImageView) findViewById(R.id.image_preview);
        previewTitle = (TextView) findViewById(R.id.text_preview_title);
        previewContent = (TextView) findViewById(R.id.text_preview_content);
        previewRightIcon = (ImageView) findViewById(R.id.preview_point_icon);
        previewContentImage = (LinearLayout) findViewById(R.id.layout_voice_grade);
        previewCenter = (RelativeLayout) findViewById(R.id.preview_center);
        previewScore = ((TextView) findViewById(R.id.text_preview_score));
        mHideRunnable = new HideRunnable();
        // Starts hidden until show is called.
        setVisibility(GONE);
    }

    private class HideRunnable implements Runnable {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    }


    public int getPointSecond() {
        return pointSecond;
    }

    /**
     * isShown is true only when the preview panel and all its ancestors, including this view, are
     * visible.
     */
    public boolean isImageShowing() {
        return previewLoading.isShown();
    }

    /**
     * A scoreType of 1 builds a star row and 2 shows a percent score; any other scoreType leaves
     * the panels unchanged.
     */
    public void setAudioStatus(PBConstants.PointStatus pointStatus) {
        if (pointStatus.scoreType == 1) {
            previewContent.setVisibility(GONE);
            previewContentImage.setVisibility(VISIBLE);
            // Clears the stars from the previous call so that rows do not accumulate.
            previewContentImage.removeAllViews();
            ImageView iv_star;
            for (int index = 0; index < pointStatus.maxStarCount; index++) {
                iv_star = new ImageView(getContext());
                // Indices below starCount get the filled icon and the rest the plain one; with
                // starCount 2 and maxStarCount 3 the row reads filled, filled, plain.
                if (index >= pointStatus.starCount) {
                    iv_star.setImageResource(R.drawable.ic_voice_star);
                    previewContentImage.addView(iv_star);
                    if (index > 0) {
                        // The params are read after addView because addView assigns LinearLayout
                        // params to the child; every star except the first gets a 6dp left gap.
                        LinearLayout.LayoutParams layoutParams = (LayoutParams) iv_star.getLayoutParams();
                        layoutParams.leftMargin = DipUtil.dip2px(getContext(), 6);
                        iv_star.setLayoutParams(layoutParams);
                    }
                } else {
                    iv_star.setImageResource(R.drawable.ic_voice_star_open);
                    previewContentImage.addView(iv_star);
                    if (index > 0) {
                        LinearLayout.LayoutParams layoutParams = (LayoutParams) iv_star.getLayoutParams();
                        layoutParams.leftMargin = DipUtil.dip2px(getContext(), 6);
                        iv_star.setLayoutParams(layoutParams);
                    }
                }
            }

        } else if (pointStatus.scoreType == 2) {
            previewContent.setVisibility(GONE);
            previewScore.setVisibility(VISIBLE);
            // A percentScore of 85 shows as "85分".
            previewScore.setText(pointStatus.percentScore + "分");
        }
    }

    public void setContentTextColor(int colorRes) {
        previewContent.setTextColor(getResources().getColor(colorRes));
    }

    public void setControlDuration(String duration, String totalDuration) {
        previewProgress.setVisibility(VISIBLE);
        previewDuration.setText(duration);
    }


    public void setDuration(int duration) {
        this.duration = duration;
    }


    public void setDurationVisiBility() {
        pb.setVisibility(GONE);
    }

    public void setHideRunnable() {
        if (isPreviewShow) { //如果是预览模式,立即消失
            setVisibility(GONE);
            return;
        }
        // Removing any pending hide before posting restarts the delay, so repeated calls during a
        // gesture keep the overlay up until duration ms after the last call.
        if (mHideRunnable != null) {
            removeCallbacks(mHideRunnable);
            postDelayed(mHideRunnable, duration);
        }
    }

    /**
     * Switches to icon mode: the center control is visible and every preview panel is hidden.
     */
    public void setImageResource(int resId) {
        iv_center.setImageResource(resId);
        relativeLayoutCenter.setVisibility(VISIBLE);
        previewCenter.setVisibility(GONE);
        previewCenterPoint.setVisibility(GONE);
        previewProgress.setVisibility(GONE);
        previewLoading.setVisibility(GONE);
    }

    /**
     * Shows the preview panel with a white placeholder background and hides the snapshot image.
     */
    public void setLoading(String url) {
        previewCenterPoint.setVisibility(GONE);
        previewCenter.setVisibility(VISIBLE);
        relativeLayoutCenter.setVisibility(GONE);
        previewProgress.setVisibility(VISIBLE);
        previewLoading.setVisibility(VISIBLE);
        previewImage.setVisibility(GONE);
        previewLoading.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.wzzb_preview_white_5dp));
    }

    public void setPBVisibility() {
        pb.setVisibility(VISIBLE);
    }

    public void setPointSecond(int second) {
        pointSecond = second;
    }

    /**
     * Switches to dot marker mode; empty content keeps the previous title, and an icon or
     * background id of -1 or lower keeps the previous one.
     */
    public void setPointView(String content, int resId, int backgroundResId) {
        relativeLayoutCenter.setVisibility(GONE);
        previewCenterPoint.setVisibility(VISIBLE);
        previewCenter.setVisibility(VISIBLE);
        previewProgress.setVisibility(GONE);
        previewLoading.setVisibility(GONE);
        if (!TextUtils.isEmpty(content)) {
            setPreviewTitle(content);
        }
        if (resId > -1) {
            setRightIcon(resId);
        }

        if (backgroundResId > -1) {
            setPreviewBackgroundDrawable(backgroundResId);
        }
    }

    public void setPreviewBackgroundDrawable(int resId) {
        previewCenterPoint.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    /**
     * Shows plain text and hides the star row and the score that setAudioStatus may have left
     * visible.
     */
    public void setPreviewContent(String content) {
        previewContentImage.setVisibility(GONE);
        previewScore.setVisibility(GONE);
        previewContent.setVisibility(VISIBLE);
        previewContent.setText(content);
    }

    /**
     * Shows the snapshot panel and loads url into it, passing a loading drawable and a default
     * drawable to the loader.
     */
    public void setPreviewImage(String url) {
        previewCenterPoint.setVisibility(GONE);
        relativeLayoutCenter.setVisibility(GONE);
        previewCenter.setVisibility(VISIBLE);
        previewProgress.setVisibility(VISIBLE);
        previewLoading.setVisibility(VISIBLE);
        previewImage.setVisibility(VISIBLE);
        ImageLoader.loadImageWithLoading(getContext(), url, previewImage, R.drawable.loading_image, R.drawable.ic_dot_preview_default);
    }

    public void setPreviewTitle(String content) {
        previewTitle.setText(content);
    }

    public void setProgress(int progress) {
        pb.setProgress(progress);
        Log.d(TAG, "setProgress: "+progress);
    }

    public void setRightIcon(int resId) {
        previewRightIcon.setImageResource(resId);
    }

    /**
     * isBright true gives a transparent background for brightness and volume; false gives the dark
     * preview background and marks preview mode.
     */
    public void show(boolean isBright) {
        // The mode flag is updated before the visibility check, so it changes even when the
        // overlay is already showing, while the background does not.
        isPreviewShow = !isBright;
        if (getVisibility() == VISIBLE) {
            return;
        }
        if (!isBright) {
            setBackgroundColor(getResources().getColor(R.color.liveback_preview_black_bg));
        } else {
            setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        setVisibility(VISIBLE);
    }
}
