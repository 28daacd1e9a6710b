/*
 * Shows one exam question read-only inside the LookExamActivity pager, with one bottom button for
 * acting on it. newInstance stores the question, exam number, exam status and event tag.
 * onActivityCreated then builds an ExamStemAndResultAndAmendAdapter from them and picks the button
 * label. dealWithBottom sets the button's visibility at that point and again whenever the page
 * becomes visible. Tapping the button either submits a choice question through SubmitExamManager
 * or opens DoExamActivity with request code 15, and that result rebuilds the adapter with the
 * returned question and answers.
 */
package com.callaria.superclass.homework.courseexam.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.callaria.superclass.base.utils.ParcelableUtils;
import com.callaria.superclass.homework.ExerciseType;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.QuestionItem;
import com.callaria.superclass.homework.bean.SubmitItem;
import com.callaria.superclass.homework.bean.exam.ExamQuestion;
import com.callaria.superclass.homework.common.adapter.ExamStemAndResultAndAmendAdapter;
import com.callaria.superclass.homework.common.business.SubmitExamManager;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.common.widget.ExamListeningPlayView;
import com.callaria.superclass.homework.common.widget.SlidBotomListView;
import com.callaria.superclass.homework.courseexam.view.ExamSubmitBar;
import com.callaria.superclass.ui.base.fragment.BaseFragment;
import com.callaria.superclass.ui.widget.CustomListView;

import java.util.ArrayList;
import java.util.List;

public final class LookExamFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Intent extra keys read in onActivityResult: the updated question and the list of submitted
     * answers returned from the answering page.
     */
    public final static String DETAILS_BEAN = "details_bean";
    public final static String THIS_ANSWER = "this_answer";

    private CustomListView examQuestionList;

    /**
     * Exam identifier sent as EXAM_NUMBER and passed to the choice-question submit call.
     */
    private String example_number;

    private ExamQuestion mDetailsBean;

    private ExamStemAndResultAndAmendAdapter mStemAndResultAndAmendAdapter;

    private ExamSubmitBar submitbar;

    //练听
    private ExamListeningPlayView mListeningPlayView;

    private String TAG_EVENTBUS = "";

    private TextView tvCorrect;

    private SlidBotomListView slidBotomListView;

    private Context mContext;

    /**
     * Status of the whole exam; only the value 30 enables the correction branch in
     * onActivityCreated and the first visibility rule in updateViewStatus.
     */
    private int mExamStatus;

    /**
     * Answers of the latest attempt, taken from the last QuestionItem or replaced by those
     * returned from DoExamActivity; whether it is empty picks between the 编辑回答 and 订正此题 labels.
     */
    private List<SubmitItem> mThisSubmitItem;

    private int QuestionType;
    private String questionId;


    //是否点击了我明白了 用于解决选择题点击我明白了 还会默认展示一个我明白了按钮 所以点击过一次就不让显示了
    private boolean clickUnderStand = false;

    /**
     * Sets fields directly rather than through an arguments bundle. With a null bean, mDetailsBean
     * stays null and onActivityCreated builds no adapter.
     */
    public static LookExamFragment newInstance(ExamQuestion bean, String example_number, int status, String eventTag) {
        LookExamFragment examFragment = new LookExamFragment();
        if (bean != null) {
            examFragment.mDetailsBean = (ExamQuestion) ParcelableUtils.copy(bean);
        }
        examFragment.example_number = example_number;
        examFragment.mExamStatus = status;
        examFragment.TAG_EVENTBUS = eventTag;
        return examFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the context captured in onAttach, which runs before this method.
        View mContentView = View.inflate(mContext, R.layout.fragment_exam, null);
        examQuestionList = mContentView.findViewById(R.id.exam_question_list);
        mListeningPlayView = mContentView.findViewById(R.id.exam_listening_play_view);
        // The listening player, submit bar and sliding list in the layout are hidden; only the
        // tvCorrect button is used by this page.
        mListeningPlayView.setVisibility(View.GONE);
        tvCorrect = mContentView.findViewById(R.id.tv_corret);
        tvCorrect.setOnClickListener(this);
        submitbar = mContentView.findViewById(R.id.submitbar);
        submitbar.setVisibility(View.GONE);
        slidBotomListView = mContentView.findViewById(R.id.slidListView);
        slidBotomListView.setVisibility(View.GONE);
        return mContentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mDetailsBean != null) {
            QuestionType = mDetailsBean.getExamQuestionType();
            GTHomeworkLog.INSTANCE.log("题目类型：%d", QuestionType);
            questionId = mDetailsBean.getId();
            int status = mDetailsBean.getStatus();
            // Correction case: exam status 30 with question status 10. The last QuestionItem holds
            // the newest answers, so with three items index 2 is read; a null or empty list leaves
            // mThisSubmitItem null and the label becomes 订正此题.
            if (mExamStatus == 30 && status == 10) {
                List<QuestionItem> item = mDetailsBean.getItemList();
                if (item != null && !item.isEmpty()) {
                    mThisSubmitItem = item.get(item.size() - 1).getSubmitItemList();
                }
                mStemAndResultAndAmendAdapter = new ExamStemAndResultAndAmendAdapter(getContext(), mDetailsBean, mThisSubmitItem, mExamStatus, false, QuestionType, 0);
                FragmentActivity activity = getActivity();
                // The pager is handed to the adapter only when the host is LookExamActivity.
                if (activity instanceof LookExamActivity) {
                    mStemAndResultAndAmendAdapter.setViewPager(((LookExamActivity) activity).getExamViewPager());
                }
                mStemAndResultAndAmendAdapter.setListView(examQuestionList);
                examQuestionList.setAdapter(mStemAndResultAndAmendAdapter);
                if (mThisSubmitItem != null && mThisSubmitItem.size() > 0) {
                    tvCorrect.setText("编辑回答");
                } else {
                    tvCorrect.setText("订正此题");
                }
            } else {
                mStemAndResultAndAmendAdapter = new ExamStemAndResultAndAmendAdapter(getContext(), mDetailsBean, null, mExamStatus, false, QuestionType, 0);
                FragmentActivity activity = getActivity();
                if (activity instanceof LookExamActivity) {
                    mStemAndResultAndAmendAdapter.setViewPager(((LookExamActivity) activity).getExamViewPager());
                }
                examQuestionList.setAdapter(mStemAndResultAndAmendAdapter);
                mStemAndResultAndAmendAdapter.setListView(examQuestionList);
            }
            examQuestionList.setOnItemClickListener(this);

            // Runs after the branch above, so a choice question with status 30 shows 我明白了 and
            // overrides any correction label.
            if (ExerciseType.isChoiceQuestion(QuestionType) && status == 30) {
                tvCorrect.setText("我明白了");
            }

            dealWithBottom();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager page can become visible again without being recreated, so the button state is
        // recomputed each time.
        if (isVisibleToUser) {
            dealWithBottom();
        }
    }

    public void dealWithBottom() {
        // Any exception from updateViewStatus is printed and otherwise ignored, for example one
        // raised when this is called before the views or the question are set.
        try {
            updateViewStatus(mExamStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateViewStatus(int status) {
        // Example: exam status 30 with question status 20 hides the button, while question status
        // 10 or 30 shows it. Other exam statuses leave visibility as it was.
        if (status == 30) {
            int intValue = mDetailsBean.getStatus();
            if (intValue == 30 || intValue == 10) {
                tvCorrect.setVisibility(View.VISIBLE);
            } else {
                tvCorrect.setVisibility(View.GONE);
            }

        }
        // Choice questions with status 30 override the rule above. The button is hidden once 我明白了
        // was tapped, and also whenever the host reports a non-empty user number.
        if (ExerciseType.isChoiceQuestion(QuestionType) && mDetailsBean.getStatus() == 30) {
            tvCorrect.setVisibility(clickUnderStand ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(((LookExamActivity) getActivity()).getUserNumber())) {
                tvCorrect.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onDestroyView() {
        // Audio held by the adapter is released with the view, while onPause below only pauses it.
        if (mStemAndResultAndAmendAdapter != null) {
            mStemAndResultAndAmendAdapter.releaseAudioPlayer();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        if (mStemAndResultAndAmendAdapter != null) {
            mStemAndResultAndAmendAdapter.pauseAudioPlayer();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 15 is the DoExamActivity launch in onClick; results 16 and 17 both carry an
        // updated question and answer list.
        if (requestCode == 15 && (resultCode == 16 || resultCode == 17)) {
            ExamQuestion bean = data.getParcelableExtra(DETAILS_BEAN);
            mThisSubmitItem = data.getParcelableArrayListExtra(THIS_ANSWER);
            tvCorrect.setText(mThisSubmitItem.size() > 0 ? "编辑回答" : "订正此题");

            // A new adapter is built so the list shows the returned question with the new answers;
            // without a bean the old adapter stays and only the label changes.
            if (bean != null) {
                mStemAndResultAndAmendAdapter = new ExamStemAndResultAndAmendAdapter(getContext(), bean, mThisSubmitItem, mExamStatus, ((LookExamActivity) activity).getIsCorrect(), QuestionType, 0);
                FragmentActivity activity = getActivity();
                if (activity instanceof LookExamActivity) {
                    mStemAndResultAndAmendAdapter.setViewPager(((LookExamActivity) activity).getExamViewPager());
                }
                mStemAndResultAndAmendAdapter.setListView(examQuestionList);
                examQuestionList.setAdapter(mStemAndResultAndAmendAdapter);
            }
            // Result 17 additionally closes the host activity.
            if (resultCode == 17) {
                activity.finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_corret) {
            if (ExerciseType.isChoiceQuestion(QuestionType)) {//选择题直接提交
                GTHomeworkLog.INSTANCE.log("请求半提交");
                SubmitExamManager.getInstance().submitChoiceQuestion(activity, ((LookExamActivity) activity).getClassNumber(), example_number, questionId
                        , ((LookExamActivity) activity).getUsedTime(), mDetailsBean.getAnswerList());
            } else { //非选择题跳到作答页面
                Intent intent = new Intent(activity, DoExamActivity.class);
                intent.putExtra("EXAM_NUMBER", example_number);
                intent.putExtra("CLASS_NUMBER", ((LookExamActivity) activity).getClassNumber());
                intent.putExtra("USER_NUMBER", ((LookExamActivity) activity).getUserNumber());
                intent.putExtra("EXAM_STATUS", mExamStatus);
                // isCorrect true and the host's current position mark this launch as a correction
                // of this question, and the current answers are sent along to be edited.
                intent.putExtra("isCorrect", true);
                intent.putExtra("correctPosition", ((LookExamActivity) activity).getCurrentPosition());
                intent.putExtra("skipPosition", 0);
                intent.putParcelableArrayListExtra("mThisSubmitItem", (ArrayList<SubmitItem>) mThisSubmitItem);
                GTHomeworkLog.INSTANCE.log("跳转到考试作答页");
                startActivityForResult(intent, 15);
            }

            // Hides the button right after the tap and records that, so later updateViewStatus
            // calls keep it hidden.
            if (ExerciseType.isChoiceQuestion(QuestionType) && mDetailsBean.getStatus() == 30) {
                tvCorrect.setVisibility(View.GONE);
                clickUnderStand = true;
            }
        }
    }
}
