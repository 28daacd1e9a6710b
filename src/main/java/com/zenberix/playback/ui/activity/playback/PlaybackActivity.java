/*
 * Hosts a PlaybackView in a full-screen activity and ties it to the lifecycle. init attaches the
 * playback engine, onResume turns audio focus changes into play or pause, and onDestroy tears down
 * the view, the exit dialog and three utility singletons. Back presses open a confirmation dialog
 * unless exit is told to skip it. Permission results are passed to the view as a player event.
 */
package com.zenberix.playback.ui.activity.playback;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valravia.android.zenberix_basesdk.activity.WzzbBaseActivity;
import com.zenberix.pbvm.LPConstants;
import com.zenberix.playback.playback.PlaybackView;
import com.zenberix.playback.ui.R;
import com.zenberix.playback.ui.listener.PlaybackRouterListener;
import com.zenberix.playback.util.AudioFocusUtil;
import com.zenberix.playback.util.NetWatchUtil;
import com.zenberix.playback.util.PBActionStatistics;
import com.zenberix.wzzbvideoplayer.event.BundlePool;
import com.zenberix.wzzbvideoplayer.statistics.PlayerStatisticsHelper;

public class PlaybackActivity extends WzzbBaseActivity implements PlaybackRouterListener {

    private PlaybackView pbView;
    private MaterialDialog exitDialog;
    private boolean shouldRelease = true;

    /**
     * ORs the immersive flags onto the window's current system UI visibility, so flags already set
     * stay on while the status and navigation bars are hidden and content is laid out behind them.
     */
    private void adjustLayout(Window window) {
        int flag = window.getDecorView().getSystemUiVisibility();
        flag |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(flag);
    }

    private void frameReport() {
        PlayerStatisticsHelper.saveStep("step11", System.currentTimeMillis());
    }

    /**
     * With k12FinishKey true, the base class back handling runs at once with no confirmation;
     * otherwise the overriding onBackPressed shows the dialog.
     */
    @Override
    public void exit(boolean k12FinishKey) {
        if(k12FinishKey)
            super.onBackPressed();
        else
            onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wzzb_playback_layout;
    }

    /**
     * Uses pbView, which is only assigned in initViews, so the base activity must call initViews
     * before init or attachPlaybackEngine throws a NullPointerException.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        adjustLayout(getWindow());
        frameReport();
        pbView.attachPlaybackEngine();
        shouldRelease = true;
        pbView.updatePlayerLogoPosition(LPConstants.PlaybackLogoPosition.CAMERA);
    }

    @Override
    protected void initViews() {
        pbView = (PlaybackView) fvbId(R.id.wzzb_layout_playback_playbackview);
    }

    @Override
    protected void onActivityRenderOver() {
    }

    @Override
    public void onBackPressed() {
        // The dialog is built on the first back press and reused. The positive button calls the
        // base class onBackPressed, bypassing this override, so confirming does not reopen the
        // dialog.
        if (exitDialog == null) {
            exitDialog = new MaterialDialog.Builder(this)
                    .title("提示")
                    .content("确定要退出教室吗？")
                    .contentColor(getResources().getColor(R.color.liveback_chat_student_name))
                    .positiveColor(getResources().getColor(R.color.liveback_orange_200))
                    .positiveText("确定退出")
                    .negativeColor(getResources().getColor(R.color.liveback_text_color))
                    .negativeText("取消")
                    .onPositive((dialog, which) -> super.onBackPressed())
                    .onNegative((dialog, which) -> dialog.dismiss())
                    .build();
        }
        Window window = exitDialog.getWindow();
        // Making the dialog window not focusable and reapplying the immersive flags keeps the
        // dialog from taking focus from the activity and keeps its own window full-screen.
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            adjustLayout(window);
        }
        if (!exitDialog.isShowing())
            exitDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and its reference dropped before the activity goes away, so its
        // window is not left attached to a destroyed activity.
        if (pbView != null) {
            pbView.destroy();
        }
        if (exitDialog != null) {
            exitDialog.dismiss();
            exitDialog = null;
        }
        AudioFocusUtil.release();
        NetWatchUtil.getInstance().release();
        PBActionStatistics.getInstance().release();
    }

    @Override
    protected void onNetStateChanged() {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Packs the permission result into a pooled Bundle and sends it as event -50017.
        // BaseComponent answers that code with disposePermission, so subclasses must read these
        // exact keys; note that string_data1 holds the int grant results.
        Bundle bundle = BundlePool.obtain();
        bundle.putStringArray("string_data", permissions);
        bundle.putInt("int_data", requestCode);
        bundle.putIntArray("string_data1", grantResults);
        if (pbView != null) {
            pbView.onPlayEvent(-50017, bundle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus is requested on every resume. The isInitialized checks stop focus callbacks that
        // arrive before the engine is ready from calling play or pause.
        AudioFocusUtil.requestFocus(this, new AudioFocusUtil.OnAudioFocusListener() {
            @Override
            public void onGainFocus() {
                if (pbView != null && pbView.isInitialized())
                    pbView.requestPlay();
            }

            @Override
            public void onLossFocus(int val) {
                if (pbView != null && pbView.isInitialized())
                    pbView.requestPause();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        shouldRelease = false;
    }
}
