/*
 * Adapter that binds each CustomData in items to a TeacherCommentItemView. Every row also receives
 * two adapter-wide values: the type fixed at construction (one of the TYPE_ constants) and a
 * position set through setPosition. Rows can ask for a full list refresh through
 * notifyChangedListener. The voice listener comes from outside and is passed to each row
 * unchanged.
 */
package com.callaria.superclass.homework.oldexercisev2.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.ExerciseResultData;
import com.callaria.superclass.homework.oldexercisev2.view.PostVoiceView;
import com.callaria.superclass.homework.oldexercisev2.view.TeacherCommentItemView;
import com.callaria.superclass.ui.base.adapter.ModelBaseAdapter;

import java.util.List;

/**
 * teacher mark adapter
 */
public class TeacherCommentAdapter extends ModelBaseAdapter<ExerciseResultData.CustomData> {

    /**
     * Passed to every row so that a change inside one item view refreshes the whole list.
     */
    private TeacherCommentItemView.OnNotifyChangedListener notifyChangedListener = new TeacherCommentItemView.OnNotifyChangedListener() {
        @Override
        public void notifyChanged() {
            notifyDataSetChanged();
        }
    };

    public static final int TYPE_EXERCISE_RESULT = 1;
    public static final int TYPE_TEACHER_COMMENT = 2;
    public static final int TYPE_REVIEW = 3;

    private int type;
    private List<ExerciseResultData.CustomData> items;

    /**
     * Adapter-wide value set by setPosition. It is not a row index.
     */
    private int position;

    private Context context;
    private PostVoiceView.OnVoicePlayListener voicePlayListener;

    public TeacherCommentAdapter(Context ctx, int type) {
        super(ctx);
        this.type = type;
        context = ctx;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ExerciseResultData.CustomData getItem(int position) {
        // Returns null when no list is set. A position outside the list throws, as List.get does.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View v, ViewGroup parent) {
        TeacherCommentItemView itemView;

        if (v != null) {
            // A recycled view is cast without a type check, so the list must only ever hold views
            // produced here.
            itemView = (TeacherCommentItemView) v;
        } else {
            itemView = (TeacherCommentItemView) View.inflate(context, R.layout.view_exercise_teachercommentitem_view, null);
        }
        itemView.setOnNotifyChangedListener(notifyChangedListener);
        itemView.setOnVoicePlayListener(voicePlayListener);
        // Every row receives the same this.position value, not the row index passed in by getView.
        itemView.setData(getItem(position), this.position, type);
        return itemView;
    }

    public void setData(List<ExerciseResultData.CustomData> list) {
        // Stored by reference and refreshed at once. Passing null empties the list.
        items = list;
        notifyDataSetChanged();
    }

    public void setOnVoicePlayListener(PostVoiceView.OnVoicePlayListener listener) {
        voicePlayListener = listener;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
