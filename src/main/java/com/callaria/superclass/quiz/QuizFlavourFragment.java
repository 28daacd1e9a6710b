/*
 * Shows a live quiz inside a dialog. It loads quiz data through a presenter, builds one page per
 * question in a ViewPager tied to an options control, runs a countdown, submits the answers, and
 * then shows praise, a group PK result, or closes. Presenter callbacks such as
 * onLoadQuizStart/Success/Error, onSubmitAnswer* and onLoadAnswerStatisticsCompiled switch the
 * StatusView between loading, waiting, refresh and hidden. mLiveFlavourHolder names the current
 * quiz, and mOptionsAdapter holds the questions, selections and submit result. update() watches
 * for an end message about the same quiz id and submits on its own. mHandler keeps the delayed
 * close and praise tasks, and onDestroy removes them.
 */
package com.callaria.superclass.quiz;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.callaria.superclass.commonlog.MultipleLog;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.fragment.BaseLiveFlavourDialogFragment;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.model.QuizDetail;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.liveutils.LiveQuizHelper;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.quiz.model.QuizAnswerSubmitResult;
import com.callaria.superclass.quiz.model.QuizInfo;
import com.callaria.superclass.quiz.model.QuizReportHolder;
import com.callaria.superclass.quiz.model.QuizResultSubmitHolder;
import com.callaria.superclass.ui.base.fragment.BaseFragment;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播问答
 */
public class QuizFlavourFragment extends BaseLiveFlavourDialogFragment implements IQuizViewCallback, IOptionsHandleCallback
        , ViewPager.OnPageChangeListener, StatusView.StatusCallback, View.OnClickListener {
    private static final String TAG = "QuizFlavourFragment";
    private TextView mCountdownView;
    private TextView mQuizLabelView;
    private ImageView mQuizIconView;
    private TextView mQuizIndexView;
    private ViewPager mQuizPagerView;
    private QuizViewpagerAdapter mQuizPagerAdapter;
    private OptionsAdapter mOptionsAdapter;
    private RelativeLayout mRootView;
    //题目上报一次即可
    private boolean isFirstLoadFinished;
    /**
     * initView hands this same list instance to QuizViewpagerAdapter. displaySurveyQuiz refills it
     * in place and notifies the adapter; it never replaces the list.
     */
    private List<BaseFragment> mQuizFragments = new ArrayList<>();
    /**
     * 3 × 1000 = 3000 ms. Both autoClose and autoShowPraise use it as their delay.
     */
    private static final long AUTO_CLOSE_DURATION = 3 * 1000;
    /**
     * showPraiseView compares answerPercent against this value. For example, 80.0 adds the rank
     * summary and 79.5 does not.
     */
    private static final int PRAISE_SUBMIT_RANK_PERCENT = 80;//大于等于80时展示
    /**
     * Pending runnables here can call close() or the praise service, so onDestroy removes every
     * callback and message.
     */
    private final Handler mHandler = new Handler();
    /**
     * Set in startCountDown. submit subtracts it from the current time to get the answering time.
     */
    private long mStartTime; //开始作答时间
    private BaseQuizPresenter mQuizPresenter;
    private StatusView mStatusView;
    private View mCloseView;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_live_flavour_survey_fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs only when the superclass produced a view. open runs only if a holder was
        // already assigned, and open itself returns early unless the fragment is added.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            initView(view);
        }
        if (mLiveFlavourHolder != null) {
            open(mLiveFlavourHolder);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LiveLog.record("Quiz", "小测Fragment销毁");
        if (mQuizPresenter != null) {
            mQuizPresenter.recycle();
        }
        // The null token matches every pending callback and message, so neither the delayed close
        // nor the praise can run after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void setWindowParams(WindowManager.LayoutParams params) {
        super.setWindowParams(params);
        // A dim amount of 0 leaves the screen behind the dialog undarkened.
        params.dimAmount = 0f;
    }

    private void autoClose() {
        LiveLog.record(TAG, "3s自动关闭");
        // Used after an automatic submit in live mode, so the panel closes 3000 ms later.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                close();
            }
        }, AUTO_CLOSE_DURATION);
    }

    private void autoShowPraise() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 3000 ms after the praise view is added, once setPraiseMessage has stored
                // the message on the service.
                mLiveFlavourService.showSpecialNodePraiseView();
            }
        }, AUTO_CLOSE_DURATION);
    }

    /**
     * 加载并显示小测题
     *
     * @param wrapper
     */
    private void displaySurveyQuiz(QuizWrapper wrapper) {
        List<QuizDetail> quizDetails = wrapper.getQuizDetails();
        // With no question list, the pager and options keep whatever they showed before.
        if (quizDetails == null) {
            LiveLog.recordWarn(TAG, "展示小测异常，quizDetails is null");
            return;
        }

        mQuizFragments.clear();
        // Each QuizDetail becomes its own page, with the detail passed under "quiz_detail" and
        // this fragment set as its options callback.
        for (QuizDetail quiz : quizDetails) {
            QuizDisplayFragment quizFragment = new QuizDisplayFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("quiz_detail", quiz);
            quizFragment.setArguments(bundle);
            quizFragment.setOptionsHandleCallback(QuizFlavourFragment.this);
            mQuizFragments.add(quizFragment);
            mQuizPagerAdapter.notifyDataSetChanged();
        }
        // The notify after the loop also covers an empty list, where clear() removed all pages and
        // the loop never ran.
        mQuizPagerAdapter.notifyDataSetChanged();

        mOptionsAdapter.setQuizWrapper(wrapper);
        mOptionsAdapter.notifyDataSetChanged();

        // Called after the pages exist, so the total in the index text matches the new page count.
        showQuizIndex();
    }

    private void hideStatusView() {
        mStatusView.hide();
    }

    private void initView(View view) {
        hideTitleBar();
        mStatusView = view.findViewById(R.id.status_view);

        mRootView = view.findViewById(R.id.survey_root);
        mCountdownView = view.findViewById(R.id.survey_countdown);
        mQuizLabelView = view.findViewById(R.id.survey_label);
        mQuizIconView = view.findViewById(R.id.survey_icon);
        mQuizIndexView = view.findViewById(R.id.survey_index);
        mQuizPagerView = view.findViewById(R.id.survey_quiz_pager);

        mCloseView = view.findViewById(R.id.quiz_close);
        // In playback the close button shows from the start. Otherwise it only appears once a
        // submit succeeds or fails.
        mCloseView.setVisibility(isPlayBack() ? View.VISIBLE : View.GONE);
        mCloseView.setOnClickListener(this);

        OptionsControlView optionsView = view.findViewById(R.id.survey_options);
        //初始化adapter
        mOptionsAdapter = new OptionsAdapter();
        mQuizPagerAdapter = new QuizViewpagerAdapter(mQuizFragments, getChildFragmentManager());

        mQuizPagerView.setAdapter(mQuizPagerAdapter);
        mQuizPagerView.addOnPageChangeListener(this);
        // Binding the options view to the pager lets it follow the current question page.
        optionsView.setViewPager(mQuizPagerView);
        optionsView.setAdapter(mOptionsAdapter);
        optionsView.setOptionsHandleCallback(this);
        mStatusView.setStatusListener(this);
        // Needs the presenter already set; otherwise the label, icon and index visibility keep
        // their layout defaults.
        updateQuizHead();
        // Returns without effect if getDialog() is null at this point.
        setDialogKeyBack();
    }

    /**
     * 判断接收到的小测是否为已经完结的
     *
     * @param quizInfo
     * @return
     */
    private boolean isFinishedCurrentQuiz(QuizInfo quizInfo) {

        // True only when the incoming info is marked ended, has a non-empty quiz id, and that id
        // equals the id parsed from the held quiz's data. For example, incoming id "A" (ended)
        // against held "A" gives true; against held "B" it gives false; with no held quiz it gives
        // false.
        if (mLiveFlavourHolder != null) {
            String currentData = mLiveFlavourHolder.getData();
            QuizInfo currentQuizInfo = new Gson().fromJson(currentData, QuizInfo.class);
            return (quizInfo != null) && (currentQuizInfo != null)
                    //完结状态
                    && quizInfo.isEnd()
                    && !TextUtils.isEmpty(quizInfo.getQuizId())
                    //数据比对
                    && quizInfo.getQuizId().equals(currentQuizInfo.getQuizId());
        }

        return false;
    }

    private boolean isFlyCoins() {
        // Coins fly only for a parent-room quiz that is not offline and does not use group PK.
        return null != mLiveFlavourHolder && !mLiveFlavourHolder.isOffline() && !supportGroupPk(mLiveFlavourHolder)
                && mLiveFlavourHolder.isParentRoom();
    }

    private boolean isPlayBack() {
        return mLiveFlavourService != null && mLiveFlavourService.isPlayback();
    }

    private void loadQuiz() {
        if (mQuizPresenter != null && mLiveFlavourHolder != null) {
            mQuizPresenter.loadQuiz(getActivity(), mLiveFlavourHolder);
        }
    }

    private void notifyContinuousRightTimes(QuizAnswerSubmitResult quizAnswerSubmitResult) {
        if (mLiveFlavourService == null) {
            return;
        }

        // The grade stays 0 when there is no holder, and that 0 is passed to the title lookup.
        int grade = 0;
        if (mLiveFlavourHolder != null) {
            grade = mLiveFlavourHolder.getGrade();
        }

        // Each streak message is posted as a separate live hint, in array order.
        if (quizAnswerSubmitResult.getRightTimesMsg() != null && quizAnswerSubmitResult.getRightTimesMsg().length > 0) {
            //通知连对消息
            for (String msg : quizAnswerSubmitResult.getRightTimesMsg()) {
                mLiveFlavourService.notifyLiveHintMsg(msg);
            }
        }

        // The title comes from the grade and the continuous-right count. It is then sent with the
        // icon and count through changeExtension.
        String title = LiveQuizHelper.getQuizContinueRightTitle(getContext(), grade, quizAnswerSubmitResult.getContinuousRightTimes());
        mLiveFlavourService.changeExtension(title, quizAnswerSubmitResult.getUserContinueRightTitleIcon(), quizAnswerSubmitResult.getContinuousRightTimes());
    }

    private void notifyLoadSuccessReport(QuizWrapper wrapper) {
        if (mQuizPresenter != null) {
            mQuizPresenter.reportLoadFinished(getContext(), mLiveFlavourHolder);
        }
    }

    private void setDialogKeyBack() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        // Every back-key event is consumed, so the back key cannot dismiss the dialog. Only
        // ACTION_DOWN is logged, so one press logs once.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    LiveLog.record(TAG, "点击返回键");
                }
                return true;
            }
            return false;
        });
    }

    private void showLoadingView() {
        mStatusView.loading();
    }

    private void showPraiseView(float answerPercent) {
        if (mOptionsAdapter == null) {
            return;
        }

        // The praise content comes from the submit result stored by onSubmitAnswerSuccess. Without
        // one, nothing is shown.
        QuizAnswerSubmitResult answerSubmitResult = mOptionsAdapter.getAnswerSubmitResult();
        if (answerSubmitResult == null) {
            return;
        }

        final Context context = getContext();

        QuizPraiseView.PraiseBuilder builder = new QuizPraiseView.PraiseBuilder()
                .setCoin(answerSubmitResult.getCoins())
                .setContinuousRight(answerSubmitResult.getContinuousRightTimes())
                .setIcon(answerSubmitResult.getTeacherIcon())
                .setGrade(mLiveFlavourHolder.getGrade())
                .setTitle(answerSubmitResult.getShowMessage())
                .flyCoins(isFlyCoins())
                .showContinuousRight(answerSubmitResult.isShowTitle());

        // The summary formats answerPercent into live_quiz_answer_submit_rank. Playback passes 0,
        // so playback never gets a summary.
        if (answerPercent >= PRAISE_SUBMIT_RANK_PERCENT && context != null) {
            builder.setSummary(String.format(context.getResources().getString(R.string.live_quiz_answer_submit_rank), answerPercent));
        }
        QuizPraiseView praiseView = new QuizPraiseView(context, builder.build());
        // Full width and wrap-content height, aligned to the pager's bottom edge, so the praise
        // overlays the lower part of the question area.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.survey_quiz_pager);

        mRootView.addView(praiseView, layoutParams);

        //同步store praise
        mLiveFlavourService.setPraiseMessage(answerSubmitResult.getPraiseMessage());

        autoShowPraise();

        // The praise-shown report carries the same praise message that was stored on the service.
        mQuizPresenter.reportShowPraise(context, mLiveFlavourHolder, answerSubmitResult.getPraiseMessage());
    }

    /**
     * 展示小测PK结果页
     */
    private void showQuizAnswerPraise() {
        if (mLiveFlavourService != null) {
            mLiveFlavourService.showQuizPkResultPraise(mLiveFlavourHolder);
        }
    }

    private void showQuizIndex() {
        Context context = getContext();
        if (mQuizPresenter == null || context == null) {
            LiveLog.recordWarn(TAG, "showQuizIndex 异常 ，mQuizPresenter && context is null");
            return;
        }
        // getCurrentItem() is zero-based, hence +1. The second of five pages formats the values 2
        // and 5.
        mQuizIndexView.setText(String.format(context.getResources().getString(R.string.live_quiz_index), mQuizPagerView.getCurrentItem() + 1, mQuizPagerAdapter.getCount()));
    }

    private void showRefreshView() {
        mStatusView.reFresh();
    }

    private void showWaitingView() {
        mStatusView.waiting();
    }

    private void startCountDown(QuizWrapper quizWrapper) {
        if (mQuizPresenter != null) {
            // The countdown length comes from the wrapper's total duration. mStartTime is reset
            // here, so each load callback restarts the answer timing.
            mQuizPresenter.startCountDownTime(quizWrapper.getTotalDuration());
        }
        mStartTime = System.currentTimeMillis();
    }

    /**
     * 提交逻辑
     *
     * @param liveFlavourHolder
     * @param autoSubmit        是否自动提交
     */
    private void submit(LiveFlavourHolder liveFlavourHolder, boolean loadSubmitResult, boolean autoSubmit) {

        if (mOptionsAdapter == null || mQuizPresenter == null) {
            LiveLog.recordWarn(TAG, "提交失败，mOptionsAdapter && mQuizPresenter is null");
            return;
        }

        // The countdown is cancelled before the submission is built, so the timer stops once
        // answers are sent.
        mQuizPresenter.cancelCountDownTime();

        List<QuizDetail> quizDetails = mOptionsAdapter.getQuizDetails();

        QuizResultSubmitHolder resultSubmitHolder = new QuizResultSubmitHolder(quizDetails);

        long usedTime = System.currentTimeMillis() - mStartTime;
        // Integer division truncates to whole seconds. For example, 4999 ms is reported as 4.
        resultSubmitHolder.setUsedTime(usedTime / 1000);

        // Every caller in this class passes loadSubmitResult as true. autoSubmit separates the
        // end-of-quiz submit from a tap on submit.
        mQuizPresenter.submit(getActivity(), liveFlavourHolder, resultSubmitHolder, loadSubmitResult, autoSubmit);
    }

    private boolean supportGroupPk(LiveFlavourHolder liveFlavourHolder) {
        // Group PK needs both a parent room and a config that enables it.
        return liveFlavourHolder != null && liveFlavourHolder.isParentRoom()
                && liveFlavourHolder.getConfig() != null
                && liveFlavourHolder.getConfig().isSupportGroupPk();
    }

    private void updateQuizHead() {
        if (mQuizPresenter != null) {
            mQuizLabelView.setText(getString(mQuizPresenter.getTitleId()));
            mQuizIconView.setImageResource(mQuizPresenter.getIconId());
            mQuizIndexView.setVisibility(mQuizPresenter.isShowQuizIndex() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 关闭小测面板
     */
    @Override
    public void close() {
        LiveLog.record(TAG, "关闭 close");
        // Allowing state loss lets close() work when called from the delayed handler after the
        // state has been saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void countDownTimeFinish() {

    }

    @Override
    public void countDownTimeUpdate(String countDownText) {
        mCountdownView.setText(countDownText);
    }

    @Override
    public boolean isSubmitted() {
        // Reports false until the options adapter exists.
        return mOptionsAdapter != null && mOptionsAdapter.isSubmitted();
    }

    @Override
    public void onClick(View v) {
        if (R.id.quiz_close == v.getId()) {
            // The dialog is dismissed first, then the close click is reported with the current
            // holder.
            dismissAllowingStateLoss();
            if (mQuizPresenter != null) {
                mQuizPresenter.reportClickClose(getContext(), mLiveFlavourHolder);
            }
        }
    }

    /**
     * 加载结果全部编译结束,展示正确率排名
     *
     * @param answerPercent
     */
    @Override
    public void onLoadAnswerStatisticsCompiled(float answerPercent) {
        // The presenter calls this after the statistics load; onSubmitAnswerSuccess also calls it
        // directly with 0 in playback.
        showPraiseView(answerPercent);
        hideStatusView();
    }

    /**
     * 小测刚获取到时，根据倒计时时间触发
     *
     * @param quizWrapper
     */
    @Override
    public void onLoadQuizCountDownTime(QuizWrapper quizWrapper) {
        //题目刚加载时，倒计时时间根据数据接口提供的duration开始
        startCountDown(quizWrapper);
    }

    @Override
    public void onLoadQuizError(String errorMsg) {
        ToastManager.getInstance().showToast(getContext(), errorMsg);
        // The refresh view lets the user retry, which leads to onRefresh and loadQuiz. The failure
        // is reported only outside playback.
        showRefreshView();

        if (mQuizPresenter != null && !isPlayback()) {
            mQuizPresenter.loadFailReport(getContext(), mLiveFlavourHolder);
        }
    }

    @Override
    public void onLoadQuizStart() {
        showLoadingView();
    }

    @Override
    public void onLoadQuizSuccess(QuizWrapper quizWrapper) {
        // The countdown starts before the pages are built. The status overlay is hidden only after
        // the pages and options are filled.
        startCountDown(quizWrapper);
        displaySurveyQuiz(quizWrapper);
        hideStatusView();
        if (!isPlayback()) {
            mQuizPresenter.loadSuccessReport(getContext(), mLiveFlavourHolder, quizWrapper);
        }
    }

    @Override
    public void onOptionSelectedChanged() {

        if (mOptionsAdapter != null) {
            // Refreshes the options so the new selection shows, then reports entering the answer.
            mOptionsAdapter.notifyDataSetChanged();
        }

        try {
            // Any exception from the entry report is logged and swallowed, so selection handling
            // carries on.
            preAnswerReport(getActivity(), mLiveFlavourHolder);
        } catch (Exception e) {
            MultipleLog.error(e.toString());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pos) {
        // Each page change rewrites the "current / total" index text.
        showQuizIndex();
    }

    @Override
    public void onRefresh() {
        if (mQuizPresenter != null) {
            mQuizPresenter.reportClickRefresh(getActivity(), mLiveFlavourHolder);
        }
        // Reloads through the same presenter path that open uses.
        loadQuiz();
    }

    @Override
    public void onResume() {
        super.onResume();
        adjustSystemUiState();
    }

    /**
     * 提交小测结果获取失败
     *
     * @param errorMsg
     */
    @Override
    public void onSubmitAnswerError(String errorMsg) {
        ToastManager.getInstance().showToast(getContext(), errorMsg);
        // On failure the close button becomes visible, so the user can leave the panel.
        mCloseView.setVisibility(View.VISIBLE);
        hideStatusView();
    }

    @Override
    public void onSubmitAnswerStart() {
        showWaitingView();
    }

    /**
     * 提交小测结果获取成功
     *
     * @param quizAnswerSubmitResult
     * @param loadStatistics         是否加载答题统计
     */
    @Override
    public void onSubmitAnswerSuccess(QuizAnswerSubmitResult quizAnswerSubmitResult, boolean loadStatistics) {
        // The stored result is what showPraiseView reads later when it builds the praise.
        mOptionsAdapter.setSubmitResult(quizAnswerSubmitResult); //更新答案提交结果
        mOptionsAdapter.notifyDataSetChanged();
        notifyContinuousRightTimes(quizAnswerSubmitResult);
        mCloseView.setVisibility(View.VISIBLE);
        // For group PK in live mode, the service shows the PK result page and no answer statistics
        // are requested.
        if (supportGroupPk(mLiveFlavourHolder) && !isPlayBack()) {
            showQuizAnswerPraise();
            hideStatusView();
            return;
        }

        if (mLiveFlavourService != null && loadStatistics && mQuizPresenter != null) {
            // Playback skips the statistics request and shows praise at once with 0%. Live mode
            // requests the statistics, and the presenter later calls
            // onLoadAnswerStatisticsCompiled.
            if (mLiveFlavourService.isPlayback()) {
                //直接回调展示praise页
                onLoadAnswerStatisticsCompiled(0f);
            } else {
                mQuizPresenter.loadAnswerStatics(getActivity(), mLiveFlavourHolder);
            }
        } else {
            // When no statistics are wanted, the waiting overlay is hidden here instead.
            hideStatusView();
        }
    }

    @Override
    public void onSubmitClick() {
        if (mQuizPresenter != null) {
            mQuizPresenter.reportClickSubmit(getContext(), mLiveFlavourHolder);
        }
        // A manual submit asks for the result and is not marked automatic.
        submit(mLiveFlavourHolder, true, false);
    }

    @Override
    public void onSubmitTeamWorkAnswerSuccess(long parentId, Object parentExtInfo, boolean showPop, int answerCount,
                                              String content, String gameId, List<String> atList,
                                              boolean showTeamWorkInfo) {
        // Forwards the team-work result to the service with every value unchanged.
        mLiveFlavourService.notifyTeamWorkAnswerResults(parentId, parentExtInfo, showPop, answerCount,
                content, gameId, atList, showTeamWorkInfo);

    }

    /**
     * 题目加载完成，在adapter和本页面布局都初始化完成后调用，用于上报加载完成
     */
    @Override
    public void onViewLoadFinished() {

        // Only the first call after open sends the load-finished report. Later calls, or calls
        // without an adapter, are only logged as warnings.
        if (!isFirstLoadFinished && mOptionsAdapter != null) {
            notifyLoadSuccessReport(mOptionsAdapter.getQuizWrapper());
            isFirstLoadFinished = true;
        } else {
            LiveLog.recordWarn(TAG, "题目信息加载完成，mOptionsAdapter=" + mOptionsAdapter + "，isFirstLoadFinished=" + isFirstLoadFinished);
        }
    }

    @Override
    public void open(LiveFlavourHolder liveFlavourHolder) {
        // Returns unless the fragment is added; onCreateView calls open again once the view
        // exists.
        if (!isAdded()) {
            LiveLog.record(TAG, "open fragment is not Added");
            return;
        }
        // Resets the once-only report flag and clears the previous quiz's options before the new
        // load starts.
        isFirstLoadFinished = false;
        mLiveFlavourHolder = liveFlavourHolder;
        if (mOptionsAdapter != null) {
            mOptionsAdapter.clear();
        }
        LiveLog.record("Quiz", "open Quiz: " + mLiveFlavourHolder.toString());
        loadQuiz();
    }

    /**
     * 上报进入作答
     *
     * @param context
     * @param liveFlavourHolder
     */
    public void preAnswerReport(Context context, LiveFlavourHolder liveFlavourHolder) {

        // The report holder is built from the holder alone. Only for the key
        // "iframe_operation_preClassQuiz" is the first question's item id added; later questions
        // are never reported.
        QuizReportHolder holder = LiveReportHelper.createQuizReportHolderByAnswer(liveFlavourHolder, null);

        if ("iframe_operation_preClassQuiz".equals(liveFlavourHolder.getKey())) {

            List<QuizDetail> quizDetails = mOptionsAdapter.getQuizDetails();
            //仅上报第一题
            if (quizDetails != null && quizDetails.size() > 0) {
                holder.setQuizItemId(quizDetails.get(0).quizItemId);
            }
        }

        // Sends the request without waiting for it, switching from IO to the main thread tied to
        // the context. BaseObserver handles the response.
        LiveAPIFactory.getInstance()
                .getApiService()
                .quizEnterReport(holder)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver());
    }

    /**
     * Must be set before onCreateView; otherwise loadQuiz does nothing and the header keeps its
     * defaults.
     */
    public void setQuizPresenter(BaseQuizPresenter quizPresenter) {
        this.mQuizPresenter = quizPresenter;
    }

    @Override
    public void update(final LiveFlavourHolder liveFlavourHolder) {
        if (!isAdded()) {
            LiveLog.record(TAG, "update fragment is not Added");
            return;
        }
        String currentData = liveFlavourHolder.getData();
        // The incoming data is parsed as QuizInfo so it can be matched against the quiz currently
        // shown.
        QuizInfo currentQuizInfo = new Gson().fromJson(currentData, QuizInfo.class);
        if (isFinishedCurrentQuiz(currentQuizInfo)) {
            if (mOptionsAdapter != null) {
                //已提交之后不再自动提交
                if (mOptionsAdapter.isSubmitted()) {
                    //非回放模式，关闭
                    if (!isPlayback()) {
                        close();
                    }
                    return;
                }
                // The selected options are cleared before the automatic submit, which then runs
                // with autoSubmit true.
                mOptionsAdapter.clearOptionsSelectedStatus();
                mOptionsAdapter.notifyDataSetChanged();
                submit(mLiveFlavourHolder, true, true);
                if (!isPlayback()) {
                    autoClose();
                }
                return;
            }
        }
        // Also reached when the quiz is not the current one, is not ended, or the adapter is
        // missing.
        LiveLog.record(TAG, "update 题目未结束");
    }

    @Override
    public void onSubmitAnswerSuccess(boolean isHideSubmitButton) {
        // This overload clears the stored submit result. The close button is shown only when the
        // submit button is not hidden.
        mOptionsAdapter.setSubmitResult(null); //置空答案提交结果
        mOptionsAdapter.notifyDataSetChanged();
        if (!isHideSubmitButton){
            mCloseView.setVisibility(View.VISIBLE);
        } else {
            mCloseView.setVisibility(View.GONE);
        }

        hideStatusView();
    }
}
