/*
 * Bridges the live-room SDK's business callbacks to the app. It receives classroom commands, room
 * state and lifecycle events, and turns them into feature objects, network requests, dialogs and
 * reports. Each incoming iframe command becomes a LiveFlavourHolder. The matching BaseLiveFlavour
 * comes from a lazily filled cache, created by reflection with this listener as its proxy, and
 * execute dispatches open, update or close to it. Questions the student may have missed are pulled
 * from the server after room status arrives or on resume, checked against a time window, and
 * replayed as synthetic open commands through the same path. onStarted stores the activity most
 * callbacks need, initInstance supplies the room model, onRegisterEvent supplies the UI notifier,
 * and onDestroy tears the shared state down.
 */
package com.callaria.superclass.live.commandsignal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ixtavan.rock.http.pojo.Toggle;
import com.baijiahulian.live.ui.LivePageCallback;
import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.baijiahulian.live.ui.model.MicCoinAward;
import com.baijiahulian.live.ui.teamwork.notification.model.AnswerResultModel;
import com.valravia.android.zenberix_basesdk.fragment.BaseDialogFragment;
import com.valravia.android.zenberix_basesdk.util.TimeStampManager;
import com.callaria.superclass.airplaytips.AirPlayDialogFragment;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.common.Switcher;
import com.callaria.superclass.commonlog.MultipleLog;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.HermesReportHelper;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.interactive.resource.InteractiveResManager;
import com.callaria.superclass.interactive.utils.InteractiveLoadFailWatcher;
import com.callaria.superclass.live.LiveSharedPreference;
import com.callaria.superclass.live.commandsignal.interceptor.GroupPkFlavourInterceptor;
import com.callaria.superclass.live.commandsignal.interceptor.IInterceptor;
import com.callaria.superclass.live.commandsignal.interceptor.RedEnvelopeInterceptor;
import com.callaria.superclass.live.config.CommonConfig;
import com.callaria.superclass.live.fragment.BaseLiveFlavourDialogFragment;
import com.callaria.superclass.live.iframe.BaseLiveFlavour;
import com.callaria.superclass.live.iframe.ILiveFlavourProxy;
import com.callaria.superclass.live.iframe.LiveFlavourManager;
import com.callaria.superclass.live.model.LiveFlavourConfig;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.model.LiveInteractStatusHolder;
import com.callaria.superclass.live.model.LiveInteractStatusInfo;
import com.callaria.superclass.live.model.LiveProfileManager;
import com.callaria.superclass.live.model.LiveRoomInfoModel;
import com.callaria.superclass.live.model.Ornament;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.live.request.LiveBaseObserver;
import com.callaria.superclass.live.request.NotifyMicResultRequest;
import com.callaria.superclass.live.request.OrnamentRequestHolder;
import com.callaria.superclass.livegroup.LivePkGainCoinEvent;
import com.callaria.superclass.livegroup.LivePkGainEnergyEvent;
import com.callaria.superclass.liveutils.InContentViewUtils;
import com.callaria.superclass.liveutils.LiveScreenUtils;
import com.callaria.superclass.liveutils.QuizListCache;
import com.callaria.superclass.liveutils.RankBoardViewUtil;
import com.callaria.superclass.liveutils.RockHelper;
import com.callaria.superclass.liveutils.TransformUtils;
import com.callaria.superclass.network.model.ContractBase;
import com.callaria.superclass.network.retrofit.okhttp.OkHttpDns;
import com.callaria.superclass.network.rx.base.BaseRxRequestExecutor;
import com.callaria.superclass.network.rx.base.ValdeNixRequestExecutor;
import com.callaria.superclass.network.rx.base.RxResponseObserver;
import com.callaria.superclass.praise.BasePraiseView;
import com.callaria.superclass.praise.LeftBottomPraiseView;
import com.callaria.superclass.praise.SaveScreenShotHelper;
import com.callaria.superclass.praise.SpecialNodePraiseFragment;
import com.callaria.superclass.praise.request.SavePraiseRequestHolder;
import com.callaria.superclass.quiz.resource.LiveInfo;
import com.callaria.superclass.quiz.resource.QuizLocalResManager;
import com.callaria.superclass.signin.SignInFlavour;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.google.auto.service.AutoService;
import com.zenberix.livecore.LiveSDK;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.listener.OnDetectResultCallBack;
import com.zenberix.livecore.models.LPChatExtension;
import com.zenberix.livecore.models.LPCommendModel;
import com.zenberix.livecore.wrapper.listener.OnSnapshotFinishListener;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：live sdk 提供live方法的回调接口
 * 实现类
 */
@AutoService(LiveSDKWithUI.LPSaveInstanceListener.class)
public class LiveBusinessListenerImpl implements LiveSDKWithUI.LPBusinessListener, ILiveFlavourProxy {
    private static final String TAG = "LiveBusinessListener";
    private Toggle mInterQuizABToggle;

    //所有风味
    private Map<String, BaseLiveFlavour> mLiveFlavours = new HashMap<>();

    /**
     * The UI notifier and the activity are both held weakly, so most uses check both the reference
     * and get(). When either has been collected, most callbacks return without effect.
     */
    private WeakReference<LiveSDKWithUI.LPAppNotify> mLPAppNotify;
    private WeakReference<Activity> mActivity;//直播间的Activity

    /**
     * Set to the flavour chosen by the last doCommondIFrameOperation; execute dispatches to it.
     * Interceptors in getLiveFlavour receive it too, so while the next command's flavour is being
     * looked up it still holds the previous one.
     */
    private BaseLiveFlavour mCurrentLiveFlavour;
    @Nullable
    private AutoSwitchRoomEngine autoSwitchRoomEngine;

    /**
     * checkTimeLimit uses this window for the pull made on entering the room, while
     * resumeCheckTimeLimit uses resumeTimeInterval for the pull made on resume.
     */
    private int timeInterval = 3; //指令超过3s则不弹出互动题和测试卷
    private int resumeTimeInterval = 10; //主动拉取未做议题，指令超过10秒

    private boolean isBigClass;
    private boolean isInClass;
    private boolean isFinishedInteractive;

    /**
     * These two flags make the entry-time pull wait for reportRoomState, because the pull needs
     * isBigClass to choose its room id. The tag also stops reportRoomState from starting the pull
     * a second time.
     */
    private boolean isGetRoomStatus = false; //是否已经拉取完room/status
    private boolean enterRoomRequestTag = false; //是否主动拉取未做的互动题
    private boolean isInteractiveForegroundActive = false; //切回前台时是否主动拉取未作答题目
    private LiveRoomInfoModel mLiveRoomInfoModel;
    /**
     * These type codes come from the server's pulled question; getItemIdWithType and
     * doInteractTaskByType switch on them to choose the JSON id field and the flavour key.
     */
    private static final int surverType = 2; //随堂测
    private static final int operType = 1;//测试卷
    private static final int interactType = 4; //互动课件
    private static final int voiceType = 5; //语音评测
    /**
     * execute fills this on open commands, but only while isInteractiveForegroundActive is set.
     * The resume pull reads it to skip a question whose open command already arrived. No code in
     * this class removes entries.
     */
    private HashMap<String, Boolean> quizRecordMap = new HashMap<>(); //key 为互动题iframe_id, value 为是否有效
    private long mStartInteractiveTime;

    /**
     * Lets reportRoomServerState fire only for the first connection change that passes the
     * throttle in onRoomConnectStateChange.
     */
    private boolean isRoomServerConnectFirstCallback = true;
    private boolean isLikeLive = false;
    /**
     * Holds the time of the last connection report in milliseconds. Starting at 0 lets the first
     * change pass the throttle. The failure and success branches share it, so one window covers
     * both.
     */
    long lastReport = 0;
    /**
     * This field is static and onStarted overwrites it from RockHelper, so the default of 2 × 60 ×
     * 1000 = 120000 ms holds only until an activity starts. Whatever value is read there applies
     * to every instance.
     */
    private static long reportTimeInterval = 2 * 60 * 1000L; // 上报间隔

    /**
     * Selects how the interactive quiz starts. When set, showCocosDialogFragment adds fragments
     * straight to the activity and doAddView skips pre-initialisation. When clear, dialogs go
     * through LPAppNotify and doAddView prepares the interactive quiz flavour. onDestroy resets it
     * to false.
     */
    private boolean isCocosMoveupOpt;

    private boolean isTeamworkInteractiveFinished;

    private LiveProfileManager mLiveProfileManager = new LiveProfileManager();

    /**
     * Resolves a flavour key to a class with the help of the profile manager, with the group PK
     * interceptor registered on it; createLiveFlavour instantiates the class it returns.
     */
    private LiveFlavourManager mLiveFlavourManager = new LiveFlavourManager.Builder()
            .addFlavourIntercept(new GroupPkFlavourInterceptor())
            .build();

    /**
     * Created on first use by getSaveScreenHelper.
     */
    private SaveScreenShotHelper mUploadScreenShotHelper;

    /**
     * A one-shot message: setPraiseMessage sets it and showSpecialNodePraiseView consumes it.
     */
    private String mPraiseMessage;

    //用来拦截风味的执行。
    //key 为风味的key值，如：iframe_operation_redEnvelopeBest
    //value 为拦截器，RedEnvelopeInterceptor 红包最佳的拦截器。
    private static final Map<String, IInterceptor> INTERCEPTORS = new HashMap<String, IInterceptor>() {{
                // getLiveFlavour looks this map up by flavour key on every call and hands the
                // matching interceptor the current flavour before returning the requested one.
                put("iframe_operation_redEnvelopeBest", new RedEnvelopeInterceptor());
            }};

    /**
     * Only the latest mic praise view is kept, so microllStateChange can remove it from the
     * content area before adding the next one.
     */
    private BasePraiseView mMicPraiseView;
    /**
     * Created in doAddView. chooseRankingList and onEvent use it without a null check, so they
     * rely on doAddView having run.
     */
    private RankBoardViewUtil rankBoardViewUtil;

    /**
     * A no-arg constructor, needed because AutoService registers the class for service loading.
     * All state arrives later through the callbacks.
     */
    public LiveBusinessListenerImpl() {
    }

    /**
     * Asks every cached flavour to exit and returns false as soon as one refuses, so the caller
     * keeps the room open. Iteration follows HashMap order and stops early: flavours visited
     * before the refusing one have already run onExit, and later ones have not. Null entries,
     * which getLiveFlavour stores when creation fails, are skipped.
     */
    public boolean onBack() {
        for (BaseLiveFlavour flavour : mLiveFlavours.values()) {
            if (null != flavour && !flavour.onExit()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String getBaseIframeUrl() {
        return mLiveProfileManager.getBaseIframeUrl();
    }

    @Override
    public void loadEmoji(final LiveSDKWithUI.LPAppNotify lpAppNotify) {
        // Fetches the sticker list from the server and hands it to the given notifier. Nothing is
        // requested while no activity is attached, since the request transformer is bound to it.
        if (mActivity == null) {
            return;
        }
        Activity activity = mActivity.get();
        if (activity == null) {
            return;
        }
        //表情列表
        OrnamentRequestHolder holder = new OrnamentRequestHolder();
        LiveAPIFactory.getInstance().getApiService().getOrnament(holder)
                .compose(TransformHelper.observableIO2Main(activity)).subscribe(new LiveBaseObserver<Ornament>() {
            @Override
            public boolean onFailure(@NotNull Throwable e, @NotNull String baseMessage, int code) {
                return super.onFailure(e, baseMessage, code);
            }

            @Override
            public void onSuccess(Ornament result) {
                super.onSuccess(result);
                // A null result is ignored, so the notifier only hears about a successful load
                // with content.
                if (result != null) {
                    notifyEmoji(result, lpAppNotify);
                }
            }
        });
    }

    /**
     * The notifier passed in may be null; the converted stickers are then dropped.
     */
    private void notifyEmoji(Ornament ornament, LiveSDKWithUI.LPAppNotify lpAppNotify) {
        if (lpAppNotify != null) {
            lpAppNotify.loadEmojiSucess(TransformUtils.createStickers(ornament));
        }
    }

    @Override
    public void addStudyCoin(int coinCount, String lessonId, String userNumber) {
        // Sends the coin count, lesson and user to the server as a plain map. mActivity is
        // dereferenced directly, so this relies on onStarted having stored the activity. Its
        // failure handler returns false instead of deferring to LiveBaseObserver as loadEmoji
        // does, and success does nothing beyond the base handling.
        HashMap<String, Object> holder = new HashMap<>();
        holder.put("coinCount", coinCount);
        holder.put("lessonId", lessonId);
        holder.put("userNumber", userNumber);
        LiveAPIFactory.getInstance().getApiService().getStudyRoomGift(holder)
                .compose(TransformHelper.observableIO2Main(mActivity.get()))
                .subscribe(new LiveBaseObserver<ContractBase>() {
                    @Override
                    public boolean onFailure(@NotNull Throwable e, @NotNull String baseMessage, int code) {
                        return false;
                    }

                    @Override
                    public void onSuccess(ContractBase googResultModel) {
                        super.onSuccess(googResultModel);
                    }
                });
    }

    @Override
    public void microllStateChange(Context context, int connectionType, String roomNumber, String subRoomNumber, int roomType, int state) {
        // Passes empty fake-video values, which fail the TextUtils.isEmpty check in the full
        // overload, so those fields are left out of the request.
        microllStateChange(context, connectionType, roomNumber, subRoomNumber, roomType, state, "", "");
    }

    /**
     * 接收cocos赞扬麦上恋信息状态变化
     * 网络请求，获取麦币等信息，弹出麦币赞扬窗口
     * fakeVideoTag 与 fakeVideoTeacherAllowId 都不为空时一并上报
     */
    @Override
    public void microllStateChange(Context context, int connectionType, String roomNumber, String subRoomNumber, int roomType, int state, String fakeVideoTag, String fakeVideoTeacherAllowId) {
        // Reports a mic state change to the server and, when the reply grants coins, shows a
        // praise view at the bottom left of the activity's content. It needs an attached activity
        // to build the request executor.
        if (mActivity == null || mActivity.get() == null) {
            return;
        }
        BaseRxRequestExecutor baseRxRequestExecutor = new ValdeNixRequestExecutor(mActivity.get());
        NotifyMicResultRequest notifyMicResultRequest = new NotifyMicResultRequest();
        // The lesson and user numbers, and the praise report, are added only when the room model
        // has both login and lesson info. Otherwise the request goes out without them.
        if (mLiveRoomInfoModel != null && mLiveRoomInfoModel.login_info != null && mLiveRoomInfoModel.live_lesson_info != null) {
            notifyMicResultRequest.setClazzLessonNumber(mLiveRoomInfoModel.live_lesson_info.lesson_number)
                    .setUserNumber(mLiveRoomInfoModel.login_info.user_number);
            LiveReportHelper.reportConnectMicPraise(context, state, mLiveRoomInfoModel.live_lesson_info.lesson_number);
        }
        notifyMicResultRequest.setConnectionType(connectionType)
                .setRoomNumber(roomNumber)
                .setSubRoomNumber(subRoomNumber)
                .setState(state)
                .setRoomType(roomType)
                .setSessionId(HermesReportHelper.getSessionId());
        // Both fake-video values must be non-empty; if either is null or empty, neither is set.
        if (!TextUtils.isEmpty(fakeVideoTag) && !TextUtils.isEmpty(fakeVideoTeacherAllowId)) {
            notifyMicResultRequest.setFakeVideoTag(fakeVideoTag).setFakeVideoTeacherAllowId(fakeVideoTeacherAllowId);
        }
        baseRxRequestExecutor.executeRequest(notifyMicResultRequest).subscribe(new RxResponseObserver<Object>(baseRxRequestExecutor) {
            @Override
            protected void onRequestError(@NonNull Throwable t) {
                super.onRequestError(t);
                // On failure, the throwable's message is toasted on the context that was passed
                // in.
                ToastManager.getInstance().showToast(context, t.getMessage());
            }

            @Override
            protected void onRequestSuccess(@NonNull Object result) {
                super.onRequestSuccess(result);
                // Only a MicCoinAward with a positive coin count shows a praise view. A null
                // count, zero, or any other result type does nothing.
                if (mActivity != null && result instanceof MicCoinAward) {
                    MicCoinAward micCoinAward = (MicCoinAward) result;
                    if (micCoinAward.getCoinCount() != null && micCoinAward.getCoinCount().intValue() > 0) {
                        Activity activity = mActivity.get();
                        if (activity != null) {
                            // Removing the previous view first keeps at most one mic praise view
                            // in the content area before the new one is attached.
                            if (mMicPraiseView != null) {
                                // 移除在content中的View
                                InContentViewUtils.removeFromContent(activity, mMicPraiseView);
                            }

                            // The coin animation plays only in the big class with group PK off.
                            // For example, a big class with group PK, or any small class, gets the
                            // view without the animation.
                            mMicPraiseView = new LeftBottomPraiseView
                                    .Builder(activity)
                                    .setMicCoinAward(micCoinAward)
                                    .isShowCoinAnim(!mLiveProfileManager.isSupportGroupingPk() && isBigClass)
                                    .build();
                            InContentViewUtils.loadToAndroidContent(activity, mMicPraiseView);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onActivityRenderOver(Activity activity) {
    }

    @Override
    public void showLiveControlView(boolean isShow) {
        if (mLPAppNotify == null) {
            return;
        }
        final LiveSDKWithUI.LPAppNotify lpAppNotify = mLPAppNotify.get();
        if (lpAppNotify == null) {
            return;
        }
        lpAppNotify.closeOrOpenControl(isShow);
    }

    @Override
    public boolean isPlayback() {
        return false;
    }

    @Override
    public boolean isShowingLiveDialogFragment(BaseDialogFragment dialogFragment) {
        // Counts a fragment as showing only when its dialog exists and is visible, so a null
        // fragment or one whose dialog is not yet created gives false.
        return dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing();
    }

    @Override
    public void showLiveDialogFragment(BaseDialogFragment dialogFragment, String tag) {
        // The tag is set on the fragment before it is handed to the notifier. With no live
        // notifier the fragment is dropped unshown, and the fragment itself is not null-checked.
        if (mLPAppNotify == null) {
            return;
        }
        final LiveSDKWithUI.LPAppNotify lpAppNotify = mLPAppNotify.get();
        if (lpAppNotify != null) {
            dialogFragment.setDialogTag(tag);
            lpAppNotify.showFragment(dialogFragment, tag);
        }
    }

    @Override
    public void showCocosDialogFragment(BaseDialogFragment dialogFragment, String tag) {
        // With the move-up option set, the fragment is added directly to the activity's support
        // FragmentManager with commitAllowingStateLoss, so the add still goes through after state
        // has been saved. It is skipped if already added or if a fragment is found under the
        // simple class name plus hash code; otherwise it is added under the simple name alone. A
        // context that is not a FragmentActivity, including null, is only logged.
        if (isCocosMoveupOpt) {
            if (getContext() instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) getContext();
                if (!dialogFragment.isAdded() && fragmentActivity.getSupportFragmentManager().findFragmentByTag(dialogFragment.getClass().getSimpleName() + dialogFragment.hashCode()) == null) {
                    fragmentActivity.getSupportFragmentManager().beginTransaction().add(dialogFragment, dialogFragment.getClass().getSimpleName()).commitAllowingStateLoss();
                } else {
                    LiveLog.record(TAG, "showCocosDialogFragment: 初始化提前方案，fragment早已添加");
                }
            } else {
                LiveLog.record(TAG, "showCocosDialogFragment: 初始化提前方案，context是非FragmentActivity, " + getContext());
            }
        } else {
            showLiveDialogFragment(dialogFragment, tag);
        }

    }

    @Override
    public void reportRoomState(boolean isInClass, boolean isBigClass) {
        // Records the class size, starts the entry pull of missed questions, then adjusts the
        // check-in flavour, the PK bar and the local interactive resources.
        String fState = isBigClass ? "[大班]" : "[小班]";
        String tState = isInClass ? "[在]" : "[不在]";
        LiveLog.record("", "直播教室-切换" + fState + ",老师" + tState + "教室");
        // isBigClass is stored before the pull, because getUnansweredQuestion picks the big room
        // id or the sub-room id from it; isInClass is stored after the pull starts.
        this.isBigClass = isBigClass;
        isGetRoomStatus = true;
        checkEntryRoomHasRequest(enterRoomRequestTag); //主动拉取情况下，判断是否有未完成
        this.isInClass = isInClass;

        // getLiveFlavour creates and caches the check-in flavour on first use. If it cannot be
        // created, this method returns here and the PK bar and resource check below are skipped as
        // well.
        BaseLiveFlavour baseLiveFlavour = getLiveFlavour("checkIn");
        if (baseLiveFlavour == null) {
            return;
        }
        // In the big class with the teacher present, sign-in is refreshed with a null holder; in
        // the small class the check-in flavour is closed whether or not the teacher is present.
        if (isBigClass) {
            if (isInClass && baseLiveFlavour instanceof SignInFlavour) {
                ((SignInFlavour) baseLiveFlavour).update(null);
            }
        } else {
            baseLiveFlavour.onExit();
        }
        // 小班或复合课时隐藏PKBar
        showPkBar(usePKBar(isBigClass));

        checkInteractiveLocalRes(isBigClass);
    }

    /**
     * Reports load completion from the decor view's pre-draw hook, using the current room model.
     */
    private void reportLiveDrawn(final Activity activity) {
        Window window = activity.getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                // Returning true lets the frame draw. The listener is not removed here, so the
                // report runs on each pre-draw pass.
                decorView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        LiveReportHelper.reportLiveLoadFinished(activity, mLiveRoomInfoModel);
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public void reportClassSwitch(LPCommendModel model) {
        Context context = getContext();
        if (model != null) {
            // A null model keeps the previous isBigClass, and the switch is still reported with
            // that value. Only the log line is guarded by the context check; the report receives
            // the context even when it is null.
            isBigClass = model.isParentRoom;
            if (context != null) {
                LiveLog.record("", "切换班级isParentRoom" + model.isParentRoom);
            }
        }
        LiveReportHelper.reportSwitchRoom(context, isBigClass, true);
        postRefreshCoinEvent();
    }

    /**
     * Only rooms with group PK get the energy refresh event; other rooms post nothing.
     */
    private void postRefreshCoinEvent() {
        //拼团PK
        if (mLiveProfileManager.isSupportGroupingPk()) {
            EventBus.getDefault().post(new LivePkGainEnergyEvent());
        }
    }

    @Override
    public void doCommondIFrameOperation(Context ctx, LPCommendModel model) {
        // This is the entry point for every iframe command, whether it comes from the SDK or is
        // made up by doInteractTaskByType. The holder carries group PK support, room info and
        // whether the teacher is in class. The session id is empty when the model is null.
        LiveFlavourConfig config = new LiveFlavourConfig.Builder()
                .setSupportGroupPk(mLiveProfileManager.isSupportGroupingPk())
                .build();
        LiveFlavourHolder liveFlavourHolder = LiveFlavourHolder.lPCommendModelToLiveFlavourHolder(model, mLiveRoomInfoModel, isInClass, config);
        liveFlavourHolder.setSessionId(model == null ? "" : model.session);
        liveFlavourHolder.setTeamwork(LiveSDK.templateType == LPConstants.ClassTemplateType.TEAMWORK);
        liveFlavourHolder.setLikeLive(isLikeLive);
        // The flavour is looked up before mCurrentLiveFlavour is replaced, so an interceptor
        // registered for this key sees the previous command's flavour. execute then dispatches to
        // the new one. The reports below are sent even when no flavour was found.
        mCurrentLiveFlavour = getLiveFlavour(liveFlavourHolder.getKey());
        LiveLog.getLiveTracker().recordReceiveSignal(liveFlavourHolder);
        execute(ctx, liveFlavourHolder);
        LiveReportHelper.reportReceiveIframe(ctx, liveFlavourHolder);
        LiveReportHelper.reportIframeReceived(ctx, liveFlavourHolder);
    }

    @Override
    public void initInstance(Context ctx, HashMap<String, Serializable> data) {
        // Missing data or a missing room model leaves the previous model and profile untouched.
        // The value is cast without a type check, so another type under that key throws
        // ClassCastException.
        if (data == null) {
            return;
        }
        LiveRoomInfoModel liveRoomInfoModel = (LiveRoomInfoModel) data.get("liveRoomInfoModel");
        if (liveRoomInfoModel == null) {
            return;
        }
        mLiveRoomInfoModel = liveRoomInfoModel;
        // The profile manager is configured from the same model. It answers the group PK checks
        // and is passed to the flavour manager when classes are resolved.
        mLiveProfileManager.setLiveConfig(liveRoomInfoModel);
    }

    @Override
    public void doAddView(LPCommendModel model) {
        // Requires an attached activity. It builds a holder from the command, creates a fresh
        // RankBoardViewUtil for it that replaces any previous one, and loads the student's own
        // coins.
        LiveLog.record(TAG, "doAddView");
        if (mActivity == null) {
            return;
        }
        if (mActivity.get() == null) {
            return;
        }
        LiveFlavourConfig config = new LiveFlavourConfig.Builder()
                .setSupportGroupPk(mLiveProfileManager.isSupportGroupingPk())
                .build();
        LiveFlavourHolder liveFlavourHolder = LiveFlavourHolder.lPCommendModelToLiveFlavourHolder(model, mLiveRoomInfoModel, isInClass, config);
        rankBoardViewUtil = new RankBoardViewUtil(getContext(), liveFlavourHolder);
        rankBoardViewUtil.loadSelfCoin();
        // Without the move-up option, the interactive quiz flavour is prepared here with the
        // notifier's session id, ahead of its open command.
        if (!isCocosMoveupOpt) {
            LiveLog.record(TAG, "doAddView: Cocos触发预初始化");
            BaseLiveFlavour liveFlavour = getLiveFlavour("iframe_operation_interactiveQuiz");
            if (liveFlavour != null) {
                if (mLPAppNotify != null) {
                    LiveSDKWithUI.LPAppNotify lpAppNotify = mLPAppNotify.get();
                    if (lpAppNotify != null) {
                        liveFlavourHolder.setSessionId(lpAppNotify.getSessionId());
                    }
                }
                liveFlavour.onPrepare(getContext(), liveFlavourHolder);
            }
        } else {
            LiveLog.record(TAG, "doAddView: cocos初始化已提前到onCreate, 本地不触发");
        }
    }

    @Override
    public void doAutoSwitchRoom(boolean autoSwitch, final LiveSDKWithUI.OnAutoSwitchRoomCallBack onAutoSwitchRoomCallBack) {
        // The engine is created once and reused. mActivity is dereferenced without a check, so
        // onStarted must have run.
        if (autoSwitchRoomEngine == null) {
            autoSwitchRoomEngine = new AutoSwitchRoomEngine();
        }
        autoSwitchRoomEngine.handleAutoSwitchRoom(mActivity.get(), mLiveRoomInfoModel, autoSwitch,
                new HandleAutoSwitchRoomCallback() {
                    @Override
                    public void exitRoom() {
                        Activity activity = mActivity.get();
                        // Finishing without confirmation only applies when the activity implements
                        // LivePageCallback; any other activity stays open.
                        if (activity instanceof LivePageCallback) {
                            ((LivePageCallback) activity).finishWithoutConfirm();
                        }
                    }

                    @Override
                    public void onSuccessFinish() {
                        onAutoSwitchRoomCallBack.onSuccessFinish();
                    }

                    @Override
                    public void onSuccessRelease() {
                        onAutoSwitchRoomCallBack.onSuccessRelease();
                    }

                    @Override
                    public void onSuccessReleaseAndFinish() {
                        // Release is reported before finish, in the same order as the two separate
                        // callbacks.
                        onAutoSwitchRoomCallBack.onSuccessRelease();
                        onAutoSwitchRoomCallBack.onSuccessFinish();
                    }
                });
    }

    //刷新自己的币数
    @Override
    public void refreshSelfCoin() {
        // Does nothing until doAddView has created the util.
        if (rankBoardViewUtil != null) {
            rankBoardViewUtil.loadSelfCoin();
        }
    }

    //展示排行榜
    @Override
    public void chooseRankingList() {
        // Relies on doAddView having created the util.
        rankBoardViewUtil.showRankBoardView();
    }

    /**
     * Asks InteractiveResManager to check local interactive resources for this lesson and
     * sub-room, passing the class size. Nothing is checked without an activity or with incomplete
     * login or lesson info.
     */
    private void checkInteractiveLocalRes(final boolean isBigClass) {
        if (mActivity == null) {
            return;
        }
        final Activity activity = mActivity.get();
        if (activity == null) {
            return;
        }
        if (mLiveRoomInfoModel == null || mLiveRoomInfoModel.login_info == null || mLiveRoomInfoModel.live_lesson_info == null) {
            return;
        }
        InteractiveResManager resManager = new InteractiveResManager();
        resManager.check(
                activity,
                mLiveRoomInfoModel.live_lesson_info.lesson_number,
                mLiveRoomInfoModel.login_info.room_id,
                isBigClass);
    }

    /**
     * Builds a LiveInfo from the big room, sub-room, lesson and user, then checks both survey and
     * pre-class quiz resources. onStarted calls this, so initInstance has to set the model first
     * for the check to run.
     */
    private void checkQuizLocalRes(Activity activity) {
        if (mLiveRoomInfoModel == null ||
                mLiveRoomInfoModel.live_lesson_info == null ||
                mLiveRoomInfoModel.login_info == null) {
            return;
        }

        LiveInfo liveInfo = new LiveInfo();
        liveInfo.setBigRoomNumber(mLiveRoomInfoModel.login_info.big_room_id);
        liveInfo.setSubRoomNumber(mLiveRoomInfoModel.login_info.room_id);
        liveInfo.setLessonId(mLiveRoomInfoModel.live_lesson_info.lesson_number);
        liveInfo.setUserNumber(mLiveRoomInfoModel.login_info.user_number);

        QuizLocalResManager quizLocalResManager = new QuizLocalResManager(activity);
        quizLocalResManager.checkSurveyQuiz(liveInfo);
        quizLocalResManager.checkPreQuiz(liveInfo);
    }

    /**
     * Starts the entry pull only while it has not started yet; getUserInteractStatus sets the tag
     * when it goes ahead.
     */
    private void checkEntryRoomHasRequest(boolean isRequest) {
        if (!isRequest) getUserInteractStatus();
    }

    @Override
    public void notifyTeamWorkAnswerResults(long quizId, Object questionJson, boolean isCorrect, int type, String answer, String questionId, List<String> opts, boolean isSubmit_onlyOne) {
        if (mLPAppNotify == null) {
            return;
        }
        final LiveSDKWithUI.LPAppNotify lpAppNotify = mLPAppNotify.get();
        if (lpAppNotify == null) {
            return;
        }
        LiveLog.record("LiveBusinessImpl", "notifyTeamWorkAnswerResults");
        lpAppNotify.notifyTeamWorkAnswerResults(quizId, questionJson, isCorrect, type, answer, questionId, opts);
    }

    @Override
    public void notifyTeamWorkAnswerResultsOptimize(AnswerResultModel answerResultModel, Object questionJson, boolean isCorrect, int type, String answer, String questionId, List<String> opts, boolean isSubmit_onlyOne) {
        if (mLPAppNotify == null) {
            return;
        }
        final LiveSDKWithUI.LPAppNotify lpAppNotify = mLPAppNotify.get();
        if (lpAppNotify == null) {
            return;
        }
        LiveLog.record("LiveBusinessImpl", "notifyTeamWorkAnswerResultsOptimize");
        lpAppNotify.notifyTeamWorkAnswerResultsOptimize(answerResultModel, questionJson, isCorrect, type, answer, questionId, opts, isSubmit_onlyOne);
    }

    /**
     * 通知直播提示消息
     */
    @Override
    public void notifyLiveHintMsg(String message) {
        if (mLPAppNotify == null) {
            return;
        }
        final LiveSDKWithUI.LPAppNotify lpAppNotify = mLPAppNotify.get();
        if (lpAppNotify == null) {
            return;
        }
        lpAppNotify.sendResultMsg(message);
    }

    /**
     * 通知点击事件
     * 用于前端进行点击数据上报
     */
    @Override
    public void notifyReport(String message) {
        if (mLPAppNotify == null) {
            return;
        }
        final LiveSDKWithUI.LPAppNotify lpAppNotify = mLPAppNotify.get();
        if (lpAppNotify == null) {
            return;
        }
        // LiveReportHelper turns the message into report parameters before the notifier sends the
        // click report.
        lpAppNotify.commonClickReport(LiveReportHelper.createReportParams(message));
    }

    /**
     * Shows or hides the PK bar through the notifier; nothing happens while the notifier is gone.
     */
    private void showPkBar(boolean show) {
        if (mLPAppNotify == null) {
            return;
        }
        final LiveSDKWithUI.LPAppNotify lpAppNotify = mLPAppNotify.get();
        if (lpAppNotify == null) return;
        lpAppNotify.showFLBusinessPk(show);
    }

    //大班且不是复合课时显示PKBar
    private boolean usePKBar(boolean isBigClass) {
        // A big class in a composite lesson gives false and hides the bar, and a small class gives
        // false whatever the lesson type.
        return isBigClass && !isParentMeeting();
    }

    /**
     * 是否是复合课
     *
     * @return 返回结果
     */
    private boolean isParentMeeting() {
        // Without a room model, the lesson is treated as not composite.
        if (mLiveRoomInfoModel != null) {
            return mLiveRoomInfoModel.isParentMeeting;
        } else {
            return false;
        }
    }

    /**
     * Dispatches on the holder's operation string: open enters the flavour, update refreshes it,
     * close exits it, and any other value is ignored. With no current flavour, the command is
     * logged as a warning and dropped.
     */
    private void execute(Context ctx, LiveFlavourHolder holder) {
        if (mCurrentLiveFlavour == null) {
            LiveLog.recordWarn("", "APP接受信令执行异常 mCurrentLiveFlavour is null");
            return;
        }
        String operation = holder.getOperation();
        String msg = "live room iFrame operation: " + operation;
        LiveLog.record("", msg);
        switch (operation) {
            case "open":
                mCurrentLiveFlavour.onEnter(ctx, holder);
                // While foreground pulling is on, the iframe id of each opened question is
                // remembered so the resume pull does not open it again. A null or empty id is not
                // recorded.
                if (this.isInteractiveForegroundActive) {
                    String iframeId = LiveReportHelper.getIframeId(holder);
                    if (iframeId != null && !(iframeId.length() <= 0)) {
                        quizRecordMap.put(iframeId, true);
                        LiveLog.record(TAG, "记录题目:" + iframeId);
                    }
                }
                break;
            case "update":
                mCurrentLiveFlavour.update(holder);
                break;
            case "close":
                mCurrentLiveFlavour.onExit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuperFinish(Activity superActivity) {
        // Tells each cached flavour the activity is finishing without removing it; onDestroy later
        // exits and clears them.
        LiveLog.record(TAG, "onSuperFinish");
        for (BaseLiveFlavour baseLiveFlavour : mLiveFlavours.values()) {
            if (baseLiveFlavour != null) {
                baseLiveFlavour.onActivityFinished();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Exits every flavour and empties the cache, so a later getLiveFlavour builds fresh
        // instances. The EventBus unregister pairs with the register in onStarted. EventBus
        // rejects a second registration of the same subscriber, so this must run before onStarted
        // is called again on this instance.
        for (BaseLiveFlavour baseLiveFlavour : mLiveFlavours.values()) {
            if (baseLiveFlavour != null) {
                baseLiveFlavour.onExit();
            }
        }
        mLiveFlavours.clear();
        LiveLog.record("", "直播教室-Activity onDestroy");
        CommonConfig.getInstance().clear();
        TimeStampManager.getInstance().clear();
        EventBus.getDefault().unregister(this);
        isCocosMoveupOpt = false;
        mInterQuizABToggle = null;
        InteractiveLoadFailWatcher.INSTANCE.resetFailCount();
    }

    /**
     * Each coin gain event reloads the student's coins on the posting thread. It depends on
     * doAddView having created the util.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LivePkGainCoinEvent event) {
        rankBoardViewUtil.loadSelfCoin();
    }

    /**
     * Does nothing until reportRoomState has set isGetRoomStatus. When it goes ahead, it marks the
     * entry pull as started, which also enables the resume pull. It does not check the tag itself,
     * so onRegisterEvent can start a pull even after reportRoomState already has.
     */
    private void getUserInteractStatus() {
        //在互动场景下，进入直播间
        if (!isGetRoomStatus) {
            return;
        }
        enterRoomRequestTag = true;
        getUnansweredQuestion();
    }

    /**
     * The room id is the big room id in the big class and the sub-room id otherwise, or empty when
     * login info is missing. mActivity is dereferenced directly for the transformer.
     */
    private void getUnansweredQuestion() {
        String roomId = "";
        if (isBigClass) { //大班
            if (mLiveRoomInfoModel != null && mLiveRoomInfoModel.login_info != null) {
                roomId = mLiveRoomInfoModel.login_info.big_room_id;
            }
        } else { //小班
            if (mLiveRoomInfoModel != null && mLiveRoomInfoModel.login_info != null) {
                roomId = mLiveRoomInfoModel.login_info.room_id;
            }
        }
        LiveAPIFactory.getInstance().getApiService().getUserInteractStatus(new LiveInteractStatusHolder(roomId))
                .compose(TransformHelper.observableIO2Main(mActivity.get()))
                .subscribe(new LiveBaseObserver<LiveInteractStatusInfo>() {
                    @Override
                    public boolean onFailure(@NotNull Throwable e, @NotNull String baseMessage, int code) {
                        LiveLog.record(TAG, "getUserInteractStatus请求失败 code:" + code);
                        return super.onFailure(e, baseMessage, code);
                    }

                    @Override
                    public void onSuccess(LiveInteractStatusInfo liveInteractStatusInfo) {
                        super.onSuccess(liveInteractStatusInfo);
                        // A missing response or no current question means nothing was missed.
                        if (liveInteractStatusInfo == null || liveInteractStatusInfo.getUsingQuestion() == null) {
                            //无互动题信令
                            LiveLog.record(TAG, "不需要展示错过的题目");
                            return;
                        }
                        try {
                            //主动拉取信令 等同于信令 timeInterval 秒内有效 其他时间算无效
                            if (checkTimeLimit(liveInteractStatusInfo.getUsingQuestion().getBeginTime(), liveInteractStatusInfo.getUsingQuestion().getExpireTime())) {
                                doInteractTaskByType(liveInteractStatusInfo.getUsingQuestion());
                                LiveLog.record(TAG, "需要展示错过的题目: " + liveInteractStatusInfo.getUsingQuestion().getQuestionInfo());
                            } else {
                                LiveLog.record(TAG, "APP拉取当前题信令，超过5s不能展示");
                            }
                        } catch (Exception e) {
                            // Unparsable times, for which parseInt throws NumberFormatException,
                            // and other runtime errors from the replay end up here. They are
                            // logged and the question is not shown.
                            MultipleLog.error(e.toString());
                        }
                    }
                });
    }

    /**
     * Makes the same request as getUnansweredQuestion, but with the resumeTimeInterval window,
     * only courseware and survey types, and a check against questions already opened.
     */
    private void getUnansweredQuestionByResume() {
        String roomId = "";
        if (isBigClass) { //大班
            if (mLiveRoomInfoModel != null && mLiveRoomInfoModel.login_info != null) {
                roomId = mLiveRoomInfoModel.login_info.big_room_id;
            }
        } else { //小班
            if (mLiveRoomInfoModel != null && mLiveRoomInfoModel.login_info != null) {
                roomId = mLiveRoomInfoModel.login_info.room_id;
            }
        }
        LiveAPIFactory.getInstance().getApiService().getUserInteractStatus(new LiveInteractStatusHolder(roomId))
                .compose(TransformHelper.observableIO2Main(mActivity.get()))
                .subscribe(new LiveBaseObserver<LiveInteractStatusInfo>() {
                    @Override
                    public boolean onFailure(@NotNull Throwable e, @NotNull String baseMessage, int code) {
                        LiveLog.record(TAG, "主动拉取信令失败：" + code + " - " + baseMessage);
                        return super.onFailure(e, baseMessage, code);
                    }

                    @Override
                    public void onSuccess(LiveInteractStatusInfo liveInteractStatusInfo) {
                        super.onSuccess(liveInteractStatusInfo);
                        if (liveInteractStatusInfo == null || liveInteractStatusInfo.getUsingQuestion() == null) {
                            //无互动题信令
                            LiveLog.record(TAG, "不需要展示错过的题目");
                            return;
                        }
                        try {
                            //主动拉取信令 在 resumeTimeInterval 秒内有效 其他时间算无效
                            if (resumeCheckTimeLimit(liveInteractStatusInfo.getUsingQuestion().getBeginTime(), liveInteractStatusInfo.getUsingQuestion().getExpireTime())) {
                                int type = liveInteractStatusInfo.getUsingQuestion().getType();
                                //根据type 判断
                                if (type == 4 || type == 2) { //只处理互动课件和随堂测
                                    try {
                                        LiveInteractStatusInfo.UsingQuestionBean usingQuestionBean = liveInteractStatusInfo.getUsingQuestion();
                                        JSONObject jsonObject = new JSONObject(usingQuestionBean.getQuestionInfo());
                                        // The id field depends on the type. When foreground
                                        // tracking is on and an open command with this id was
                                        // recorded, the question is not replayed. An empty id from
                                        // optString is looked up like any other key.
                                        String itemId = getItemIdWithType(usingQuestionBean, jsonObject);
                                        if (isInteractiveForegroundActive && itemId != null) {
                                            if (!quizRecordMap.isEmpty() && quizRecordMap.containsKey(itemId)) {
                                                LiveLog.record(TAG, "接收到过open信令,不再展示互动题");
                                                return;
                                            }
                                        }
                                        doInteractTaskByType(usingQuestionBean);
                                        LiveLog.record(TAG, "需要展示错过的题目: " + liveInteractStatusInfo.getUsingQuestion().getQuestionInfo());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        MultipleLog.error(e.toString());
                                    }
                                }
                            } else {
                                LiveLog.record(TAG, "APP拉取当前题信令，超过5s不能展示");
                            }
                        } catch (Exception e) {
                            MultipleLog.error(e.toString());
                        }
                    }
                });
    }

    /**
     * Maps the question type to the JSON field holding its id: quizId for test papers, quizItemId
     * for surveys, voiceItemId for voice and coursewareOpenRecordNumber for courseware. optString
     * gives an empty string when the field is absent. Unknown types, null inputs and caught errors
     * also give an empty string.
     */
    private String getItemIdWithType(LiveInteractStatusInfo.UsingQuestionBean usingQuestionBean, JSONObject jsonObject) {
        String itemId2 = "";
        if (usingQuestionBean == null) {
            return itemId2;
        }
        if (jsonObject == null) {
            return itemId2;
        }
        try {
            switch (usingQuestionBean.getType()) {
                case operType:
                    itemId2 = jsonObject.optString("quizId");
                    break;
                case surverType:
                    itemId2 = jsonObject.optString("quizItemId");
                    break;
                case voiceType:
                    itemId2 = jsonObject.optString("voiceItemId");
                    break;
                case interactType:
                    itemId2 = jsonObject.optString("coursewareOpenRecordNumber");
                    break;
                default:
                    itemId2 = "";
                    break;
            }
        } catch (Exception e) {
            BuglyUtil.postError(e);
            itemId2 = "";
        }
        return itemId2;
    }

    /**
     * Turns a pulled question into a synthetic open command and feeds it through
     * doCommondIFrameOperation, the same path commands from the SDK take.
     */
    private void doInteractTaskByType(LiveInteractStatusInfo.UsingQuestionBean result) {
        int type = result.getType();
        if (type == interactType) { //互动课件特殊处理
            JSONObject jsonObject;
            try {
                // Courseware requires the iframe URL: getString throws when it is missing, the
                // catch below logs that, and nothing opens. The URL is removed from the JSON and
                // carried as the command's iframeUrl instead.
                jsonObject = new JSONObject(result.getQuestionInfo());
                String url = jsonObject.getString("iframeUrl");
                jsonObject.remove("iframeUrl");
                String quizItemId = jsonObject.optString("quizItemId", "");
                LiveReportHelper.reportResumeAnswerStatus(mActivity.get(), quizItemId, String.valueOf(type));
                LiveLog.getLiveTracker().recordFetchLiveSignal("服务端拉取到有效互动题：" + url);
                doCommondIFrameOperation(mActivity.get(), createLpCommendModel("iframe_operation_interactiveQuiz", jsonObject.toString(), url));
            } catch (JSONException e) {
                e.printStackTrace();
                MultipleLog.error(e.toString());
            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result.getQuestionInfo());
                String operation = "";
                String iframeUrl = null;
                boolean isCache = false;
                // Surveys and test papers read their id and URL only when the id field exists.
                // When it is absent, iframeUrl stays null and isCache stays false, so the command
                // is still sent.
                if (type == surverType) { //随堂测
                    operation = "iframe_operation_survey";
                    if (jsonObject.has("quizItemId")) {
                        String quizItemId = jsonObject.getString("quizItemId");
                        iframeUrl = jsonObject.optString("iframeUrl");
                        isCache = QuizListCache.getInstance().isCached(quizItemId);
                        LiveReportHelper.reportResumeAnswerStatus(mActivity.get(), quizItemId, String.valueOf(type));
                    }
                    LiveLog.getLiveTracker().recordFetchLiveSignal("随堂测");
                } else if (type == operType) { //测试卷
                    operation = "iframe_operation_preClassQuiz";
                    if (jsonObject.has("quizId")) {
                        String quizId = jsonObject.getString("quizId");
                        iframeUrl = jsonObject.optString("iframeUrl");
                        isCache = QuizListCache.getInstance().isCached(quizId);
                        LiveReportHelper.reportResumeAnswerStatus(mActivity.get(), quizId, String.valueOf(type));
                    }
                    LiveLog.getLiveTracker().recordFetchLiveSignal("测试卷");
                } else if (type == voiceType) { // 语音测评
                    operation = "iframe_operation_voiceQuiz";
                    LiveLog.getLiveTracker().recordFetchLiveSignal("语音评测");
                } else {
                    // Any other type is dropped without dispatch.
                    return;
                }
                jsonObject.put("curClassType", 1);

                // A survey or test paper already held in QuizListCache is not opened again.
                if (!isCache) {
                    doCommondIFrameOperation(mActivity.get(), createLpCommendModel(operation, jsonObject.toString(), iframeUrl));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MultipleLog.error(e.toString());
            }
        }
    }

    /**
     * Builds an open command shaped like one from the SDK: the big room as roomNum, the sub-room
     * as subRoomNum, isParentRoom true, and the notifier's session id when available.
     * mLiveRoomInfoModel is dereferenced without a check, so initInstance must have supplied it.
     * Missing login info turns the ids into empty strings.
     */
    private LPCommendModel createLpCommendModel(String key, String jsonString, String iframeUrl) {
        LPCommendModel lpCommendModel = new LPCommendModel();
        lpCommendModel.classId = "";
        String big_room_id = mLiveRoomInfoModel.login_info != null ? mLiveRoomInfoModel.login_info.big_room_id : "";
        String room_id = mLiveRoomInfoModel.login_info != null ? mLiveRoomInfoModel.login_info.room_id : "";
        String user_number = mLiveRoomInfoModel.login_info != null ? mLiveRoomInfoModel.login_info.user_number : "";
        lpCommendModel.roomNum = big_room_id;
        lpCommendModel.subRoomNum = room_id;
        lpCommendModel.data = jsonString;
        lpCommendModel.iframeUrl = iframeUrl;
        lpCommendModel.key = key;
        lpCommendModel.isCache = false;
        lpCommendModel.isParentRoom = true;
        lpCommendModel.operation = "open";
        // With user 7, sub-room 20 and big room 10 this gives
        // userNumber=7&subRoomNumber=20&roomNumber=10&role=student&client=android&iframeWidth=&iframeHeight=&type=live,
        // with width and height left empty.
        lpCommendModel.publicParams = "userNumber=" + user_number + "&subRoomNumber=" + room_id + "&roomNumber=" + big_room_id + "&role=student&client=android&iframeWidth=&iframeHeight=&type=live";
        lpCommendModel.value = "";
        if (mLPAppNotify != null && mLPAppNotify.get() != null) {
            lpCommendModel.session = mLPAppNotify.get().getSessionId();
        }
        return lpCommendModel;
    }

    /**
     * The current time in seconds is the device clock shifted by Switcher.getTimeDiff(), divided
     * by 1000. A question passes when fewer than timeInterval seconds have elapsed since beginTime
     * and expireTime is still ahead. Example: with begin 1000 and expire 1060, a time of 1002
     * passes, but 1003 fails because 3 is not below 3.
     */
    private boolean checkTimeLimit(String beginTime, String expireTime) {
        return (((System.currentTimeMillis() + Switcher.getTimeDiff()) / 1000) - Integer.parseInt(beginTime)) < timeInterval && (System.currentTimeMillis() + Switcher.getTimeDiff()) / 1000 < Integer.parseInt(expireTime);
    }

    /**
     * Applies the same test with resumeTimeInterval: with begin 1000, a time of 1009 passes and
     * 1010 fails. Both times go through Integer.parseInt, so a non-numeric string throws and the
     * caller's catch drops the question.
     */
    private boolean resumeCheckTimeLimit(String beginTime, String expireTime) {
        return ((System.currentTimeMillis() + Switcher.getTimeDiff()) / 1000 - Integer.parseInt(beginTime)) < resumeTimeInterval && (System.currentTimeMillis() + Switcher.getTimeDiff()) / 1000 < Integer.parseInt(expireTime);
    }

    @Override
    public void onFirstFrameCallBack(String iframeId, String url) {
        Context context = getContext();
        if (context != null) {
            LiveReportHelper.reportLiveFirstFrame(context, mLiveRoomInfoModel);
        }
    }

    @Override
    public String[] onHttpDnsLookUp(String hostName) {
        // Resolves the host through OkHttpDns's HTTP DNS lookup with the "live" argument, using
        // the application context rather than the activity.
        return OkHttpDns.getInstance(Env.getApplicationContext()).lookupOnlyHttpDNS(hostName, "live");
    }

    @Override
    public void showQuizPkResultPraise(LiveFlavourHolder holder) {
        // Enters the local answer-praise flavour with the given holder. Each missing piece is
        // logged under a fixed tag and nothing is shown.
        if (mActivity == null) {
            LiveLog.record("BridgeCloseObserver4InteractiveCocos",
                    "showQuizPkResultPraise mActivity == null");
            return;
        }
        Activity activity = mActivity.get();
        if (activity == null) {
            LiveLog.record("BridgeCloseObserver4InteractiveCocos",
                    "showQuizPkResultPraise activity == null");
            return;
        }

        BaseLiveFlavour flavour = getLiveFlavour("local_iframe_operation_answer_praise");
        if (null != flavour) {
            flavour.onEnter(activity, holder);
        } else {
            LiveLog.record("BridgeCloseObserver4InteractiveCocos",
                    "showQuizPkResultPraise flavour == null");
        }
    }

    @Override
    public void changeExtension(String title, String titleUrl, int successiveHitTimes) {
        // Builds a chat extension with the user's title, title URL and streak count, plus the
        // label URL from the room's extra info when present, and hands it to the notifier. The
        // extension is built before the referent is checked, so a collected notifier discards it.
        if (mLPAppNotify == null) {
            return;
        }
        LPChatExtension extension = new LPChatExtension();
        LPChatExtension.User user = new LPChatExtension.User();
        user.title = title;
        user.successiveHitTimes = successiveHitTimes;
        user.titleUrl = titleUrl;
        if (mLiveRoomInfoModel != null
                && mLiveRoomInfoModel.live_extra_info != null
                && mLiveRoomInfoModel.live_extra_info.userExtraInfo != null) {
            user.labelUrl = mLiveRoomInfoModel.live_extra_info.userExtraInfo.usedLabel;
        }
        extension.user = user;
        final LiveSDKWithUI.LPAppNotify lpAppNotify = mLPAppNotify.get();
        if (lpAppNotify == null) {
            return;
        }
        LiveLog.record("LiveBusinessImpl", "changeExtension: title=" + title);
        lpAppNotify.changeExtension(extension);
    }

    @Override
    public void showSpecialNodePraiseView() {
        // Shows the praise dialog at most once per message. The message is cleared afterwards,
        // even when no notifier was there to show it, so a second call without a new
        // setPraiseMessage does nothing.
        if (mPraiseMessage == null) {
            return;
        }
        Bundle args = new BaseLiveFlavourDialogFragment.ArgumentsBuilder().setWindowWidth(-1).setWindowHeight(-1).build();

        args.putString("praise_message", mPraiseMessage);

        SpecialNodePraiseFragment specialNodePraiseFragment = new SpecialNodePraiseFragment();
        specialNodePraiseFragment.setArguments(args);

        showLiveDialogFragment(specialNodePraiseFragment, SpecialNodePraiseFragment.class.getName());

        mPraiseMessage = null;
    }

    @Override
    public void doClickFeedBack() {

    }

    @Override
    public void doGoodCourseRecommendInfoRequest(Context context, String s) {

    }

    @Override
    public void notifyOpenedRedEnvelope(String redEnvelopeId) {
    }

    @Override
    public void setInteractiveAnswerState(boolean isFinished) {
        // The start time is taken only when an unfinished answer begins. Marking the answer
        // finished keeps the earlier start time for getInteractiveStartTime.
        isFinishedInteractive = isFinished;
        if (!isFinished) {
            mStartInteractiveTime = System.currentTimeMillis();
        }
    }

    @Override
    public void setIsCurDov(boolean isCurDiv) {
        // Stored as isLikeLive and copied into every holder built afterwards by
        // doCommondIFrameOperation.
        this.isLikeLive = isCurDiv;
    }

    @Nullable
    @Override
    public Context touchContext() {
        return getContext();
    }

    @Override
    public void onRegisterEvent(LiveSDKWithUI.LPAppNotify appNotify) {
        // Stores the notifier weakly, hands it to HermesReportHelper and sends class info, then
        // tries the entry pull. That pull only runs if reportRoomState has already arrived.
        mLPAppNotify = new WeakReference<>(appNotify);
        HermesReportHelper.setLPAppNotify(appNotify);
        HermesReportHelper.notifyClazzInfo();
        getUserInteractStatus();
    }

    @Override
    public void onCastScreen(LiveSDKWithUI.LPAppNotify appNotify) {
        // Shows the screen-cast dialog through the notifier passed in, not through the stored one.
        appNotify.showFragment(new AirPlayDialogFragment(), "AirPlayDialogFragment");
    }

    @Override
    public void onDNDStatusChange(boolean isDisturb) {
        // The setting is persisted only while an activity is attached.
        if (mActivity != null) {
            Activity activity = mActivity.get();
            if (activity != null) {
                LiveSharedPreference.saveDisturbStatus(activity, isDisturb);
            }
        }
    }

    @Override
    public void iframeLinkReport(String link) {
        MultipleLog.iframeLinkReport(link);
    }

    @Override
    public BaseLiveFlavour getLiveFlavour(String flavour) {
        // Looks up the cached flavour, runs any interceptor registered for the key against the
        // current flavour, then creates and caches a flavour if none was cached. A failed creation
        // stores null under the key, so the next call retries and callers must handle null.
        BaseLiveFlavour baseLiveFlavour = mLiveFlavours.get(flavour);
        IInterceptor interceptor = INTERCEPTORS.get(flavour);
        if (interceptor != null) {
            interceptor.intercept(mCurrentLiveFlavour);
        }
        if (baseLiveFlavour == null) {
            baseLiveFlavour = createLiveFlavour(flavour);
            mLiveFlavours.put(flavour, baseLiveFlavour);
        }
        return baseLiveFlavour;
    }

    @Override
    public void onStarted(Activity activity) {
        // Most other callbacks depend on this one. It stores the activity they dereference, checks
        // local quiz resources, loads the iframe base URL for the big room, and fetches report
        // info when lesson and login are known. It also reads the remote switches and the
        // connection report interval, and registers on the EventBus for coin events.
        LiveLog.getLiveTracker().recordEnterLiveRoom();
        LiveReportHelper.setBackground(false);
        mActivity = new WeakReference<>(activity);
        checkQuizLocalRes(activity);
        String bigRoomId = "";
        if (mLiveRoomInfoModel != null && mLiveRoomInfoModel.login_info != null) {
            bigRoomId = mLiveRoomInfoModel.login_info.big_room_id;
        }
        mLiveProfileManager.loadIframeUrl(activity, bigRoomId, false);
        if (mLiveRoomInfoModel != null && mLiveRoomInfoModel.live_lesson_info != null && mLiveRoomInfoModel.login_info != null) {
            HermesReportHelper.fetchHermesReportInfo(activity, mLiveRoomInfoModel.live_lesson_info.lesson_number, mLiveRoomInfoModel.login_info.user_number);
        }
        RockHelper.initLiveRockSwitches();
        reportTimeInterval = RockHelper.getConnectChangeReportInterval();
        LiveLog.record(TAG,"LiveConnectChangeReportInterval: " + reportTimeInterval);
        EventBus.getDefault().register(this);
        LiveScreenUtils.setIsLive(true);
    }

    @Override
    public void onRoomConnectStateChange(LPConstants.RoomConnectState roomConnectState, boolean isKickOff) {
        // Failure and success share one throttle: a change is reported only when more than
        // reportTimeInterval ms have passed since the last report, and other states are ignored.
        // Example with 120000 ms: after a failure reported at t, a success at t+30000 is not
        // reported, so LiveReportHelper keeps the disconnected flag until a later change passes.
        // Only the first reported change also reaches reportRoomServerState.
        if (roomConnectState == LPConstants.RoomConnectState.CONNECT_FAILURE) {
            // 距上次上报超过 reportTimeInterval 才上报
            if (System.currentTimeMillis() - lastReport > reportTimeInterval) {
                lastReport = System.currentTimeMillis();
                LiveReportHelper.reportLCSDisconnect(mActivity.get());
                LiveReportHelper.setRoomServerConnect(false);
                LiveLog.getLiveTracker().recordConnectionState(false);
                if (isRoomServerConnectFirstCallback) {
                    LiveReportHelper.reportRoomServerState(getContext(), false);
                }
                isRoomServerConnectFirstCallback = false;
            }
        }
        if (roomConnectState == LPConstants.RoomConnectState.CONNECT_SUCCESS) {
            if (System.currentTimeMillis() - lastReport > reportTimeInterval) {
                lastReport = System.currentTimeMillis();
                LiveReportHelper.setRoomServerConnect(true);
                LiveLog.getLiveTracker().recordConnectionState(true);
                if (isRoomServerConnectFirstCallback) {
                    LiveReportHelper.reportRoomServerState(getContext(), true);
                }
                isRoomServerConnectFirstCallback = false;
            }
        }
    }

    @Override
    public void onResume() {
        // Clears the background flag and records the return to the foreground. Missed questions
        // are pulled again only when foreground pulling is enabled and the entry pull has already
        // started.
        LiveReportHelper.setBackground(false);
        LiveLog.getLiveTracker().recordEnterForeground();
        if (isInteractiveForegroundActive && enterRoomRequestTag) {
            getUnansweredQuestionByResume();
            LiveLog.record(TAG, "直播互动场景后台切入前台开始拉取未作答题目");
        }
    }

    @Override
    public void onPause() {
        // Marks the room as in the background for later reports.
        LiveReportHelper.setBackground(true);
        LiveLog.getLiveTracker().recordEnterBackground();
    }

    @Override
    public void doSignUp(Context context) {

    }

    @Override
    public void doLogin(Context context) {

    }

    /**
     * Instantiates the resolved class through its public constructor taking an ILiveFlavourProxy,
     * passing this listener so the flavour can call back into it. A null class, a missing
     * constructor or a throwing constructor is logged and yields null.
     */
    private BaseLiveFlavour createLiveFlavour(String flavour) {
        BaseLiveFlavour baseLiveFlavour = null;
        Class<?> clazz = getLiveFlavourClass(flavour);
        Constructor constructor = null;
        try {
            constructor = clazz.getConstructor(ILiveFlavourProxy.class);
            baseLiveFlavour = (BaseLiveFlavour) constructor.newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
            MultipleLog.error(e.toString());
        }
        return baseLiveFlavour;
    }

    private Class<?> getLiveFlavourClass(String flavour) {
        return mLiveFlavourManager.getLiveFlavourClass(flavour, mLiveProfileManager);
    }

    /**
     * Returns the attached activity, or null when none was stored or it has been collected.
     */
    private Context getContext() {
        if (mActivity == null) {
            return null;
        }
        Activity activity = mActivity.get();
        if (activity == null) {
            return null;
        }
        return activity;
    }

    @Override
    public long getInteractiveStartTime() {
        return mStartInteractiveTime;
    }

    @Override
    public boolean getIsFinishedInteractive() {
        return isFinishedInteractive;
    }

    @Override
    public boolean isTeamworkInteractiveFinished() {
        return isTeamworkInteractiveFinished;
    }

    @Override
    public void setTeamworkInteractiveFinished(boolean teamworkInteractiveFinished) {
        isTeamworkInteractiveFinished = teamworkInteractiveFinished;
    }

    private SaveScreenShotHelper getSaveScreenHelper() {
        if (mUploadScreenShotHelper == null) {
            mUploadScreenShotHelper = new SaveScreenShotHelper();
        }
        return mUploadScreenShotHelper;
    }

    /**
     * Screenshot saving in savePraiseScreenShot and sendVideoSnap happens only when the room model
     * reports isHermes; without a model this is false.
     */
    private boolean isHermes() {
        return mLiveRoomInfoModel != null && mLiveRoomInfoModel.isHermes();
    }

    @Override
    public void savePraiseScreenShot(final Bitmap bitmap, final SavePraiseRequestHolder praiseHolder) {
        // Asks the notifier for a PPT snapshot and, when it arrives, passes it with the praise
        // bitmap and holder to the helper for merging. The context is read at callback time, so it
        // is null if the activity has gone by then.
        if (mLPAppNotify == null || !isHermes()) {
            return;
        }
        LiveSDKWithUI.LPAppNotify lpAppNotify = mLPAppNotify.get();
        if (lpAppNotify == null) {
            return;
        }

        lpAppNotify.reqPPTSnap(new OnSnapshotFinishListener() {
            @Override
            public void onFinish(Bitmap pptBitmap) {
                getSaveScreenHelper().startMergePptAndPraiseScreen(getContext(), pptBitmap, bitmap, praiseHolder);
            }
        });
    }

    /**
     * 保存连麦截图
     */
    @Override
    public void sendVideoSnap(Bitmap bitmap, String roomNumber, String subRoomNumber) {
        // The mic screenshot goes to the helper only in rooms where isHermes holds; otherwise the
        // bitmap is ignored.
        if (isHermes()) {
            getSaveScreenHelper().saveMicScreenShot(getContext(), bitmap, roomNumber, subRoomNumber);
        }
    }

    @Override
    public void doSwitchRoom4Companion(LiveSDKWithUI.OnAutoSwitchRoomCallBack onAutoSwitchRoomCallBack) {

    }

    @Override
    public void getDetectResult(String s, String s1, OnDetectResultCallBack detectResultCallBack) {
        // Answers each request with a null result as soon as it is called, ignoring both string
        // arguments.
        if (detectResultCallBack != null) {
            detectResultCallBack.detectResult(null);
        }
    }

    @Override
    public void setPraiseMessage(String praiseMessage) {
        // The message waits here until showSpecialNodePraiseView shows and clears it; a newer call
        // overwrites an unshown one.
        mPraiseMessage = praiseMessage;
    }

}
