/*
 * Shows a final-exam question read-only, with its answers and analysis, in a list whose
 * FinalExamLookAnalysisResultAdapter also owns the audio playback. newInstance sets the fields
 * directly, onCreateView inflates the list and hides the listening bar, and onActivityCreated
 * builds the adapter. onPause and onDestroyView pause and release the adapter's player.
 */
package com.callaria.superclass.homework.finalexam.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.callaria.superclass.base.utils.ParcelableUtils;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.QuestionItem;
import com.callaria.superclass.homework.bean.SubmitItem;
import com.callaria.superclass.homework.bean.exam.ExamQuestion;
import com.callaria.superclass.homework.common.widget.ExamListeningPlayView;
import com.callaria.superclass.homework.finalexam.LookFinalExamActivity;
import com.callaria.superclass.homework.finalexam.adapter.FinalExamLookAnalysisResultAdapter;
import com.callaria.superclass.ui.base.fragment.BaseFragment;
import com.callaria.superclass.ui.widget.CustomListView;

import java.util.List;

public final class LookFinalExamFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private String TAG_EVENTBUS="";
    private Context mContext;
    private CustomListView examQuestionList;
    private FinalExamLookAnalysisResultAdapter mStemAndResultAndAmendAdapter;
    private ExamQuestion mDetailsBean;
    private int mExamStatus;
    private String examQuestionId; //题目ID
    private int examQuestionType;
    private String examNumber;
    private boolean clickUnderStand = false;

    /**
     * Submitted items of the last entry in the question's item list; the adapter receives them
     * only for exam status 30 with question status 10.
     */
    private List<SubmitItem> mThisSubmitItem;   //当前练习的条目信息

    private ExamListeningPlayView mListeningPlayView;

    /**
     * State is held only in fields, with no arguments bundle, so the question, number and status
     * exist only on this instance.
     */
    public static LookFinalExamFragment newInstance(ExamQuestion detailsBean, String examNumber, int status, String TAG_EVENTBUS){
        LookFinalExamFragment lookFinalExamFragment = new LookFinalExamFragment();
        if(detailsBean != null){
            ExamQuestion detailsBean2 = (ExamQuestion) ParcelableUtils.copy(detailsBean);
            lookFinalExamFragment.mDetailsBean = detailsBean2;
        }
        lookFinalExamFragment.examNumber = examNumber;
        lookFinalExamFragment.mExamStatus= status;
        lookFinalExamFragment.TAG_EVENTBUS = TAG_EVENTBUS;
        return lookFinalExamFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a question no adapter or click listener is set, and the list stays empty.
        if(mDetailsBean != null){
            examQuestionType = mDetailsBean.getExamQuestionType();
            examQuestionId = mDetailsBean.getId();
            int status = mDetailsBean.getStatus();
            //设置Adapter
            if(mExamStatus == 30 && status == 10){
                List<QuestionItem> itemList = mDetailsBean.getItemList();
                if(itemList != null && !itemList.isEmpty()){
                    mThisSubmitItem = itemList.get(itemList.size()-1).getSubmitItemList();
                }
                mStemAndResultAndAmendAdapter = new FinalExamLookAnalysisResultAdapter(getContext(), mDetailsBean, mThisSubmitItem, mExamStatus, false, examQuestionType,0);
                //设置Fragment与ViewPager的回调
                FragmentActivity activity = getActivity();
                // The adapter gets the exam ViewPager only when the host is a
                // LookFinalExamActivity; any other host leaves it without one.
                if(activity instanceof LookFinalExamActivity){
                    mStemAndResultAndAmendAdapter.setViewPager(((LookFinalExamActivity)activity).getExamViewPager());
                }
                mStemAndResultAndAmendAdapter.setListView(examQuestionList);
                examQuestionList.setAdapter(mStemAndResultAndAmendAdapter);
            }else{
                // In every other case the adapter gets null for the submitted items and builds its
                // rows from the question alone.
                mStemAndResultAndAmendAdapter = new FinalExamLookAnalysisResultAdapter(getContext(), mDetailsBean, null, mExamStatus, false, examQuestionType,0);
                //设置Fragment与ViewPager的回调
                FragmentActivity activity = getActivity();
                if(activity instanceof LookFinalExamActivity){
                    mStemAndResultAndAmendAdapter.setViewPager(((LookFinalExamActivity)activity).getExamViewPager());
                }
                examQuestionList.setAdapter(mStemAndResultAndAmendAdapter);
                mStemAndResultAndAmendAdapter.setListView(examQuestionList);
            }
            // The click listener is registered only when a question exists.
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
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(mContext, R.layout.fragment_look_final_exam, null);
        examQuestionList = view.findViewById(R.id.look_final_exam_question_list);
        mListeningPlayView = view.findViewById(R.id.look_final_exam_listening_play_view);
        // The listening bar is always hidden in this read-only view; any audio goes through the
        // adapter.
        mListeningPlayView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (mStemAndResultAndAmendAdapter!=null){
            // The adapter is null when there was no question, hence the check before releasing its
            // player.
            mStemAndResultAndAmendAdapter.releaseAudioPlayer();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        if (mStemAndResultAndAmendAdapter!=null){
            // Pausing the adapter's player stops audio from playing while the page is not in the
            // foreground.
            mStemAndResultAndAmendAdapter.pauseAudioPlayer();
        }
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
