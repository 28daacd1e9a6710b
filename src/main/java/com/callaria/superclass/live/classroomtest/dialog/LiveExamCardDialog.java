/*
 * Shows a bottom answer card for a quiz. It reads question titles and selection state from a
 * BaseTabViewpagerAdapter and lays them out five per row. It counts unselected items for a summary
 * line and reports taps on a question number through ILiveExamCardItemClickListener. Every
 * constructor takes the adapter and keeps it for the dialog's life; the listener is set separately
 * and may be null, in which case taps do nothing. Content is built once in onCreate, so the
 * summary reflects selection state at the first show.
 */
package com.callaria.superclass.live.classroomtest.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.live.R;
import com.callaria.superclass.live.adpater.BaseTabViewpagerAdapter;
import com.callaria.superclass.ui.utils.DisplayUtils;

/**
 * 测验答题卡
 */

public class LiveExamCardDialog extends Dialog {
    /**
     * Source of question count, titles and selected flags. When it is null, the card is empty and
     * the unselected count is zero.
     */
    private BaseTabViewpagerAdapter mAdapter;
    private RecyclerView mExamQuestionsView;
    private TextView mSummaryView;
    private ILiveExamCardItemClickListener mItemClickListener;


    public LiveExamCardDialog(@NonNull Context context, BaseTabViewpagerAdapter adapter) {
        super(context);
        this.mAdapter = adapter;
    }

    public LiveExamCardDialog(@NonNull Context context, int themeResId, BaseTabViewpagerAdapter adapter) {
        super(context, themeResId);
        this.mAdapter = adapter;
    }

    protected LiveExamCardDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener, BaseTabViewpagerAdapter adapter) {
        super(context, cancelable, cancelListener);
        this.mAdapter = adapter;
    }

    /**
     * Counts positions the adapter reports as not selected: 10 questions with 7 selected gives 3.
     * Returns 0 when no adapter was given.
     */
    private int getUnSelectedCount() {
        int count = 0;
        if (mAdapter != null) {
            int itemCount = mAdapter.getCount();
            for (int i = 0; i < itemCount; i++) {
                if (!mAdapter.isSelected(i)) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_exam_card);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The sheet spans the full width and the display height minus a 125 dp offset
            // converted to pixels, leaving a strip visible above it.
            layoutParams.height = DisplayUtils.getDisplayPixelHeight(getContext()) - DisplayUtils.dp2px(getContext(), 125.0F);
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }

        mSummaryView = findViewById(R.id.exam_question_card_summary);
        final int unselectedCount = getUnSelectedCount();
        // The localized format string receives the unselected count as its only argument.
        mSummaryView.setText(String.format(getContext().getResources().getString(R.string.str_donot_quiz_num), unselectedCount));
        // The summary is hidden when every question is selected or there are no questions.
        mSummaryView.setVisibility(unselectedCount > 0 ? View.VISIBLE : View.GONE);
        mExamQuestionsView = findViewById(R.id.exam_question_card);
        // Five columns, so 12 questions fill rows of 5, 5 and 2.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 5);
        mExamQuestionsView.setLayoutManager(manager);
        LiveExamCardAdapter adapter = new LiveExamCardAdapter();
        mExamQuestionsView.setAdapter(adapter);
        findViewById(R.id.exam_question_card_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setItemClickListener(ILiveExamCardItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Mirrors the outer adapter: one cell per question, with its selected state and page title.
     */
    private class LiveExamCardAdapter extends RecyclerView.Adapter<LiveExamCardAdapter.ExamCardItemViewHolder> {
        @Override
        public int getItemCount() {
            return mAdapter == null ? 0 : mAdapter.getCount();
        }

        @Override
        public void onBindViewHolder(@NonNull final ExamCardItemViewHolder examCardViewHolder, final int position) {
            if (mAdapter != null) {
                examCardViewHolder.examQuestionNoView.setSelected(mAdapter.isSelected(position));
                examCardViewHolder.examQuestionNoView.setText(mAdapter.getPageTitle(position));
            }
            // A listener is set on every bind because recycled holders would otherwise keep an
            // earlier position. The position captured here is the one passed to onItemClick.
            examCardViewHolder.examQuestionNoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(position);
                    }
                }
            });
        }

        @NonNull
        @Override
        public ExamCardItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_exam_card_item, viewGroup, false);
            return new ExamCardItemViewHolder(view);
        }

        private class ExamCardItemViewHolder extends RecyclerView.ViewHolder {
            private TextView examQuestionNoView;

            ExamCardItemViewHolder(@NonNull View itemView) {
                super(itemView);
                examQuestionNoView = itemView.findViewById(R.id.exam_question_no);
            }
        }
    }


    /**
     * Receives the adapter position of a tapped question number.
     */
    public interface ILiveExamCardItemClickListener {
        void onItemClick(int position);
    }
}
