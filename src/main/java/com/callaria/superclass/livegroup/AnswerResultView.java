/*
 * Shows an answer result panel with a title, the total coins, the coins and energy awarded and a
 * consecutive-correct text, all read from a BaseAnswerResultAdapter. setAdapter registers a weakly
 * held observer, so each adapter notifyDataSetChanged, like the first render, refreshes every
 * section, posts a LivePkGainCoinEvent and queues the entry animations. When the SVGA result
 * animation finishes, the close listener is called 500 ms later. When the award row's scan
 * animation ends, the coin and energy fly animations start 500 ms later. Energy flights also post
 * a LivePkGainEnergyEvent.
 */
package com.callaria.superclass.livegroup;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valravia.android.zenberix_basesdk.svga.Svga;
import com.valravia.android.zenberix_basesdk.svga.SvgaPlayCallback;
import com.callaria.superclass.live.R;
import com.callaria.superclass.liveutils.AnimHelper;
import com.opensource.svgaplayer.SVGAImageView;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class AnswerResultView extends ConstraintLayout {
    /**
     * Energy amount carried by every LivePkGainEnergyEvent, whatever getAwardEnergy returns: an
     * award of 5 still posts 1.
     */
    private static final int ADD_ENERGY = 1;

    /**
     * Delay in milliseconds used twice: before dismissing after the SVGA animation ends, and
     * before the fly animations after the award row animation ends.
     */
    private static final int FLAY_COIN_DELAY_TIME = 500;
    private TextView mTitleView;
    private View mTitleUnderLine;
    private TextView mCoinTotalView;
    private ImageView mTotalCoinIconView;
    private ImageView mCurrentCoinView;
    private TextView mCurrentCoinNumView;
    private ImageView mCurrentEnergyView;
    private TextView mCurrentEnergyNumView;
    private TextView mCurrentRightTimesView;
    private View mCurrentAwardContentView;
    private ViewGroup mFlyView;
    private BaseAnswerResultAdapter mAdapter;
    /**
     * Created anew on each setAdapter and cleared on detach, so the adapter only calls back into
     * this view between those two points.
     */
    private DataChangerObserver mDataChangerObserver;
    private ICloseListener mCloseListener;
    private SVGAImageView mAnswerResultAnimView;

    public AnswerResultView(Context context) {
        super(context);
        initView();
    }

    public AnswerResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AnswerResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setCloseListener(ICloseListener closeListener) {
        mCloseListener = closeListener;
    }

    private void initView() {
        // Inflates the layout into this view itself, so every findViewById below depends on the
        // ids in view_answer_result.
        inflate(getContext(), R.layout.view_answer_result, this);
        mFlyView = findViewById(R.id.fly_view);
        mAnswerResultAnimView = findViewById(R.id.answer_result_anim);
        mTitleView = findViewById(R.id.answer_result_title);
        mTitleUnderLine = findViewById(R.id.answer_result_title_line);
        mCoinTotalView = findViewById(R.id.total_coin_count);
        mTotalCoinIconView = findViewById(R.id.total_coin_icon);
        mCurrentAwardContentView = findViewById(R.id.current_award_content);
        mCurrentCoinView = findViewById(R.id.current_award_coin_icon);
        mCurrentCoinNumView = findViewById(R.id.current_award_coin_num);
        mCurrentEnergyView = findViewById(R.id.current_award_energy_icon);
        mCurrentEnergyNumView = findViewById(R.id.current_award_energy_num);
        mCurrentRightTimesView = findViewById(R.id.current_continous_right);
        // The same font asset, named by a string resource, is loaded three times, once for each
        // number view.
        mCurrentCoinNumView.setTypeface(
                Typeface.createFromAsset(getContext().getAssets(), getResources().getString(R.string.team_pk_font)));
        mCurrentEnergyNumView.setTypeface(
                Typeface.createFromAsset(getContext().getAssets(), getResources().getString(R.string.team_pk_font)));
        mCurrentRightTimesView.setTypeface(
                Typeface.createFromAsset(getContext().getAssets(), getResources().getString(R.string.team_pk_font)));
    }

    public void setAdapter(BaseAnswerResultAdapter adapter) {
        // Detaches the previous adapter from this view so it no longer triggers refreshes here.
        if (mAdapter != null && mDataChangerObserver != null) {
            mAdapter.unregisterDataSetObserver(mDataChangerObserver);
        }
        mAdapter = adapter;
        // Lets the adapter react to this view attaching and detaching; for example a final-result
        // adapter stops its countdown on detach.
        addOnAttachStateChangeListener(mAdapter);
        registerDataChangedObservable();
        // Renders at once, without waiting for the adapter's first notifyDataSetChanged.
        notifyDataChanged();
    }

    private void registerDataChangedObservable() {
        if (mAdapter != null) {
            mDataChangerObserver = new DataChangerObserver(this);
            mAdapter.registerDataSetObserver(mDataChangerObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Registration happens only in setAdapter, so a view that is detached and reattached stays
        // unobserved until setAdapter is called again.
        if (mAdapter != null && mDataChangerObserver != null) {
            mAdapter.unregisterDataSetObserver(mDataChangerObserver);
            mDataChangerObserver = null;
        }
    }

    /**
     * Every data change replays all animations and posts a fresh coin event, so notifying twice
     * shows and posts everything twice.
     */
    private void notifyDataChanged() {
        updateTitle();
        showTotalCoin();
        updateAwardContent();
        updateAwardRightTimes();
        startResultAnim();
        EventBus.getDefault().post(new LivePkGainCoinEvent());
    }

    /**
     * 结果栏展示总学豆
     */
    private void showTotalCoin() {
        if (mAdapter != null && mAdapter.isShowTotalCoin()) {
            mCoinTotalView.setVisibility(VISIBLE);
            mCoinTotalView.setText(String.valueOf(mAdapter.getTotalCoins()));
            mTotalCoinIconView.setVisibility(VISIBLE);
        } else {
            mCoinTotalView.setVisibility(GONE);
            mTotalCoinIconView.setVisibility(GONE);
        }
    }

    /**
     * 更新当前奖励内容
     */
    private void updateAwardContent() {
        //直接多个地方进行判断，不统一在一个地方判断了
        if (mAdapter != null && mAdapter.isHasAward()) {
            // The coin and energy parts are only recomputed while the award row is visible; when
            // it is hidden they keep their last state under the gone parent.
            mCurrentAwardContentView.setVisibility(VISIBLE);
            updateAwardCoins();
            updateAwardEnergies();
        } else {
            mCurrentAwardContentView.setVisibility(GONE);
        }
    }

    /**
     * 更新奖励金币
     */
    private void updateAwardCoins() {
        if (mAdapter != null && mAdapter.isShowAwardCoin()) {
            mCurrentCoinNumView.setText(String.valueOf(mAdapter.getAwardCoins()));
            mCurrentCoinNumView.setVisibility(VISIBLE);
            mCurrentCoinView.setVisibility(VISIBLE);
        } else {
            mCurrentCoinNumView.setVisibility(GONE);
            mCurrentCoinView.setVisibility(GONE);
        }
    }

    /**
     * 更新奖励能量
     */
    private void updateAwardEnergies() {
        if (mAdapter != null && mAdapter.isShowAwardEnergy()) {
            mCurrentEnergyNumView.setText(String.valueOf(mAdapter.getAwardEnergy()));
            mCurrentEnergyNumView.setVisibility(VISIBLE);
            mCurrentEnergyView.setVisibility(VISIBLE);
        } else {
            mCurrentEnergyNumView.setVisibility(GONE);
            mCurrentEnergyView.setVisibility(GONE);
        }
    }

    /**
     * 更新奖励连对次数
     */
    private void updateAwardRightTimes() {
        if (mAdapter != null) {
            // Unlike the other sections, a null adapter leaves the previous text in place instead
            // of hiding the view.
            mCurrentRightTimesView.setText(mAdapter.getAwardRightTimes(getContext()));
        }
    }

    /**
     * 更新标题
     */
    private void updateTitle() {
        if (mAdapter == null) {
            return;
        }
        String title = mAdapter.getTitle(getContext());
        // A null or empty title hides the underline together with the title.
        if (TextUtils.isEmpty(title)) {
            mTitleView.setVisibility(GONE);
            mTitleUnderLine.setVisibility(GONE);
        } else {
            mTitleView.setVisibility(VISIBLE);
            mTitleUnderLine.setVisibility(VISIBLE);
            mTitleView.setText(title);
        }
    }

    /**
     * Closing is left entirely to the listener; with none set, the view stays on screen after the
     * animation.
     */
    private void dismiss() {
        if (mCloseListener != null) {
            mCloseListener.onClosed();
        }
    }

    private void startResultAnim() {
        // Posted to the message queue so the animations start after the current pass, once views
        // just made visible or gone by the update methods are laid out.
        post(new Runnable() {
            @Override
            public void run() {
                startPkResultAnim();
                startTitleUnderLineAnim();
                startTitleAnim();
                startAwardContentViewAnim();
            }
        });
    }

    /**
     * 展示结果标题上移动画
     */
    private void startTitleAnim() {
        Animation translationAnim = AnimationUtils.loadAnimation(getContext(), R.anim.translation_up);
        mTitleView.startAnimation(translationAnim);
    }

    /**
     * 展示结果标题下划线动画
     */
    private void startTitleUnderLineAnim() {
        Animation scanXCenterAnim = AnimationUtils.loadAnimation(getContext(), R.anim.scan_x_center);
        mTitleUnderLine.startAnimation(scanXCenterAnim);
    }

    /**
     * 展示PK结果SVGA动画
     */
    private void startPkResultAnim() {
        if (mAdapter == null) {
            return;
        }
        Svga
                .get(getContext())
                .loadWithAssets(mAdapter.getAnimFile(getContext()))
                .addCallback(new SvgaPlayCallback() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The final frame stays visible for 500 ms before the close listener is
                        // called.
                        mAnswerResultAnimView.postDelayed(() -> {
                            dismiss();
                        }, FLAY_COIN_DELAY_TIME);
                    }

                    @Override
                    public void onPrepare() {
                        super.onPrepare();
                        // Plays once and keeps the last frame on screen after stopping instead of
                        // clearing it, which the delayed dismiss relies on.
                        preparePkAnswerResultAnimConfig();
                    }
                })
                .into(mAnswerResultAnimView);
    }

    /**
     * 预置参数
     */
    private void preparePkAnswerResultAnimConfig() {
        mAnswerResultAnimView.setLoops(1);
        mAnswerResultAnimView.setClearsAfterStop(false);
        mAnswerResultAnimView.setFillMode(SVGAImageView.FillMode.Forward);
    }

    private void startAwardContentViewAnim() {
        Animation scanXCenterAnim = AnimationUtils.loadAnimation(getContext(), R.anim.scan_x_center);
        scanXCenterAnim.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                // Both flights start together 500 ms after the award row finishes expanding.
                mCurrentAwardContentView.postDelayed(() -> {
                    startFlayCoinAnim();
                    startFlayEnergyAnim();
                }, FLAY_COIN_DELAY_TIME);
            }
        });
        mCurrentAwardContentView.startAnimation(scanXCenterAnim);
    }

    /**
     * 展示当前学豆飞进总学豆动画
     */
    private void startFlayCoinAnim() {
        // The coin flies into the total-coin icon, so it needs that target shown, an award row
        // shown and a positive coin award.
        if (mAdapter != null && mAdapter.isShowTotalCoin()
                && mAdapter.isHasAward()
                && mAdapter.getAwardCoins() > 0) {
            AnimHelper.liveFlyAnim(
                    getContext(),
                    mCurrentCoinView,
                    mTotalCoinIconView,
                    getFlyView(),
                    getResources().getDrawable(R.drawable.icon_coin)
            );
        }
    }

    private ViewGroup getFlyView() {
        // Flying icons go into the parent container when there is one, and into this view's own
        // fly_view otherwise, for example while it is detached.
        ViewParent parent = getParent();
        return parent instanceof ViewGroup ? (ViewGroup) parent : mFlyView;
    }

    /**
     * 展示当前能量飞向当前血槽
     */
    private void startFlayEnergyAnim() {
        if (mAdapter != null && mAdapter.isHasAward() && mAdapter.getAwardEnergy() > 0) {
            getFlyView();
            AnimHelper.liveFlyAnimToPkBar(
                    mCurrentEnergyView,
                    getFlyView()
            );
            LivePkGainEnergyEvent event = new LivePkGainEnergyEvent();
            event.setEnergies(ADD_ENERGY);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Holds the view through a WeakReference, so an adapter that outlives the view does not keep
     * it alive; onChanged does nothing once the view is collected.
     */
    private static class DataChangerObserver implements IObservable {
        private WeakReference<AnswerResultView> mView;

        DataChangerObserver(AnswerResultView view) {
            mView = new WeakReference<>(view);
        }

        @Override
        public void onChanged() {
            AnswerResultView view = mView.get();
            if (view != null) {
                view.notifyDataChanged();
            }
        }
    }
}
