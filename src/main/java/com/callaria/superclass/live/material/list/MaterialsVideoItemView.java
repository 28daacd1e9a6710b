/*
 * A list row that shows a material video's title and a status badge. After inflation it caches its
 * child views. The owner passes the currently playing entry with setCurrentBean and then calls
 * setData, which sets the title and picks the badge in order. An animated "正在播放" marker appears
 * when the entity numbers match. Otherwise a "上次看到" badge comes from the entry's own watched time,
 * or failing that from progress stored in the local material database. getTimeString formats the
 * seconds shown in these badges.
 */
package com.callaria.superclass.live.material.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.commonlog.MultipleLog;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.material.db.MaterialDaoHelper;
import com.callaria.superclass.live.model.MaterialsDirData;
import com.callaria.superclass.persistence.entity.MaterialVideoInfo;

/**
 * 资料列表条目
 */

public class MaterialsVideoItemView extends LinearLayout {
    private TextView mMaterialsVideoTitleText;
    private ImageView mPlayImage;
    private TextView mProgressText;
    private LinearLayout container;
    private MaterialsDirData.DirListBean currentDirBean;

    public MaterialsVideoItemView(Context context) {
        super(context);
    }

    public MaterialsVideoItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialsVideoItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Splits a count of seconds into two-digit hours, minutes and seconds; hours appear only when
     * non-zero, and minutes are dropped only when hours and minutes are both zero. Example: 3725
     * gives h=1, m=125/60=2, s=5, so "01时02分05秒"; 65 gives "01分05秒"; 7 gives "07秒".
     */
    @SuppressLint("DefaultLocale")
    public static String getTimeString(long time) {
        long h = time / 3600;
        long m = (time % 3600) / 60;
        long s = time % 60;
        StringBuilder builder = new StringBuilder();
        if (h > 0) {
            builder.append(String.format("%02d", h));
            builder.append("时");
        }
        if (h > 0 || m > 0) {
            builder.append(String.format("%02d", m));
            builder.append("分");
        }
        builder.append(String.format("%02d", s));
        builder.append("秒");
        return builder.toString();
    }

    /**
     * The icon, text and badge container are looked up inside playback_course_pre, so the row must
     * be inflated from a layout holding these ids before setData is called.
     */
    private void initViews() {
        mMaterialsVideoTitleText = findViewById(R.id.playback_title);
        View contentView = findViewById(R.id.playback_course_pre);
        mPlayImage = contentView.findViewById(R.id.playback_icon);
        mProgressText = contentView.findViewById(R.id.playback_desc);
        container = contentView.findViewById(R.id.ll_container);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Only stores the reference and does not redraw, so it must come before setData for the
     * playing check to use it.
     */
    public void setCurrentBean(MaterialsDirData.DirListBean currentBean) {
        currentDirBean = currentBean;
    }

    public void setData(MaterialsDirData.DirListBean bean) {
        if (bean != null) {
            mMaterialsVideoTitleText.setText(bean.getName());
            updateProgress(bean);
        }
    }

    private void updateProgress(MaterialsDirData.DirListBean bean) {
        // The icon is hidden first so that a reused row that was playing earlier drops the marker.
        mPlayImage.setVisibility(View.GONE);
        if (bean == null || TextUtils.isEmpty(bean.getEntityNumber())) {
            return;
        }
        // The playing entry is matched by entity number, not by object identity.
        if (currentDirBean != null && bean.getEntityNumber().equals(currentDirBean.getEntityNumber())) {
            mPlayImage.setVisibility(View.VISIBLE);
            // The cast requires the icon's drawable in the layout to be an AnimationDrawable.
            AnimationDrawable animationDrawable = (AnimationDrawable) mPlayImage.getDrawable();
            animationDrawable.start();
            mProgressText.setText("正在播放");
            mProgressText.setTextColor(getResources().getColor(R.color.white));
            container.setVisibility(VISIBLE);
            container.setBackgroundResource(R.drawable.red_bg_corner_2dp);
            return;
        }
        // Watched and total times carried by the entry take precedence over the local database,
        // but only when both are positive.
        if (bean.getWatchedTime() > 0 && bean.getTotalTime() > 0) {
            mProgressText.setTextColor(Color.parseColor("#ffffff"));
            container.setVisibility(VISIBLE);
            container.setBackgroundResource(R.drawable.white_stoke_transparent_solid_2dp_corner);
            mProgressText.setText(String.format("上次看到%s",getTimeString(bean.getWatchedTime())));
            return;
        }
        //查询播放进度
        boolean hasMaterialVideoInfo = MaterialDaoHelper.getInstance().hasMaterialVideoInfoByEntityNum(getContext(), bean.getEntityNumber());
        // The record's existence is checked first and then fetched; a missing or null record hides
        // the badge.
        if (hasMaterialVideoInfo) {
            MaterialVideoInfo materialVideoInfo = MaterialDaoHelper.getInstance().getMaterialVideoInfoByEntityNum(getContext(), bean.getEntityNumber());
            if (materialVideoInfo != null) {
                try {
                    container.setVisibility(VISIBLE);
                    mProgressText.setTextColor(Color.parseColor("#ffffff"));
                    container.setBackgroundResource(R.drawable.white_stoke_transparent_solid_2dp_corner);
                    // Progress beyond the total is treated as invalid and hides the badge; e.g.
                    // progress 500 with total 400 shows nothing.
                    if (materialVideoInfo.getProgress() <= materialVideoInfo.getTotal()) {
                        mProgressText.setText(String.format("上次看到%s", getTimeString(materialVideoInfo.getProgress())));
                    } else {
                        container.setVisibility(GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MultipleLog.error(e.toString());
                }
            } else {
                container.setVisibility(View.GONE);
            }
        } else {
            container.setVisibility(View.GONE);
        }
    }
}
