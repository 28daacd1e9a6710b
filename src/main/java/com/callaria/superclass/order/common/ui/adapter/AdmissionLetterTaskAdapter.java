/*
 * Supplies the rows of the letter's task list. setDatas stores the task list and the WeChat data
 * shared by all rows and asks the list to redraw. getView reuses a recycled row view when one is
 * given, otherwise inflates a new one, then binds the task, the WeChat data and the letter number
 * to it. The letter number is read when a row is bound, so it should be set before or together
 * with the data.
 */
package com.callaria.superclass.order.common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.network.bean.AdmissionLetterData;
import com.callaria.superclass.order.common.ui.view.AdmissionLetterTaskItemView;

import java.util.List;

/**
 * Title: AdmissionLetterTaskAdapter
 */

public class AdmissionLetterTaskAdapter extends BaseAdapter {

    private Context context;
    private List<AdmissionLetterData.AdmissionTaskData> tasks;
    private String admissionLetterNumber;
    private AdmissionLetterData.WeChatData wechatData;

    public AdmissionLetterTaskAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // With no list set yet, the list shows zero rows.
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public AdmissionLetterData.AdmissionTaskData getItem(int position) {
        return tasks == null ? null : tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; ids have no meaning beyond the row index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdmissionLetterTaskItemView itemView;
        if (convertView != null) {
            itemView = (AdmissionLetterTaskItemView) convertView;
        } else {
            // The cast requires the root of this layout to be an AdmissionLetterTaskItemView.
            itemView = (AdmissionLetterTaskItemView) View.inflate(context, R.layout.view_order_admissionlettertask_itemview, null);
        }
        // isLast is true only for the final row; with three tasks, only position 2 gets true.
        itemView.setData(getItem(position), position == tasks.size() - 1);
        itemView.setPublicWechat(wechatData);
        itemView.setAdmissionLetterNumber(admissionLetterNumber);
        return itemView;
    }

    public void setAdmissionLetterNumber(String admissionLetterNumber) {
        this.admissionLetterNumber = admissionLetterNumber;
    }

    public void setDatas(List<AdmissionLetterData.AdmissionTaskData> tasks, AdmissionLetterData.WeChatData wechatData) {
        this.tasks = tasks;
        this.wechatData = wechatData;
        notifyDataSetChanged();
    }
}
