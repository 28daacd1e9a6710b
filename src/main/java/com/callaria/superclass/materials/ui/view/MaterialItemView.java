/*
 * Fills one row of a study-material list from a directory entry bean. setData is the entry point:
 * it looks up the child views, sets the name and update time, shows the downloaded badge, then
 * picks the icon and size text from the entity type. For entity type 100 it also calls
 * setProgress, which shows a "last watched at" line. That line comes from the bean's own watch
 * time, or else from a locally stored video record found by entity number.
 */
package com.callaria.superclass.materials.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.materials.bean.MaterialsDirData;
import com.callaria.superclass.materials.util.TimeUtil;
import com.callaria.superclass.offline.DataSet;
import com.callaria.superclass.persistence.entity.MaterialVideoInfo;
import com.callaria.superclass.study.R;

import java.util.Locale;

public class MaterialItemView extends LinearLayout {
    private ImageView iconImageView;
    private TextView nameTextView;
    private TextView timeTextView;
    private TextView progressTextView;
    private TextView sizeTextView;
    private TextView tvDownloaded;

    public MaterialItemView(Context context) {
        super(context);
        initView();
    }

    public MaterialItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MaterialItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Shows the last watched position as the text "上次看到" ("last watched at") followed by
     * TimeUtil.getTimeString, or hides the line. The bean's own values win. For example,
     * watchedTime 125 with totalTime 600 shows 02分05秒. Only when either value is zero or negative
     * does it fall back to the stored record.
     */
    private void setProgress(MaterialsDirData.DirListBean dirListBean) {
        if (dirListBean.getWatchedTime() > 0 && dirListBean.getTotalTime() > 0) {
            progressTextView.setVisibility(VISIBLE);
            progressTextView.setText(String.format("上次看到%s", TimeUtil.getTimeString(dirListBean.getWatchedTime())));
        } else {
            if (!TextUtils.isEmpty(dirListBean.getEntityNumber())) {
                // The local record is used only if one exists for this entity number and its total
                // is not zero. In that case its progress value is shown instead.
                if (DataSet.hasMaterialVideoInfoByEntityNum((dirListBean.getEntityNumber()))) {
                    MaterialVideoInfo materialVideoInfo = DataSet.getMaterialVideoInfoByEntityNum(dirListBean.getEntityNumber());
                    if (materialVideoInfo == null || materialVideoInfo.getTotal() == 0) {
                        progressTextView.setVisibility(GONE);
                    } else {
                        try {
                            progressTextView.setVisibility(VISIBLE);
                            progressTextView.setText(String.format("上次看到%s", TimeUtil.getTimeString(materialVideoInfo.getProgress())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    progressTextView.setVisibility(GONE);
                }
            } else {
                progressTextView.setVisibility(GONE);
            }
        }
    }

    /**
     * Resolves the child views by id from the layout this view wraps. It is public and called
     * again from setData, so it may run more than once per view.
     */
    public void initView() {
        iconImageView = findViewById(R.id.material_icon);
        nameTextView = findViewById(R.id.material_name);
        timeTextView = findViewById(R.id.material_time);
        progressTextView = findViewById(R.id.material_progress);
        sizeTextView = findViewById(R.id.material_size);
        tvDownloaded = findViewById(R.id.material_has_downloaded);
    }

    public void setData(MaterialsDirData.DirListBean dirListBean) {
        // The lookup is repeated here because, when this view is inflated from XML, the
        // constructor runs before its children are attached. The fields set in the constructor may
        // therefore still be null.
        initView();
        if (dirListBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(dirListBean.getName())) {
            nameTextView.setText(dirListBean.getName());
        }
        // The formatted update time decides visibility. An empty result from stampToTime hides the
        // time line rather than leaving stale text.
        if (!TextUtils.isEmpty(CommonDataUtils.stampToTime(dirListBean.getUpdateTime()))) {
            String time = CommonDataUtils.stampToTime(dirListBean.getUpdateTime());
            MyLogger.d(time);
            timeTextView.setText(time);
            timeTextView.setVisibility(VISIBLE);
        } else {
            timeTextView.setVisibility(GONE);
        }

        // Progress is hidden by default, so that only the type-100 branch below can show it. A
        // reused row does not keep an earlier progress line.
        progressTextView.setVisibility(GONE);
        tvDownloaded.setVisibility(dirListBean.isHasDownloaded() ? VISIBLE : GONE);

        // Type 1 gets the folder icon and the file count ("共%d个文件", %d files in total) as its size
        // text. It returns early, so it never shows the bean's file size or a progress line.
        if (dirListBean.getEntityType() == 1) {
            iconImageView.setImageResource(R.drawable.material_folder);
            sizeTextView.setText(String.format(Locale.CHINA, "共%d个文件", dirListBean.getFileCount()));
            return;
        }
        if (dirListBean.getEntityType() == 120) {
            iconImageView.setImageResource(R.drawable.material_pdf);
        } else if (dirListBean.getEntityType() == 100) {
            iconImageView.setImageResource(R.drawable.material_default);
            setProgress(dirListBean);
        } else if (dirListBean.getEntityType() == 110) {
            iconImageView.setImageResource(R.drawable.material_audio);
        } else if (dirListBean.getEntityType() == 200) {
            iconImageView.setImageResource(R.drawable.material_default);
        }
        // Each non-folder type, including any type not matched above, ends here with the bean's
        // file size string as the size text.
        sizeTextView.setText(dirListBean.getFileSize());
    }

}
