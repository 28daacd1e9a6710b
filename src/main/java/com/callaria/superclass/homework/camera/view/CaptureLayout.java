/*
 * Builds the bottom control bar of a camera screen in code: a capture button, cancel and confirm
 * buttons, a return button, two optional icon buttons and a CaptureItemView strip. Capture-button
 * events, button clicks and a ChangeFlashDrawableEvent from EventBus are passed to listeners the
 * host sets, and every forward checks its listener for null first. When a recording ends,
 * startTypeBtnAnimator swaps the capture controls for the cancel and confirm buttons, and
 * resetCaptureLayout swaps them back. Both methods read iconLeft, iconRight and
 * skipPageVisibility, so setIconSrc and setSkipPageLabLayoutVisibility decide which controls come
 * back.
 */
package com.callaria.superclass.homework.camera.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.camera.event.ChangeFlashDrawableEvent;
import com.callaria.superclass.homework.camera.listener.CaptureListener;
import com.callaria.superclass.homework.camera.listener.ClickListener;
import com.callaria.superclass.homework.camera.listener.TypeListener;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.oldexercisev2.ui.ExerciseSubmitActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CaptureLayout extends FrameLayout {
    private CaptureButton btn_capture;
    private ReturnButton btn_return;
    private ImageView iv_custom_left;
    private ImageView iv_custom_right;

    private Button cancelButton;
    private Button confirmButton;

    private TypeListener typeLisenter;
    private CaptureListener captureLisenter;
    private ClickListener leftClickListener;
    private ClickListener rightClickListener;

    /**
     * The full screen width in portrait and half of it in landscape, read once in the constructor.
     * It sets the measured width and several side margins and animation offsets.
     */
    private int layout_width;
    private int layout_height;
    private int button_size;

    private CaptureItemView itemView;

    private ExerciseSubmitActivity.SkipPageListener onSkipPageListener;

    /**
     * Kept so that resetCaptureLayout brings the strip back with the visibility chosen in
     * setSkipPageLabLayoutVisibility, instead of always showing it.
     */
    private boolean skipPageVisibility = true;
    /**
     * Icon resource ids from setIconSrc. Zero on the left means the return button is shown in
     * place of iv_custom_left, and zero on the right means no right control is shown.
     */
    private int iconLeft = 0;
    private int iconRight = 0;

    public CaptureLayout(Context context) {
        this(context, null);
    }

    public CaptureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The display metrics are read only here, so a later rotation does not change layout_width
        // or the sizes derived from it.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layout_width = outMetrics.widthPixels;
        } else {
            layout_width = outMetrics.widthPixels / 2;

        }
        // For a 1080 px portrait screen this gives 1080 / 4.5 = 240 px.
        button_size = (int) (layout_width / 4.5f);
        // With button_size 240 this is 240 + 48 * 2 + 100 = 436 px.
        layout_height = button_size + (button_size / 5) * 2 + 100;
        setBackgroundColor(getResources().getColor(R.color.black));
        // The subscription lasts from construction until onDetachedFromWindow; onAttachedToWindow
        // registers it again on a later attach.
        EventBus.getDefault().register(this);
        // initView has to run first, because initEvent changes the visibility of buttons that
        // initView creates.
        initView();
        initEvent();
    }

    public void setDuration(int duration) {
        btn_capture.setDuration(duration);
    }

    public void setButtonFeatures(int state) {
        btn_capture.setButtonFeatures(state);
    }

    private void initView() {
        // A ViewGroup skips its own drawing by default, and this call turns that drawing back on.
        setWillNotDraw(false);
        //拍照按钮
        btn_capture = new CaptureButton(getContext(), DisplayUtils.dpToPx(getContext(), 70));
        // The capture button fills the whole layout and is pushed down by a 35 dp top margin. Its
        // visible size comes from the 70 dp value passed to its constructor.
        LayoutParams btn_capture_param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        btn_capture_param.gravity = Gravity.CENTER_HORIZONTAL;
        btn_capture_param.setMargins(0, DisplayUtils.dpToPx(getContext(), 35), 0, 0);
        btn_capture.setLayoutParams(btn_capture_param);
        // Passes each capture event to captureLisenter. Recording start, too-short and end also
        // call startAlphaAnimation, which is empty in this class.
        btn_capture.setCaptureLisenter(new CaptureListener() {
            @Override
            public void takePictures() {
                GTHomeworkLog.INSTANCE.log("拍照");
                if (captureLisenter != null) {
                    captureLisenter.takePictures();
                }
            }

            @Override
            public void recordShort(long time) {
                GTHomeworkLog.INSTANCE.log("录制时间过短");
                if (captureLisenter != null) {
                    captureLisenter.recordShort(time);
                }
                startAlphaAnimation();
            }

            @Override
            public void recordStart() {
                GTHomeworkLog.INSTANCE.log("录制开始");
                if (captureLisenter != null) {
                    captureLisenter.recordStart();
                }
                startAlphaAnimation();
            }

            @Override
            public void recordEnd(long time) {
                GTHomeworkLog.INSTANCE.log("录制结束");
                if (captureLisenter != null) {
                    captureLisenter.recordEnd(time);
                }
                startAlphaAnimation();
                // Only the end of a recording swaps in cancel and confirm. takePictures leaves the
                // capture button in place.
                startTypeBtnAnimator();
            }

            @Override
            public void recordZoom(float zoom) {
                if (captureLisenter != null) {
                    captureLisenter.recordZoom(zoom);
                }
            }

            @Override
            public void recordError() {
                GTHomeworkLog.INSTANCE.log("录制出错");
                if (captureLisenter != null) {
                    captureLisenter.recordError();
                }
            }
        });
        cancelButton = new Button(getContext());
        cancelButton.setText("重拍");
        cancelButton.setTextSize(14);
        cancelButton.setTextColor(getResources().getColor(R.color.white));
        cancelButton.setBackgroundResource(R.drawable.circle_voice_repeat_bg);
        // A 55 dp square, centred vertically and inset 69 dp from the left edge, which mirrors the
        // confirm button's right inset.
        LayoutParams cancel_btn_param = new LayoutParams(
                DisplayUtils.dpToPx(getContext(), 55), DisplayUtils.dpToPx(getContext(), 55));
        cancel_btn_param.gravity = Gravity.CENTER_VERTICAL;
        cancel_btn_param.setMargins(DisplayUtils.dpToPx(getContext(), 69), 0, 0, 0);
        cancelButton.setLayoutParams(cancel_btn_param);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GTHomeworkLog.INSTANCE.log("点击取消按钮");
                if (typeLisenter != null) {
                    typeLisenter.cancel();
                }
                // Only the cancel path calls startAlphaAnimation. The confirm click just notifies
                // typeLisenter.
                startAlphaAnimation();
            }
        });

        //确认按钮
        confirmButton = new Button(getContext());
        confirmButton.setText("确认并拍摄下一张");
        confirmButton.setTextSize(14);
        confirmButton.setTextColor(getResources().getColor(R.color.white));
        confirmButton.setBackgroundResource(R.drawable.voice_confirm_shape);
        LayoutParams confirm_param = new LayoutParams(DisplayUtils.dpToPx(getContext(), 133),
                DisplayUtils.dpToPx(getContext(), 55));
        // 133 by 55 dp, placed against the right edge with a 69 dp inset.
        confirm_param.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        confirm_param.setMargins(0, 0, DisplayUtils.dpToPx(getContext(), 69), 0);
        confirmButton.setLayoutParams(confirm_param);
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GTHomeworkLog.INSTANCE.log("点击确认并拍摄下一张");
                if (typeLisenter != null) {
                    typeLisenter.confirm();
                }
            }
        });

        //返回按钮
        btn_return = new ReturnButton(getContext(), (int) (button_size / 2.5f));
        LayoutParams btn_return_param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        btn_return_param.gravity = Gravity.CENTER_VERTICAL;
        // The left margin is a sixth of layout_width, which is 180 px on a 1080 px portrait
        // screen.
        btn_return_param.setMargins(layout_width / 6, 0, 0, 0);
        btn_return.setLayoutParams(btn_return_param);
        btn_return.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GTHomeworkLog.INSTANCE.log("点击返回");
                if (leftClickListener != null) {
                    leftClickListener.onClick();
                }
            }
        });

        iv_custom_left = new ImageView(getContext());
        LayoutParams params_custom_left = new LayoutParams((int) DisplayUtils.dpToPx(getContext(), 44),
                (int) DisplayUtils.dpToPx(getContext(), 44));
        // There is no gravity, so the icon sits at the top left. It has a 65 dp top margin and a
        // left margin of layout_width / 8, which is 135 px for 1080.
        params_custom_left.setMargins(layout_width / 8, (int) DisplayUtils.dpToPx(getContext(), 65), 0, 0);
        iv_custom_left.setLayoutParams(params_custom_left);
        // This shares leftClickListener with btn_return. setIconSrc shows only one of the two at a
        // time.
        iv_custom_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GTHomeworkLog.INSTANCE.log("左边自定义按钮");
                if (leftClickListener != null) {
                    leftClickListener.onClick();
                }
            }
        });

        iv_custom_right = new ImageView(getContext());
        LayoutParams params_custom_right = new LayoutParams((int) DisplayUtils.dpToPx(getContext(), 44),
                (int) DisplayUtils.dpToPx(getContext(), 44));
        params_custom_right.gravity = Gravity.RIGHT;
        params_custom_right.setMargins(0, (int) DisplayUtils.dpToPx(getContext(), 65), layout_width / 8, 0);
        iv_custom_right.setLayoutParams(params_custom_right);
        iv_custom_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GTHomeworkLog.INSTANCE.log("右边自定义按钮");
                if (rightClickListener != null) {
                    rightClickListener.onClick();
                }
            }
        });

        itemView = new CaptureItemView(getContext());
        // During construction onSkipPageListener is still null, so setOnSkipPageListener passes
        // the real listener on later.
        itemView.setOnSkipPageListener(onSkipPageListener);
        // The add order sets the drawing order. The strip is at the bottom and the icons are on
        // top. Touches go to the topmost child first, so the smaller buttons take priority over
        // the full-size capture button beneath them.
        this.addView(itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.addView(btn_capture);
        this.addView(cancelButton);
        this.addView(confirmButton);
        this.addView(btn_return);
        this.addView(iv_custom_left);
        this.addView(iv_custom_right);

    }

    public void setSkipPageLabLayoutVisibility(boolean visibility) {
        skipPageVisibility = visibility;
        if (itemView != null) {
            itemView.setVisibility(visibility ? VISIBLE : GONE);
        }
    }

    /**
     * Only the false case changes anything. It turns both buttons into 55 dp icon-only circles.
     * Passing true afterwards does not restore the text or the sizes.
     */
    public void setSupportCaptureMulti(boolean isSupportCaptureMulti) {
        if (!isSupportCaptureMulti) {
            if (cancelButton != null) {
                cancelButton.setText("");
                cancelButton.setBackgroundResource(R.drawable.pic_select_cancel);
            }
            if (confirmButton != null) {
                confirmButton.setText("");
                // The existing layout params are changed in place, and setBackgroundResource just
                // after it triggers a new layout.
                confirmButton.getLayoutParams().width = DisplayUtils.dpToPx(getContext(), 55);
                confirmButton.getLayoutParams().height = DisplayUtils.dpToPx(getContext(), 55);
                confirmButton.setBackgroundResource(R.drawable.pic_select_ok);
            }
        }
    }

    public void setTextWithAnimation(String tip) {
    }

    public void startAlphaAnimation() {
    }

    /**
     * Hides the capture controls, and for each side whichever control setIconSrc made visible,
     * then slides in the cancel and confirm buttons over 200 ms.
     */
    public void startTypeBtnAnimator() {
        //隐藏左右按钮
        if (iconLeft != 0) {
            iv_custom_left.setVisibility(GONE);
        } else {
            btn_return.setVisibility(GONE);
        }
        if (iconRight != 0) {
            iv_custom_right.setVisibility(GONE);
        }
        btn_capture.setVisibility(GONE);
        itemView.setVisibility(GONE);
        //显示重拍及确认
        cancelButton.setVisibility(VISIBLE);
        // Both buttons stay unclickable until the animation ends, so a tap during the slide cannot
        // fire cancel or confirm.
        cancelButton.setClickable(false);
        confirmButton.setVisibility(VISIBLE);
        confirmButton.setClickable(false);
        // For layout_width 1080 the cancel button starts 270 px right of its place and the confirm
        // button 270 px left of its place. Both settle at 0, so they spread outward from the
        // centre.
        ObjectAnimator animator_cancel = ObjectAnimator.ofFloat(cancelButton, "translationX", layout_width / 4f, 0);
        ObjectAnimator animator_confirm = ObjectAnimator.ofFloat(confirmButton, "translationX", -layout_width / 4f, 0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator_cancel, animator_confirm);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                cancelButton.setClickable(true);
                confirmButton.setClickable(true);

            }
        });
        set.setDuration(200).start();
    }

    /**
     * Undoes startTypeBtnAnimator and restores the capture button's own state.
     */
    public void resetCaptureLayout() {
        btn_capture.resetState();
        cancelButton.setVisibility(GONE);
        confirmButton.setVisibility(GONE);
        btn_capture.setVisibility(VISIBLE);
        // skipPageVisibility is used here so that a hidden strip stays hidden after reset.
        itemView.setVisibility(skipPageVisibility ? VISIBLE : GONE);
        if (iconLeft != 0) {
            iv_custom_left.setVisibility(VISIBLE);
        } else {
            btn_return.setVisibility(VISIBLE);
        }
        if (iconRight != 0) {
            iv_custom_right.setVisibility(VISIBLE);
        }
    }

    public void setTip(String tip) {
    }

    public void showTip() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The children are measured by super first, then this layout's own size is forced to
        // layout_width by 130 dp, whatever the parent asks for.
        setMeasuredDimension(layout_width, DisplayUtils.dpToPx(getContext(), 130));
    }

    public void initEvent() {
        // Sets the starting state: no right icon, and no cancel or confirm until a recording ends.
        iv_custom_right.setVisibility(View.GONE);
        //隐藏重拍和确认
        cancelButton.setVisibility(GONE);
        confirmButton.setVisibility(GONE);
    }

    //设置拍照和录像回调
    public void setCaptureLisenter(CaptureListener captureListener) {
        this.captureLisenter = captureListener;
    }

    //    设置按钮监听
    public void setLeftClickListener(ClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setRightClickListener(ClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public void setTypeLisenter(TypeListener typeLisenter) {
        this.typeLisenter = typeLisenter;
    }

    /**
     * Stores the ids for later resets and applies them now. A zero left id shows btn_return, and a
     * zero right id hides the right icon.
     */
    public void setIconSrc(int left, int right) {
        iconLeft = left;
        iconRight = right;
        if (iconLeft != 0) {
            iv_custom_left.setImageResource(iconLeft);
            iv_custom_left.setVisibility(VISIBLE);
            btn_return.setVisibility(GONE);
        } else {
            iv_custom_left.setVisibility(GONE);
            btn_return.setVisibility(VISIBLE);
        }
        if (iconRight != 0) {
            iv_custom_right.setImageResource(iconRight);
            iv_custom_right.setVisibility(VISIBLE);
        } else {
            iv_custom_right.setVisibility(GONE);
        }
    }

    /**
     * Keeps the listener and also passes it to the strip, because the strip was created before any
     * listener existed.
     */
    public void setOnSkipPageListener(ExerciseSubmitActivity.SkipPageListener onSkipPageListener) {
        this.onSkipPageListener = onSkipPageListener;
        if (itemView != null) {
            itemView.setOnSkipPageListener(onSkipPageListener);
        }
    }

    public void hideCameraIndicator() {
        if (itemView != null) {
            // The strip gets zero-size params instead of GONE. setSkipPageLabLayoutVisibility can
            // still toggle its visibility, but it stays 0 by 0.
            itemView.setLayoutParams(new LayoutParams(0, 0));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already registered once, and EventBus throws if an object registers
        // twice. This check only re-registers after a detach has unregistered it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * POSTING runs this on the thread that posted the event, so the icon change happens on that
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ChangeFlashDrawableEvent event) {
        if (event != null && iv_custom_right != null) {
            iv_custom_right.setImageResource(event.getImageResourceId());
        }
    }
}
