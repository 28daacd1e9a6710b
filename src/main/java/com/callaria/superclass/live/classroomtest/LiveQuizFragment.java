/*
 * Hosts a paged set of quiz question fragments built from the quiz id list in its arguments, with
 * previous and next controls, a tab strip and an answer-card dialog for jumping between pages.
 * Arguments are read in onCreate, and views are bound and pages built in onActivityCreated using
 * the view inflated in onCreateView. Previous and next move within the pager; at the first or last
 * page they hand off to an external jump listener with an index taken from the quiz status. After
 * setup and after each page change, the previous button's enabled state and the next button's
 * label are recomputed from both the pager position and the status indexes.
 */
package com.callaria.superclass.live.classroomtest;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.classroomtest.adapter.QuizViewpagerAdapter;
import com.callaria.superclass.live.classroomtest.dialog.DialogFactory;
import com.callaria.superclass.live.classroomtest.dialog.LiveExamCardDialog;
import com.callaria.superclass.live.model.QuizResult;
import com.callaria.superclass.live.view.CustomTabLayout;
import com.callaria.superclass.ui.base.fragment.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveQuizFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener, View.OnClickListener,
        QuizViewpagerAdapter.ITabItemClickListener {

    private static final String TAG = "LiveQuizFragment";

    public static final String KEY_QUIZ = "quiz";
    public static final String KEY_STATUS = "quiz_status";
    public static final String KEY_CLAZZ_LESSON_NO = "clazz_lesson_no";

    /**
     * Answer-card dialog; rebuilt each time the card is opened and dismissed when the fragment is
     * destroyed.
     */
    private Dialog mExamCardDialog;
    private View mView;

    private ViewPager mViewPager;
    private View mEmptyView;

    private View mQuizUpLayout;
    private View mQuizDownLayout;

    private TextView mQuizUpBtn;
    private TextView mQuizDownBtn;

    private View mBottomTab;
    private CustomTabLayout mTabLayout;
    private View mTabExpandBtn;
    private View mTabContent;

    /**
     * Set from outside through setJumpListener; while it is null, taps on the ends of the pager
     * only log.
     */
    private IJumpListener mJumpListener;

    private QuizViewpagerAdapter mPagerAdapter;

    private QuizResult.QuizResultStatus mQuizResultStatus;
    private String mClazzLessonNo;

    /**
     * Read from the arguments and passed unchanged to every detail fragment.
     */
    private int mStatus;

    /**
     * 切换的题目列表
     */
    private List<LiveQuizDetailFragment> mFragments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_live_quiz, container, false);
        return mView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable quiz = bundle.getSerializable(KEY_QUIZ);
            if (quiz instanceof QuizResult.QuizResultStatus) {
                mQuizResultStatus = (QuizResult.QuizResultStatus) quiz;
            }
            mClazzLessonNo = bundle.getString(KEY_CLAZZ_LESSON_NO);
            mStatus = bundle.getInt(KEY_STATUS);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mView was assigned in onCreateView, which runs before onActivityCreated, so these
        // lookups depend on that order.
        mViewPager = mView.findViewById(R.id.quiz_pager);

        mEmptyView = mView.findViewById(R.id.quiz_empty);

        mQuizUpLayout = mView.findViewById(R.id.quiz_up);
        mQuizDownLayout = mView.findViewById(R.id.quiz_down);

        mQuizUpBtn = mView.findViewById(R.id.quiz_up_text);
        mQuizDownBtn = mView.findViewById(R.id.quiz_down_text);

        mTabLayout = mView.findViewById(R.id.tab_layout);
        mTabExpandBtn = mView.findViewById(R.id.tab_expand);
        mTabContent = mView.findViewById(R.id.tab_content);

        mBottomTab = mView.findViewById(R.id.quiz_bottom_tab);

        // Must run before the emptiness check, the tab visibility and the adapter, since all three
        // read mFragments.
        initData();

        boolean quizIsEmpty = checkQuizIsEmpty();
        if (quizIsEmpty) {
            LiveLog.record(TAG, "quizIsEmpty");
        }
        mBottomTab.setVisibility(quizIsEmpty ? View.GONE : View.VISIBLE);
        mEmptyView.setVisibility(quizIsEmpty ? View.VISIBLE : View.GONE);
        // The tab content holding the expand button only shows with more than one page; one page
        // hides it.
        mTabContent.setVisibility(mFragments.size() > 1 ? View.VISIBLE : View.GONE);

        mPagerAdapter = new QuizViewpagerAdapter(
                getContext(), mFragments, getChildFragmentManager());

        mViewPager.setAdapter(mPagerAdapter);

        mTabLayout.setViewPager(mViewPager);
        mTabLayout.notifyDataSetChanged();

        mPagerAdapter.setTabItemClickListener(this);

        mViewPager.addOnPageChangeListener(this);

        mQuizUpLayout.setOnClickListener(this);
        mQuizDownLayout.setOnClickListener(this);
        mTabExpandBtn.setOnClickListener(this);
        // At page 0 the current-position check is false, so the previous button starts enabled
        // only when the status reports a non-negative up index.
        setQuizUpEnabled(hasQuizUpByCurrent() || hasQuizUpByAll());
        updateQuizDownDesc(hasQuizDownByCurrent() || hasQuizDownByAll());
    }

    /**
     * Empty when the status is missing, its id list is null, or the list has no entries.
     */
    private boolean checkQuizIsEmpty() {
        return mQuizResultStatus == null
                || mQuizResultStatus.getQuiz() == null || mQuizResultStatus.getQuiz().size() <= 0;
    }

    /**
     * 上一题按钮能否点击
     */
    private boolean hasQuizUpByAll() {
        // A negative index means no earlier target; for example -1 keeps this false.
        return mQuizResultStatus != null
                && mQuizResultStatus.getUpNutEmptyIndex() >= 0;
    }

    /**
     * 下一题按钮能否点击
     */
    private boolean hasQuizDownByAll() {
        return mQuizResultStatus != null
                && mQuizResultStatus.getDownNutEmptyIndex() >= 0;
    }

    /**
     * 上一题按钮能点击
     */
    private boolean hasQuizUpByCurrent() {
        return mViewPager.getCurrentItem() > 0;
    }

    /**
     * 下一题按钮能点击
     */
    private boolean hasQuizDownByCurrent() {
        // With 3 pages this is true at positions 0 and 1 and false at 2; with no pages the bound
        // is -1, so it is false.
        return mViewPager.getCurrentItem() < mFragments.size() - 1;
    }

    private void resetDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void initData() {
        mFragments.clear();
        if (mQuizResultStatus != null && mQuizResultStatus.getQuiz() != null) {
            List<String> quizIds = mQuizResultStatus.getQuiz();
            for (String quizId : quizIds) {
                // The last argument marks the first page; because indexOf finds the first
                // occurrence, a repeated copy of the first id is also marked.
                LiveQuizDetailFragment fragment = LiveQuizDetailFragment.createLiveQuizDetailFragment(mClazzLessonNo, quizId, mStatus, quizIds.indexOf(quizId) == 0);
                mFragments.add(fragment);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // For example, with 3 pages, selecting page 2 switches the next button to the finished
        // label unless the status down index is 0 or more.
        setQuizUpEnabled(hasQuizUpByCurrent() || hasQuizUpByAll());
        updateQuizDownDesc(hasQuizDownByCurrent() || hasQuizDownByAll());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Toggles both the click target and its text view together.
     */
    private void setQuizUpEnabled(boolean ented) {
        mQuizUpLayout.setEnabled(ented);
        mQuizUpBtn.setEnabled(ented);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        //上一题
        if (R.id.quiz_up == id) {
            clickUp();

            //下一题
        } else if (R.id.quiz_down == id) {
            clickDown();

            //展开答题卡
        } else if (R.id.tab_expand == id) {
            showLiveExamCardDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing is dismissed so it does not outlive the fragment.
        resetDialog(mExamCardDialog);
        mExamCardDialog = null;
    }

    @Override
    public void onTabItemClick(int position) {
        if (mViewPager != null) {
            // false jumps straight to the page with no scroll animation.
            mViewPager.setCurrentItem(position, false);
        }
    }

    private void clickUp() {
        LiveLog.record(TAG, "点击上一题");
        int currentIndex = mViewPager.getCurrentItem();
        // At page 0 the tap goes to the jump listener with the status up index instead of paging;
        // if the listener or status is null, the next check also fails at 0, so nothing happens.
        if (currentIndex <= 0 && mJumpListener != null && mQuizResultStatus != null) {
            mJumpListener.onJumpUp(mQuizResultStatus.getUpNutEmptyIndex());
            return;
        }

        // Moves back one page only when the current index is inside the adapter's range.
        if (currentIndex > 0 && currentIndex < mPagerAdapter.getCount()) {
            mViewPager.setCurrentItem(currentIndex - 1);
        }
    }

    private void clickDown() {
        LiveLog.record(TAG, "点击下一题");
        int currentIndex = mViewPager.getCurrentItem();
        // With 3 pages, index 1 moves to 2, while index 2 calls the listener with the down index;
        // with 0 pages, 0 is not below -1, so the listener is called.
        if (currentIndex < mPagerAdapter.getCount() - 1) {
            mViewPager.setCurrentItem(currentIndex + 1);

        } else if (mJumpListener != null && mQuizResultStatus != null) {
            mJumpListener.onJumpDown(mQuizResultStatus.getDownNutEmptyIndex());
        }
    }

    private void showLiveExamCardDialog() {
        LiveLog.record(TAG, "点击答题卡 showLiveExamCardDialog");
        // Any previous card is dismissed first so only one is on screen.
        resetDialog(mExamCardDialog);
        mExamCardDialog = DialogFactory.createLiveExamCardDialog(getContext(), mPagerAdapter, new LiveExamCardDialog.ILiveExamCardItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Picking an item jumps without animation and then closes the card.
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(position, false);
                    resetDialog(mExamCardDialog);
                }
            }
        });

        mExamCardDialog.show();
    }

    public void setJumpListener(IJumpListener listener) {
        this.mJumpListener = listener;
    }

    private void updateQuizDownDesc(boolean hasNext) {
        if (hasNext) {
            // A next target gets the next-question text with a right triangle; otherwise the
            // finished text is shown with no drawable.
            mQuizDownBtn.setText(getContext().getResources().getString(R.string.str_down_subject));
            mQuizDownBtn.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    getContext().getResources().getDrawable(R.drawable.live_dark_right_triangle),
                    null);

        } else {
            mQuizDownBtn.setText(getContext().getResources().getString(R.string.str_finished));
            mQuizDownBtn.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    null, null);

        }
    }

    /**
     * 跳到第一页
     */
    public void jumpToHead() {
        if (isAdded()) {
            mViewPager.setCurrentItem(0, false);
        }
    }

    /**
     * 跳转到最后一页
     */
    public void jumpToLast() {
        // The count check avoids asking the pager for index -1 when there are no pages.
        if (isAdded() && mPagerAdapter.getCount() > 0) {
            mViewPager.setCurrentItem(mPagerAdapter.getCount() - 1, false);
        }
    }
}
