/*
 * Backs the material list with a caller-supplied list and one "current" entry. setData and
 * setCurrentDirListBean each store their value and trigger a redraw. getView reuses or inflates a
 * MaterialsVideoItemView and hands it the current entry and the row's data.
 */
package com.callaria.superclass.live.material.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.callaria.superclass.live.R;
import com.callaria.superclass.live.model.MaterialsDirData;
import com.callaria.superclass.ui.base.adapter.ModelBaseAdapter;

import java.util.List;

/**
 * 资料列表adapter
 */

public class MaterialsVideoListAdapter extends ModelBaseAdapter<MaterialsDirData.DirListBean> {
    private List<MaterialsDirData.DirListBean> datas;
    private MaterialsDirData.DirListBean currentDirBean;

    private Context context;

    public MaterialsVideoListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setCurrentDirListBean(MaterialsDirData.DirListBean currentBean){
        currentDirBean = currentBean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public MaterialsDirData.DirListBean getItem(int position) {
        // An out-of-range position yields null instead of throwing.
        return datas != null && datas.size() > position ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when entries are inserted at the head.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MaterialsVideoItemView videoItemView;
        if (convertView != null) {
            videoItemView = (MaterialsVideoItemView) convertView;
        } else {
            videoItemView = (MaterialsVideoItemView) View.inflate(this.context, R.layout.layout_materials_video_item, null);
        }
        // The current entry must be set before setData, because setData decides the playing marker
        // from it.
        videoItemView.setCurrentBean(currentDirBean);
        videoItemView.setData(datas.get(position));

        return videoItemView;
    }

    public void setData(List<MaterialsDirData.DirListBean> data) {
        // The list is kept by reference, so later in-place changes to it show up on the next
        // redraw.
        this.datas = data;
        notifyDataSetChanged();
    }
}
