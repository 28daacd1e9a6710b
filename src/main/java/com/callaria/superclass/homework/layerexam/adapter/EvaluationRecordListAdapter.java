/*
 * Shows evaluation records as list rows, each with an exam name, a subject tag and a start-time
 * line. setData swaps in a new record list and redraws, and getCount and getItem accept a null
 * list, so the adapter can be attached before data arrives. getView reuses recycled rows through a
 * holder kept in each view's tag, and fills them from getItem.
 */
package com.callaria.superclass.homework.layerexam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.layerexam.bean.EvaluationRecordList;

import java.util.ArrayList;

public class EvaluationRecordListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<EvaluationRecordList.EvaluationRecord> records;

    public EvaluationRecordListAdapter(final Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list, before setData or after setData(null), yields zero rows.
        return records == null ? 0 : records.size();
    }

    @Override
    public EvaluationRecordList.EvaluationRecord getItem(final int position) {
        // Positions at or past the end of the list, or any position while the list is null, give
        // null, which getView then treats as nothing to bind.
        return records != null && records.size() > position ? records.get(position) : null;
    }

    @Override
    public long getItemId(final int position) {
        // The id is just the position, so ids are not stable when setData replaces the list.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view;
        ItemViewHolder holder = null;
        // Only newly inflated rows look up their TextViews; a recycled row takes the cached holder
        // back from its tag, so setTag here must run before the row is reused.
        if (convertView == null) {
            holder = new ItemViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.evaluation_record_list_item, null);
            holder.nameView = view.findViewById(R.id.evaluation_record_tv_name);
            holder.tagView = view.findViewById(R.id.evaluation_record_tv_tag);
            holder.timeView = view.findViewById(R.id.evaluation_record_tv_time);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ItemViewHolder) view.getTag();
        }

        EvaluationRecordList.EvaluationRecord evaluationRecord = getItem(position);
        if (evaluationRecord != null) {
            // Missing values are written as empty text rather than skipped, so a recycled row
            // never keeps the previous record's text.
            holder.nameView.setText(evaluationRecord.getExamName() == null ? "" : evaluationRecord.getExamName());
            holder.tagView.setText(evaluationRecord.getSubjectName()==null?"":evaluationRecord.getSubjectName());
            // The prefix string resource is used as a format pattern with the server's
            // preformatted start time substituted in; a null time string clears the line.
            holder.timeView.setText(evaluationRecord.getmDoExamStartTimeStr() != null ? String.format(context.getResources().getString(R.string.exam_record_time_prefix), evaluationRecord.getmDoExamStartTimeStr()) : "");
        }
        return view;
    }

    private final class ItemViewHolder {
        public TextView nameView;
        public TextView tagView;
        public TextView timeView;
    }

    /**
     * The list reference is stored as given, and notifyDataSetChanged makes the attached list
     * redraw its rows.
     */
    public void setData(ArrayList<EvaluationRecordList.EvaluationRecord> records) {
        this.records = records;
        this.notifyDataSetChanged();
    }
}
