/*
 * Dialog fragment that plays a one-pass SVGA praise animation from assets over a dimmed window and
 * reveals a praise message partway through. The message comes from the fragment arguments in
 * onCreate and is bound to the view in onActivityCreated. onActivityCreated also starts playback.
 * Once playback reaches a set frame, the hidden text is shown with a horizontal scale-in. The
 * dialog is dismissed through removeView on playback finish, on a load error, on the close button,
 * or in onDestroy.
 */
package com.callaria.superclass.praise;

import android.animation.ObjectAnimator;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valravia.android.zenberix_basesdk.svga.Svga;
import com.valravia.android.zenberix_basesdk.svga.SvgaPlayCallback;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.fragment.BaseLiveFlavourDialogFragment;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.liveutils.InContentViewUtils;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * "表扬"特殊节点页面
 */
public class SpecialNodePraiseFragment extends BaseLiveFlavourDialogFragment implements View.OnClickListener {

    /**
     * SVGA动画播放到该帧后显示表扬文字
     */
    private static final int PRAISE_SVGA_FINISHED_FRAME = 8;

    /**
     * 动画播放时间
     */
    private final static long ANIMATION_DISPLAY_DURATION = 200L;

    /**
     * Argument key read in onCreate; callers put the message string under this key before showing
     * the dialog.
     */
    public final static String PRAISE_MESSAGE = "praise_message";

    private SVGAImageView mImageViewPraise;

    private TextView mTextViewPraiseMessage;

    private String mPraiseMessage;

    /**
     * Makes the text reveal run once per playback; set when the threshold frame is reached and
     * cleared in onFinish.
     */
    private boolean isStarted;

    private ViewGroup coursewareContainer;

    private ImageView mImageClose;

    /**
     * Intentionally a no-op; this dialog takes its content from arguments, not from the holder.
     */
    @Override
    public void open(LiveFlavourHolder holder) {
        // 不处理
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_view_special_node_praise;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // The base class may return no view, so view lookups only run when it returns one.
        if (view != null) {
            initView(view);
        }
        return view;
    }

    private void initView(View view) {
        mImageViewPraise = view.findViewById(R.id.special_node_image_view_svga_praise);
        mTextViewPraiseMessage = view.findViewById(R.id.special_node_text_view_message);
        mImageClose = view.findViewById(R.id.special_node_image_praise_close);

        coursewareContainer = view.findViewById(R.id.special_node_course_ware_range_container);
        // Resizes the courseware area using the activity, replacing its inflated layout params.
        coursewareContainer.setLayoutParams(
                InContentViewUtils.createCourseWareLayoutParams(coursewareContainer.getLayoutParams(), getActivity()));

        mImageClose.setVisibility(View.VISIBLE);
        mImageClose.setOnClickListener(this);
        // Text stays hidden until onProgress reaches PRAISE_SVGA_FINISHED_FRAME.
        mTextViewPraiseMessage.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no message argument, the text view keeps whatever text the layout gives it.
        if (mPraiseMessage != null) {
            mTextViewPraiseMessage.setText(mPraiseMessage);
        }
        // Started here because the views from onCreateView already exist by this point.
        showPraiseSvgaAnim();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle args = getArguments();
        if (args != null) {
            mPraiseMessage = args.getString(PRAISE_MESSAGE);
        }
    }

    /**
     * 显示动画的时候，横向缩放显示被表扬的内容；
     * 整个svga播放完成后，弹窗消失;
     */
    private void showPraiseSvgaAnim() {
        Svga.get(getContext())
                .loadWithAssets("praise.svga")
                .addCallback(new SvgaPlayCallback() {
                    @Override
                    public void onPrepare() {
                        // Playback settings are applied in onPrepare, before the first frame is
                        // drawn.
                        preparePraiseSvgaAnim();
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        // A failed load closes the dialog instead of leaving an empty window.
                        removeView();
                    }

                    @Override
                    public void onProgress(int frame, double percentage) {
                        super.onProgress(frame, percentage);
                        Log.d("TAG", "onProgress: " + frame);
                        // Uses >= rather than ==, so the reveal still happens if frame callbacks
                        // skip frame 8, for example jumping from 7 to 9.
                        if (frame >= PRAISE_SVGA_FINISHED_FRAME && !isStarted) {
                            isStarted = true;
                            mTextViewPraiseMessage.setVisibility(View.VISIBLE);
                            startPraiseAnimation();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Reset before dismissing so a later playback on this instance could
                        // reveal the text again.
                        isStarted = false;
                        removeView();
                    }
                })
                .into(mImageViewPraise);
    }

    private void startPraiseAnimation() {
        // Scales the text width from 30% to full size over 200 ms; height is unchanged.
        ObjectAnimator objectAnimator =
                ObjectAnimator.ofFloat(mTextViewPraiseMessage, "scaleX", 0.3f, 1.0F);
        objectAnimator.setDuration(ANIMATION_DISPLAY_DURATION);
        objectAnimator.start();
    }

    /**
     * Reached from onFinish, onError, the close button and onDestroy, so it may run more than
     * once; stopAnimation only stops a view that is still animating.
     */
    private void removeView() {
        stopAnimation();
        // Allowing state loss avoids an exception if dismissal happens after the host has saved
        // its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeView();
    }

    /**
     * 设置表扬动画
     */
    private void preparePraiseSvgaAnim() {
        // With one loop, onFinish fires after a single pass and dismisses the dialog.
        mImageViewPraise.setLoops(1);
        // Don't clear svga's content after animation end.
        mImageViewPraise.setClearsAfterStop(false);
        // Keep the last frame after the animation ends.
        mImageViewPraise.setFillMode(SVGAImageView.FillMode.Forward);
    }

    private void stopAnimation() {
        // The view field is null if onCreateView returned no view, hence the null check.
        if (mImageViewPraise != null && mImageViewPraise.isAnimating()) {
            mImageViewPraise.stopAnimation();
        }
    }

    @Override
    protected void setWindowParams(WindowManager.LayoutParams lp) {
        super.setWindowParams(lp);
        // Dims the screen behind the dialog to half opacity.
        lp.dimAmount = 0.5f;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.special_node_image_praise_close) {
            removeView();
        }
    }

    @Override
    public void onStart() {
        // Passes 0 to contentBackgroundColor before the base onStart runs.
        contentBackgroundColor(0);
        super.onStart();
    }

    /**
     * Intentionally a no-op, like open.
     */
    @Override
    public void update(LiveFlavourHolder holder) {
    }
}
