/*
 * A hand-raise button: a centred 36 dp icon with a 100 dp SVGA view drawn over it. A click toggles
 * the selected flag, notifies the select listener, shows a waiting icon and starts a 5-second
 * animator. When the animator starts, the state becomes WAITING and further clicks only show a
 * toast. When it ends, the animator is released and changeSelectState sets the icon and state from
 * isSelected (CANCEL_MICROLL if selected, REQUEST_MICROLL if not) and notifies the state listener.
 * reset returns the view to the unselected request state.
 */
package com.baijiahulian.live.ui.viewsupport;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.utils.DisplayUtils;
import com.valravia.android.zenberix_basesdk.util.UIToastUtil;
import com.valravia.android.zenberix_dynamic_skin.dynamic.SkinManager;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.disposables.Disposable;

/**
 * 申请连麦等待View
 */

public class MicrollWaitView extends RelativeLayout implements View.OnClickListener {

    /**
     * getType maps the states to 0, 1 and 2 in declaration order.
     */
    public static enum SelectState {
        REQUEST_MICROLL(0), //请求连麦
        WAITING(1),     //连麦等待中
        CANCEL_MICROLL(2); //连麦中 取消音频连接

        int type = 0;

        SelectState(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * onClick casts this to Activity for the toast, so the view must be built with an Activity
     * context.
     */
    private Context context;
    private int degree;
    private ObjectAnimator anima;
    private Paint paint, timePaint;
    private ImageView view;
    private SVGAImageView micShakeView;
    private SelectState selectState =SelectState.REQUEST_MICROLL;
    private OnSelectStateChangeListener onSelectStateChangeListener;
    private OnStateChangeListener onStateChangeListener;
    private Disposable waitingDispose;
    public MicrollWaitView(Context context) {
        this(context, null);
    }

    public MicrollWaitView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MicrollWaitView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = new ImageView(context);
        micShakeView = new SVGAImageView(context);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtils.dip2px(context, 36), DisplayUtils.dip2px(context, 36));
        RelativeLayout.LayoutParams shakeParams = new RelativeLayout.LayoutParams(DisplayUtils.dip2px(context, 100), DisplayUtils.dip2px(context, 100));
        // -1 is the value of RelativeLayout.TRUE, which turns on centring for both children.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        shakeParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        addView(view, params);
        // Added after the icon, so the SVGA view is drawn on top of it.
        addView(micShakeView, shakeParams);
        this.context = context;

        // Starting unselected matches the initial REQUEST_MICROLL state and the hand icon set by
        // initViews.
        setSelected(false);
        setOnClickListener(this);
        initViews();
    }

    private void initViews() {
        view.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.live_ic_hands_up));
    }

    private void changeFillStateSrc() {
        view.setVisibility(VISIBLE);
        view.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.live_ic_microll_wait_circle));

        resetCircleAnim();
    }


    private void changeSelectState() {
        if (isSelected()) {
            view.setVisibility(VISIBLE);
            view.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.live_ic_start_queue));
            selectState = SelectState.CANCEL_MICROLL;
        } else {
            view.setVisibility(VISIBLE);
            selectState = SelectState.REQUEST_MICROLL;
            view.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.live_ic_hands_up));
        }
        if (onStateChangeListener != null) {
            onStateChangeListener.onStateChange(selectState);
        }
    }

    /**
     * 重置旋转动画
     */
    private void resetCircleAnim() {
        if (anima == null) {
            // Both rotation values are 0, so the icon does not turn; the animator serves as a
            // 5-second timer whose start and end callbacks drive the state.
            anima = ObjectAnimator.ofFloat(view, "rotation", 0, 0);
        }

        anima.setDuration(5000);
        // Clearing the listeners first keeps a reused animator from firing the end callbacks
        // twice.
        anima.removeAllListeners();
        anima.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // releaseAllAnim removes the listeners before calling end(), so it does not run
                // this callback again, and it nulls anima so the next click builds a new animator.
                releaseAllAnim();
                changeSelectState();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The state stays WAITING for the 5 seconds until onAnimationEnd replaces it.
                selectState = SelectState.WAITING;
            }
        });
        anima.start();
    }


    @Override
    public void onClick(View v) {
        if (selectState == SelectState.WAITING) {
            //点击无效
            UIToastUtil.showToast((Activity) context,getResources().getString(R.string.live_microll_wait_notice));
            return;
        }
        setSelected(!isSelected());

        // The SVGA view is hidden while selected and shown again while unselected.
        if(isSelected()){
            micShakeView.setVisibility(View.GONE);
        }else {
            micShakeView.setVisibility(View.VISIBLE);
        }
        // selectState is not updated until the animation ends, so the listener receives the state
        // from before the click: REQUEST_MICROLL when it becomes selected, CANCEL_MICROLL when it
        // is deselected.
        if (onSelectStateChangeListener != null) {
            onSelectStateChangeListener.selectStateChange(selectState);
        }
        changeFillStateSrc();
    }

    /**
     * 取消动画
     */
    public void releaseAllAnim() {
        if (anima != null) {
            // Listeners are removed before end(), so stopping this way skips changeSelectState;
            // the icon and state change only if the caller runs it, as reset does.
            anima.removeAllListeners();
            anima.end();
            anima.cancel();
            anima = null;
        }
    }

    /**
     * 恢复初始状态
     */
    public void reset() {
        // Deselecting first means any end callback fired by end() already sees the unselected
        // state, and the explicit call below covers the case where no animator is running.
        setSelected(false);
        if (anima != null) {
            anima.end();
        }
        changeSelectState();
    }

    /**
     * 连麦选中状态监听
     */
    public interface OnSelectStateChangeListener {
        /**
         * 选中状态接口
         *
         * @param selectState
         */
        void selectStateChange(SelectState selectState);
    }

    /**
     * 状态转化接口
     */
    public interface OnStateChangeListener {
        /**
         * Called after each 5-second wait ends and on reset, with the state just applied.
         */
        void onStateChange(SelectState selectState);
    }

    public void setOnSelectStateChangeListener(final OnSelectStateChangeListener onSelectStateChangeListener) {
        this.onSelectStateChangeListener = onSelectStateChangeListener;
    }

    public void setOnStateChangeListener(final OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

}
