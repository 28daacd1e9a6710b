/*
 * Grid adapter for an exam answer card. Each cell shows the 1-based question number, colored by
 * that question's status. A tap on a cell reports its position to the registered Listener. addData
 * replaces the contents only when the new list is non-empty. Clicks come from a custom touch
 * listener, which calls performClick when a gesture ends having moved at most 10 px on each axis.
 * onClick then reads the position stored in the cell's tag.
 */
package com.callaria.superclass.homework.common.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.exam.ExamQuestion;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用： 试卷答题卡页面适配器
 */

public final class GvExamCardAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Stays null until the first non-empty addData, and getCount returns 0 until then.
     */
    private @Nullable
    List<ExamQuestion> mExamQuestionList;

    private static final int COLOR_BLACK = Color.parseColor("#666666");
    private static final int COLOR_GREEN = Color.parseColor("#54BD75");
    private static final int COLOR_ORANGE = Color.parseColor("#F5A623");

    private @Nullable
    Listener mListener;

    /**
     * An empty list is ignored, so the grid keeps its previous questions. Otherwise the elements
     * are copied into the adapter's own list.
     */
    public void addData(@NonNull final List<ExamQuestion> examQuestionList) {
        if (examQuestionList.size() > 0) {
            if (mExamQuestionList == null) {
                mExamQuestionList = new ArrayList<>(examQuestionList.size());
            }
            // Clearing before addAll makes the call replace the data rather than append to it.
            mExamQuestionList.clear();
            mExamQuestionList.addAll(examQuestionList);
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return mExamQuestionList == null ? 0 : mExamQuestionList.size();
    }

    /**
     * Returns the adapter's internal list itself, so changes made through it affect the grid.
     */
    public @Nullable
    List<ExamQuestion> getData() {
        return mExamQuestionList;
    }

    @Override
    public Object getItem(int position) {
        if (mExamQuestionList != null && position < mExamQuestionList.size()) {
            return mExamQuestionList.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final ViewHolder holder;

        if (convertView != null) {
            // The holder was stored as the tag when this view was inflated below.
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_gridview_exam_card, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Every guard must pass before the cell is bound. Otherwise the view is returned as it is.
        if (holder != null && holder.getTextViewExerciseIndex() != null && mExamQuestionList != null && position < mExamQuestionList.size()) {
            // Position 0 is displayed as "1".
            holder.getTextViewExerciseIndex().setText(position + 1 + "");

            final int status = mExamQuestionList.get(position).getStatus();
            // Statuses 10 and 25 give white text on blue, 30 gives white on red, and 40, 50 and
            // any other value give green text on a green background. Every branch sets both the
            // text color and the background, so a recycled cell never keeps an older style.
            switch (status) {
                case 10:
                case 25:
                    holder.getTextViewExerciseIndex().setTextColor(Color.parseColor("#FFFFFF"));
                    holder.getTextViewExerciseIndex().setBackgroundResource(R.drawable.circle_blue_ff4a90e2_background);
                    break;
                case 30:
                    holder.getTextViewExerciseIndex().setTextColor(Color.parseColor("#FFFFFF"));
                    holder.getTextViewExerciseIndex().setBackgroundResource(R.drawable.circle_red_ffff5c5c_background);
                    break;
                case 40:
                case 50:
                    holder.getTextViewExerciseIndex().setTextColor(COLOR_GREEN);
                    holder.getTextViewExerciseIndex().setBackgroundResource(R.drawable.circle_green_1a54bd75_background);
                    break;
                default:
                    holder.getTextViewExerciseIndex().setTextColor(COLOR_GREEN);
                    holder.getTextViewExerciseIndex().setBackgroundResource(R.drawable.circle_green_1a54bd75_background);
                    break;
            }

            // The tag is refreshed on every bind, so a recycled cell reports its current position
            // when clicked.
            holder.getTextViewExerciseIndex().setTag(position);
            // The listeners are attached only on the first bind of each TextView. The click
            // listener is this adapter, so it stays valid across binds.
            if (!holder.getTextViewExerciseIndex().hasOnClickListeners()) {
                // Because this touch listener consumes ACTION_DOWN, the view's built-in click
                // handling does not see the press, and clicks come from the performClick call
                // inside it.
                holder.getTextViewExerciseIndex().setOnTouchListener(new FixNoActionUpTouchListener());
                holder.getTextViewExerciseIndex().setOnClickListener(this);
            }
        }

        return convertView;
    }


    @Override
    public void onClick(@NonNull final View v) {
        // Only an Integer tag, set during getView, is treated as a cell position.
        final Object tag = v.getTag();
        if (tag instanceof Integer) {
            if (mListener != null) {
                mListener.onItemClick((Integer) tag, this);
            }
        }
    }


    public void setListener(@Nullable Listener listener) {
        mListener = listener;
    }

    /**
     * Receives the tapped cell's position together with the adapter, so the caller can look up the
     * question through getData.
     */
    public interface Listener {
        void onItemClick(final int index, final @NonNull GvExamCardAdapter gvExamCardAdapter);
    }


    /**
     * Caches the cell's TextView so a recycled view skips findViewById.
     */
    private static final class ViewHolder {
        private @Nullable
        TextView mTextViewExerciseIndex;

        ViewHolder(final @NonNull View converView) {
            mTextViewExerciseIndex = converView.findViewById(R.id.text_view_exercise_index);
        }

        public @Nullable
        TextView getTextViewExerciseIndex() {
            return mTextViewExerciseIndex;
        }
    }


    private static final class FixNoActionUpTouchListener implements View.OnTouchListener {
        private static final long CLICK_TIME = 101L;

        private long mDownTime;
        private float downX = 0.0F;
        private float downY = 0.0F;
        private float upX = 0.0F;
        private float upY = 0.0F;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Raw screen coordinates are used, so the distance measured does not depend on
                    // the view's own position.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    mDownTime = System.currentTimeMillis();
                    // Returning true for ACTION_DOWN keeps the rest of the gesture coming to this
                    // listener.
                    return true;
                }
                case MotionEvent.ACTION_CANCEL:
                // CANCEL is handled the same way as UP. For example, down at (100,200) and up at
                // (106,195) gives deltas 6 and -5, both within 10, so performClick runs. Up at
                // (115,200) gives 15, so no click happens.
                case MotionEvent.ACTION_UP: {
                    upX = event.getRawX();
                    upY = event.getRawY();
                    float deltaX = upX - downX;
                    float deltaY = upY - downY;
                    // The flag is true when either axis moved more than 10 px, which means the
                    // gesture was a drag.
                    boolean isClick = (Math.abs(deltaX) > 10 || Math.abs(deltaY) > 10) ? true : false;

                    // 移动距离不超过 10 像素时视为点击
                    if (!isClick) {
                        v.performClick();
                    }
                    break;
                }
                default:
                    break;
            }
            // Returning false for UP and CANCEL lets the view's own touch handling see those
            // events as well.
            return false;
        }
    }
}
