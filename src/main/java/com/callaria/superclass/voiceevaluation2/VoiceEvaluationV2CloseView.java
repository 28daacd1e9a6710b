/*
 * Title-bar close control for a voice evaluation that switches between a plain close button and a
 * 15-second countdown with its own close button. Both paths end in onClose, which forwards to the
 * listener from setCloseListener; the plain button asks for confirmation first unless
 * setIsPlayback(true) was called. startCountdown runs the timer, updates the label each second and
 * closes when it finishes. onDestroy stops the timer and dialog, but only runs if the view is
 * registered as an observer of a lifecycle.
 */
package com.callaria.superclass.voiceevaluation2;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.callaria.superclass.live.R;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 语音评测的标题栏，内部包括关闭容器
 *
 */
public class VoiceEvaluationV2CloseView extends LinearLayout implements LifecycleObserver {

    private final int DEAFLUT_COLSE_TIME_SECOND = 15;//默认倒计时时间15秒

    private TextView tvVoiceCloseCountdown;
    private ImageView ivVoiceTimeClose;
    private ImageView ivVoiceClose;
    private View closeContainer;
    private View closeTimeContainer;

    private boolean isPlayback;

    private OnCloseActionListener listener;

    private CountDownTimer countDownTimer;// 关闭倒计时

    private CommonDialog closeDialog;

    public VoiceEvaluationV2CloseView(Context context){
        super(context);
        initViews();
    }

    public VoiceEvaluationV2CloseView(Context context, @Nullable AttributeSet attrs){
        super(context, attrs);
        initViews();
    }

    public VoiceEvaluationV2CloseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_voice_close_countdown, this,true);
        tvVoiceCloseCountdown =  findViewById(R.id.tv_voice_settlement_close_countdown);
        ivVoiceTimeClose =  findViewById(R.id.iv_settlement_close);
        ivVoiceClose =  findViewById(R.id.iv_voice_evaluation_close);
        closeContainer = findViewById(R.id.close_container_rl);
        closeTimeContainer =  findViewById(R.id.close_time_container_rl);

        // The countdown's close button closes without confirmation in every mode.
        ivVoiceTimeClose.setOnClickListener(view -> {
            onClose();
        });

        ivVoiceClose.setOnClickListener(view -> {
            if(isPlayback){
                onClose();
            }else{
                showDialog(getContext());
            }
        });

        // Views start in the plain-close state; only startCountdown switches them to the countdown
        // state.
        setViewStatus(Status.STATIC);
    }

    private void onClose(){
        // Without a listener, clicks and the timer's finish do nothing.
        if(listener == null) return;
        listener.closeFragment();
    }

    private void setViewStatus(@Status int status){
        // Returns only when both image views are missing. Otherwise both containers are hidden
        // first, so exactly one is shown for a known status and none for any other value.
        if (ivVoiceTimeClose == null && ivVoiceClose == null) return;
        closeContainer.setVisibility(GONE);
        closeTimeContainer.setVisibility(GONE);
        switch (status){
            case Status.STATIC:
                closeContainer.setVisibility(VISIBLE);
                break;
            case Status.PALYING:
                closeTimeContainer.setVisibility(VISIBLE);
                break;
            default:
                break;

        }
    }

    /**
     * 立即退出的弹窗，由关闭按钮弹出
     */
    private void showDialog(Context context) {
        // A context that is not an Activity, or one that is finishing, gets no dialog, and the
        // click has no effect.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            closeDialog = DialogUtils.dialogMessage(context, context.getString(R.string.dialog_tips)
                    , context.getString(R.string.voice_evaluation_close_tips)
                    , context.getString(R.string.ok_text)
                    , context.getString(R.string.cancel_text)
                    , type -> {
                        // Only the confirm choice closes the evaluation; any other click type
                        // leaves it open.
                        if (type == CommonDialog.CommonDialogClickType.Ok) {
                            onClose();
                        }
                    });
            closeDialog.show();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Cancelling the timer here keeps onFinish from calling onClose after the screen is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 若弹窗弹出 activity需要关闭 关闭弹窗
        if (closeDialog != null && closeDialog.isShowing()) {
            closeDialog.cancel();
        }
    }

    public void setCloseListener(OnCloseActionListener listener){
        this.listener = listener;
    }

    public void setIsPlayback(boolean isPlayback){
        this.isPlayback = isPlayback;
    }

    /**
     * 开启关闭倒计时
     */
    public void startCountdown(){
        // A second call returns without restarting. The timer is never reset to null, so each view
        // counts down at most once.
        if(countDownTimer != null){
            return;
        }
        countDownTimer = new CountDownTimer(DEAFLUT_COLSE_TIME_SECOND * 1000, 1000) {

            @Override
            public void onFinish() {
                onClose();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so the label never shows 0 while time remains: 14,020 ms left gives
                // 14.02 and shows 15, while 13,990 ms shows 14.
                int seconds = (int) Math.ceil(millisUntilFinished / 1000f);
                if (tvVoiceCloseCountdown == null) {
                    return;
                }
                tvVoiceCloseCountdown.setText(String.format(getContext().getString(R.string.voice_limit_time), seconds));
            }
        };
        countDownTimer.start();

        // Switching the state after starting reveals the container that holds the countdown label.
        setViewStatus(Status.PALYING);
    }

    /**
     * Implemented by the host to close the evaluation; it is called from either close button, the
     * confirmation dialog or the end of the countdown.
     */
    public interface OnCloseActionListener{
        void closeFragment();
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Status.STATIC, Status.PALYING})
    public @interface Status {
        int STATIC = 0; // 静态关闭按钮
        int PALYING = 1; // 开始倒计时
    }
}
