/*
 * Shows one diagnostic-exam question and its result for reading, without the listening bar. The
 * question is copied in newInstance, and onActivityCreated builds a
 * DiagnosticExamStemAndResultAndAmendAdapter for the list. Only when the exam status is 30 and the
 * question status is 10 does the adapter get the last item's submit records; otherwise it gets
 * null. When the host is LookDiagnosticExamActivity the adapter also gets its ViewPager, and the
 * adapter's audio is paused in onPause and released in onDestroyView.
 */
package com.callaria.superclass.homework.diagnosticexam.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import com.callaria.superclass.base.utils.ParcelableUtils;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.QuestionItem;
import com.callaria.superclass.homework.bean.SubmitItem;
import com.callaria.superclass.homework.bean.exam.ExamQuestion;
import com.callaria.superclass.homework.common.widget.ExamListeningPlayView;
import com.callaria.superclass.homework.diagnosticexam.LookDiagnosticExamActivity;
import com.callaria.superclass.homework.diagnosticexam.adapter.DiagnosticExamStemAndResultAndAmendAdapter;
import com.callaria.superclass.ui.base.fragment.BaseFragment;
import com.callaria.superclass.ui.widget.CustomListView;

import java.util.List;

public final class LookDiagnosticExamFragment extends BaseFragment
        implements AdapterView.OnItemClickListener {

    private Context mContext;
    private CustomListView examQuestionList;
    private String examNumber;
    private String examQuestionId;
    private int examQuestionType;
    // 传入数据
    private ExamQuestion mDetailsBean;
    private int mExamStatus;
    private ExamListeningPlayView mListeningPlayView;
    private DiagnosticExamStemAndResultAndAmendAdapter mStemAndResultAndAmendAdapter;
    private String TAG_EVENTBUS = "";
    /**
     * Submit records of the question's last item, set only in the status 30/10 case.
     */
    private List<SubmitItem> mThisSubmitItem;
    private boolean clickUnderStand = false;

    /**
     * 工厂方法。
     *
     * @param data   题目内容
     * @param number lessonId
     * @param status 试卷状态
     * @return fragment
     */
    public static LookDiagnosticExamFragment newInstance(
            ExamQuestion data, String number, int status, String TAG_EVENTBUS) {
        // Each argument is stored on a field; a null question leaves mDetailsBean null, and
        // onActivityCreated then builds no adapter.
        LookDiagnosticExamFragment fragment = new LookDiagnosticExamFragment();
        if (data != null) {
            fragment.mDetailsBean = (ExamQuestion) ParcelableUtils.copy(data);
        }
        fragment.examNumber = number;
        fragment.mExamStatus = status;
        fragment.TAG_EVENTBUS = TAG_EVENTBUS;
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mDetailsBean != null) {
            examQuestionType = mDetailsBean.getExamQuestionType();
            examQuestionId = mDetailsBean.getId();
            int status = mDetailsBean.getStatus();
            // Exam status 30 with question status 10 shows the submitted answer; exam status 30
            // with question status 20, or any other exam status, shows the question with null
            // records.
            if (mExamStatus == 30
                    && status == 10) {
                // 取最后一个题目项的提交记录
                List<QuestionItem> questionItem = mDetailsBean.getItemList();
                if (questionItem != null && !questionItem.isEmpty()) {
                    // Only the last item's records are used; with an empty or null item list
                    // mThisSubmitItem stays null and the adapter gets null.
                    QuestionItem item = questionItem.get(questionItem.size() - 1);
                    mThisSubmitItem = item.getSubmitItemList();
                }

                mStemAndResultAndAmendAdapter =
                        new DiagnosticExamStemAndResultAndAmendAdapter(
                                getContext(),
                                mDetailsBean,
                                mThisSubmitItem,
                                mExamStatus,
                                false,
                                examQuestionType,
                                0
                        );

                FragmentActivity activity = getActivity();
                // The ViewPager is passed only when the host is LookDiagnosticExamActivity; other
                // hosts leave the adapter without one.
                if (activity instanceof LookDiagnosticExamActivity) {
                    mStemAndResultAndAmendAdapter.setViewPager(
                            ((LookDiagnosticExamActivity) activity).getExamViewPager()
                    );
                }
                mStemAndResultAndAmendAdapter.setListView(examQuestionList);
                examQuestionList.setAdapter(mStemAndResultAndAmendAdapter);
            } else {
                mStemAndResultAndAmendAdapter =
                        new DiagnosticExamStemAndResultAndAmendAdapter(
                                getContext(),
                                mDetailsBean,
                                null,
                                mExamStatus,
                                false,
                                examQuestionType,
                                0
                        );
                FragmentActivity activity = getActivity();
                if (activity instanceof LookDiagnosticExamActivity) {
                    mStemAndResultAndAmendAdapter.setViewPager(
                            ((LookDiagnosticExamActivity) activity).getExamViewPager()
                    );
                }
                examQuestionList.setAdapter(mStemAndResultAndAmendAdapter);
                mStemAndResultAndAmendAdapter.setListView(examQuestionList);
            }
            // Item clicks are delivered to onItemClick, which has no body.
            examQuestionList.setOnItemClickListener(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated with the context saved in onAttach and with no parent.
        View view = View.inflate(mContext, R.layout.fragment_look_diagnostic_exam, null);
        examQuestionList = view.findViewById(R.id.look_diagnostic_exam_question_list);
        mListeningPlayView = view.findViewById(R.id.look_diagnostic_exam_listening_play_view);
        mListeningPlayView.setVisibility(View.GONE); // 查看页面不显示听力播放条

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The adapter exists only when a question was supplied, hence the null check before
        // releasing its player.
        if (mStemAndResultAndAmendAdapter != null) {
            mStemAndResultAndAmendAdapter.releaseAudioPlayer();
        }
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onPause() {
        // Stops the adapter's audio whenever the fragment leaves the foreground.
        if (mStemAndResultAndAmendAdapter != null) {
            mStemAndResultAndAmendAdapter.pauseAudioPlayer();
        }
        super.onPause();
    }
}
