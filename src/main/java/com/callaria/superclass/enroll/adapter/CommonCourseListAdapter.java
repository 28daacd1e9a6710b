/*
 * Supplies course entries to a list view, each drawn by a CommonCourseItemView that receives its
 * entry, a flag for whether it is the last row, and the shared promotion info. Only the last row
 * gets a selected state, taken from a shared flag, and a click handler on its image container that
 * reports the row position to the registered MyListener. All other rows hide that container.
 * setDatas and setSelectPosition redraw the list. setPromotionInfo does not redraw, so its value
 * shows up only on the next redraw.
 */
package com.callaria.superclass.enroll.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.comment.network.bean.CommonCourseData;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.enroll.ui.view.CommonCourseItemView;
import com.callaria.superclass.ui.utils.DisplayUtils;

import java.util.List;

public class CommonCourseListAdapter extends BaseAdapter {

    private List<CommonCourseData> datas;
    private Context context;
    private MyListener imgClickListener;

    /**
     * Passed unchanged to every item view on each bind.
     */
    private ClassCourseDetailData.SubClazzData promotionInfo;

    /**
     * Applied only to the last row, and starts as true.
     */
    private boolean selectState = true;//默认是选中的

    public CommonCourseListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public CommonCourseData getItem(int position) {
        // An out-of-range position fails as List.get does.
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow row position, not content, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommonCourseItemView itemView;

        // Recycled views are reused, and the cast relies on the layout's root view being a
        // CommonCourseItemView.
        if (convertView != null) {
            itemView = (CommonCourseItemView) convertView;
        } else {
            itemView = (CommonCourseItemView) View.inflate(context, R.layout.enroll_view_course_commoncourseitemview, null);
        }

        // With three entries, only position 2 is marked as last.
        itemView.setData(getItem(position), position == datas.size() - 1, promotionInfo);
        // Indents only the first row by 15dp, and resets the others to zero because a recycled
        // view may still carry that padding.
        if (position == 0) {
            itemView.setPadding(DisplayUtils.dp2px(context, 15.0F), 0, 0, 0);
        } else {
            itemView.setPadding(0, 0, 0, 0);
        }
        RelativeLayout layout = itemView.findViewById(R.id.image_container);
        //针对最后一个item处理点击事件
        if (position == datas.size() - 1) {
            itemView.selectCourse(selectState);
            // A new listener is attached on each bind so it captures this row's position.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imgClickListener.onClick(position);
                }
            });
        } else {
            layout.setVisibility(View.GONE);
            // Cleared so that a recycled view that once was the last row no longer fires clicks.
            layout.setOnClickListener(null);
        }
        return itemView;
    }

    public void setDatas(List<CommonCourseData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public interface MyListener {
        void onClick(int position);
    }

    public void setImgClickListener(MyListener listener) {
        this.imgClickListener = listener;
    }

    public void setPromotionInfo(ClassCourseDetailData.SubClazzData mPromotionInfo) {
        this.promotionInfo = mPromotionInfo;
    }

    /**
     * Sets the last row's selected state, not a position, and redraws the list.
     */
    public void setSelectPosition(boolean selectState) {
        this.selectState = selectState;
        notifyDataSetChanged();
    }
}
