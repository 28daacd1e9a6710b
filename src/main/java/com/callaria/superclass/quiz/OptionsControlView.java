/*
 * A sliding answer card for the quiz page that an outside ViewPager is showing. For each page it
 * shows either the option cards or, after submission, a right or wrong result message, plus up,
 * down and submit buttons. It takes its data from an IOptionsAdapter. Page changes from the pager
 * and adapter changes through a DataSetObserver, registered only while attached, both end in a
 * posted notifyDataChanged(position). The horizontal RecyclerView's card adapter shares the
 * mOptions list, which is refilled in place for each page. Whether the panel is open is read from
 * its translationX, which one reused ObjectAnimator drives.
 */
package com.callaria.superclass.quiz;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.model.QuizDetail;
import com.callaria.superclass.live.model.QuizOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OptionsControlView extends RelativeLayout
        implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private static final String TAG = "OptionsControlView";

    private static final long OPENED_ANIM_DURATION = 300;

    /**
     * This list object is handed to mOptionsCardAdapter once in initView, so showOptions must
     * clear and refill it in place rather than assign a new list.
     */
    private List<QuizOptions> mOptions = new ArrayList<>();

    private View mOptionsControllerOpenBtn;
    private View mOptionControllerContent;
    private View mSubmitOptionsBtn;
    private View mUpBtn;
    private View mDownBtn;
    private ViewPager mViewPager;
    private RecyclerView mOptionsGroupView;
    private View mOptionsResultIcon;
    private TextView mOptionsResultMsg;
    private View mOptionsResultLayout;
    /**
     * Created lazily by obtainAnim and shared by expand and shrink, so a new animation cancels one
     * that is still running.
     */
    private ObjectAnimator mObjectAnimator;
    private OptionsCardAdapter mOptionsCardAdapter;

    private IOptionsAdapter mOptionsAdapter;
    private IOptionsHandleCallback mOptionsHandleCallback;
    /**
     * Non-null only while registered with mOptionsAdapter; unregisterOptionsObserver sets it back
     * to null so a later register builds a new one.
     */
    private OptionsObserver mOptionsObserver;

    public OptionsControlView(Context context) {
        this(context, null);
    }

    public OptionsControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionsControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated before initView, which looks up its children by id.
        inflate(context, R.layout.view_options_controller, this);
        initView();
    }

    @Override
    public void onPageSelected(int i) {
        // i is zero-based; the log shows it as i + 1, and the refresh below uses it unchanged.
        QuizDetail quizDetail = mOptionsAdapter.getQuizDetail(i);
        String detailStr = "";
        if (quizDetail != null) {
            detailStr = quizDetail.toString();
        }
        LiveLog.record(TAG, "页面滑动到[" + (i + 1) + "]页" + ", 共："
                + "[" + ((mViewPager==null||mViewPager.getAdapter()==null) ? 0:mViewPager.getAdapter().getCount()) + "] 页" + ",detail="
                + detailStr);
        // The refresh is posted, so it runs after the pager finishes handling the page change.
        postNotifyDataChanged(i);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public void setAdapter(IOptionsAdapter adapter) {
        // While attached, the observer moves from the old adapter to the new one.
        unregisterOptionsObserver();
        mOptionsAdapter = adapter;
        if (isAttachedToWindow()) {
            registerOptionsObserver();
        }
        // Refreshes the pager's current item, or page 0 when no pager is set yet.
        notifyDataChanged();
    }

    public void setOptionsHandleCallback(IOptionsHandleCallback callback) {
        mOptionsHandleCallback = callback;
        // The card adapter is built in initView while this field is still null, so the real
        // callback only reaches it through this forward.
        if (mOptionsCardAdapter != null) {
            mOptionsCardAdapter.setOptionsHandleCallback(mOptionsHandleCallback);
        }
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // The pager both drives refreshes through onPageSelected and is moved by backToUp and
        // gotoNext.
        mViewPager.addOnPageChangeListener(this);
    }

    private void initView() {
        mOptionsControllerOpenBtn = findViewById(R.id.option_controller_open_btn);
        mOptionControllerContent = findViewById(R.id.option_controller_content);
        mOptionsGroupView = findViewById(R.id.options_group);
        mOptionsResultLayout = findViewById(R.id.options_result_content);
        mOptionsResultIcon = findViewById(R.id.options_result_icon);
        mUpBtn = findViewById(R.id.option_controller_up);
        mDownBtn = findViewById(R.id.option_controller_down);
        mSubmitOptionsBtn = findViewById(R.id.option_controller_submit);
        mOptionsResultMsg = findViewById(R.id.options_result_msg);

        mUpBtn.setOnClickListener(this);
        mDownBtn.setOnClickListener(this);
        mOptionsControllerOpenBtn.setOnClickListener(this);
        mSubmitOptionsBtn.setOnClickListener(this);

        //设置布局信息
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        mOptionsCardAdapter = new OptionsCardAdapter(getContext(), mOptions);
        // At construction mOptionsHandleCallback is still null, so this passes null;
        // setOptionsHandleCallback supplies the real value later.
        mOptionsCardAdapter.setOptionsHandleCallback(mOptionsHandleCallback);
        mOptionsGroupView.setLayoutManager(layoutManager);
        mOptionsGroupView.setAdapter(mOptionsCardAdapter);
    }




    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The observer is registered here, or in setAdapter when the view is already attached.
        registerOptionsObserver();
    }

    /** The null check keeps it to one registration. */
    private void registerOptionsObserver() {
        if (mOptionsAdapter != null && mOptionsObserver == null) {
            mOptionsObserver = new OptionsObserver(this);
            mOptionsAdapter.registerDataSetObserver(mOptionsObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onAttachedToWindow, so a detached view gets no data
        // callbacks.
        unregisterOptionsObserver();
    }

    private void unregisterOptionsObserver() {
        if (mOptionsAdapter != null && mOptionsObserver != null) {
            mOptionsAdapter.unregisterDataSetObserver(mOptionsObserver);
            mOptionsObserver = null;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.option_controller_up == id) {
            backToUp();
        } else if (R.id.option_controller_down == id) {
            gotoNext();
        } else if (R.id.option_controller_open_btn == id) {
            clickOpenOptionsControllerBtn();
        } else if(R.id.option_controller_submit == id){
            LiveLog.record(TAG,"点击提交按钮 isSelected："+view.isSelected());
            // showOptionsControllerBtn sets the selected state from canSubmit, so a click while it
            // is not selected is only logged.
            if (view.isSelected()) {
                submit();
            }
        }
    }

    private void clickOpenOptionsControllerBtn() {
        // During a running animation translationX is between values, so a click then counts as
        // closed and expands.
        if (isOpenedOptionsController()) {
            shrinkOptionsController();
        } else {
            expandOptionsController();
        }
    }

    /**
     * 收缩答题卡
     */
    private void shrinkOptionsController() {
        ObjectAnimator objectAnimator = obtainAnim();
        objectAnimator.setTarget(mOptionControllerContent);
        objectAnimator.setPropertyName("translationX");
        // Always starts from 0, so with a measured width of 400 the panel moves from 0 to -400,
        // off to the left.
        objectAnimator.setFloatValues(0, -mOptionControllerContent.getMeasuredWidth());
        objectAnimator.setDuration(OPENED_ANIM_DURATION);
        objectAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // Selected marks the collapsed state on the open button; expand clears it.
                mOptionsControllerOpenBtn.setSelected(true);
            }
        });
        objectAnimator.start();
    }

    /**
     * 打开答题卡
     */
    private void expandOptionsController() {
        ObjectAnimator objectAnimator = obtainAnim();
        objectAnimator.setTarget(mOptionControllerContent);
        objectAnimator.setPropertyName("translationX");
        // Starts from the current offset, so an expand that interrupts a shrink, say at -150,
        // slides back from -150 to 0.
        objectAnimator.setFloatValues(mOptionControllerContent.getTranslationX(), 0);
        objectAnimator.setDuration(OPENED_ANIM_DURATION);
        objectAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                mOptionsControllerOpenBtn.setSelected(false);
            }
        });
        objectAnimator.start();
    }


    private boolean isOpenedOptionsController() {
        // Only an exact 0 counts as open; any leftover offset counts as closed.
        return mOptionControllerContent.getTranslationX() == 0;
    }

    /**
     * 回退到上一题
     */
    private void backToUp() {
        LiveLog.record(TAG, "点击上一题");
        if (mViewPager != null) {
            int currentItem = mViewPager.getCurrentItem();
            // ViewPager clamps an index below 0, and the up button is GONE whenever hasUp is
            // false.
            mViewPager.setCurrentItem(currentItem - 1);
        }
    }

    /**
     * 跳转到下一题
     */
    private void gotoNext() {
        LiveLog.record(TAG, "点击下一题");
        if (mViewPager != null) {
            int currentItem = mViewPager.getCurrentItem();
            // Past the last page ViewPager clamps the index, and the down button is hidden when
            // hasDown is false.
            mViewPager.setCurrentItem(currentItem + 1);
        }
    }

    /**
     * 提交答案
     */
    private void submit() {
        if (mOptionsHandleCallback != null) {
            mOptionsHandleCallback.onSubmitClick();
        } else {
            LiveLog.record(TAG,"点击提交 异常 mOptionsHandleCallback is null");
        }
    }

    /**
     * Calls cancel before removing the listeners, so the earlier animation's end callback still
     * fires once; the new listener then sets the final selected state.
     */
    private ObjectAnimator obtainAnim() {
        if (mObjectAnimator == null) {
            mObjectAnimator = new ObjectAnimator();
            return mObjectAnimator;
        }
        if (mObjectAnimator.isRunning()) {
            mObjectAnimator.cancel();
        }
        mObjectAnimator.removeAllListeners();
        mObjectAnimator.removeAllUpdateListeners();
        return mObjectAnimator;
    }

    /**
     * Reads hasUp, hasDown and canSubmit from the adapter for this page and applies them to the
     * bottom bar.
     */
    private void showOptionsControllerBtn(int position) {
        boolean hasUp = mOptionsAdapter.hasUp(position);
        boolean hasDown = mOptionsAdapter.hasDown(position);
        boolean submitEnable = mOptionsAdapter.canSubmit();
        mUpBtn.setVisibility(hasUp ? VISIBLE : GONE);
        mDownBtn.setVisibility(hasDown ? VISIBLE : GONE);
        // Down and submit are exclusive: submit shows only when there is no next page, which is
        // normally the last one.
        mSubmitOptionsBtn.setVisibility(hasDown ? GONE : VISIBLE);
        // The selected state doubles as the enabled flag that onClick checks before submit.
        mSubmitOptionsBtn.setSelected(submitEnable);
        LiveLog.record(TAG,"更新底部提交栏 题目共["+(mViewPager==null||mViewPager.getAdapter()==null ? 0:mViewPager.getAdapter()
                .getCount())+"]页,页面索引["+(position+1)+"]：上一页:"+hasUp+",下一页:"+hasDown+",提交状态:"+submitEnable);
    }

    private void showOptions(int position) {
        mOptionsGroupView.setVisibility(VISIBLE);
        mOptionsResultLayout.setVisibility(GONE);
        // Refilled in place because mOptionsCardAdapter holds this same list object.
        mOptions.clear();
        mOptions.addAll(mOptionsAdapter.getOptions(position));
        QuizDetail.OptionType optionType = mOptionsAdapter.getOptionType(position);
        // The option type is set before notifyDataSetChanged so the cards bind with the current
        // page's type.
        mOptionsCardAdapter.setOptionType(optionType);
        mOptionsCardAdapter.notifyDataSetChanged();
    }

    private void notifyDataChanged(int position) {
        if (null == mOptionsAdapter) {
            return;
        }
        // A submitted quiz shows the result for this page, otherwise the selectable options; the
        // bottom bar is updated in both cases.
        if (mOptionsAdapter.isSubmitted()) {
            //展示答案结果
            showSubmitAnswerResult(position);
        } else {
            //更新 非提交状态 结果
            showOptions(position);
        }
        //更新底部提交栏
        showOptionsControllerBtn(position);
    }

    private void showSubmitAnswerResult(int position) {
        mOptionsGroupView.setVisibility(GONE);
        mOptionsResultLayout.setVisibility(VISIBLE);
        // 是否显示成绩的正确性
        QuizDetail quizDetail = mOptionsAdapter.getQuizDetail(position);
        // With a null detail the result layout is shown, but the icon and message keep their
        // earlier values.
        if (quizDetail != null) {
            // The icon's selected state marks a right answer.
            mOptionsResultIcon.setSelected(quizDetail.isRight());
            String rightOptions = quizDetail.getRightOptions();
            String selectedOptions = quizDetail.getSelectedOptions();
            if (!quizDetail.hasAnswered()) {
                String msg = String.format(getResources().getString(R.string.live_quiz_not_do_msg),
                        rightOptions);
                SpannableString spannableString = new SpannableString(msg);
                int color = getResources().getColor(R.color.live_color_gray);
                // Greys only the first three characters of the formatted message; the span covers
                // characters 0 to 3 of the formatted text.
                spannableString.setSpan(new ForegroundColorSpan(color), 0, 3,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                mOptionsResultMsg.setText(spannableString);
            } else {
                if (quizDetail.isRight()) {
                    mOptionsResultMsg.setText(String.format(
                            getResources().getString(R.string.live_quiz_answer_right), rightOptions));
                } else {
                    // The error format takes two arguments, the right options first and then the
                    // selected ones.
                    mOptionsResultMsg.setText(String.format(
                            getResources().getString(R.string.live_quiz_answer_error), rightOptions,
                            selectedOptions));
                }
            }
        }
    }

    private void notifyDataChanged() {
        // Used for adapter changes, which carry no position, so the pager's current page is
        // refreshed.
        postNotifyDataChanged(mViewPager!=null ? mViewPager.getCurrentItem() : 0);
    }

    private void postNotifyDataChanged(final int position) {
        // Deferred to the view's message queue; each call captures its own position, so quick
        // changes queue several refreshes that run in order.
        post(new Runnable() {
            @Override
            public void run() {
                notifyDataChanged(position);
            }
        });
    }

    /**
     * Static with a weak reference, so registration on the adapter does not keep the view
     * reachable once it is otherwise released.
     */
    private static class OptionsObserver extends DataSetObserver {

        private WeakReference<OptionsControlView> mView;

        OptionsObserver(OptionsControlView view) {
            mView = new WeakReference<>(view);
        }

        @Override
        public void onChanged() {
            super.onChanged();
            OptionsControlView view = mView.get();
            // A collected view is skipped silently; otherwise the view refreshes the current page.
            if (view != null) {
                view.notifyDataChanged();
            }
        }

    }
}
