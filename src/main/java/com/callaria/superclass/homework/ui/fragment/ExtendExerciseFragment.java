/*
 * Shows one extend-exercise question and lets the student check an answer in place. Two lists are
 * used: exerciseQuestionList shows stem, result and amend items through
 * StemAndResultAndAmendAdapter, and slidBotomListView carries a ViewManager-built stem header and
 * a check-answer footer. newInstance fills the fields before attach, onAttach keeps the context,
 * onCreateView inflates the views, and onActivityCreated wires adapters, footer and header in that
 * order. Option picks set mSelectList and isChecked, which gate the footer button. A tap submits
 * according to mExerciseType, rewrites the question as status 40 with the picked options as its
 * answer, and rebuilds the upper adapter to show the result.
 */
package com.callaria.superclass.homework.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.utils.ParcelableUtils;
import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.homework.ExerciseType;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.ExerciseResultData;
import com.callaria.superclass.homework.bean.HomeworkQuestion;
import com.callaria.superclass.homework.bean.QuestionItem;
import com.callaria.superclass.homework.bean.SubmitItem;
import com.callaria.superclass.homework.common.adapter.SlidListAdapter;
import com.callaria.superclass.homework.common.adapter.StemAndResultAndAmendAdapter;
import com.callaria.superclass.homework.common.business.SubmitExerciseManager;
import com.callaria.superclass.homework.common.business.ViewManager;
import com.callaria.superclass.homework.common.listener.OnSelectListener;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.common.utils.GTHomeworkLogUtils;
import com.callaria.superclass.homework.common.utils.TkUtil;
import com.callaria.superclass.homework.common.widget.SlidBotomListView;
import com.callaria.superclass.homework.ui.ExtendExerciseActivity;
import com.callaria.superclass.ui.base.fragment.BaseFragment;
import com.callaria.superclass.ui.widget.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class ExtendExerciseFragment extends BaseFragment implements View.OnClickListener {
    private CustomListView exerciseQuestionList;
    private boolean isChecked;
    private Context mContext;
    private HomeworkQuestion mDetailsBean;
    private List<String> mSelectList;
    private TextView tvCheckAnswer;
    private String mHomeworkRecordId;
    private boolean isCheckAnswer = false;
    private String clazzLessonId;
    private int mExerciseType;
    private int mHomeworkStatus = -1;
    private StemAndResultAndAmendAdapter mStemAndResultAndAmendAdapter;
    private String homeworkQuestionId;
    private int homeworkQuestionType;
    private SlidBotomListView slidBotomListView;
    private SlidListAdapter slidListAdapter;

    /**
     * 删除录音相关Listener
     */
    private SlidListAdapter.DeleteListener deleteListener = new SlidListAdapter.DeleteListener() {
        @Override
        public void delete(String mAudioFileName) {

        }
    };

    /**
     * Empty list handed to SlidListAdapter in onCreateView; nothing in this fragment adds entries
     * to it.
     */
    private List<ExerciseResultData.ExerciseAndCommentData> tempList = new ArrayList<>();

    private static final String DETAILBEAN = "detailBean";


    /**
     * Fills fields directly instead of using arguments, so they hold only for this instance. A
     * null bean leaves mDetailsBean null, and onActivityCreated then builds no adapters, header or
     * footer. The bean is stored as the result of ParcelableUtils.copy, not as the caller's
     * reference.
     */
    public static ExtendExerciseFragment newInstance(HomeworkQuestion bean, String clazzLessonId, String homeworkRecordId, int exerciseType){
        ExtendExerciseFragment fragment = new ExtendExerciseFragment();
        if( bean != null ) {
            fragment.mDetailsBean = (HomeworkQuestion) ParcelableUtils.copy(bean);
        }
        fragment.clazzLessonId = clazzLessonId;
        fragment.mHomeworkRecordId = homeworkRecordId;
        fragment.mExerciseType = exerciseType;
        return fragment;
    }

    /**
     * Must run before processStem. The selection callback calls dealWithBottom, which reads
     * tvCheckAnswer, so the button has to exist before any option can be picked.
     */
    private void processCheckAnswer(){
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.item_check_answer,null);
        tvCheckAnswer = footerView.findViewById(R.id.tv_check_answer);
        tvCheckAnswer.setOnClickListener(this);
        slidBotomListView.addFooterView(footerView);
        dealWithBottom();
    }

    /**
     * Sends one statistics event for exercise types 1, 2 and 3. Any other type records nothing.
     */
    private void processHubble(){
        if( mExerciseType  == 2){
            HubbleStatisticsUtils.onEvent(activity,"40960849");
        }else if( mExerciseType == 1){
            HubbleStatisticsUtils.onEvent(activity,"40767309");
        }else if( mExerciseType == 3){
            HubbleStatisticsUtils.onEvent(activity,"40960976");
        }
    }

    /**
     * The selection callback fires with the current pick list. A non-empty list sets isChecked,
     * while a null or empty list clears it, and both refresh the bottom area. The log line is
     * skipped for null.
     */
    private void processStem(){
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_exercise,null);
        LinearLayout llContainer = headerView.findViewById(R.id.ll_container);
        new ViewManager().addStemViews(activity, mExerciseType,mDetailsBean.getStatus(), mDetailsBean, llContainer, new OnSelectListener() {
            @Override
            public void onSelectData(List<String> selectList) {
                mSelectList = selectList;
                if ((selectList != null) && (selectList.size() > 0)) {
                    isChecked = true;
                    dealWithBottom();
                } else {
                    isChecked = false;
                    dealWithBottom();
                }
                if( selectList != null ) {
                    GTHomeworkLog.INSTANCE.log("选中的选项是%s", GTHomeworkLogUtils.INSTANCE.getSelectedOptions(selectList));
                }
            }
        }, null);
        slidBotomListView.addHeaderView(headerView);
    }
    /**
     * For a choice question the button appears only once at least one option is picked. For any
     * other question type it is always shown.
     */
    private void updateChoiceQuestionStatus(){
        if ( ExerciseType.isChoiceQuestion(homeworkQuestionType) ) {
            tvCheckAnswer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        } else {
            tvCheckAnswer.setVisibility(View.VISIBLE);
        }
    }
    /**
     * The bottom list, with its header and footer, is shown only while the question status is 10.
     * After a check tap the status becomes 40, so a later call hides it.
     */
    public void dealWithBottom() {
        slidBotomListView.setVisibility(mDetailsBean.getStatus() == 10 ? View.VISIBLE : View.GONE);
        updateChoiceQuestionStatus();
    }

    /**
     * Returns false with no question. With status 10 it returns whether the check button has been
     * tapped in this instance. Any other status counts as answered.
     */
    public boolean isAnswered() {
        if (mDetailsBean == null) {
            return false;
        }
        if (mDetailsBean.getStatus() == 10) {
            return isCheckAnswer;
        } else {
            return true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mDetailsBean != null) {
            homeworkQuestionType = mDetailsBean.getHomeworkQuestionType();
            homeworkQuestionId = mDetailsBean.getId();
            int status = mDetailsBean.getStatus();

            // The first adapter gets mHomeworkStatus (-1) and a fixed last argument of 1. The
            // rebuild in onClick passes the question status and mExerciseType instead.
            mStemAndResultAndAmendAdapter = new StemAndResultAndAmendAdapter(getContext(), mDetailsBean, null, mHomeworkStatus, false, homeworkQuestionType, 1);
            FragmentActivity activity = getActivity();
            if( activity instanceof  ExtendExerciseActivity){
                mStemAndResultAndAmendAdapter.setViewPager(((ExtendExerciseActivity) activity).getExerciseViewPager());
            }
            exerciseQuestionList.setAdapter(mStemAndResultAndAmendAdapter);
            mStemAndResultAndAmendAdapter.setListView(exerciseQuestionList);
            if (mDetailsBean != null) {
                processCheckAnswer();
                processStem();
            }
            // dealWithBottom is called again after the adapter is set, so visibility reflects the
            // status even when no selection callback has fired.
            slidBotomListView.setAdapter(slidListAdapter);
            dealWithBottom();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_check_answer) {
            // Type 2 submits only for choice questions. Type 1 submits for any question type but
            // is throttled to one tap per 2000 ms. Type 3 submits only for choice questions that
            // have a non-empty data id.
            if ((mExerciseType == 2) && ExerciseType.isChoiceQuestion(homeworkQuestionType)) {
                SubmitExerciseManager.getInstance().submitRetrainQestion(activity, clazzLessonId, TkUtil.getChoiceOptions(mSelectList), homeworkQuestionId, mDetailsBean.getQparentId(), mDetailsBean.getComeFrom());
            } else if (mExerciseType == 1) {
                if (!SingleClickUtils.isAllowClick(2000)) {
                    return;
                }
                SubmitExerciseManager.getInstance().submitOptional(activity, clazzLessonId, mHomeworkRecordId, homeworkQuestionId, TkUtil.getChoiceOptions(mSelectList));
            } else if (mExerciseType == 3) {
                if (ExerciseType.isChoiceQuestion(homeworkQuestionType)) {
                    if (!TextUtils.isEmpty(mDetailsBean.getDataId())) {
                        SubmitExerciseManager.getInstance().submitErrorQuestion(activity,
                                TkUtil.getChoiceOptions(mSelectList),
                                TkUtil.getOptionResult(mDetailsBean, mSelectList), mDetailsBean.getDataId());
                    }
                }
            }

            // This runs after any tap on the button, whether or not a submit call was made above,
            // except when the 2000 ms guard blocked it.
            isCheckAnswer = true;
            slidBotomListView.setVisibility(View.GONE);
            // The answer is rewritten locally as a single question item whose one submit item
            // carries the picked options as text. The rebuilt adapter then renders it as the
            // student's answer.
            mDetailsBean.setStatus(40);
            List<QuestionItem> questionItemList = new ArrayList<>();
            QuestionItem questionItem = new QuestionItem();
            List<SubmitItem> submitItemList = new ArrayList<>();
            SubmitItem submitItem = new SubmitItem();
            submitItem.setType(6);
            submitItem.setText(TkUtil.getChoiceOptions(mSelectList));
            submitItemList.add(submitItem);
            questionItem.setSubmitItemList(submitItemList);
            questionItem.setVersion(100);
            questionItemList.add(questionItem);
            mDetailsBean.setItemList(questionItemList);
            // Releases the old adapter's audio player before it is replaced, so it is not left
            // holding the player after exerciseQuestionList drops it.
            if (mStemAndResultAndAmendAdapter != null) {
                mStemAndResultAndAmendAdapter.releaseAudioPlayer();
            }
            mStemAndResultAndAmendAdapter= new StemAndResultAndAmendAdapter(getContext(), mDetailsBean, null, mDetailsBean.getStatus(), false, homeworkQuestionType,mExerciseType );
            exerciseQuestionList.setAdapter(mStemAndResultAndAmendAdapter);
            processHubble();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(mContext, R.layout.fragment_extend_exercise_homework, null);
        exerciseQuestionList = view.findViewById(R.id.exercise_question_list);
        slidBotomListView=view.findViewById(R.id.slidListView);
        //语音相关
        //删除录音相关初始化
        slidListAdapter=new SlidListAdapter(activity,tempList,deleteListener, "");
        slidListAdapter.setListView(slidBotomListView);
        return view;
    }

    /**
     * Both adapters are null-checked because the stem adapter exists only when a question bean was
     * given. Audio is released before super.onDestroyView runs.
     */
    @Override
    public void onDestroyView() {
        if(slidListAdapter!=null){
            slidListAdapter.releaseAudioPlayer();
        }
        if(mStemAndResultAndAmendAdapter!=null){
            mStemAndResultAndAmendAdapter.releaseAudioPlayer();
        }
        super.onDestroyView();
    }

    /**
     * Pauses playback in both adapters when the fragment leaves the foreground. Release is left to
     * onDestroyView.
     */
    @Override
    public void onPause() {
        if(slidListAdapter!=null){
            slidListAdapter.pauseAudioPlayer();
        }
        if(mStemAndResultAndAmendAdapter!=null){
            mStemAndResultAndAmendAdapter.pauseAudioPlayer();
        }
        super.onPause();
    }
}
