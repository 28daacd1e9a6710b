/*
 * Plays back a recorded course video passed in the launching intent under COURSE_DATA, and closes
 * at once when none is given. onCreate marks the window secure and wires the player view.
 * initVideoView then checks the offline service for a finished download on disk, sets the player's
 * ids and cover, starts landscape full-screen playback when a real video id exists, and seeks to
 * saved progress. onResume and onPause pair the player's resume and pause with registering and
 * unregistering a phone-call receiver. onDestroy stores the position in whole seconds through
 * GlobalData, and initVideoView reads it back as a start point.
 */
package com.callaria.superclass.courser.common.network.videoplay;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.common.data.GlobalData;
import com.callaria.superclass.courser.common.network.bean.Course;
import com.callaria.superclass.courser.common.network.videoplay.player.VideoPlayView;
import com.callaria.superclass.persistence.entity.DownloadInfo;
import com.callaria.superclass.persistence.entity.DownloadInfoHolder;
import com.callaria.superclass.router.service.OfflineService;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.toast.ToastManager;

import java.io.File;
import java.util.List;

/**
 * 课程的视频回放
 */
public class VideoPlayBackActivity extends BaseActivity {
    private boolean isOnPause; // 是否已经暂停
    private boolean isLocalPlay; // 离线缓存已经缓存好了，本地播放
    private boolean isCallReceiverRegistered; // 是否执行了注册方法
    private boolean isEventBusRegistered; // 是否注册了eventBus
    private VideoPlayView videoPlayView;
    private DownloadInfo downloadInfo;
    public static final String COURSE_DATA = "course_data";
    private Course selectedCourse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The course is read before super.onCreate so that FLAG_SECURE, which keeps the window out
        // of screenshots and non-secure displays, is applied only for a real course and before any
        // content is attached.
        selectedCourse = getIntent().getParcelableExtra(COURSE_DATA);
        if (selectedCourse != null) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_videoplaybackactivity);
        // finish does not stop this method, so the return is what keeps initViews and
        // initVideoView from running without a course.
        if (null == selectedCourse) {
            finish();
            return;
        }
        initViews();
        if (null != selectedCourse) {
            // Any exception from the offline lookup or the player setup is printed and swallowed,
            // which leaves the screen open with whatever state was reached.
            try {
                initVideoView(selectedCourse);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The error state appears only when there is no network and initVideoView found no
        // finished offline file.
        if (!NetworkUtils.isConnected(this) && !isLocalPlay) {
            videoPlayView.showErrorStatus();
        }
    }

    /**
     * 取第一条可播放的下载信息
     *
     * @param downloadInfoHolder
     * @return
     */
    private DownloadInfo getDownloadInfo(DownloadInfoHolder downloadInfoHolder) {
        // A null holder, a null list and an empty list all give null, which initVideoView reads as
        // no offline copy.
        if (downloadInfoHolder == null) {
            return null;
        }
        List<DownloadInfo> downloadInfos = downloadInfoHolder.getPlayDownloadInfos();
        if (downloadInfos == null || downloadInfos.size() <= 0) {
            return null;
        }
        return downloadInfos.get(0);
    }

    private void initVideoView(Course course) {
        String strWebpUrl = null;
        if (null == course) {
            return;
        }
        DownloadInfoHolder downloadInfoHolder = null;
        // The offline service is located through ARouter by its route path and queried by the
        // course's video_id.
        OfflineService offlineService = (OfflineService) ARouter.getInstance().
                build("/offline/service").
                navigation(this);
        Object cacheObj = offlineService.getDownloadByLectureId(course.video_id);
        if (cacheObj != null) {
            // The cast assumes the service returns a DownloadInfoHolder; any other type throws
            // ClassCastException, which the try in onCreate catches.
            downloadInfoHolder = (DownloadInfoHolder) cacheObj;
            downloadInfo = getDownloadInfo(downloadInfoHolder);
        }

        // 如果当前课程已经成功缓存了，那么播放离线缓存
        if (null != downloadInfo && null != downloadInfoHolder && downloadInfoHolder.getStatus() == 8
                && !TextUtils.isEmpty(downloadInfo.getVideoFilePath())) {
            // Local play needs a first download entry, holder status 8, a non-empty path and the
            // file still on disk; a missing file leaves isLocalPlay false, so onCreate can still
            // show the offline error.
            File file = new File(downloadInfo.getVideoFilePath());
            if (file.exists()) { // 播放离线缓存
                isLocalPlay = true;
            }
        }
        videoPlayView.setVideoId(course.video_id);
        if(!TextUtils.isEmpty(course.imageUrl)){
            strWebpUrl=course.imageUrl;
        }
        videoPlayView.setCoverImageUrl(strWebpUrl, course.video_title);
        // Playback and the switch to landscape full screen start only when realVideoId is
        // non-empty.
        if (!TextUtils.isEmpty(course.realVideoId)) {
            videoPlayView.setRealVideoId(course.realVideoId);
            videoPlayView.startPlay();
            showLandscapeFullScreen();
        }
        // Both sources are in seconds and converted to milliseconds. A cached value of zero or
        // more wins, so a cached 90 seeks to 90000; a negative one falls back to watch_progress,
        // used only above zero, so 30 seeks to 30000 and 0 sets nothing.
        int investProgress = GlobalData.getInstance().getVideoWatchProgress(course.video_id);
        if (investProgress >= 0) {
            videoPlayView.setCurrentDuration(investProgress * 1000);
        } else if (course.watch_progress > 0) {
            videoPlayView.setCurrentDuration(course.watch_progress * 1000);
        }
    }

    private void initViews() {
        videoPlayView = findViewById(R.id.course_main_videoplayview);
        videoPlayView.isSeeBackPlay(true); // 设置判断是不是回放播放类型
        // The toggle goes to landscape full screen, or closes the activity when portrait is asked
        // for, so this screen never returns to portrait through the toggle.
        videoPlayView.setOnScreenChangedListener(new VideoPlayView.OnScreenChangedListener() {
            @Override
            public void onScreenChanged(boolean needLandScapeFullScreen) {
                if (needLandScapeFullScreen) {
                    showLandscapeFullScreen();
                } else {
                    // 如果处于竖屏状态下点击了【切换屏幕状态的view】，则直接返回上一页。
                    finish();
                }
            }
        });
    }

    public void pauseVideo() {
        if (videoPlayView != null) {
            videoPlayView.onPause();
        }
    }

    /**
     * 注册电话监听
     */
    private synchronized void registerCallReceiver() {
        // The flag makes repeated onResume calls register the receiver once; only
        // unregisterCallReceiver clears it.
        if (!isCallReceiverRegistered) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL);//去电广播
            // Both actions reach callReceiver, which reads the current call state rather than the
            // intent extras.
            filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);//来电广播
            registerReceiver(callReceiver, filter);
            isCallReceiverRegistered = true;
        }
    }

    /**
     * 保存当前观看进度
     */
    private void savePlayPosition() {
        // Saves only when the player still holds this course's video id and the user is signed in.
        // Integer division cuts milliseconds to whole seconds, so 125900 becomes 125, which
        // initVideoView later turns back into 125000.
        if (null != selectedCourse && selectedCourse.video_id.equals(videoPlayView.getVideoId())) {
            if (videoPlayView.getCurrentPosition() / 1000 >= 0 && SignInUser.getInstance().isSignIn()) { // 只有在登录状态下才能够缓存
                GlobalData.getInstance().cacheVideoWatchProgress(selectedCourse.video_id, videoPlayView.getCurrentPosition
                        () / 1000);
            }
        }
    }

    @SuppressLint("NewApi")
    private void showLandscapeFullScreen() {
        try {
            // Adds the full-screen and no-limits window flags, then asks for sensor landscape so
            // either landscape direction follows the device.
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showPortraitScreen() {
        try {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 手机来电状态处理
     */
    private BroadcastReceiver callReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 来电响铃时暂停播放
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Only the ringing state pauses the player; off-hook, idle and outgoing-call
            // broadcasts fall through, and nothing here resumes playback after the call.
            int call_state = telephonyManager.getCallState();
            switch (call_state){
                case TelephonyManager.CALL_STATE_RINGING:
                    videoPlayView.onPause();
                    break;
            }
        }
    };

    /**
     * 取消注册电话监听
     */
    private synchronized void unregisterCallReceiver() {
        // The flag check keeps unregisterReceiver from being called for a receiver that is not
        // registered, which Android rejects with IllegalArgumentException.
        if (null != callReceiver && isCallReceiverRegistered) {
            unregisterReceiver(callReceiver);
            isCallReceiverRegistered = false;
        }
    }


    public void clickBackKey() {
        finish();
    }

    @Override
    public void onBackPressed() {
        clickBackKey();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // In landscape the player fills the parent; in portrait it gets full width, the
            // coursemain_videoplay_height height and top alignment. Other orientation values
            // change nothing, and exceptions are swallowed.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                MyLogger.d("CourseMainActivity", "onConfigurationChanged ORIENTATION_LANDSCAPE");
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                videoPlayView.setLayoutParams(lp);
                videoPlayView.onConfigurationChanged(true);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                MyLogger.d("CourseMainActivity", "onConfigurationChanged ORIENTATION_PORTRAIT");
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getResources
                        ().getDimensionPixelSize(R.dimen.coursemain_videoplay_height));
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                videoPlayView.setLayoutParams(lp);
                videoPlayView.onConfigurationChanged(false);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // When onCreate finished early, selectedCourse is null, so savePlayPosition returns before
        // touching the absent player view.
        if (null != videoPlayView) {
            videoPlayView.onDestroy();
        }
        savePlayPosition();
        ToastManager.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // When onCreate finishes early, Android goes straight to onDestroy, so this runs only
        // after initViews has set the view. Unregistering here pairs with onResume and keeps the
        // call receiver active only while the screen is in the foreground.
        isOnPause = true;
        videoPlayView.onPause();
        ToastManager.getInstance().onDestroy();
        unregisterCallReceiver();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnPause = false;
        videoPlayView.onResume();
        registerCallReceiver();
    }
}
