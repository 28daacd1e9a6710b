/*
 * Plays an open-the-treasure-box sequence in a dialog once the box result comes back from the
 * server. Creating the view sends the request through the view model. A chargeTime value then
 * grows the opening box from 0.8 over that many seconds, while a looping SVGA plays and energy
 * icons fly. When the growth ends, the opened-box SVGA plays once, coins burst out at
 * BOX_OPENED_FRAME, and the coin count slides in. The dialog dismisses itself when that last
 * animation finishes, and scaleAnimatorSet is the state shared with onDestroy for stopping the
 * sequence early.
 */
package com.callaria.superclass.livegroup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.commonlog.MultipleLog;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.fragment.BaseLiveFlavourDialogFragment;
import com.callaria.superclass.live.iframe.ILiveFlavourProxy;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.view.model.Point;
import com.callaria.superclass.liveutils.AnimHelper;
import com.callaria.superclass.liveutils.InContentViewUtils;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.IOException;

public class LiveGroupOpenBoxFragment extends BaseLiveFlavourDialogFragment {
    // 宝箱打开时的动画帧
    private static final int BOX_OPENED_FRAME = 15;
    protected ILiveFlavourProxy mLiveFlavourService;
    private LiveGroupOpenBoxViewModel mLiveGroupOpenBoxViewModel;
    private ViewGroup powerMaterial;
    /**
     * Held so onDestroy can stop the running grow animation; it is replaced each time a chargeTime
     * value arrives.
     */
    private AnimatorSet scaleAnimatorSet;
    private SVGAImageView openingBoxSVGAView;
    private SVGAImageView openedBoxSVGAView;
    private TextView tvCoinCount;

    public LiveGroupOpenBoxFragment() {
    }

    /**
     * Slides the coin count up from 100dp below its place while fading from half to full opacity
     * over 1250 ms, decelerating; returns quietly if the view was not found.
     */
    private void coinCountTextViewAnim() {
        if (tvCoinCount == null) return;
        tvCoinCount.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator translationY = ObjectAnimator.ofFloat(
                tvCoinCount,
                "translationY",
                DisplayUtils.dip2px(100f),
                0f
        );
        ObjectAnimator alpha = ObjectAnimator.ofFloat(
                tvCoinCount,
                "alpha",
                0.5f,
                1f
        );
        set.play(translationY).with(alpha);
        set.setDuration(1250);
        set.setInterpolator(new DecelerateInterpolator());
        set.start();
    }

    /**
     * Screen position plus half the measured size, e.g. location (100, 200) with a 300×240 view
     * gives (250, 320); callers run it inside post so measurement has happened.
     */
    private Point getBoxCenterPoint() {
        int[] location = new int[2];
        openedBoxSVGAView.getLocationOnScreen(location);
        Point boxCenterPoint = new Point();
        boxCenterPoint.x = location[0] + openedBoxSVGAView.getMeasuredWidth() / 2f;
        boxCenterPoint.y = location[1] + openedBoxSVGAView.getMeasuredHeight() / 2f;
        return boxCenterPoint;
    }

    /**
     * The parent of the courseware container is the layer that the flying icons are drawn into.
     */
    private ViewGroup getFlyView() {
        ViewGroup flyView = (ViewGroup) powerMaterial.getParent();
        return flyView;
    }

    /**
     * Resizes the courseware container via InContentViewUtils from its current params and the
     * activity, then caches the box and coin views that the animations use.
     */
    private void initView(View root) {
        powerMaterial = root.findViewById(R.id.course_ware_range_container);
        ViewGroup.LayoutParams lp = powerMaterial.getLayoutParams();
        powerMaterial.setLayoutParams(InContentViewUtils.createCourseWareLayoutParams(lp, getActivity()));
        openingBoxSVGAView = root.findViewById(R.id.live_group_opening_box);
        openedBoxSVGAView = root.findViewById(R.id.live_group_opened_box);
        tvCoinCount = root.findViewById(R.id.open_box_coin_count);

        hideTitleBar();
    }

    /**
     * Start and end are equal, so this snaps the view to that scale, keeping the opened box at the
     * size the opening box grows to.
     */
    private void scaleView(View view, float value) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(
                view,
                "scaleX",
                value,
                value
        );
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(
                view,
                "scaleY",
                value,
                value
        );
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();
    }

    /**
     * Posted so the box position is read after layout, and skipped if the fragment is detached by
     * then, since getContext and getResources need an attached fragment.
     */
    private void setOpenBoxCoin() {
        openedBoxSVGAView.post(() -> {
            if (!isAdded()) return;
            Point point = getBoxCenterPoint();
            LiveLog.record("Group", "show fly coins target point: " + point.toString());
            AnimHelper.setOpenBoxCoin(getContext(), point, getFlyView(), getResources().getDrawable(R.drawable.icon_coin));
        });
    }

    /**
     * Same posting and attach check as setOpenBoxCoin; num is the count of energy icons handed to
     * AnimHelper.
     */
    private void startFlyEnergy(int num) {
        openedBoxSVGAView.post(() -> {
            if (!isAdded()) return;
            AnimHelper.liveOpenBoxFlyAnim(getContext(), getBoxCenterPoint(), getFlyView(), getResources().getDrawable(R.drawable.icon_sunlight), num);
        });
    }

    /**
     * Plays the opened-box asset once, with forward fill and no clearing so the last frame stays
     * on screen; frame and finish handling come from the callback set in
     * startOpeningScaleAnimator. The IOException comes from opening the asset.
     */
    private void startOpenedAnim(SVGAImageView view) throws IOException {
        LiveLog.record("Group", "box start opened");
        if (getContext() == null) {
            return;
        }
        SVGAParser parser = new SVGAParser(getContext());
        parser.decodeFromInputStream(
                getContext().getAssets().open("live_pk_opened_box.svga"),
                "live_pk_opened_box.svga",
                new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                        SVGADrawable svgaDrawable = new SVGADrawable(svgaVideoEntity);
                        view.setClearsAfterStop(false);
                        view.setLoops(1);
                        view.setFillMode(SVGAImageView.FillMode.Forward);
                        view.setImageDrawable(svgaDrawable);
                        view.startAnimation();
                    }

                    @Override
                    public void onError() {
                        LiveLog.record("Group", "box start error");
                    }
                },
                true);
    }

    /**
     * Loops the opening-box asset endlessly (-1); it disappears only when onAnimationEnd hides the
     * view.
     */
    private void startOpeningAnim(SVGAImageView view) throws IOException {
        LiveLog.record("Group", "box start opening");
        SVGAParser parser = new SVGAParser(getContext());
        parser.decodeFromInputStream(
                getContext().getAssets().open("live_pk_opening_box.svga"),
                "live_pk_opening_box.svga",
                new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                        SVGADrawable svgaDrawable = new SVGADrawable(svgaVideoEntity);
                        view.setClearsAfterStop(false);
                        view.setLoops(-1);
                        view.setFillMode(SVGAImageView.FillMode.Forward);
                        view.setImageDrawable(svgaDrawable);
                        view.startAnimation();
                    }

                    @Override
                    public void onError() {
                        LiveLog.record("Group", "box start opening error");
                    }
                },
                true);
    }

    /**
     * Grows view from startValue to endValue over chargeTime seconds, e.g. 3.0 gives 3000 ms. The
     * opened box's callback is set here so it is in place before that animation starts at the end
     * of the growth.
     */
    private void startOpeningScaleAnimator(View view, float startValue, float endValue, Double chargeTime) {
        openedBoxSVGAView.setCallback(new SVGACallback() {
            // Per-call flag so the coin burst fires once, even if onStep reports the opened frame
            // more than once.
            private boolean coinsShown;

            @Override
            public void onFinished() {
                // With one loop, this runs after the opened animation plays through, closing the
                // dialog.
                dismissAllowingStateLoss();
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double v) {
                LiveLog.record("Group", "scale box progress frame: " + frame);
                if (frame == BOX_OPENED_FRAME && !coinsShown) {
                    coinsShown = true;
                    LiveLog.record("Group", "scale box opened");
                    setOpenBoxCoin();
                }
            }
        });

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(
                view,
                "scaleX",
                startValue,
                endValue
        );
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(
                view,
                "scaleY",
                startValue,
                endValue
        );
        scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.play(scaleX).with(scaleY);
        scaleAnimatorSet.setDuration(Math.round(chargeTime * 1000));
        scaleAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                try {
                    startOpeningAnim(openingBoxSVGAView);
                } catch (IOException e) {
                    e.printStackTrace();
                    MultipleLog.error("box start opening exception: " + e.toString());
                    LiveLog.record("Group", "box start opening exception: " + e.getMessage());
                }
                // Eight energy icons per second of charge, rounded: 3.0 gives 24, and 0.1 gives
                // round(0.8) = 1.
                startFlyEnergy((int) Math.round(chargeTime * 8));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    // If opening the asset throws, coinCountTextViewAnim is skipped too, but the
                    // opening box is still hidden below.
                    startOpenedAnim(openedBoxSVGAView);
                    coinCountTextViewAnim();
                } catch (IOException e) {
                    e.printStackTrace();
                    MultipleLog.error("box start opened exception: " + e.toString());
                }
                openingBoxSVGAView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        scaleAnimatorSet.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_live_flavour_pk_open_box;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each chargeTime value restarts the sequence; the end scale rises 0.05 per second above
        // one, e.g. 3.0 gives 0.8 + 2 × 0.05 = 0.9, 1.0 keeps 0.8, and values under 1 shrink the
        // box.
        mLiveGroupOpenBoxViewModel.chargeTime.observe(getViewLifecycleOwner(), (chargeTime) -> {
            LiveLog.record("Group", "class after box fragment show box");
            float startValue = 0.8f;
            float endValue = (float) (startValue + (chargeTime - 1) * 0.05f);
            startOpeningScaleAnimator(openingBoxSVGAView, startValue, endValue, chargeTime);
            scaleView(openedBoxSVGAView, endValue);
        });
        LiveLog.record("Group", "class after box fragment start request");
        // Fills the count text as soon as the value arrives; coinCountTextViewAnim reveals it at
        // the end of the growth.
        mLiveGroupOpenBoxViewModel.coin.observe(getViewLifecycleOwner(), (coin) -> {
            LiveLog.record("Group", "class after box fragment show coins");
            tvCoinCount.setText(String.format(getContext().getString(R.string.live_group_box_coin_count), coin));
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Obtained before open is called below, because open sends the request through the view
        // model.
        mLiveGroupOpenBoxViewModel = ViewModelProviders.of(this).get(LiveGroupOpenBoxViewModel.class);
        View root = super.onCreateView(inflater, container, savedInstanceState);
        if (root != null) {
            initView(root);
        }
        // Requests only if a holder was set beforehand; otherwise a later open call sends it.
        if (mLiveFlavourHolder != null) {
            open(mLiveFlavourHolder);
        }
        LiveLog.record("Group", "class after box fragment create view");
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scaleAnimatorSet != null) {
            // Listeners are removed first, so cancelling does not run the opened-box step.
            scaleAnimatorSet.removeAllListeners();
            scaleAnimatorSet.cancel();
        }
    }

    @Override
    public void onStart() {
        // The transparent content background is applied before super.onStart runs.
        contentBackgroundColor(Color.TRANSPARENT);
        super.onStart();
    }

    @Override
    public void open(LiveFlavourHolder model) {
        // Does nothing while detached. Otherwise it copies the room, sub-room, user, session,
        // lesson and class-type fields into a request, whose reply feeds the chargeTime and coin
        // observers.
        if (!isAdded()) return;
        mLiveFlavourHolder = model;
        LiveGroupPKRequestHoler mLiveGroupPKRequestHoler = new LiveGroupPKRequestHoler();
        mLiveGroupPKRequestHoler.setRoomNumber(mLiveFlavourHolder.getBigRoomNum());
        mLiveGroupPKRequestHoler.setSubRoomNumber(mLiveFlavourHolder.getSubRoomNum());
        mLiveGroupPKRequestHoler.setUserNumber(mLiveFlavourHolder.getUserNumber());
        mLiveGroupPKRequestHoler.setSessionId(mLiveFlavourHolder.getSessionId());
        mLiveGroupPKRequestHoler.setClazzLessonNumber(mLiveFlavourHolder.getLessonId());
        mLiveGroupPKRequestHoler.setCurClassType(mLiveFlavourHolder.getCurClassType());
        mLiveGroupOpenBoxViewModel.getOpenBoxResult(mLiveGroupPKRequestHoler);
    }

    @Override
    protected void setWindowParams(final WindowManager.LayoutParams windowParams) {
        super.setWindowParams(windowParams);
        // Zero dim leaves the content behind the dialog undarkened.
        windowParams.dimAmount = 0f;
    }

    @Override
    public void update(LiveFlavourHolder model) {
    }
}
