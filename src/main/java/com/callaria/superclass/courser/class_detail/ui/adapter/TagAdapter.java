/*
 * Feeds a list of tag entries into TagItemView rows: setData stores the list and asks the view to
 * refresh, the count and item lookups read that list, and getView reuses or inflates a row and
 * passes it the entry plus whether it is the first one.
 */
package com.callaria.superclass.courser.class_detail.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.class_detail.ui.view.tagView.TagItemView;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.ui.base.adapter.ModelBaseAdapter;

import java.util.List;

public class TagAdapter extends ModelBaseAdapter<ClassCourseDetailData.TagData> {
    private Context context;
    private List<ClassCourseDetailData.TagData> tagList;

    public TagAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // A list that was never set counts as empty, so no rows are requested.
        return tagList == null ? 0 : tagList.size();
    }

    @Override
    public ClassCourseDetailData.TagData getItem(int position) {
        return tagList == null ? null : tagList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagItemView tagItemView;
        if (convertView != null) {
            tagItemView = (TagItemView) convertView;
        } else {
            // The layout's root must be a TagItemView, or this cast fails.
            tagItemView = (TagItemView) View.inflate(context, R.layout.view_classcourse_tagitemview, null);
        }

        tagItemView.setData(getItem(position), position == 0);
        return tagItemView;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setData(List<ClassCourseDetailData.TagData> tagList) {
        this.tagList = tagList;
        notifyDataSetChanged();
    }

}
