/*
 * Shows a bottom-sheet dialog built from a view binding, with height, drag, mask and side-swipe
 * options set through setters before it is shown. onCreate picks the style and defaults peekHeight
 * to two thirds of the window height. onCreateView calls createBinding, and onViewCreated calls
 * initView. onStart and every configuration change rerun initDialog, which sizes the sheet, picks
 * a stock or custom behavior and registers one sheet callback. That callback turns slide offsets
 * into a pixel height for the listener, smooths a velocity that can hide the sheet on a fast
 * downward move, and dismisses once the state becomes hidden.
 */
package com.callaria.superclass.gtui.widget.dialog.bottomsheet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.valdenix.ui.util.AppWindowCompat;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.ui.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * T is whatever createBinding returns; binding stays null until onCreateView has run.
 */
public abstract class BaseBottomSheetFragment<T extends ViewBinding> extends BottomSheetDialogFragment {
    private static final String STAG = "BaseBottomSheetFragment";
    private BottomSheetBehavior<?> behavior;
    private boolean isDragUp = false;
    private boolean isDragEnable = true;
    private boolean isAutoHeight = false;
    /**
     * Read only in onCreate to choose the style, so it has no effect if set after the fragment is
     * created.
     */
    private boolean isForbiddenMask = false;
    private boolean isSideSlip = false;
    /**
     * Overwritten in onCreate with two thirds of the window height whenever an activity is
     * attached (an 1800 px window gives 1200), so setPeekHeight only sticks if called after
     * onCreate.
     */
    int peekHeight = 0;
    /**
     * Any value of zero or less means no cap; a positive value replaces the peek height and caps
     * the laid-out height.
     */
    int maxHeight = -1;
    protected T binding;

    protected BottomSheetCallback callback;

    /**
     * onHeightChanged receives the sheet's visible height in pixels and receives 0 when the dialog
     * is dismissed.
     */
    public interface BottomSheetCallback {
        void onHeightChanged(int newHeight);
        void onStateChanged(int newState);
        void onDismiss();
    }

    abstract protected T createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);
    abstract protected void initView();
    protected void onDismiss() {

    }

    /**
     * In pixels per second of smoothed height change; a smoothed value below minus this counts as
     * a fast downward move.
     */
    private static final float MIN_VELOCITY = 500; // 设定一个阈值

    private long lastSlideTime = 0;
    private int lastPanelHeight = 0;
    private int curState = -1;
    private float lastVelocity = 0;

    /**
     * Turns successive heights into a smoothed speed, 30% new sample and 70% history. A 60 px drop
     * in 0.05 s is -1200 px/s, smoothed from 0 to -360, not fast enough; a second such step gives
     * -612, which hides the sheet unless the state is dragging. If no time has passed, the sample
     * is skipped but the baseline still moves on.
     */
    private void calculateSlideVelocity(int currentPanelHeight) {
        long currentTime = System.currentTimeMillis();
        float timeDiff = (currentTime - lastSlideTime) / 1000f; // 转换为秒

        if (timeDiff > 0) {
            float heightDiff = currentPanelHeight - lastPanelHeight;
            float currentVelocity = heightDiff / timeDiff;

            // 应用低通滤波平滑速度
            lastVelocity = 0.7f * lastVelocity + 0.3f * currentVelocity;

            MyLogger.d(STAG, "calculateSlideVelocity - diffHeight: " + heightDiff +
                    " timeDiff: " + timeDiff +
                    " currentVelocity: " + currentVelocity +
                    " smoothVelocity: " + lastVelocity);

            // 检测快速滑动关闭条件
            if (curState != BottomSheetBehavior.STATE_DRAGGING &&
                    lastVelocity < -MIN_VELOCITY) { // 负值表示向下滑动
                MyLogger.d(STAG, "触发快速下滑关闭");
                // Reached only outside the dragging state, so a fast fall while settling hides the
                // sheet and the hidden state then dismisses it.
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        }

        lastSlideTime = currentTime;
        lastPanelHeight = currentPanelHeight;
    }

    /**
     * Resets the baseline when a new drag begins, so the first sample is not measured against a
     * stale height or time.
     */
    private void changeLastSlideState(View panel, int newState) {
        if(newState == BottomSheetBehavior.STATE_DRAGGING &&
                curState != BottomSheetBehavior.STATE_DRAGGING) {
            lastSlideTime = System.currentTimeMillis();
            lastPanelHeight = panel.getHeight();
            lastVelocity = 0;
        }
        curState = newState;
    }

    /**
     * The subclass hook runs first, then the listener gets height 0 before its own onDismiss.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        onDismiss();
        if (callback != null) {
            MyLogger.d(STAG, " from onDismiss : " + "newHeight:" + 0);
            callback.onHeightChanged(0);
            callback.onDismiss();
        }
    }

    @Override
    public void dismiss() {
        // After state is saved, a plain dismiss would throw from the fragment manager, so the
        // state-loss variant is used instead.
        if (getParentFragmentManager().isStateSaved()) {
            dismissAllowingStateLoss();
        } else {
            super.dismiss();
        }
    }

    public void setBottomSheetCallback(BottomSheetCallback callback) {
        this.callback = callback;
    }

    public boolean isSideSlip() {
        return isSideSlip;
    }

    public void setSideSlip(boolean sideSlip) {
        this.isSideSlip = sideSlip;
    }

    public boolean isForbiddenMask() {
        return isForbiddenMask;
    }

    public void setForbiddenMask(boolean forbiddenMask) {
        this.isForbiddenMask = forbiddenMask;
    }

    public boolean isDragEnable() {
        return isDragEnable;
    }

    public void setDragEnable(boolean dragEnable) {
        isDragEnable = dragEnable;
    }

    public boolean isDragUp() {
        return isDragUp;
    }

    public void setDragUp(boolean dragUp) {
        isDragUp = dragUp;
    }

    public boolean isAutoHeight() {
        return isAutoHeight;
    }

    public void setAutoHeight(boolean autoHeight) {
        isAutoHeight = autoHeight;
    }

    public int getPeekHeight() {
        return peekHeight;
    }

    public void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies layout and behavior for the new configuration; peekHeight keeps its earlier
        // value and is not recomputed from the new window.
        initDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, isForbiddenMask ?
                R.style.BottomSheetDialogFragmentNoMaskStyle
                : R.style.BottomSheetDialogFragmentStyle);
        FragmentActivity activity = getActivity();
        if (activity != null)
            peekHeight = 2 * AppWindowCompat.getCurrentWindowHeight(activity) / 3;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        initDialog();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initDialog() {
        // Does nothing before the dialog exists.
        Dialog dialog = getDialog();
        if (dialog != null) {
            final View sheet = dialog.findViewById(
                    com.callaria.superclass.ui.R.id.design_bottom_sheet);

            // isDragUp wins over the other height options. With isAutoHeight the sheet keeps its
            // layout height and peekHeight becomes -1, the value BottomSheetBehavior uses for
            // automatic peek height.
            if (isDragUp) {
                sheet.getLayoutParams().height =
                        ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                if(!isAutoHeight) {
                    sheet.getLayoutParams().height = peekHeight;
                }else{
                    peekHeight = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            }

            // Side slip installs CustomBottomSheetBehavior on the sheet's layout params so
            // horizontal swipes can dismiss it; its height reports are forwarded to the listener.
            // Each call creates a fresh behavior.
            if(isSideSlip) {
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) sheet.getLayoutParams();
                behavior = new CustomBottomSheetBehavior(getContext());
                params.setBehavior(behavior);
                sheet.setLayoutParams(params);

                ((CustomBottomSheetBehavior<?>) behavior).setBottomSheetCB(new CustomBottomSheetBehavior.BottomSheetCB() {
                    @Override
                    public void onHeightChanged(int newHeight) {
                        MyLogger.d(STAG, " from onHeightChanged : " + "newHeight:" + newHeight);
                        if (callback != null) {
                            callback.onHeightChanged(newHeight);
                        }
                    }
                });
            } else {
                behavior = BottomSheetBehavior.from(sheet);
            }

            // A positive maxHeight overrides the peek height set on this line.
            behavior.setPeekHeight(this.peekHeight);
            if(maxHeight > 0) {
                behavior.setPeekHeight(maxHeight);
                // material 1.4.0 (the build's) has no BottomSheetBehavior.setMaxHeight (1.5.0 has): the sheet's height is capped here
                sheet.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> { if (b - t > maxHeight) { v.getLayoutParams().height = maxHeight; v.requestLayout(); } });
            }
            behavior.setDraggable(isDragEnable);
            // Hiding must be allowed, or neither the velocity check nor the side swipe could reach
            // the hidden state that triggers dismissal.
            behavior.setHideable(true);
            // Clears the background of the container holding the binding root, so only the
            // binding's own background shows.
            View bg = (View) this.getView()
                    .getParent();

            if (bg != null) {
                bg.setBackgroundColor(Color.TRANSPARENT);
            }

            // Replaces any earlier callback, so reruns of initDialog never stack duplicate
            // callbacks on the same behavior.
            setBottomSheetCallback(behavior);

            if(this.callback != null) {
                // Posted so the height is read after the new layout pass rather than before it.
                sheet.post(new Runnable() {
                    @Override
                    public void run() {
                        MyLogger.d(STAG, " from init: " + "newHeight:" + sheet.getHeight());
                        if (callback != null) {
                            callback.onHeightChanged(sheet.getHeight());
                        }
                    }
                });
            }
        }
    }

    /**
     * The callback currently registered, kept so the next initDialog can remove it.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback;

    private void setBottomSheetCallback(BottomSheetBehavior<?> behavior) {
        if (sheetCallback != null) {
            behavior.removeBottomSheetCallback(sheetCallback);
        }
        behavior.addBottomSheetCallback(sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                MyLogger.d(STAG, "onSlide: slideOffset:" + slideOffset);
                float translationY = bottomSheet.getTranslationY();
                // slideOffset runs from -1 (hidden) through 0 (peeked); a 1200 px sheet at offset
                // -0.25 with no translation reports 900. Translation is subtracted and negative
                // results become 0.
                int newHeight = Math.max((int) (bottomSheet.getHeight() * (slideOffset + 1) - translationY), 0);
                MyLogger.d(STAG, " from onSlide: " + "newHeight:" + newHeight + " translationY:" + translationY);
                calculateSlideVelocity(newHeight);
                if (callback != null) {
                    callback.onHeightChanged(newHeight);
                }
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                MyLogger.d(STAG, "onStateChanged: newState:" + newState);
                if (callback != null) {
                    callback.onStateChanged(newState);
                }
                // Runs after the listener is told, so curState still holds the old state while the
                // listener runs.
                changeLastSlideState(bottomSheet, newState);
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    BaseBottomSheetFragment.this.dismiss();
                }
            }
        });
    }
}
