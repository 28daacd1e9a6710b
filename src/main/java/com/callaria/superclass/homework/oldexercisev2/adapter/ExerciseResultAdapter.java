/*
 * Adapter for the rows of an exercise result page. Each row is either an exercise item taken from
 * exerciseList or one teacher general-comment row placed at commentPosition. setData supplies the
 * comment, the list, the insertion index, and the homework status and mode, then refreshes the
 * list. getView picks the row kind by position and reuses convertView only when it already has the
 * matching view class. Item rows after the comment row read their data one index earlier. Every
 * row shares one voice listener that refreshes the whole list. Class info from setClazzData
 * reaches only the comment row, so it should be set before rows bind.
 */
package com.callaria.superclass.homework.oldexercisev2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.ExerciseResultData;
import com.callaria.superclass.homework.oldexercisev2.ui.ExerciseResultActivity;
import com.callaria.superclass.homework.oldexercisev2.view.ExerciseItemView;
import com.callaria.superclass.homework.oldexercisev2.view.PostVoiceView;
import com.callaria.superclass.homework.oldexercisev2.view.TeacherCommentView;
import com.callaria.superclass.ui.base.adapter.ModelBaseAdapter;

import java.util.List;

/**
 * 作业结果页面
 */
public class ExerciseResultAdapter extends ModelBaseAdapter<ExerciseResultData.ExerciseAndCommentData> {

    /**
     * View type values 0 and 1. The count constants reuse them, so with a comment row there are
     * two types and without one there is a single type.
     */
    private static final int VIEW_TYPE_COMMENT = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_COUNT_ITEM_ONLY = VIEW_TYPE_ITEM;
    private static final int VIEW_TYPE_COUNT_WITH_COMMENT = VIEW_TYPE_ITEM + 1;

    /**
     * Adapter position of the comment row. It is only meaningful while generalComment is non-null,
     * and clear resets it to 0.
     */
    private int commentPosition;
    private int homeworkStatus;
    private int homeworkMode;

    private ExerciseResultActivity.OnDeleteLocalListener deleteListener;

    private List<ExerciseResultData.ExerciseAndCommentData> exerciseList;
    private ExerciseResultData.GeneralCommentData generalComment;
    /**
     * Holds the comment view bound most recently. It is rebound from generalComment each time that
     * row is drawn.
     */
    private TeacherCommentView teacherCommentView;
    private Context context;

    private String clazzId;
    private String clazzName;
    private String clazzType;

    private PostVoiceView.OnVoicePlayListener voicePlayListener = new PostVoiceView.OnVoicePlayListener() {
        @Override
        public void onVoicePlayChanged(boolean isPlaying) {
            // Any play-state change in any row rebinds all visible rows rather than just the row
            // that changed.
            notifyDataSetChanged();
        }
    };

    public ExerciseResultAdapter(Context ctx) {
        super(ctx);
        context = ctx;
    }

    private View bindTeacherComment(View convertView) {
        // A recycled view is reused only if it is already a TeacherCommentView; otherwise a new
        // one is built.
        if (convertView != null && convertView instanceof TeacherCommentView) {
            teacherCommentView = (TeacherCommentView) convertView;
        } else {
            teacherCommentView = new TeacherCommentView(context);
        }
        teacherCommentView.setOnVoicePlayListener(voicePlayListener);
        teacherCommentView.setClazzData(clazzId,clazzName,clazzType);
        teacherCommentView.setData(generalComment);

        return teacherCommentView;
    }

    private View bindExerciseItem(int position, View convertView) {
        ExerciseItemView itemView;
        if (convertView != null && convertView instanceof ExerciseItemView) {
            itemView = (ExerciseItemView) convertView;
        } else {
            // Item rows are inflated from a layout resource with no parent, and the result is cast
            // to ExerciseItemView.
            itemView = (ExerciseItemView) ExerciseItemView.inflate(context, R.layout.view_exerciseitem_view, null);
        }
        itemView.setOnVoicePlayListener(voicePlayListener);
        itemView.setOnDeleteListener(deleteListener);
        // Status, mode and delete listener are pushed on every bind because a recycled view may
        // carry values from a different row.
        itemView.setHomeworkStatus(homeworkStatus,homeworkMode);
        itemView.setPosition(position);
        if (generalComment != null) {
            // Rows before the comment map straight to list indices. From the comment onward, each
            // row reads index position minus one. For example, with commentPosition 2 and three
            // items, positions 0 and 1 show items 0 and 1, position 2 is the comment, and position
            // 3 shows item 2.
            if (position < commentPosition) {
                itemView.setData(
                        exerciseList.get(position),
                        position - 1 < 0 || exerciseList.get(position).version != exerciseList.get(position - 1).version,
                        position == exerciseList.size() - 1);
            } else {
                // Second argument is true for the first item, or when its version differs from the
                // previous item's version. Third argument is true for the last item in the list.
                itemView.setData(
                        exerciseList.get(position - 1),
                        position - 2 < 0 || exerciseList.get(position - 1).version != exerciseList.get(position - 2).version,
                        position - 1 == exerciseList.size() - 1);
            }
        } else {
            // With no comment row, positions and list indices are the same.
            itemView.setData(
                    exerciseList.get(position),
                    position - 1 < 0 || exerciseList.get(position).version != exerciseList.get(position - 1).version,
                    position == exerciseList.size() - 1);
        }
        return itemView;
    }

    public void clear() {
        // generalComment is kept, so after clear the count is 1 if a comment was set and 0
        // otherwise.
        exerciseList = null;
        commentPosition = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Total rows are the list size plus one when a comment exists. For example, 3 items with a
        // comment give 4 rows.
        if (exerciseList != null && exerciseList.size() > 0) {
            int count = exerciseList.size();
            if (generalComment != null) {
                count++;
            }
            return count;
        }
        int count = 0;
        if (generalComment != null) {
            count++;
        }
        return count;
    }

    @Override
    public ExerciseResultData.ExerciseAndCommentData getItem(int position) {
        // Returns null for every position; rows read exerciseList directly instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // This check ignores whether a comment exists. getView covers that case by binding an
        // exercise item at this position.
        if (position == commentPosition) {
            return VIEW_TYPE_COMMENT;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        View v;
        if (type == VIEW_TYPE_COMMENT) {
            if (generalComment != null) {
                v = bindTeacherComment(convertView);
            } else {
                v = bindExerciseItem(position, convertView);
            }
        } else {
            v = bindExerciseItem(position, convertView);
        }

        return v;
    }

    @Override
    public int getViewTypeCount() {
        if (generalComment != null) {
            return VIEW_TYPE_COUNT_WITH_COMMENT;
        }
        return VIEW_TYPE_COUNT_ITEM_ONLY;
    }

    /**
     * Stored class info is passed to the comment row each time it binds.
     */
    public void setClazzData(String clazzId,String clazzName,String clazzType){
        this.clazzId = clazzId;
        this.clazzName = clazzName;
        this.clazzType = clazzType;
    }

    /**
     * set data
     *
     * @param commentData
     */

    public void setData(ExerciseResultData.GeneralCommentData commentData, List<ExerciseResultData.ExerciseAndCommentData> exerciseList, int commentPosition, int status,int mode) {
        // Replaces all state at once and then refreshes. The list is stored by reference, not
        // copied.
        this.homeworkStatus = status;
        this.homeworkMode = mode;
        this.exerciseList = exerciseList;
        this.generalComment = commentData;
        this.commentPosition = commentPosition;
        notifyDataSetChanged();
    }

    public void setOnDeleteListener(ExerciseResultActivity.OnDeleteLocalListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
