/*
 * Shows one quiz question by hosting a RecyclerView backed by a QuizDisplayAdapter. The question
 * comes from the fragment arguments in onCreate, or later from displayQuiz. Each time a view
 * exists, it builds a fresh adapter, hands it the stored callback, and posts a job that picks a
 * layout manager sized to the measured list width before refreshing the rows.
 */
package com.callaria.superclass.quiz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.model.QuizDetail;
import com.callaria.superclass.liveutils.LiveQuizHelper;
import com.callaria.superclass.ui.base.fragment.BaseFragment;

import java.io.Serializable;

/**
 * 课堂提问展示
 */
public class QuizDisplayFragment extends BaseFragment {
    public static final String TAG = "QuizDisplayFragment";
    public static final String KEY_QUIZ_DETAIL = "quiz_detail";

    private RecyclerView mQuizDetailView;
    private QuizDisplayAdapter mOptionsAdapter;
    private QuizDetail mQuizDetail;
    private IOptionsHandleCallback mOptionsHandleCallback;

    /**
     * Standard questions are laid out from their structured selections and ordinary ones from
     * their option list, both sized using the option text size, the list's measured width and an
     * extra margin. A null question falls back to a single-column grid.
     */
    private RecyclerView.LayoutManager createOptionsViewLayoutManager(Context context) {
        if (null == mQuizDetail) {
            // 如果为null, 设置一个默认的
            return new GridLayoutManager(context, 1);
        }
        int optionTextSize = context.getResources().getDimensionPixelSize(R.dimen.live_survey_quiz_option_text_size);
        int recyclerWidth = mQuizDetailView.getMeasuredWidth();
        int exMargin = LiveQuizHelper.getSurveyOptionsExrMargin(context);
        if (mQuizDetail.isStandard()) {
            return LiveQuizHelper.createQuizDisplayLayoutManager(context, mQuizDetail.selectionsStructured,
                    optionTextSize, recyclerWidth, exMargin);
        }
        return LiveQuizHelper.createQuizDisplayLayoutManager(context, mQuizDetail.options,
                optionTextSize, recyclerWidth, exMargin);
    }

    private void postNotifyDataChanged() {
        if (null == mQuizDetailView) {
            LiveLog.recordWarn(TAG, "mQuizDetailView is null");
            return;
        }
        // Posted so the layout manager is built when the RecyclerView may already have a measured
        // width. The isAdded check skips the work if the fragment was detached before the job ran.
        mQuizDetailView.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    mQuizDetailView.setLayoutManager(createOptionsViewLayoutManager(getContext()));
                    mOptionsAdapter.notifyDataSetChanged();
                } else {
                    LiveLog.recordWarn(TAG, "postNotifyDataChanged fragment is added");
                }
            }
        });
    }

    /**
     * 选项的展示
     * @param detail 题目数据，有可能为空
     */
    public void displayQuiz(QuizDetail detail) {
        mQuizDetail = detail;
        // Before onCreateView, the adapter is null, so the detail is only stored and used when the
        // view is created. Afterwards, a new adapter is built, which also restarts the load
        // counter for the new question.
        if (isAdded() && null != mOptionsAdapter) {
            mOptionsAdapter = new QuizDisplayAdapter(getContext(), mQuizDetail);
            mOptionsAdapter.setOptionsHandleCallback(mOptionsHandleCallback);
            mQuizDetailView.setAdapter(mOptionsAdapter);
            postNotifyDataChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Anything other than a QuizDetail under this key is ignored, leaving the detail null,
            // so the list shows no rows.
            Serializable s = bundle.getSerializable(KEY_QUIZ_DETAIL);
            if (s instanceof QuizDetail) {
                mQuizDetail = (QuizDetail) s;
            }
        } else {
            LiveLog.recordWarn(TAG, "arguments is null");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz_display, container, false);
        mQuizDetailView = view.findViewById(R.id.quiz_detail_view);
        mOptionsAdapter = new QuizDisplayAdapter(getContext(), mQuizDetail);
        mOptionsAdapter.setOptionsHandleCallback(mOptionsHandleCallback);
        mQuizDetailView.setAdapter(mOptionsAdapter);
        postNotifyDataChanged();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setOptionsHandleCallback(IOptionsHandleCallback callback) {
        // The callback is kept so that adapters created later receive it as well.
        mOptionsHandleCallback = callback;
        // 如果已经创建了，则同步回调
        if (null != mOptionsAdapter) {
            mOptionsAdapter.setOptionsHandleCallback(callback);
        }
    }
}
