/*
 * The base activity for replay screens: it hosts one full-screen PlaybackView as its whole
 * content. onCreate first sets up the window, then either builds the view or, when recreated from
 * saved state, asks the subclass for stored video params and rebuilds or exits. Subclasses supply
 * the restored data, the network listener and the component list. The component helpers pass
 * through to the view's component container and do nothing while the view is absent. Back presses
 * go through a confirmation dialog. Saved state never carries fragment state, and toasts are
 * allowed only while the activity is resumed.
 */
package com.zenberix.playback.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager;
import com.valravia.android.zenberix.common.support.tracker.LiveLog;
import com.valravia.android.zenberix.common.support.tracker.Tracker;
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow;
import com.valravia.android.zenberix_basesdk.dialog.CommonDialog;
import com.valravia.android.zenberix_basesdk.logic.LandscapeOrientationDetector;
import com.valravia.android.zenberix_basesdk.logic.LayoutType;
import com.valravia.android.zenberix_basesdk.util.UIToastUtil;
import com.valravia.android.zenberix_dynamic_skin.base.BaseDynamicHookActivity;
import com.zenberix.pbvm.ZenbeRixPlayBackEngine;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.pbvm.models.enterroomparams.biz.BIZParams;
import com.zenberix.playback.flow.viewmodel.PBFlowViewModel;
import com.zenberix.playback.playback.PlaybackView;
import com.zenberix.playback.ui.R;
import com.zenberix.playback.ui.component.ComponentKey;
import com.zenberix.playback.ui.listener.ComponentEventListener;
import com.zenberix.playback.ui.listener.IComponent;
import com.zenberix.playback.ui.listener.OnAbnormalSituationOccurListener;

import java.util.List;

public abstract class AbsPlaybackActivity extends BaseDynamicHookActivity {
    private static final String TAG = "PlaybackBaseActivity";
    /**
     * Key under which the support library stores fragment state in the saved-instance bundle.
     */
    private static final String FRAGMENTS_TAG = "android:support:fragments";
    /**
     * Null until addPlaybackView runs, and stays null if a restore finds no data.
     */
    protected PlaybackView mPlaybackView;
    private CommonDialog mExitDialog;

    protected abstract void setPlaybackData(List<IVideoInfoParams> list);
    /**
     * Returns the video params kept for recreation; null makes the activity exit instead of
     * rebuilding.
     */
    protected abstract List<IVideoInfoParams> loadReStoreData();
    protected abstract void setOnNetworkDetectListener(PlaybackView playbackView);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any content is set, because requestWindowFeature inside initWindow must come
        // before setContentView.
        initWindow();
        if(savedInstanceState == null) {
            addPlaybackView();
        } else {
            restorePlaybackData(savedInstanceState);
        }
        // Called after the content view exists, so the immersive flags apply to the final decor
        // view.
        adjustLayout(getWindow());
        new LandscapeOrientationDetector().attach(this);
    }

    private void restorePlaybackData(@NonNull Bundle savedInstanceState) {
        savedInstanceState.remove(FRAGMENTS_TAG);
        LiveLog.record(TAG, "activity re create");
        // The engine gets the application before the subclass restores data into it.
        ZenbeRixPlayBackEngine.getInstance().setApplication(this.getApplication());
        List<IVideoInfoParams> list = loadReStoreData();
        if(list != null) {
            setPlaybackData(list);
            addPlaybackView();
        } else {
            onExit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, so toasts show only while this screen is in the foreground.
        UIToastUtil.setShowAble(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UIToastUtil.setShowAble(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mPlaybackView != null) {
            // The listener is cleared before destroy so the view holds no callback into this
            // activity.
            mPlaybackView.setOnNetworkDetectListener(null);
            mPlaybackView.destroy();
        }
        // Closes the exit dialog if it is still showing so its window does not outlive the
        // activity.
        dismissDialog(mExitDialog);
        LiveLog.record(TAG, "activity destroy");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(getCurrentFocus() != null) { // hide the soft keyboard when touching outside the focused view
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The touch counts as consumed only when the keyboard was actually hidden; super is
            // not called in this branch.
            return inputMethodManager != null && inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Drop saved fragment state so fragments are not restored with the activity
        super.onSaveInstanceState(outState);
        outState.remove(FRAGMENTS_TAG);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // The persistable-bundle overload strips the same key, so both save paths leave fragment
        // state out.
        outState.remove(FRAGMENTS_TAG);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Applies the immersive flags again each time focus returns, for example after the
            // exit dialog closes.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Returns null if no PlaybackView exists yet.
     */
    protected IComponent addComponent(ComponentKey componentKey) {
        if(mPlaybackView != null) {
            return mPlaybackView.getComponentContainer().addComponentByKey(componentKey);
        }
        return null;
    }

    protected void removeComponent(IComponent component) {
        if(mPlaybackView != null) {
            mPlaybackView.getComponentContainer().removeComponent(component);
        }
    }

    protected void setComponentEventListener(ComponentEventListener eventListener) {
        if(mPlaybackView != null) {
            mPlaybackView.getComponentContainer().setComponentEventListener(eventListener);
        }
    }

    /**
     * Releases the component for the given key and adds it again.
     * @param Key
     */
    protected void replaceComponent(ComponentKey Key) {
        // The old component is released before the new one is created for the same key.
        removeComponentByKey(Key);
        addComponent(Key);
    }

    protected void addComponent(IComponent component) {
        if(mPlaybackView != null) {
            mPlaybackView.getComponentContainer().addComponent(component);
        }
    }

    protected IComponent getComponent(ComponentKey componentKey) {
        if(mPlaybackView != null) {
            return mPlaybackView.getComponentContainer().getComponentByKey(componentKey);
        }
        return null;
    }

    protected void removeComponentByKey(ComponentKey componentKey) {
        if(mPlaybackView != null) {
            mPlaybackView.getComponentContainer().releaseComponentByKey(componentKey);
        }
    }

    protected void dispatchComponentEvent(int eventCode, Bundle bundle) {
        if(mPlaybackView != null) {
            mPlaybackView.getComponentContainer().dispatchComponentEvent(eventCode, bundle);
        }
    }

    /**
     * Any fragment already under the same tag is removed in the same transaction, so one tag maps
     * to at most one dialog. commitAllowingStateLoss lets this run after state has been saved, and
     * any exception is tracked, not thrown.
     */
    public void showDialogFragment(DialogFragment fragment, String tag) {
        try {
            if(fragment != null && !fragment.isAdded()) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                Fragment exitAudioFocusDialogFragment = fragmentManager.findFragmentByTag(tag);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                if(exitAudioFocusDialogFragment != null) {
                    ft.remove(exitAudioFocusDialogFragment);
                }
                ft.add(fragment, tag);
                ft.commitAllowingStateLoss();
            }
        } catch (Exception e) {
           Tracker.e(e).track();
        }
    }

    @Override
    public void onBackPressed() {
        // A back press while the exit dialog is showing only closes it.
        if (mExitDialog != null && mExitDialog.isShowing()) {
            dismissDialog(mExitDialog);
            return;
        }
        // On API 27 and below, errors from showing the dialog are caught and tracked; on newer
        // levels they propagate.
        if (Build.VERSION.SDK_INT > 27) {
            showExitDialog();
        } else {
            try {
                showExitDialog();
            } catch (Exception e) {
                Tracker.e(e).track();
            }
        }
    }

    private void addPlaybackView() {
        LiveLog.record(TAG, "addPlaybackView");
        // Sets the crop flag in the view model before the PlaybackView is built.
        setupVideoCrop();
        mPlaybackView = new PlaybackView(this);
        mPlaybackView.setBackgroundColor(Color.BLACK);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPlaybackView.setLayoutParams(layoutParams);
        // Gets null from the default getComponentList unless a subclass overrides it.
        mPlaybackView.attachPlaybackEngine(getComponentList());
        mPlaybackView.setAbnormalSituationOccurListener(new OnAbnormalSituationOccurListener() {
            @Override
            public void onPlayerIsNull() {
                // The screen closes when the view reports it has no player.
                finish();
            }
        });
        setOnNetworkDetectListener(mPlaybackView);
        // The PlaybackView replaces any earlier content, including on the restore path.
        setContentView(mPlaybackView);
    }


    /**
     * Defaults to null; subclasses override it to supply the initial components.
     */
    public List<IComponent> getComponentList() {
        return null;
    }

    private void initWindow() {
        try {
            // Any failure here is tracked and creation goes on with whatever flags were applied.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            // Lets the window extend under the system bars, which the full-screen layout flags
            // rely on.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            Tracker.e(e).trackToBizTable();
        }
    }

    /**
     * Finishes the activity by default; the restore failure path and the dialog's confirm button
     * both use this hook.
     */
    protected void onExit() {
        finish();
    }

    private void dismissDialog(@Nullable Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void adjustLayout(@NonNull Window window) {
        // The flags are OR-ed onto the current visibility so flags already set are kept. The same
        // routine is used on the exit dialog's window, so the bars stay hidden while it shows.
        int statusBarFlags = window.getDecorView().getSystemUiVisibility() |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        window.getDecorView().setSystemUiVisibility(statusBarFlags);
    }

    private void showExitDialog() {
        mExitDialog = CommonDialog.show(this,
                getString(R.string.dialog_tips),
                getString(R.string.live_str_exit_inquiry),
                R.string.live_str_sure,
                R.string.live_str_cancel,
                new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                        // Confirm exits and reports; cancel only reports; any other click type
                        // does nothing.
                        if (CommonDialog.CommonDialogClickType.Ok == type) {
                            onExit();
                            LiveLog.record("PlaybackExit", "用户退出回放-确定");
                            Tracker4Flow.INSTANCE.reportExitRoomSure();
                        } else if (CommonDialog.CommonDialogClickType.Cancel == type) {
                            Tracker4Flow.INSTANCE.reportExitRoomCancel();
                        }
                    }
                });
        // show may return null; in that case nothing is adjusted and no dialog appears.
        if (mExitDialog != null) {
            Window exitWindow = mExitDialog.getWindow();
            if (exitWindow != null) {
                adjustLayout(exitWindow);
            }
            // Only the dialog's buttons, or a back press, can close it.
            mExitDialog.setCanceledOnTouchOutside(false);
            // show() is called only if the dialog is not already showing.
            if(!mExitDialog.isShowing()) {
                mExitDialog.show();
            }
        }
    }

    /**
     * Sets cropping on when the current video's layout type string equals the string form of
     * THIRD_SCREEN's or LITTLE_ROOM's type, and off for any other non-empty value. A disabled
     * feature, missing video info, missing params or an empty layout type each return early and
     * leave the view model unchanged.
     */
    private void setupVideoCrop() {
        if(!LiveInjectRockManager.INSTANCE.getSupportVideoCrop()){
            return;
        }
        IVideoInfoParams videoInfo = ZenbeRixPlayBackEngine.getInstance().getCurrentVideoInfo();
        if(videoInfo == null) {
            return;
        }
        BIZParams bizParams = videoInfo.getBIZParams();
        if(bizParams == null) {
            return;
        }
        String layoutStyle = bizParams.layoutType;
        if (TextUtils.isEmpty(layoutStyle)) {
            return;
        }
        // Activity-scoped, so every user of this activity's provider gets the same instance and
        // sees the crop flag.
        PBFlowViewModel pbFlowViewModel = ViewModelProviders.of(this).get(PBFlowViewModel.class);
        pbFlowViewModel.setVideoCrop(
         TextUtils.equals(layoutStyle, String.valueOf(LayoutType.THIRD_SCREEN.getType())) || TextUtils.equals(layoutStyle, String.valueOf(LayoutType.LITTLE_ROOM.getType())));
    }
}
