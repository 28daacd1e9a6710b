/*
 * Renders one downloaded lecture row with its position number, description, size in megabytes and
 * either a selection icon or a play icon. Child views are bound in onFinishInflate. setData
 * records the caller's list of selected lecture ids, sets the divider and index, and then
 * repaints. setCanSelect switches between selection and play mode on its own.
 */
package com.callaria.superclass.offline.adapter.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaria.superclass.base.utils.ParamsUtil;
import com.callaria.superclass.offline.R;
import com.callaria.superclass.persistence.entity.DownloadInfoHolder;

import java.util.List;

public class LectureDownloadedItemView extends LinearLayout {

    private TextView titleView;
    private TextView fileCountView;
    private ImageView selectView;
    /**
     * Holds lecture id strings, so selection is matched by getLectureId rather than by holder
     * identity, and a null list means nothing is selected.
     */
    private List<String> selectLectureIdList;
    private View lastDivider;
    private TextView tvIndex;
    private ImageView mIvPlay;
    private TextView tvTime;


    public LectureDownloadedItemView(Context context) {
        super(context);
    }

    public LectureDownloadedItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LectureDownloadedItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews() {
        selectView = findViewById(R.id.lecturedownloaditemview_select_view);
        mIvPlay = findViewById(R.id.lecturedownloaditemview_play);
        titleView =  findViewById(R.id.lecturedownloaditemview_title_view);
        tvIndex = findViewById(R.id.lecturedownloaditemview_tv_index);
        fileCountView =  findViewById(R.id.lecturedownloaditemview_file_count_view);
        lastDivider =  findViewById(R.id.last_divider);
        tvTime = findViewById(R.id.lecturedownloaditemview_time);
    }

    private void updateViews(DownloadInfoHolder data) {
        if (data != null) {
            titleView.setText(data.getDesc());
            fileCountView.setText(ParamsUtil.byteToM(data.getSize()).concat(" M"));
            // Evaluated on every repaint, so a change in the shared id list shows once the row is
            // bound again.
            if (selectLectureIdList != null && selectLectureIdList.contains(data.getLectureId())) {
                selectView.setImageResource(R.drawable.study_editor_selected_icon);
            } else {
                selectView.setImageResource(R.drawable.study_editor_default_btn);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * tvIndex is used directly, so this must run after inflation. pos is zero-based, so pos 0
     * shows 1.
     */
    public void setData(DownloadInfoHolder data, boolean isLastItem, List<String> selectLectureIdList,int pos) {
        this.selectLectureIdList = selectLectureIdList;
        if (lastDivider != null) {
            lastDivider.setVisibility(isLastItem ? View.VISIBLE : View.GONE);
        }
        tvIndex.setText(String.valueOf(pos + 1));
        updateViews(data);
    }

    public void setCanSelect(boolean canSelect) {
        // INVISIBLE keeps the play icon's space, so row content does not shift when the select
        // icon appears. GONE on the select icon in play mode frees its space.
        if (canSelect) {
            mIvPlay.setVisibility(INVISIBLE);
            selectView.setVisibility(VISIBLE);

        } else {
            mIvPlay.setVisibility(VISIBLE);
            selectView.setVisibility(GONE);
        }
    }
}
