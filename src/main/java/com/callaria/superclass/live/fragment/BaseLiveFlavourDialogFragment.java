/*
 * Base for live-class dialogs that keep their window size, position, gravity and animation, plus a
 * LiveFlavourHolder, as bundle values under shared keys, and that tie an optional presenter to
 * their own lifecycle. Callers build those values with ArgumentsBuilder and inject the presenter
 * and the flavour service through the setters. As the view is created, the class configures the
 * dialog: the back key dismisses it, and outside touches cancel it only during playback.
 * setWindowParams copies the stored geometry into the window params and hides the navigation bar.
 * Subclasses supply open and update for a holder.
 */
package com.callaria.superclass.live.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.valravia.android.zenberix_basesdk.fragment.BaseDialogFragment;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.live.iframe.ILiveFlavourProxy;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.zenberix.playback.flow.base.BasePresent;

public abstract class BaseLiveFlavourDialogFragment<P extends BasePresent> extends BaseDialogFragment {
    public static final int DIM_AMOUNT_NONE = 0;

    /**
     * ====================================================================================
     * ARGUMENTS
     * ====================================================================================
     */
    public static final String KEY_LIVE_FLAVOUR_HOLDER = "live_flavour_holder";
    /**
     * Each of these keys holds an int, and both ArgumentsBuilder.build and init use them, so a
     * rename stays consistent in both places.
     */
    public static final String WINDOW_PARAMS_WIDTH = "window_width";
    public static final String WINDOW_PARAMS_HEIGHT = "window_height";
    public static final String WINDOW_PARAMS_GRAVITY = "window_gravity";
    public static final String WINDOW_PARAMS_ANIM = "window_anim";
    public static final String WINDOW_PARAMS_X = "window_x";
    public static final String WINDOW_PARAMS_Y = "window_y";

    /**
     * ********************************************************************************************************************************************************
     * ****************************************************************    PROTECTED FIELD    **********************************************************************
     * ********************************************************************************************************************************************************
     */
    protected P mPresent;
    /**
     * Queried by isPlayback; while it is unset, the dialog behaves as not in playback.
     */
    protected ILiveFlavourProxy mLiveFlavourService;
    /**
     * Restored by init from saved state under KEY_LIVE_FLAVOUR_HOLDER; it is null when that state
     * has no holder.
     */
    protected LiveFlavourHolder mLiveFlavourHolder;

    /**
     * ********************************************************************************************************************************************************
     * ****************************************************************    PRIVATE FIELD     **********************************************************************
     * ********************************************************************************************************************************************************
     */
    private int mWindowWidth;
    /**
     * These six values are copied unchanged into WindowManager.LayoutParams by setWindowParams.
     * They stay 0 until init restores them.
     */
    private int mWindowHeight;
    private int mWindowGravity;
    private int mWindowAnim;
    private int mWindowX;
    private int mWindowY;

    /**
     * ********************************************************************************************************************************************************
     * ****************************************************************    STATIC CLASS     ***********************************************************************
     * ********************************************************************************************************************************************************
     */
    public static class ArgumentsBuilder {
        /**
         * Written with putSerializable, so the holder type must be Serializable; a null holder is
         * stored as null.
         */
        private LiveFlavourHolder mHolder;

        /**
         * Any value never set is written as 0, so build always emits all seven keys.
         */
        private int mWindowWidth;
        private int mWindowHeight;
        private int mWindowGravity;
        private int mWindowAnim;
        private int mWindowX;
        private int mWindowY;

        /**
         * Example: new ArgumentsBuilder().setWindowGravity(Gravity.BOTTOM).build() gives a bundle
         * with gravity 80, and with width, height, anim, x and y all 0.
         */
        public Bundle build() {
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_LIVE_FLAVOUR_HOLDER, mHolder);
            bundle.putInt(WINDOW_PARAMS_WIDTH, mWindowWidth);
            bundle.putInt(WINDOW_PARAMS_HEIGHT, mWindowHeight);
            bundle.putInt(WINDOW_PARAMS_GRAVITY, mWindowGravity);
            bundle.putInt(WINDOW_PARAMS_ANIM, mWindowAnim);
            bundle.putInt(WINDOW_PARAMS_X, mWindowX);
            bundle.putInt(WINDOW_PARAMS_Y, mWindowY);
            return bundle;
        }

        /**
         * Each setter returns the builder, so calls can be chained before build.
         */
        public ArgumentsBuilder setLiveFlavour(LiveFlavourHolder holder) {
            mHolder = holder;
            return this;
        }

        public ArgumentsBuilder setWindowWidth(int width) {
            mWindowWidth = width;
            return this;
        }

        public ArgumentsBuilder setWindowHeight(int height) {
            mWindowHeight = height;
            return this;
        }

        public ArgumentsBuilder setWindowGravity(int gravity) {
            mWindowGravity = gravity;
            return this;
        }

        public ArgumentsBuilder setWindowAnim(int anim) {
            mWindowAnim = anim;
            return this;
        }

        public ArgumentsBuilder setWindowX(int windowX) {
            mWindowX = windowX;
            return this;
        }

        public ArgumentsBuilder setWindowY(int windowY) {
            mWindowY = windowY;
            return this;
        }
    }

    /**
     * ********************************************************************************************************************************************************
     * ********************************************************************    OVERRIDE     ************************************************************************
     * ********************************************************************************************************************************************************
     */
    @Override
    protected void init(Bundle arguments, Bundle savedInstanceState) {
        // Reads back the seven values under the same keys that build writes. With a null bundle,
        // every field keeps its current value.
        if (savedInstanceState != null) {
            // The cast relies on the stored object being a LiveFlavourHolder; a missing key yields
            // null here and 0 for the getInt reads below.
            mLiveFlavourHolder = (LiveFlavourHolder) savedInstanceState.getSerializable(KEY_LIVE_FLAVOUR_HOLDER);
            mWindowWidth = savedInstanceState.getInt(WINDOW_PARAMS_WIDTH);
            mWindowHeight = savedInstanceState.getInt(WINDOW_PARAMS_HEIGHT);
            mWindowGravity = savedInstanceState.getInt(WINDOW_PARAMS_GRAVITY);
            mWindowAnim = savedInstanceState.getInt(WINDOW_PARAMS_ANIM);
            mWindowX = savedInstanceState.getInt(WINDOW_PARAMS_X);
            mWindowY = savedInstanceState.getInt(WINDOW_PARAMS_Y);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must be injected with setPresent before onCreate; one set later is never
        // registered. addObserver requires P to be a lifecycle observer.
        if (mPresent != null) {
            getLifecycle().addObserver(mPresent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog tweaks run after super, and each helper returns without effect when getDialog
        // is null.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        hideTitleBar();
        setDialogOnKeyDownNotDisappear();
        // Read once, at view creation. setLiveFlavourService must therefore be called earlier if
        // playback is to let outside touches cancel the dialog.
        setDialogOutsideClickIsDisappear(isPlayback());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors onCreate; removing an observer that was never added does nothing.
        if (mPresent != null) {
            getLifecycle().removeObserver(mPresent);
        }
    }

    /**
     * ********************************************************************************************************************************************************
     * *******************************************************    OVERRIDE METHOD FOR SUBCLASS    *************************************************************
     * ********************************************************************************************************************************************************
     */
    public abstract void open(LiveFlavourHolder holder);
    public abstract void update(LiveFlavourHolder holder);

    /**
     * ********************************************************************************************************************************************************
     * ****************************************************************    PUBLIC METHOD     **********************************************************************
     * ********************************************************************************************************************************************************
     */
    public void setLiveFlavourService(ILiveFlavourProxy service) {
        mLiveFlavourService = service;
    }

    public void setPresent(P present) {
        mPresent = present;
    }

    /**
     * ********************************************************************************************************************************************************
     * ****************************************************************    PROTECTED METHOD     **********************************************************************
     * ********************************************************************************************************************************************************
     */
    @Override
    protected void setWindowParams(WindowManager.LayoutParams params) {
        // With null params nothing changes, including the system UI flags below.
        if (params == null) {
            return;
        }
        // Values are applied as given, so width and height follow LayoutParams conventions, such
        // as -1 for MATCH_PARENT.
        params.width = mWindowWidth;
        params.height = mWindowHeight;
        params.gravity = mWindowGravity;
        params.windowAnimations = mWindowAnim;
        params.x = mWindowX;
        params.y = mWindowY;
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // OR-ing keeps flags already set. For example, with FULLSCREEN (0x4) present the
                // result is 0x4|0x2|0x100|0x200 = 0x306. These are the same three flags that
                // adjustSystemUiState adds.
                int uiOptions = window.getDecorView().getSystemUiVisibility();
                uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                window.getDecorView().setSystemUiVisibility(uiOptions);
            }
        }
    }

    /**
     * # IMPORTANT: 共享系统UI状态 (如状态栏, 底部栏)
     */
    protected void adjustSystemUiState() {
        // Both guards make this a no-op until a dialog and its window exist, and the log entry is
        // written only when flags are actually applied.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        LiveLog.record(BaseLiveFlavourDialogFragment.class.getSimpleName(), "adjustSystemUiState");
        int uiOptions = window.getDecorView().getSystemUiVisibility();
        uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;  // hide the navigation bar
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE; // keep a stable layout while system bars change
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION; // lay out as if the navigation bar were hidden
        window.getDecorView().setSystemUiVisibility(uiOptions);
    }

    protected boolean isPlayback() {
        // False when no service has been injected.
        return mLiveFlavourService != null && mLiveFlavourService.isPlayback();
    }

    protected void setDialogOnKeyDownNotDisappear() {
        if (getDialog() == null) {
            return;
        }
        // Replaces any key listener already set on the dialog.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-up of the back key is handled here; the key-down returns false and
                // goes on to the dialog's normal key handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // 监听到返回按钮点击事件
                    LiveLog.record(BaseLiveFlavourDialogFragment.class.getSimpleName(), "点击返回键");
                    // Dismissing rather than cancelling means no cancel callback fires, and
                    // allowing state loss keeps the dismissal from throwing after state has been
                    // saved. Returning true stops the dialog's own back handling.
                    dismissAllowingStateLoss();
                    return true;
                }
                return false;
            }
        });
    }

    protected void setDialogOutsideClickIsDisappear(boolean isDisappear) {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        // true lets a touch outside the window cancel the dialog; false keeps it open.
        dialog.setCanceledOnTouchOutside(isDisappear);
    }
}
