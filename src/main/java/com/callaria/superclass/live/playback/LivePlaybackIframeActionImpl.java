/*
 * Routes iframe signals received while a recorded live class plays back to flavour objects that
 * show interactive content, and relays their requests back to the playback view. onIFrameOperation
 * reads the signal's "key" to pick a flavour, which getLiveFlavour creates by reflection and
 * caches per key, and execute then runs open, close or update on it according to the holder's
 * operation. One flavour is tracked as current, and opening another exits it first. getPointStatus
 * fetches system dot data for a timeline dot and passes it to the view. The view is held weakly,
 * so each call to it checks for null, and recycle (also run by onDestroy) exits and drops every
 * cached flavour.
 */
package com.callaria.superclass.live.playback;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.valravia.android.zenberix_basesdk.fragment.BaseDialogFragment;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.commonlog.MultipleLog;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.interactive.utils.InteractiveLoadFailWatcher;
import com.callaria.superclass.live.iframe.BaseLiveFlavour;
import com.callaria.superclass.live.iframe.ILiveFlavourProxy;
import com.callaria.superclass.live.iframe.LiveFlavourManager;
import com.callaria.superclass.live.model.GsxLiveBackData;
import com.callaria.superclass.live.model.LiveFlavourConfig;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.model.LiveProfileManager;
import com.callaria.superclass.live.model.PlaybackDetail;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class LivePlaybackIframeActionImpl implements OnIFrameOperationListener, ILiveFlavourProxy, LifecycleObserver {
    private static final String KEY = "key";
    private static final String TAG = "LivePlaybackIframeImpl";
    /**
     * Last flavour that executeOpen entered; it is exited before the next open so two opened
     * flavours are not shown at once.
     */
    private BaseLiveFlavour mCurrentLiveFlavour;
    private LiveFlavourManager mLiveFlavourManager;
    private LiveProfileManager mLiveProfileManager;
    /**
     * Handle of the latest system dot request, kept so a new getPointStatus call can dispose the
     * previous one; held weakly so it does not keep the finished request alive.
     */
    private WeakReference<Disposable> mNetDisposable;
    /**
     * Held weakly so this object does not keep the playback view alive; every use reads it and
     * returns quietly when it has been cleared.
     */
    private WeakReference<PlaybackComponentModel.View> mPlaybackView;
    /**
     * Cache of flavours by signal key, filled lazily by getLiveFlavour; values may be null when a
     * flavour could not be created.
     */
    private Map<String, BaseLiveFlavour> mLivePlaybackFlavours = new HashMap();

    public LivePlaybackIframeActionImpl(PlaybackComponentModel.View view) {
        this.mPlaybackView = new WeakReference<>(view);
        Context context = view.getContext();
        // Reads the playback data already stored on the shared holder; when it is absent the
        // profile manager gets no config and no iframe URL is loaded.
        GsxLiveBackData playbackInfo = PlaybackHolder.getInstance().mLiveBackData;
        this.mLiveProfileManager = new LiveProfileManager();
        this.mLiveFlavourManager = new LiveFlavourManager.Builder().isPlayback().build();
        if (playbackInfo != null) {
            PlaybackDetail playbackDetail = getPlaybackDetail(playbackInfo);
            this.mLiveProfileManager.updateLiveBackConfig(playbackInfo);
            if (!(context == null || playbackDetail == null)) {
                // Only the first playback detail's room id is used to load the base iframe URL.
                this.mLiveProfileManager.loadIframeUrl(context, playbackDetail.bigRoomId, true);
            }
        }
        // The quiz flavour is created and prepared up front, with no holder, so it is ready before
        // its first signal arrives.
        BaseLiveFlavour flavourNew = getLiveFlavour("iframe_operation_interactiveQuiz");
        if (flavourNew != null) {
            flavourNew.onPrepare(context, null);
        }
    }

    /**
     * Disposes the previous request only if it is still live and not yet disposed; a cleared weak
     * reference means there is nothing to cancel.
     */
    private void cancelLoadSystemDot() {
        Disposable disposable;
        WeakReference<Disposable> weakReference = this.mNetDisposable;
        if (weakReference != null && (disposable = weakReference.get()) != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * The class comes from the flavour manager, which also takes the profile manager, and must
     * have a public constructor taking ILiveFlavourProxy, to which this object is passed. Any
     * reflection failure is logged and yields null, so callers must handle a missing flavour.
     */
    private BaseLiveFlavour createLiveFlavour(String operation) {
        BaseLiveFlavour liveFlavour = null;
        Class<?> liveFlavourClass = getLiveFlavourClass(operation);
        if (liveFlavourClass != null) {
            try {
                liveFlavour = (BaseLiveFlavour) liveFlavourClass.getConstructor(ILiveFlavourProxy.class).newInstance(this);
            } catch (Exception e) {
                e.printStackTrace();
                MultipleLog.error(e.toString());
            }
        }
        return liveFlavour;
    }

    private void execute(BaseLiveFlavour liveFlavour, LiveFlavourHolder liveFlavourHolder) {
        String operation = liveFlavourHolder.getOperation();
        // The operation is mapped to 0 (open), 1 (close) or 2 (update), first by hash code and
        // then by equals to rule out hash collisions; any other operation keeps this sentinel and
        // nothing runs.
        char c = '\uffff';
        switch (operation.hashCode()) {
            case -838846263:
                if (operation.equals("update")) {
                    c = 2;
                    break;
                }
                break;
            case 3417674:
                if (operation.equals("open")) {
                    c = 0;
                    break;
                }
                break;
            case 94756344:
                if (operation.equals("close")) {
                    c = 1;
                    break;
                }
                break;
        }
        if (c == 0) {
            executeOpen(liveFlavour, liveFlavourHolder);
        } else if (c == 1) {
            executeClose(liveFlavour);
        } else if (c == 2) {
            executeUpdate(liveFlavour, liveFlavourHolder);
        }
    }

    private void executeClose(BaseLiveFlavour liveFlavour) {
        if (liveFlavour != null) {
            liveFlavour.onExit();
        }
    }

    /**
     * The current flavour is exited even when it is the same instance being opened, so reopening
     * restarts it via onEnter. The new flavour becomes current only if a context is available and
     * it is non-null.
     */
    private void executeOpen(BaseLiveFlavour liveFlavour, LiveFlavourHolder liveFlavourHolder) {
        BaseLiveFlavour baseLiveFlavour = this.mCurrentLiveFlavour;
        if (baseLiveFlavour != null) {
            baseLiveFlavour.onExit();
        }
        Context context = getContext();
        if (context != null && liveFlavour != null) {
            liveFlavour.onEnter(context, liveFlavourHolder);
            this.mCurrentLiveFlavour = liveFlavour;
        }
    }

    private void executeUpdate(BaseLiveFlavour liveFlavour, LiveFlavourHolder liveFlavourHolder) {
        if (liveFlavour != null) {
            liveFlavour.update(liveFlavourHolder);
        }
    }

    private Context getContext() {
        PlaybackComponentModel.View view = this.mPlaybackView.get();
        if (view == null) {
            return null;
        }
        return view.getContext();
    }

    private Class<?> getLiveFlavourClass(String operation) {
        return this.mLiveFlavourManager.getLiveFlavourClass(operation, this.mLiveProfileManager);
    }

    /**
     * Returns the first detail, or null when the data, its list or the list is empty.
     */
    private PlaybackDetail getPlaybackDetail(GsxLiveBackData backData) {
        if (backData == null || backData.playbackDetails == null || backData.playbackDetails.size() <= 0) {
            return null;
        }
        return backData.playbackDetails.get(0);
    }

    private void notifyDotStatus(PBDotModel pbDotModel, LiveSystemDotData dotData) {
        PlaybackComponentModel.View view = this.mPlaybackView.get();
        if (view != null) {
            view.notifyDotStatus(pbDotModel, dotData);
        }
    }

    @Override
    public void changeExtension(String extensionStatus, String status, int isUpdate) {
    }

    @Override
    public String getBaseIframeUrl() {
        return this.mLiveProfileManager.getBaseIframeUrl();
    }

    @Override
    public long getInteractiveStartTime() {
        return 0;
    }

    @Override
    public boolean getIsFinishedInteractive() {
        return false;
    }

    @Override
    public BaseLiveFlavour getLiveFlavour(String operation) {
        // A stored null reads the same as a miss, so a key whose flavour failed to build is
        // retried on every call and null is stored again.
        BaseLiveFlavour flavour = this.mLivePlaybackFlavours.get(operation);
        if (flavour == null) {
            flavour = createLiveFlavour(operation);
            this.mLivePlaybackFlavours.put(operation, flavour);
        }
        return flavour;
    }

    @Override
    public void getPointStatus(final PBDotModel pbDotModel, IVideoInfoParams videoInfoParams) {
        PlaybackComponentModel.View view = this.mPlaybackView.get();
        if (view == null) {
            return;
        }
        final Context context = view.getContext();
        if (pbDotModel != null && context != null) {
            // Cancelling first means only the response for the most recent dot reaches the view.
            cancelLoadSystemDot();
            // The question id is parsed from the dot's message text and sent with the request.
            final String questionId = CommonParser.getQuestionIdByLiveDot(pbDotModel.message);
            // The request is sent only when the video params carry a playback detail; other param
            // types are ignored without any callback.
            if (videoInfoParams instanceof PlaybackParamsWrapper) {
                final PlaybackDetail playbackDetail = ((PlaybackParamsWrapper) videoInfoParams).getPlaybackDetail();
                LiveApiService service = LiveAPIFactory.getInstance().getApiService();
                SystemDotRequestHolder holder = new SystemDotRequestHolder();
                holder.setUserNumber(SignInUser.getInstance().getUserId()).setRoomNumber(playbackDetail.bigRoomId).setLessonId(playbackDetail.lessonId).setType(pbDotModel.type).setQuestionId(questionId).setSubRoomNumber(playbackDetail.subRoomId);
                // Runs on the IO thread and delivers on the main thread, tied to the context
                // through the transform helper.
                service.loadLiveSystemDotInformation(holder).compose(TransformHelper.observableIO2Main(context)).subscribe(new LiveBaseObserver<LiveSystemDotData>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable disposable) {
                        super.onSubscribe(disposable);
                        // The handle is captured at subscribe time, before any result, so a
                        // following call can cancel this request.
                        LivePlaybackIframeActionImpl.this.mNetDisposable = new WeakReference<>(disposable);
                    }

                    @Override
                    public void onSuccess(LiveSystemDotData dotData) {
                        // A null result is dropped rather than forwarded to the view.
                        if (dotData != null) {
                            LivePlaybackIframeActionImpl.this.notifyDotStatus(pbDotModel, dotData);
                        }
                    }
                });
            }
        }
    }

    @Override
    public boolean isPlayback() {
        return true;
    }

    @Override
    public boolean isShowingLiveDialogFragment(BaseDialogFragment dialogFragment) {
        // True only when the fragment and its dialog both exist and the dialog is currently
        // showing.
        return (dialogFragment == null || dialogFragment.getDialog() == null || !dialogFragment.getDialog().isShowing()) ? false : true;
    }

    @Override
    public void notifyLiveHintMsg(String msg) {
    }

    @Override
    public void notifyOpenedRedEnvelope(String userId) {
        PlaybackComponentModel.View view = this.mPlaybackView.get();
        if (view != null) {
            view.notifyOpenedRedEnvelope(userId);
        }
    }

    @Override
    public void notifyReport(String msg) {
    }

    @Override
    public void notifyTeamWorkAnswerResults(long groupId, Object nickName, boolean isRight, int status, String currentRight, String resultMsg, List<String> nickNames, boolean isLastQuestion) {
    }

    public void onActivityFinished() {
        // Forwards to each cached flavour without clearing the cache, unlike recycle.
        for (BaseLiveFlavour flavour : this.mLivePlaybackFlavours.values()) {
            if (flavour != null) {
                flavour.onActivityFinished();
            }
        }
    }

    /**
     * Called automatically on the owner's destroy event once this object is registered as its
     * lifecycle observer, and also resets the shared interactive load fail count.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        recycle();
        InteractiveLoadFailWatcher.INSTANCE.resetFailCount();
    }

    @Override
    public void onIFrameOperation(JsonObject result, IVideoInfoParams videoInfoParams) {
        // A null signal is logged and ignored.
        if (result == null) {
            LiveLog.record("", "回放收到信令, 信令数据为空 ");
            return;
        }
        // Built per signal, so changes in the profile's group PK support are picked up by the next
        // signal.
        LiveFlavourConfig flavourConfig = new LiveFlavourConfig.Builder().setSupportGroupPk(this.mLiveProfileManager.isSupportGroupingPk()).build();
        JsonElement elementKey = result.get("key");
        // Signals without a "key" entry are dropped without logging or reporting.
        if (elementKey != null) {
            BaseLiveFlavour liveFlavour = getLiveFlavour(elementKey.getAsString());
            // The holder is built from the whole signal plus the video params, and its operation
            // decides what execute does with the flavour.
            LiveFlavourHolder liveFlavourHolder = LiveFlavourHolder.playbackIframe2LiveFlavour(result, videoInfoParams, flavourConfig);
            LiveLog.getLiveTracker().recordReceiveSignal(liveFlavourHolder);
            execute(liveFlavour, liveFlavourHolder);
            // The receipt report runs after execute and is skipped if the view or its context has
            // gone.
            Context context = getContext();
            if (context != null) {
                LiveReportHelper.reportIframeReceived(context, liveFlavourHolder);
            }
        }
    }

    /**
     * Each flavour is exited before the cache is cleared, so later signals build fresh flavour
     * instances; mCurrentLiveFlavour still points at the old one.
     */
    public void recycle() {
        for (BaseLiveFlavour flavour : this.mLivePlaybackFlavours.values()) {
            if (flavour != null) {
                flavour.onExit();
            }
        }
        this.mLivePlaybackFlavours.clear();
    }

    @Override
    public void savePraiseScreenShot(Bitmap bitmap, SavePraiseRequestHolder savePraiseRequest) {
    }

    @Override
    public void setInteractiveAnswerState(boolean state) {
    }

    @Override
    public void setPraiseMessage(String nickName) {
    }

    @Override
    public void showCocosDialogFragment(BaseDialogFragment dialogFragment, String tag) {
        showLiveDialogFragment(dialogFragment, tag);
    }

    @Override
    public void showLiveControlView(boolean visible) {
    }

    @Override
    public void showLiveDialogFragment(BaseDialogFragment dialogFragment, String tag) {
        // Fragments already added are skipped, so repeated calls do not add the same fragment
        // twice.
        if (dialogFragment != null && !dialogFragment.isAdded()) {
            PlaybackComponentModel.View view = this.mPlaybackView.get();
            if (view != null) {
                view.onShowDialogFragment(dialogFragment, tag);
            }
        }
    }

    @Override
    public void showQuizPkResultPraise(LiveFlavourHolder liveFlavourHolder) {
    }

    @Override
    public void showSpecialNodePraiseView() {
    }
}
