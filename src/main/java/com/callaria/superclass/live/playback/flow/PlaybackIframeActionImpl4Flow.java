/*
 * Routes interactive iframe signals during playback to flavour objects, and fetches the status of
 * playback dots for the view. The constructor builds a profile manager and a playback-mode flavour
 * manager that uses this object as its proxy, loads the iframe URL from the first playback detail,
 * and prepares the quiz flavour. onIFrameOperation reads the signal's key, looks up the flavour
 * and builds a holder, then dispatches open, update or close; an open first exits the previously
 * entered flavour. getPointStatus cancels any earlier dot request before it sends a new one, and
 * passes the result to the view. The view is held weakly; ON_DESTROY destroys the flavour manager,
 * and other proxy callbacks either forward to the view or return fixed values.
 */
package com.callaria.superclass.live.playback.flow;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProviders;

import com.valravia.android.zenberix_basesdk.fragment.BaseDialogFragment;
import com.valravia.android.zenberix_basesdk.viewmodel.IFrameViewModel;
import com.callaria.superclass.backpack.BackPackDialogManager;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.interactive.InteractiveFlavour;
import com.callaria.superclass.interactive.utils.InteractiveLoadFailWatcher;
import com.callaria.superclass.live.commandsignal.interceptor.PlaybackFlavourInterceptor4Flow;
import com.callaria.superclass.live.iframe.BaseLiveFlavour;
import com.callaria.superclass.live.iframe.ILiveFlavourProxy;
import com.callaria.superclass.live.iframe.LiveFlavourManagerV2;
import com.callaria.superclass.live.model.GsxLiveBackData;
import com.callaria.superclass.live.model.LiveFlavourConfig;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.model.LiveProfileManager;
import com.callaria.superclass.live.model.PlaybackDetail;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.live.playback.PlaybackHolder;
import com.callaria.superclass.live.playback.PlaybackParamsWrapper;
import com.callaria.superclass.live.request.LiveApiService;
import com.callaria.superclass.live.request.LiveBaseObserver;
import com.callaria.superclass.live.request.SystemDotRequestHolder;
import com.callaria.superclass.liveutils.CommonParser;
import com.callaria.superclass.praise.request.SavePraiseRequestHolder;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.playback.flow.base.PlaybackComponentModel;
import com.zenberix.playback.flow.model.LiveSystemDotData;
import com.zenberix.playback.model.PBDotModel;
import com.zenberix.playback.ui.listener.OnIFrameOperationListener;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 回放 Iframe 事件处理器
 */
public class PlaybackIframeActionImpl4Flow implements OnIFrameOperationListener, ILiveFlavourProxy, LifecycleObserver {

    /**
     * Name of the signal field whose string value selects the flavour in onIFrameOperation.
     */
    private static final String KEY = "key";
    private static final String TAG = "PlaybackIframeActionImpl4Flow";
    /**
     * Held weakly so this handler does not keep the view alive; every use goes through get() with
     * a null check.
     */
    private WeakReference<PlaybackComponentModel.View> mPlaybackView;
    private LiveFlavourManagerV2 mLiveFlavourManager;
    private LiveProfileManager mLiveProfileManager;
    /**
     * Last flavour that entered on an open. A close does not clear it, so a later open still calls
     * onExit on it.
     */
    private BaseLiveFlavour mCurrentLiveFlavour;
    /**
     * Weak reference to the subscription of the latest dot request. onSubscribe sets it and
     * cancelLoadSystemDot reads it.
     */
    private WeakReference<Disposable> mNetDisposable;

    public PlaybackIframeActionImpl4Flow(PlaybackComponentModel.View view) {
        mPlaybackView = new WeakReference<>(view);

        Context context = view.getContext();
        GsxLiveBackData liveBackData = PlaybackHolder.getInstance().mLiveBackData;
        mLiveProfileManager = new LiveProfileManager();
        // Passing this as the proxy means flavours built by the manager call back into the proxy
        // methods below.
        mLiveFlavourManager = new LiveFlavourManagerV2.Builder()
                .isPlayback()
                .addFlavourIntercept(new PlaybackFlavourInterceptor4Flow())
                .setLiveFlavourProxy(this)
                .build();
        // The iframe URL loads only when back data exists, its detail list is non-empty and a
        // context is available. The first detail's big room id is used.
        if (liveBackData != null) {
            PlaybackDetail playbackDetail = getPlaybackDetail(liveBackData);
            mLiveProfileManager.updateLiveBackConfig(liveBackData);
            if (context != null && playbackDetail != null) {
                mLiveProfileManager.loadIframeUrl(context, playbackDetail.bigRoomId, true);
            }
        }

        //1. 互动预启动答题功能
        BaseLiveFlavour baseLiveFlavour = getLiveFlavour("iframe_operation_interactiveQuiz");
        if (baseLiveFlavour != null) {
            // Prepared with a null holder, before any signal for it arrives; a null lookup result
            // skips this.
            baseLiveFlavour.onPrepare(context, null);
        }
    }

    /**
     * Disposes the in-flight dot request only if it is still referenced and not yet disposed. A
     * collected reference or a finished subscription is left alone.
     */
    private void cancelLoadSystemDot() {
        if (mNetDisposable != null) {
            Disposable disposable = mNetDisposable.get();
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * Unknown operation strings fall through and do nothing.
     */
    private void execute(BaseLiveFlavour flavour, LiveFlavourHolder holder) {
        switch (holder.getOperation()) {
            case "open":
                executeOpen(flavour, holder);
                // Runs after the enter attempt, even when the flavour is null or no context was
                // found.
                onIFrameOpen(holder.getKey());
                break;
            case "update":
                executeUpdate(flavour, holder);
                break;
            case "close":
                executeClose(flavour);
                break;
            default:
                break;
        }
    }

    private void executeClose(BaseLiveFlavour flavour) {
        if (flavour != null) {
            flavour.onExit();
        }
    }

    private void executeOpen(BaseLiveFlavour flavour, LiveFlavourHolder holder) {
        //当前互动仍打开时，标记新信令立即关闭
        if (mCurrentLiveFlavour != null) {
            // Only when both the old and the new flavour are interactive and the old one is still
            // open is the holder flagged. Example: a quiz is open and another interactive open
            // arrives, so closeImmediately becomes true, the quiz exits, and the new flavour
            // enters with the flag set.
            if (mCurrentLiveFlavour instanceof InteractiveFlavour
                    && flavour instanceof InteractiveFlavour) {
                if (((InteractiveFlavour) mCurrentLiveFlavour).isInteractiveOpen()) {
                    holder.closeImmediately = true;
                }
            }
            // The previous flavour exits whatever its type, and before the context check, so with
            // a null context the old one has exited but stays current.
            mCurrentLiveFlavour.onExit();
        }
        Context context = getContext();
        if (context != null) {
            if (flavour != null) {
                flavour.onEnter(context, holder);
                // The current flavour is replaced only when a non-null flavour actually entered.
                mCurrentLiveFlavour = flavour;
            }
        } else {
            LiveLog.record("", "回放收到信令, context为空");
        }
    }

    private void executeUpdate(BaseLiveFlavour flavour, LiveFlavourHolder holder) {
        if (flavour != null) {
            flavour.update(holder);
        }
    }

    private Context getContext() {
        PlaybackComponentModel.View view = mPlaybackView.get();
        if (view == null) {
            return null;
        }
        return view.getContext();
    }

    /**
     * Returns the first detail, or null when the data or its list is null or empty.
     */
    private PlaybackDetail getPlaybackDetail(GsxLiveBackData liveBackData) {
        if (liveBackData != null && liveBackData.playbackDetails != null && liveBackData.playbackDetails.size() > 0) {
            return liveBackData.playbackDetails.get(0);
        }
        return null;
    }

    private void notifyDotStatus(PBDotModel dotModel, LiveSystemDotData data) {
        PlaybackComponentModel.View view = mPlaybackView.get();
        if (view != null) {
            view.notifyDotStatus(dotModel, data);
        }
    }

    /**
     * Acts only when the context is a FragmentActivity. ViewModelProviders scopes IFrameViewModel
     * to that activity, so components in the same activity share one instance.
     */
    private void onIFrameOpen(String key) {
        Context context = getContext();
        if (context instanceof FragmentActivity) {
            IFrameViewModel viewModel = ViewModelProviders.of((FragmentActivity) context).get(IFrameViewModel.class);
            viewModel.onIFrameOpen(key);
        }
    }

    @Override
    public void changeExtension(String key, String value, int level) {
        return;
    }

    @Override
    public String getBaseIframeUrl() {
        // Delegates to the profile manager, which received the URL through loadIframeUrl in the
        // constructor.
        return mLiveProfileManager.getBaseIframeUrl();
    }

    @Override
    public long getInteractiveStartTime() {
        return 0L;
    }

    @Override
    public boolean getIsFinishedInteractive() {
        return false;
    }

    @Override
    public BaseLiveFlavour getLiveFlavour(String s) {
        // The manager resolves the flavour for the key, using the profile manager; callers handle
        // a null result.
        return mLiveFlavourManager.getFlavourInstance(s, mLiveProfileManager);
    }

    @Override
    public void getPointStatus(PBDotModel dotModel, IVideoInfoParams iVideoInfoParams) {
        PlaybackComponentModel.View view = mPlaybackView.get();
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (dotModel == null || context == null) {
            return;
        }
        cancelLoadSystemDot();
        String questionId = CommonParser.getQuestionIdByLiveDot(dotModel.message);
        if (iVideoInfoParams instanceof PlaybackParamsWrapper) {
            PlaybackDetail playbackDetail = ((PlaybackParamsWrapper) iVideoInfoParams).getPlaybackDetail();
            LiveApiService apiService = LiveAPIFactory.getInstance().getApiService();
            SystemDotRequestHolder holder = new SystemDotRequestHolder();
            // The big room id is sent as the room number and the sub room id as the sub room
            // number; the question id is parsed from the dot message.
            holder
                    .setUserNumber(SignInUser.getInstance().getUserId())
                    .setRoomNumber(playbackDetail.bigRoomId)
                    .setLessonId(playbackDetail.lessonId)
                    .setType(dotModel.type)
                    .setQuestionId(questionId)
                    .setSubRoomNumber(playbackDetail.subRoomId);

            apiService.loadLiveSystemDotInformation(holder)
                    .compose(TransformHelper.observableIO2Main(context))
                    .subscribe(new LiveBaseObserver<LiveSystemDotData>() {
                        @Override
                        public void onSubscribe(@NotNull Disposable disposable) {
                            super.onSubscribe(disposable);
                            // Kept so the next getPointStatus call can dispose this request.
                            mNetDisposable = new WeakReference<>(disposable);
                        }

                        @Override
                        public void onSuccess(LiveSystemDotData data) {
                            // A null response is dropped. The view receives the original dotModel
                            // captured by this callback.
                            if (data != null) {
                                notifyDotStatus(dotModel, data);
                            }
                        }
                    });
        }
    }

    @Override
    public boolean isPlayback() {
        return true;
    }

    @Override
    public boolean isShowingLiveDialogFragment(BaseDialogFragment baseDialogFragment) {
        // True only when the fragment has a dialog and that dialog is showing; a null at either
        // step gives false.
        return baseDialogFragment != null && baseDialogFragment.getDialog() != null
                && baseDialogFragment.getDialog().isShowing();
    }

    @Override
    public void notifyLiveHintMsg(String s) {

    }

    @Override
    public void notifyOpenedRedEnvelope(String s) {
        // 派发打开了红包
        PlaybackComponentModel.View view = this.mPlaybackView.get();
        if (view != null) {
            view.notifyOpenedRedEnvelope(s);
        }
    }

    @Override
    public void notifyReport(String s) {

    }

    @Override
    public void notifyTeamWorkAnswerResults(long l, Object o, boolean b, int i, String s, String s1, List<String> list, boolean b1) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        recycle();
        InteractiveLoadFailWatcher.INSTANCE.resetFailCount();
    }

    @Override
    public void onIFrameOperation(JsonObject signalData, IVideoInfoParams params) {
        if (signalData == null) {
            LiveLog.record("", "回放收到信令, 信令数据为空 ");
            return;
        }

        // Built anew for each signal from the profile's current group PK setting.
        LiveFlavourConfig configMap = new LiveFlavourConfig.Builder().setSupportGroupPk(mLiveProfileManager.isSupportGroupingPk()).build();

        JsonElement jsonElement = signalData.get(KEY);
        if (jsonElement == null) {
            LiveLog.record("", "回放收到信令, jsonElement为空,jsonObject=" + signalData.toString());
            return;
        }
        String key = jsonElement.getAsString();

        // A missing flavour is only logged. The holder is still built, tracked and executed, and
        // execute tolerates the null.
        BaseLiveFlavour flavour = getLiveFlavour(key);
        if (flavour == null) {
            LiveLog.record("", "回放收到信令, flavour为空,key=" + key);
        }

        LiveFlavourHolder holder = LiveFlavourHolder.playbackIframe2LiveFlavour(signalData, params, configMap);
        LiveLog.getLiveTracker().recordReceiveSignal(holder);
        execute(flavour, holder);

        Context context = getContext();
        if (context != null) {
            // Reports the received iframe only when a context is available.
            LiveReportHelper.reportIframeReceived(context, holder);
        }
        // Called after every signal that has a key, even when the context is null.
        BackPackDialogManager.INSTANCE.close(context);
    }

    /**
     * Can also be called directly, outside the ON_DESTROY path.
     */
    public void recycle() {
        if (mLiveFlavourManager != null) {
            mLiveFlavourManager.destroy();
        }
    }

    @Override
    public void savePraiseScreenShot(Bitmap bitmap, SavePraiseRequestHolder savePraiseRequestHolder) {

    }

    @Override
    public void setInteractiveAnswerState(boolean b) {

    }

    @Override
    public void setPraiseMessage(String s) {

    }

    @Override
    public void showCocosDialogFragment(BaseDialogFragment baseDialogFragment, String s) {
        // Cocos dialogs take the same path as other live dialogs.
        showLiveDialogFragment(baseDialogFragment, s);
    }

    @Override
    public void showLiveControlView(boolean b) {
    }

    @Override
    public void showLiveDialogFragment(BaseDialogFragment baseDialogFragment, String s) {
        // A null fragment, or one already added, is skipped so that it is not shown a second time.
        if (baseDialogFragment == null || baseDialogFragment.isAdded()) {
            return;
        }
        PlaybackComponentModel.View view = mPlaybackView.get();
        if (view != null) {
            view.onShowDialogFragment(baseDialogFragment, s);
        }
    }

    @Override
    public void showQuizPkResultPraise(LiveFlavourHolder holder) {

    }

    @Override
    public void showSpecialNodePraiseView() {

    }
}
