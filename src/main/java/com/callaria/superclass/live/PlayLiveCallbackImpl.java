/*
 * Reacts to the stages of entering a live room. It shows a waiting dialog while the room loads and
 * replaces it with a non-cancelable retry dialog when loading fails. On quit, it asks the user to
 * confirm, then calls the exit callback and may request an NPS survey. Error callbacks are posted
 * to a Handler on the constructing thread's Looper, while onPrepare and onPlayLiveLoadCompleted
 * run on the caller's thread. A retry replays the room through PlayLiveHandler with this same
 * instance as callback, so later failures loop back here.
 */
package com.callaria.superclass.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow;
import com.valdenix.nps.NpsManager;
import com.valdenix.nps.data.NpsRequestType;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.live.model.LiveRoomInfoModel;
import com.callaria.superclass.live.report.LiveHubbleReporter;
import com.callaria.superclass.router.callback.IPlayLiveCallback;
import com.callaria.superclass.router.callback.IPlayLiveExitCallback;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.toast.ToastManager;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

public class PlayLiveCallbackImpl implements IPlayLiveCallback {

    /**
     * This field is static and mutable, so it turns the post-exit NPS request on or off for every
     * instance at once.
     */
    public static boolean isSupportComment = true;
    @Nullable
    private Context mContext;
    private LiveRoomInfoModel mLiveRoomData;
    private Dialog mRetryLivingDialog;
    /**
     * The Handler is bound to the Looper of the thread that builds this object, so construction
     * must happen on a thread that has a Looper, normally the main thread.
     */
    private Handler mHandler = new Handler(Looper.myLooper());
    /**
     * Set while the exit dialog is up, so repeated onQuit calls do not stack dialogs. It is
     * cleared only when a dialog button is clicked.
     */
    private boolean isExitDialogShow = false;
    @Nullable
    private WeakReference<Context> contextRef;
    private boolean fixLiveLeak = true;

    public PlayLiveCallbackImpl(@Nullable Context context, LiveRoomInfoModel data) {
        // Read once per instance. When on, only a weak reference to the Context is held and
        // touchContext may fall back to the current activity; when off, the Context is held
        // strongly in mContext.
        fixLiveLeak = CommonRockHelper.isFixLiveLeak();
        if (fixLiveLeak) {
            contextRef = new WeakReference<>(context);
        } else {
            mContext = context;
        }
        mLiveRoomData = data;
    }

    /**
     * 在当前状态基础上隐藏状态栏和导航栏，保持全屏布局
     */
    private void adjustLayout(Window window) {
        int flags = window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(flags);
    }

    private static void dismissWaitingDialog(Context context) {
        DialogManager.getInstance(context).dismissDialog();
    }

    private void showExitDialog(final Context context, final IPlayLiveExitCallback callback) {
        if (isExitDialogShow) {
            return;
        }

        // A non-Activity or finishing activity gets no dialog, and the flag stays false so a later
        // onQuit can try again.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            isExitDialogShow = true;
            LiveLog.record("LiveExit", "展示普通Exit弹窗");
            CommonDialog commonDialog = null;
            try {
                commonDialog = DialogUtils.dialogMessage(context,
                        context.getString(R.string.str_hint),
                        context.getString(R.string.str_exit_inquiry),
                        context.getString(R.string.ok_text),
                        context.getString(R.string.cancel_text),
                        new CommonDialog.OnCommonDialogClickListener() {
                            @Override
                            public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                                // The flag is cleared before the button is handled, so a new exit
                                // dialog is allowed even when the early return below is taken.
                                isExitDialogShow = false;
                                if (CommonDialog.CommonDialogClickType.Ok == type) {
                                    //在点击确定时才退出
                                    if (null == callback || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
                                        return;
                                    }
                                    // onExit runs first. The scene tag, log, NPS request and exit
                                    // report follow it, and none of them happen when the early
                                    // return above is taken.
                                    callback.onExit();
                                    BuglyUtil.setUserSceneTag(context, 109401);
                                    LiveLog.record("LiveExit", "用户退出直播间-确定");
                                    // The NPS request needs lesson info for its ids and is skipped
                                    // for all instances while isSupportComment is false.
                                    if (mLiveRoomData != null && mLiveRoomData.live_lesson_info != null && isSupportComment) {
                                        loadCommentData(context);
                                    }
                                    Tracker4Flow.INSTANCE.reportExitRoomSure();
                                } else if (CommonDialog.CommonDialogClickType.Cancel == type) {
                                    Tracker4Flow.INSTANCE.reportExitRoomCancel();
                                }
                            }
                        });
            } catch (Exception e) {
                // If building the dialog fails, the error is tracked and commonDialog stays null,
                // so nothing is shown.
                Tracker.e(e).trackToBizTable();
            }
            if (commonDialog != null) {
                Window commonDialogWindow = commonDialog.getWindow();
                if (commonDialogWindow != null) {
                    //弹窗窗口不获取焦点
                    commonDialogWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    // Applies the immersive flags to the dialog's own decor view, so the system
                    // bars stay hidden while the dialog is up.
                    adjustLayout(commonDialogWindow);
                }

                if (!commonDialog.isShowing()) {
                    commonDialog.show();
                }
            }
        }
    }

    private static void showWaitingDialog(Context context) {
        DialogManager.getInstance(context).showDialog(true, "正在进入...");
    }

    @Override
    public void onLoadSkinCompleted() {
    }

    @Override
    public void onLoadSkinError(final String msg) {
        // Posting makes the toast appear on the Handler's thread, whatever thread this callback
        // arrives on.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastManager.getInstance().showToast(touchContext(), msg);
            }
        });
    }

    private void showRePlayDialog(Context context) {
        // Nothing is shown unless a live Activity can host the dialog.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }

        // Keeps a single retry dialog, so a second failure while it is still up does not open
        // another.
        if (mRetryLivingDialog != null && mRetryLivingDialog.isShowing()) {
            return;
        }

        mRetryLivingDialog = DialogUtils.dialogMessage(context, "进入教室失败", "",
                "重试", "取消",
                new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                        switch (type) {
                            case Ok:
                                if (mLiveRoomData == null) {
                                    return;
                                }
                                try {
                                    showWaitingDialog(context);
                                    // The round trip through Gson gives the retry its own copy of
                                    // the room data. Whatever PlayLiveHandler does to that copy
                                    // leaves mLiveRoomData unchanged, so each retry starts from
                                    // the same values.
                                    String tryJson = new Gson().toJson(mLiveRoomData);
                                    LiveRoomInfoModel temp = new Gson().fromJson(tryJson, LiveRoomInfoModel.class);
                                    // This instance is passed back as the callback, so a failed
                                    // retry reaches the error callbacks again and reopens this
                                    // dialog.
                                    PlayLiveHandler.play(context, temp, "retry", PlayLiveCallbackImpl.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case Cancel:
                                break;
                            default:
                                break;
                        }
                    }
                });
        if (mRetryLivingDialog != null) {
            // Neither the back key nor an outside touch closes it, so the user must choose Retry
            // or Cancel.
            mRetryLivingDialog.setCanceledOnTouchOutside(false);
            mRetryLivingDialog.setCancelable(false);
        }
    }

    @Override
    public void onPlayLiveError(final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The waiting dialog is closed before the retry dialog is offered, so the two are
                // not shown together.
                hideWaitingDialog(touchContext());
                showRePlayDialog(touchContext());
            }
        });
    }

    @Override
    public void onPlayLiveLoadCompleted() {
        // Unlike the error callbacks, this is not posted, so it runs on the calling thread.
        dismissWaitingDialog(touchContext());
    }

    @Override
    public void onPlayLiveLoadError(int errCode, final String errMsg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // errCode and errMsg are not used; every load error leads to the same retry dialog
                // as onPlayLiveError.
                hideWaitingDialog(touchContext());
                showRePlayDialog(touchContext());
            }
        });
    }

    @Override
    public void onPlayLiveLoading() {

    }

    @Override
    public void onPrepare() {
        // Opens the waiting dialog that onPlayLiveLoadCompleted or the error callbacks later
        // dismiss.
        showWaitingDialog(touchContext());
    }

    @Override
    public void onQuit(Context context, IPlayLiveExitCallback callback) {
        // Uses the context given by the caller, not touchContext.
        showExitDialog(context, callback);
    }

    private static void hideWaitingDialog(Context context) {
        dismissWaitingDialog(context);
    }

    /**
     * 退出直播间后请求展示NPS评价弹窗
     */
    private void loadCommentData(Context context) {
        if (mLiveRoomData != null && mLiveRoomData.live_lesson_info != null) {
            LiveRoomInfoModel.LiveLessonInfo info = mLiveRoomData.live_lesson_info;
            // clazz_number and lesson_number are passed to NpsManager as its uuid and live id.
            String uuid = info.clazz_number;
            String liveId = info.lesson_number;
            NpsManager.INSTANCE.requestShowNpsDialogForLive(
                    uuid, liveId,
                    NpsRequestType.ExitRoom,
                    1,
                    () -> {
                        LiveLog.record("LiveExit", "展示Commont弹窗");
                        LiveHubbleReporter.onEvent(IAppContext.Companion.getApplication(), "46496228");
                    }
            );
        }
    }

    private Context touchContext() {
        // When fixLiveLeak is off, mContext is returned as is and may be null, since the
        // constructor accepts a null Context.
        if (!fixLiveLeak) {
            return mContext;
        }

        // If the weak reference is null or its referent is gone, the activity Env reports as
        // current is returned, so the result can differ from the Context passed in.
        if (contextRef != null && contextRef.get() != null) {
            return contextRef.get();
        }
        return Env.getCurrentActivity();
    }
}
