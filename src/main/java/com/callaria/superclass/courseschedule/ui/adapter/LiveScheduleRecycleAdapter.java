/*
 * Feeds a list of timetable entries into a RecyclerView. Each row is inflated from a single
 * layout, and binding is handed to LiveScheduleViewHolder together with a flag for whether the row
 * is last. The list is kept by reference. refresh replaces it and redraws every row, while setData
 * only replaces it, so the caller must notify the adapter afterwards. A null list shows zero rows.
 */
package com.callaria.superclass.courseschedule.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.courseschedule.bean.TimetableListInfo;
import com.callaria.superclass.courseschedule.ui.adapter.holder.LiveScheduleViewHolder;
import com.callaria.superclass.study.R;

import java.util.List;

public class LiveScheduleRecycleAdapter extends RecyclerView.Adapter<LiveScheduleViewHolder> {
    private Context context;
    private List<TimetableListInfo> list;

    public LiveScheduleRecycleAdapter(Context context) {
        this.context = context;
    }

    /**
     * True only for the final index; with three items only position 2 qualifies, and the holder
     * gives that row extra bottom space.
     */
    private boolean isLastItem(final int position) {
        return list != null && (position == list.size() - 1);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void refresh(List<TimetableListInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * No observers are notified, so rows on screen stay stale until a notify call runs, even
     * though getItemCount already reports the new size.
     */
    public void setData(List<TimetableListInfo> list) {
        this.list = list;
    }

    @Override
    public void onBindViewHolder(@NonNull LiveScheduleViewHolder holder, final int position) {
        if (list == null) {
            return;
        }
        TimetableListInfo item = list.get(position);
        holder.bind(item, isLastItem(position), position);
    }

    @NonNull
    @Override
    public LiveScheduleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        // The parent is passed so the XML layout params are kept, which bind later casts to
        // MarginLayoutParams; attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.view_course_schedule_list_item, parent, false);
        return new LiveScheduleViewHolder(itemView, context);
    }
}
