package com.baijiahulian.live.ui.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.baijiahulian.live.ui.R;

/**
 * A popup with zero width and full height that resizes with the soft keyboard. The gap between the
 * stored screen height and the bottom of its visible frame is reported as the keyboard height.
 */
public class KeyboardHeightProvider extends PopupWindow {

    private static final String TAG = "sample_KeyboardHeightProvider";

    /**
     * The keyboard height observer
     */
    private KeyboardHeightObserver observer;

    private int keyboardLandscapeHeight;

    private int keyboardPortraitHeight;

    /**
     * The view that is used to calculate the keyboard height
     */
    private View popupView;

    /**
     * The parent view
     */
    private View parentView;

    /**
     * The root activity that uses this KeyboardHeightProvider
     */
    private Activity activity;

    private int screenHeight;

    private int lasTimekeyboardHeight = 0;

    /**
     * Construct a new KeyboardHeightProvider
     *
     * @param activity The parent activity
     */
    @SuppressLint("InflateParams")
    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;

        LayoutInflater inflator = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.popupView = inflator.inflate(R.layout.live_keyboard_height_pop, null, false);
        setContentView(popupView);
        // ADJUST_RESIZE makes the popup's visible frame shrink when the keyboard opens, and that
        // shrink is what handleOnGlobalLayout measures.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Zero width keeps the popup out of view, while the MATCH_PARENT height lets its frame run
        // the full height of the window.
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        popupView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

    }

    public ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Layout callbacks can still arrive after recycle has cleared popupView, so they are
            // ignored then.
            if (popupView != null) {
                handleOnGlobalLayout();
            }
        }
    };

    /**
     * Start the KeyboardHeightProvider. The popup is only shown once the
     * parent view is attached to a window.
     */
    public void start() {

        // parentView must be set before this call. Showing needs a window token, so before the
        // parent is attached this does nothing and has to be called again.
        if (!isShowing() && parentView.getWindowToken() != null) {
            setBackgroundDrawable(new ColorDrawable(0));
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * Close the keyboard height provider,
     * this provider will not be used anymore.
     */
    public void close() {
        this.observer = null;
        dismiss();
    }

    /**
     * Unlike close, this also removes the layout listener and drops every reference. After this,
     * start throws because parentView is null.
     */
    public void recycle() {
        dismiss();
        if (popupView != null)
            popupView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        observer = null;
        activity = null;
        parentView = null;
        popupView = null;
    }

    /**
     * Set the keyboard height observer to this provider. The
     * observer will be notified when the keyboard height has changed.
     * For example when the keyboard is opened or closed.
     *
     * @param observer The observer to be added to this provider.
     */
    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    private void handleOnGlobalLayout() {

        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);

        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);

        //键盘高度
        int heightExcludeStatusBar = screenHeight - rect.bottom;
        // Only changes are reported, and nothing is reported while screenHeight is 0. Because the
        // last value starts at 0, a first reading of 0 is never sent.
        if (lasTimekeyboardHeight != heightExcludeStatusBar && screenHeight != 0) {
            lasTimekeyboardHeight = heightExcludeStatusBar;
            if (observer != null)
                observer.onKeyboardHeightChanged(heightExcludeStatusBar);
        }
    }



    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    /**
     * This must be set to a nonzero value before any height is reported, because it is the
     * reference bottom for the visible frame.
     */
    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }
}
