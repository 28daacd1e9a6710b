/*
 * Renders one lecture that is still downloading: title, position number, progress bar, byte counts
 * and a status line whose text and colour depend on the holder's status. Child views are bound in
 * onFinishInflate, which also wires the delete icon. setData stores the holder and repaints, and a
 * delete click hands the stored holder to the listener set through setOnDeleteClickListener.
 * updateViews first hides the progress bar and byte count and shows the status line, then the
 * status switch overrides those defaults.
 */
package com.callaria.superclass.offline.adapter.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.callaria.superclass.base.utils.ParamsUtil;
import com.callaria.superclass.offline.R;
import com.callaria.superclass.offline.utils.DownloadHelper;
import com.callaria.superclass.persistence.entity.DownloadInfo;
import com.callaria.superclass.persistence.entity.DownloadInfoHolder;

import java.util.List;

public class LectureDownloadingItemView extends LinearLayout {
    private TextView titleView;
    private TextView fileCountView;
    private TextView speedView;
    private View lastDivider;
    private ImageView ivDelete;
    private ProgressBar progressBar;
    private DownloadInfoHolder data;
    private List<String> selectLectureIdList;
    private View.OnClickListener onDeleteClickListener;
    private TextView tvIndex;


    /**
     * One mebibyte, 1,048,576 bytes, is the threshold between K/s and M/s speed text.
     */
    private int sizeForM = 1024 * 1024;

    public LectureDownloadingItemView(Context context) {
        super(context);
    }

    public LectureDownloadingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LectureDownloadingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews() {
        ivDelete = findViewById(R.id.lecturedownloaditemview_delete);
        titleView =  findViewById(R.id.lecturedownloaditemview_title_view);
        tvIndex = findViewById(R.id.lecturedownloaditemview_title_view_tv_index);
        fileCountView = findViewById(R.id.lecturedownloaditemview_file_count_view);
        progressBar = findViewById(R.id.lecturedownloaditemview_progressbar);
        speedView = findViewById(R.id.lecturedownloaditemview_speed_view);
        lastDivider =  findViewById(R.id.last_divider);

        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current holder goes into the clicked view's tag so the outside listener can
                // read it with getTag; before any setData the tag is null.
                view.setTag(data);
                if (onDeleteClickListener != null) {
                    onDeleteClickListener.onClick(view);
                }

            }
        });
    }

    /**
     * Requires data to be set, since it walks every DownloadInfo of the stored holder and passes
     * each download id to DownloadHelper.debugChangeDownloadUrl.
     */
    private void handleExpire() {
        for (DownloadInfo downloadInfo : data.mDownloadInfos) {
            DownloadHelper.debugChangeDownloadUrl(downloadInfo.getDownloadId());
        }
    }

    private void updateViews(DownloadInfoHolder data) {
        if (data != null) {
            titleView.setText(data.getDesc());
            // The progress value is applied even though the bar is hidden next, so it is current
            // whenever a status branch shows the bar.
            progressBar.setProgress(data.getProgress());
            progressBar.setVisibility(GONE);


            speedView.setVisibility(VISIBLE);
            fileCountView.setVisibility(GONE);
            int status = data.getStatus();
            switch (status) {
                case 2:
                    progressBar.setVisibility(VISIBLE);
                    // Shaped as downloaded M / total M, each side converted by ParamsUtil.byteToM.
                    fileCountView.setText(ParamsUtil.byteToM(data.getDownloadedSize()).concat(" M / ")
                            .concat(ParamsUtil.byteToM(data.getSize()).concat(" M")));
                    fileCountView.setVisibility(VISIBLE);
                    speedView.setVisibility(GONE);
                    String downSpeed = "";
                    // Speeds up to and including 1,048,576 bytes per second use K/s, so exactly
                    // one mebibyte per second still shows in K/s, while 2,097,152 takes the M/s
                    // branch.
                    if (data.getSpeed() <= sizeForM) {
                        downSpeed = ParamsUtil.byteToKB(data.getSpeed()).concat("K/s ");
                    } else {
                        downSpeed = ParamsUtil.byteToM(data.getSpeed()).concat("M/s ");
                    }
                    speedView.setText(downSpeed);
                    speedView.setTextColor(getResources().getColor(R.color.divider_color));
                    break;
                case 4: // 暂停
                    speedView.setText("已暂停，点击继续下载");
                    speedView.setTextColor(getResources().getColor(R.color.common_gray_color));
                    break;
                case 8: // 下载完成
                    // Finished rows show only the total size in place of the downloaded-over-total
                    // pair.
                    progressBar.setVisibility(GONE);
                    fileCountView.setVisibility(VISIBLE);
                    fileCountView.setText(ParamsUtil.byteToM(data.getSize()).concat(" M"));
                    speedView.setText("下载成功");
                    speedView.setTextColor(getResources().getColor(R.color.common_gray_color));
                    break;
                case 16:
                    speedView.setText("网络错误，请点击重试");
                    speedView.setTextColor(getResources().getColor(R.color.common_red_color));
                    break;
                case 32: //排队中
                    speedView.setText("正在排队…");
                    speedView.setTextColor(getResources().getColor(R.color.common_gray_color));
                    break;
                // Any other status keeps the defaults: bar and byte count hidden, and the status
                // line visible with whatever text it last had.
                default:
                    break;
            }

        }
    }



    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void setData(DownloadInfoHolder data, boolean isLastItem, List<String> selectLectureIdList,int pos) {
        this.data = data;
        this.selectLectureIdList = selectLectureIdList;
        if (lastDivider != null) {
            lastDivider.setVisibility(isLastItem ? View.VISIBLE : View.GONE);
        }
        // pos is zero-based, so the first row shows 1; tvIndex must already be bound by inflation.
        tvIndex.setText(String.valueOf(pos + 1));
        updateViews(data);
    }

    /**
     * Replaces any earlier listener. With null, a delete click still sets the tag but calls
     * nothing.
     */
    public void setOnDeleteClickListener(OnClickListener listener) {
        onDeleteClickListener = listener;
    }
}
