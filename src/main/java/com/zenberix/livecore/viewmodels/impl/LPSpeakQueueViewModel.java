/*
 * Keeps the room's speaking users in step with the server and re-publishes room events to UI
 * listeners. start() takes the player from the AV manager and subscribes to streams from the media
 * view model, the global view model and the room server. Each event either rebuilds or edits
 * speakQueueList, which holds users with audio or video on. The event may also start or stop
 * playback on the player, and is then passed on through this class's own PublishSubjects.
 * destroy() completes those subjects, disposes every upstream subscription and drops the player,
 * and most getters return subjects that exist only after start().
 */
package com.zenberix.livecore.viewmodels.impl;

import com.zenberix.livecore.LiveSDK;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.context.LPSDKContext;
import com.zenberix.livecore.launch.LaunchQueueExecuteProxy;
import com.zenberix.livecore.logic.ChantInviteOnType;
import com.zenberix.livecore.manager.LPHubbleManager;
import com.zenberix.livecore.models.LPChatExtension;
import com.zenberix.livecore.models.LPJsonModel;
import com.zenberix.livecore.models.LPMediaModel;
import com.zenberix.livecore.models.LPMicrollActiveUserModel;
import com.zenberix.livecore.models.LPMicrollRequestParam;
import com.zenberix.livecore.models.LPSpeakInviteModel;
import com.zenberix.livecore.models.LPUserModel;
import com.zenberix.livecore.models.imodels.IMediaControlModel;
import com.zenberix.livecore.models.imodels.IMediaModel;
import com.zenberix.livecore.models.imodels.IUserModel;
import com.zenberix.livecore.models.roomresponse.LPResMuteAllModel;
import com.zenberix.livecore.models.roomresponse.LPResMuteCacheModel;
import com.zenberix.livecore.models.roomresponse.LPResMuteUserModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomActiveUserListModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomActiveUserModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomMediaControlModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollApplyModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollOrderUpdate;
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollPickModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomStageListModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomStudentLikeChangeModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomUserOutModel;
import com.zenberix.livecore.utils.LPErrorPrintSubscriber;
import com.zenberix.livecore.utils.LPFileLog;
import com.zenberix.livecore.utils.LPJsonUtils;
import com.zenberix.livecore.utils.LPRxUtils;
import com.zenberix.livecore.viewmodels.SpeakQueueVM;
import com.zenberix.livecore.wrapper.LPPlayer;
import com.zenberix.livecore.wrapper.LPPlayerType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Two synchronized lists carry the state: applyList and speakQueueList. Outbound events go out
 * through PublishSubjects, so a listener gets only events emitted after it subscribes. Media
 * change, close and new subjects are created lazily by their getters. Four microll subjects are
 * reused across restarts while they are not completed, and the rest are replaced on every start().
 */
public class LPSpeakQueueViewModel extends LPBaseViewModel implements SpeakQueueVM {

    private Disposable subscriptionOfSpeakApply;
    private Disposable subscriptionOfUserOut;
    private Disposable subscriptionOfActiveUser;
    private Disposable mediaPublishSubscription;
    private Disposable mediaRepublishSubscription;
    private Disposable subscriptionOfReconnect;
    private Disposable subscriptionOfMicrollApplyRes;
    private Disposable subscriptionOfMicrollPick;
    private Disposable subScriptionMicrollPickNotice;
    private Disposable subscriptionOfMicrollOderUpdate;
    private Disposable subscriptionOfMuteCache;
    private Disposable subscriptionOfMuteUser;
    private Disposable subscriptionOfMuteAll;
    private Disposable subscriptionOfStageCache;
    private Disposable subscriptionOfStageChange;
    private Disposable subscriptionOfStudentLikeChange;
    private Disposable subscriptionOfStudentLikeChangeRes;
    private Disposable subscriptionOfSpeakApplyRes;

    /**
     * 申请说话的列表
     */
    private List<LPUserModel> applyList;
    /**
     * Last active-user snapshot, stored in the second doOnNext of the active-user chain so the
     * final subscriber can copy rollingType, microllId and useNewLayout from the same message into
     * the microll type event.
     */
    private LPResRoomActiveUserListModel activeUserListModel;
    /**
     * Replaced with a new instance on every subscribeObservers call, so getObservableOfActiveUsers
     * has a subject to read only after start().
     */
    private PublishSubject<List<IMediaModel>> publishSubjectOfActiveUser;
    private PublishSubject<LPMicrollActiveUserModel> publishSubjectOfMicRollType;
    /**
     * This field and the next two are created only by their getters. Handlers check them for null,
     * so media change, close and new events are dropped until some caller has asked for the
     * observable. unSubscribeObservers does not complete them, so subscribers keep the same
     * instance across destroy and start.
     */
    private PublishSubject<IMediaModel> publishSubjectMediaChange;
    private PublishSubject<IMediaModel> publishSubjectMediaClose;
    private PublishSubject<IMediaModel> publishSubjectMediaNew;
    private PublishSubject<IMediaModel> publishSubjectOfMediaPublish;
    /**
     * These four microll subjects are recreated by subscribeObservers only when null or completed,
     * which lets listeners that subscribed through the getters before start() keep receiving
     * events.
     */
    private PublishSubject<LPResRoomMicrollPickModel> publishSubjectOfMicrollPick;
    private PublishSubject<LPResRoomMicrollPickModel> publishSubjectOfMicrollPickNotice;
    private PublishSubject<LPResRoomMicrollOrderUpdate> publishSubjectOfMicrollOrderUpdate;
    private PublishSubject<LPResRoomMicrollApplyModel> publishSubjectOfMicrollApplyRes;
    private PublishSubject<LPResMuteCacheModel> publishSubjectOfMuteCache;
    private PublishSubject<LPResMuteUserModel> publishSubjectOfMuteUser;
    private PublishSubject<LPResMuteAllModel> publishSubjectOfMuteAll;
    private PublishSubject<LPResRoomStageListModel> publishSubjectOfStageCache;
    private PublishSubject<LPResRoomStageListModel> publishSubjectOfStageChange;
    private PublishSubject<LPResRoomStudentLikeChangeModel> publishSubjectOfStudentLikeChange;

    /**
     * 正在说话（音视频开启）的用户
     */
    private List<LPResRoomActiveUserModel> speakQueueList;

    /**
     * 播放
     */
    private LPPlayer player;
    /**
     * Used only to push each user from an active-user snapshot into its media publish pre-subject.
     */
    private LPMediaViewModel mediaViewModel;

    /**
     * Both lists are wrapped with Collections.synchronizedList so single add, remove and copy
     * calls hold the list lock. No subject or subscription exists until start() runs.
     */
    public LPSpeakQueueViewModel(LPSDKContext LPSDKContext, LPMediaViewModel mediaViewModel) {
        super(LPSDKContext);
        this.mediaViewModel = mediaViewModel;
        this.speakQueueList = Collections.synchronizedList(new ArrayList<>());
        this.applyList = Collections.synchronizedList(new ArrayList<>());
    }

    /**
     * Linear scan comparing the user id of each queued entry. It returns the first match, or null
     * when the user is not speaking.
     */
    private LPResRoomActiveUserModel getUserFromSpeakQueue(String userId) {
        for (LPResRoomActiveUserModel userModel : speakQueueList) {
            if (userModel.getUser().getUserId().equals(userId)) {
                return userModel;
            }
        }
        return null;
    }

    /**
     * Subjects are created before any upstream subscription, so every handler below has a target
     * for its onNext. The microll subjects are only replaced when null or completed, because the
     * getters may already have handed them out. The other subjects are rebuilt every time.
     */
    private void subscribeObservers() {

        publishSubjectOfActiveUser = PublishSubject.create();
        if (publishSubjectOfMicrollApplyRes == null || publishSubjectOfMicrollApplyRes.hasComplete()) {
            publishSubjectOfMicrollApplyRes = PublishSubject.create();
        }
        if (publishSubjectOfMicrollPick == null || publishSubjectOfMicrollPick.hasComplete()) {
            publishSubjectOfMicrollPick = PublishSubject.create();
        }
        publishSubjectOfMicRollType = PublishSubject.create();
        if (publishSubjectOfMicrollPickNotice == null || publishSubjectOfMicrollPickNotice.hasComplete()) {
            publishSubjectOfMicrollPickNotice = PublishSubject.create();
        }
        if (publishSubjectOfMicrollOrderUpdate == null || publishSubjectOfMicrollOrderUpdate.hasComplete()) {
            publishSubjectOfMicrollOrderUpdate = PublishSubject.create();
        }
        publishSubjectOfMediaPublish = PublishSubject.create();
        publishSubjectOfMuteCache = PublishSubject.create();
        publishSubjectOfMuteAll = PublishSubject.create();
        publishSubjectOfMuteUser = PublishSubject.create();
        publishSubjectOfStageCache = PublishSubject.create();
        publishSubjectOfStageChange = PublishSubject.create();
        publishSubjectOfStudentLikeChange = PublishSubject.create();

        // doAfterNext re-emits the model on publishSubjectOfMediaPublish only after the Consumer
        // below has run, so listeners see speakQueueList already updated. It runs even when the
        // Consumer returns early because player is null.
        mediaPublishSubscription = getLPSDKContext().getMediaVM().getMediaPublishSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterNext(lpMediaModel -> publishSubjectOfMediaPublish.onNext(lpMediaModel))
                .subscribe(new Consumer<LPMediaModel>() {
                               @Override
                               public void accept(LPMediaModel lpMediaModel) {
                                   // Without a player no queue change is made, since every branch
                                   // below calls into the player.
                                   if (player == null) {
                                       return;
                                   }
                                   // The teacher is recorded from any publish event, whether or
                                   // not that user is already in the queue.
                                   if (lpMediaModel.user.type == LPConstants.LPUserType.Teacher) {
                                       LPFileLog.d(LPSpeakQueueViewModel.class, "media publishset teacher user");
                                       getLPSDKContext().setTeacherUser(lpMediaModel.user);
                                   }
                                   LPFileLog.d(LPSpeakQueueViewModel.class, "media publish" + LPJsonUtils.toJsonObject(lpMediaModel));
                                   // The lookup matches with equals on the user object, unlike the
                                   // userId comparisons used for user-out and closeOtherSpeak.
                                   for (LPResRoomActiveUserModel resRoomActiveUserModel : speakQueueList) {
                                       LPFileLog.d(LPSpeakQueueViewModel.class, "media publishspeakQueueList" + LPJsonUtils.toJsonObject(resRoomActiveUserModel));
                                       if (resRoomActiveUserModel.getUser().equals(lpMediaModel.getUser())) {
                                           String userId = resRoomActiveUserModel.getUser().getUserId();
                                           // The branch is chosen by what the player is doing for
                                           // this user, not by the queued flags. Example: video is
                                           // playing and the event has videoOn=false and
                                           // audioOn=true. The second branch closes the AV stream,
                                           // stores the new media, emits a change and restarts
                                           // audio, which leaves the user audio-only.
                                           if (player.isVideoPlaying(userId)) {
                                               // 正在播放视频
                                               if ((!lpMediaModel.videoOn) && !lpMediaModel.audioOn) {
                                                   // 音视频都flag都没有，视为用户结束了说话
                                                   player.playAVClose(lpMediaModel.getUser().getUserId());
                                                   // The entry is removed while the for-each loop is
                                                   // running. Each matched branch ends in a return, so
                                                   // the iterator is never advanced after the change.
                                                   speakQueueList.remove(resRoomActiveUserModel);
                                                   if (publishSubjectMediaClose != null) {
                                                       publishSubjectMediaClose.onNext(lpMediaModel);
                                                   }
                                               } else if (!lpMediaModel.videoOn) {
                                                   // 视频被关闭
                                                   player.playAVClose(resRoomActiveUserModel.getUser().getUserId());
                                                   // Media is stored before the change event so
                                                   // subscribers read the new flags from the emitted
                                                   // entry.
                                                   resRoomActiveUserModel.setMedia(lpMediaModel);
                                                   if (publishSubjectMediaChange != null) {
                                                       publishSubjectMediaChange.onNext(resRoomActiveUserModel);
                                                   }
                                                   player.playAudio(resRoomActiveUserModel.getUser().getUserId());
                                               } else {
                                                   // 视频开着：部分班型下的学生停掉音频，其余通知变化
                                                   resRoomActiveUserModel.setMedia(lpMediaModel);
                                                   // With video still on, CONSULT and SUBGROUP
                                                   // templates stop this user's audio, and so do
                                                   // TEAMWORK or STANDARD templates when the user is a
                                                   // student. In those cases no change event is sent.
                                                   // Example: a student in STANDARD gets stopAudio and
                                                   // listeners hear nothing. A teacher in STANDARD
                                                   // keeps audio and a change is emitted.
                                                   if (LiveSDK.getTemplateType() == LPConstants.ClassTemplateType.CONSULT || LiveSDK.getTemplateType() == LPConstants.ClassTemplateType.SUBGROUP
                                                           || ((LiveSDK.templateType == LPConstants.ClassTemplateType.TEAMWORK || LiveSDK.templateType == LPConstants.ClassTemplateType.STANDARD)
                                                           && resRoomActiveUserModel.getType() == LPConstants.LPUserType.Student)) {
                                                       player.stopAudio(resRoomActiveUserModel.getUserId());
                                                   } else {
                                                       if (publishSubjectMediaChange != null) {
                                                           publishSubjectMediaChange.onNext(resRoomActiveUserModel);
                                                       }
                                                   }
                                               }
                                           } else {
                                               // 当前没有播放视频流
                                               if (lpMediaModel.audioOn) {
                                                   // 播放音频
                                                   if (!resRoomActiveUserModel.audioOn) {
                                                       resRoomActiveUserModel.setMedia(lpMediaModel);
                                                       player.playAudio(resRoomActiveUserModel.getUser().getUserId());
                                                       if (publishSubjectMediaChange != null) {
                                                           publishSubjectMediaChange.onNext(resRoomActiveUserModel);
                                                       }
                                                   } else {
                                                       resRoomActiveUserModel.setMedia(lpMediaModel);
                                                       if (publishSubjectMediaChange != null) {
                                                           publishSubjectMediaChange.onNext(resRoomActiveUserModel);
                                                       }
                                                   }
                                               } else {
                                                   // 音频关闭
                                                   if (lpMediaModel.videoOn) {
                                                       // 仅视频开着
                                                       resRoomActiveUserModel.setMedia(lpMediaModel);
                                                       if (publishSubjectMediaChange != null) {
                                                           publishSubjectMediaChange.onNext(resRoomActiveUserModel);
                                                       }
                                                   } else {
                                                       // 音视频都flag都没有，视为用户结束了说话
                                                       player.playAVClose(lpMediaModel.getUser().getUserId());
                                                       speakQueueList.remove(resRoomActiveUserModel);
                                                       if (publishSubjectMediaClose != null) {
                                                           publishSubjectMediaClose.onNext(lpMediaModel);
                                                       }
                                                   }
                                               }
                                           }
                                           // Only the first matching entry is processed. The code
                                           // below runs only for users not yet in the queue.
                                           return;
                                       }
                                   }
                                   // A user who is not in the queue is added only if at least one
                                   // flag is on, so an all-off event for an unknown user changes
                                   // nothing. Only audio playback is started here.
                                   if (lpMediaModel.audioOn || lpMediaModel.videoOn) {
                                       speakQueueList.add(new LPResRoomActiveUserModel(lpMediaModel));
                                       if (lpMediaModel.audioOn) {
                                           player.playAudio(lpMediaModel.getUser().getUserId());
                                       }
                                       if (publishSubjectMediaNew != null) {
                                           publishSubjectMediaNew.onNext(lpMediaModel);
                                       }
                                       // The first video publish from the known teacher runs the
                                       // "mediaPublish" launch step once per proxy. It fires event
                                       // "51", stores the current millis under "step51" in
                                       // LPHubbleManager.stepMap and sets isHaveTeacher to false.
                                       // Later teacher publishes skip this block because
                                       // isExecuted is true.
                                       if (getLPSDKContext().getTeacherUser() != null && lpMediaModel.getUser() != null && lpMediaModel.getUser().getUserId().equals(getLPSDKContext().getTeacherUser().getUserId()) && lpMediaModel.isVideoOn()) {
                                           if (!LaunchQueueExecuteProxy.getInstance().isExecuted("mediaPublish")) {
                                               LaunchQueueExecuteProxy.getInstance().execute("mediaPublish");
                                               getLPSDKContext().onFirstFrameEvent("51");
                                               LPHubbleManager.stepMap.put("step51", String.valueOf(System.currentTimeMillis()));
                                               getLPSDKContext().onStepEvent();
                                               LPHubbleManager.isHaveTeacher = false;
                                           }
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // After onError this subscription is terminated, so no further
                                // publish events are handled until subscribeObservers runs again.
                                throwable.printStackTrace();
                            }
                        });

        // A republish only refreshes the stored media of a queued user and emits a change. No
        // player call is made, and users not in the queue are ignored.
        mediaRepublishSubscription = getLPSDKContext().getMediaVM().getMediaRepublishSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LPErrorPrintSubscriber<LPMediaModel>() {
                    @Override
                    public void call(LPMediaModel lpMediaModel) {
                        for (LPResRoomActiveUserModel resRoomActiveUserModel : speakQueueList) {
                            if (resRoomActiveUserModel.getUser().equals(lpMediaModel.getUser())) {
                                // On the XStream engine a republish carrying the same publishIndex
                                // as the queued entry is dropped before any state changes.
                                if (getLPSDKContext().getNativeInfo().roomInfo.roomEngineType == LPPlayerType.XStream_SDK && resRoomActiveUserModel.publishIndex == lpMediaModel.publishIndex) {
                                    // XStream下推流序号未变的重推不处理
                                    return;
                                }
                                resRoomActiveUserModel.setMedia(lpMediaModel);
                                if (publishSubjectMediaChange != null) {
                                    publishSubjectMediaChange.onNext(resRoomActiveUserModel);
                                }
                                break;
                            }
                        }
                    }
                });

        // A leaving user is first looked up in applyList. If found there, the user is only removed
        // from that list and the method returns without checking the speak queue.
        subscriptionOfUserOut = getLPSDKContext().getGlobalVM().getPublishSubjectUserOut()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LPErrorPrintSubscriber<LPResRoomUserOutModel>() {
                    @Override
                    public void call(LPResRoomUserOutModel resRoomUserOutModel) {
                        for (Iterator<LPUserModel> it = applyList.iterator(); it.hasNext(); ) {
                            LPUserModel userModel = it.next();
                            if (userModel.getUser().getUserId().equals(resRoomUserOutModel.getSenderUserId())) {
                                it.remove();
                                return;
                            }
                        }
                        // speakQueueList.remove is called instead of it.remove. The break that
                        // follows stops the iterator from advancing past the change.
                        for (Iterator<LPResRoomActiveUserModel> it = speakQueueList.iterator(); it.hasNext(); ) {
                            LPResRoomActiveUserModel userModel = it.next();
                            if (userModel.getUser().userId.equals(resRoomUserOutModel.getSenderUserId())) {
                                if (player != null) {
                                    player.playAVClose(userModel.getUser().userId);
                                }
                                speakQueueList.remove(userModel);
                                // The close event carries the removed queue entry, not the
                                // user-out model.
                                if (publishSubjectMediaClose != null) {
                                    publishSubjectMediaClose.onNext(userModel);
                                }
                                break;
                            }
                        }
                    }
                });
        // An active-user snapshot replaces the whole queue. The first doOnNext forwards every user
        // to the media view model and fires the one-time "activeUser" step. The second rebuilds
        // the queue. map copies the list into IMediaModel form for the subscriber. The operators
        // run in that order for each snapshot, on the main thread.
        subscriptionOfActiveUser = getLPSDKContext().getRoomServer().getObservableOfUserActive()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<LPResRoomActiveUserListModel>() {
                    @Override
                    public void accept(LPResRoomActiveUserListModel lpResRoomActiveUserListModel) {
                        for (LPResRoomActiveUserModel resRoomActiveUserModel : lpResRoomActiveUserListModel.user_list) {
                            mediaViewModel.getMediaPublishPreSubject().onNext(resRoomActiveUserModel.getMediaModel());
                        }
                        // "activeUser" is marked executed before event "41" is fired, so later
                        // snapshots skip this block.
                        if (!LaunchQueueExecuteProxy.getInstance().isExecuted("activeUser")) {
                            LaunchQueueExecuteProxy.getInstance().execute("activeUser");
                            getLPSDKContext().onFirstFrameEvent("41");
                        }
                    }
                })
                .doOnNext(new Consumer<LPResRoomActiveUserListModel>() {
                    @Override
                    public void accept(LPResRoomActiveUserListModel lpResRoomActiveUserListModel) {
                        // Every queued user's stream is closed before the list is cleared, so no
                        // playback from the previous state outlives the rebuild.
                        activeUserListModel = lpResRoomActiveUserListModel;
                        for (LPResRoomActiveUserModel resRoomActiveUserModel : speakQueueList) {
                            player.playAVClose(resRoomActiveUserModel.getUserId());
                        }
                        speakQueueList.clear();
                        for (LPResRoomActiveUserModel resRoomActiveUserModel : lpResRoomActiveUserListModel.user_list) {
                            // A teacher in the snapshot becomes the context's teacher user. If
                            // that teacher has video on and "mediaPublish" has not run, the step
                            // runs here with event "51" but without the stepMap entry made by the
                            // publish handler.
                            if (resRoomActiveUserModel.getType() == LPConstants.LPUserType.Teacher) {
                                getLPSDKContext().setTeacherUser(resRoomActiveUserModel);
                                if (resRoomActiveUserModel.isVideoOn() && !LaunchQueueExecuteProxy.getInstance().isExecuted("mediaPublish")) {
                                    LaunchQueueExecuteProxy.getInstance().execute("mediaPublish");
                                    getLPSDKContext().onFirstFrameEvent("51");
                                }
                            }
                            // Only audio-only users get playAudio here. Users with video on are
                            // added to the queue without any player call.
                            if (resRoomActiveUserModel.audioOn && !resRoomActiveUserModel.videoOn && player != null) {
                                player.playAudio(resRoomActiveUserModel.getUserId());
                            }
                            if (resRoomActiveUserModel.audioOn || resRoomActiveUserModel.videoOn) {
                                speakQueueList.add(resRoomActiveUserModel);
                            }
                        }
                    }
                })
                .map(new Function<LPResRoomActiveUserListModel, List<IMediaModel>>() {
                    @Override
                    public List<IMediaModel> apply(LPResRoomActiveUserListModel lpResRoomActiveUserListModel) {
                        // A new list is returned rather than the model's own user_list, so
                        // downstream code does not share that list.
                        List<IMediaModel> result = new ArrayList<>();
                        result.addAll(lpResRoomActiveUserListModel.user_list);
                        return result;
                    }
                })
                .subscribeWith(new LPErrorPrintSubscriber<List<IMediaModel>>() {
                    @Override
                    public void call(List<IMediaModel> resRoomActiveUserModels) {
                        // Listeners receive the full user_list, including users with both flags
                        // off that were not put in the queue.
                        publishSubjectOfActiveUser.onNext(resRoomActiveUserModels);
                        LPMicrollActiveUserModel microllActiveUserModel = new LPMicrollActiveUserModel();
                        microllActiveUserModel.mediaModels = resRoomActiveUserModels;
                        // activeUserListModel was set earlier for this same snapshot, so the
                        // microll fields match the emitted list.
                        microllActiveUserModel.rollingType = activeUserListModel.rollingType;
                        microllActiveUserModel.microllId = activeUserListModel.microllId;
                        microllActiveUserModel.useNewLayout = activeUserListModel.useNewLayout;
                        publishSubjectOfMicRollType.onNext(microllActiveUserModel);
                    }
                });
        // Apply results and order updates are delivered on an io thread, not the main thread, so
        // their listeners must switch threads before touching UI.
        subscriptionOfMicrollApplyRes = getLPSDKContext().getRoomServer().getObservableOfMicrollApplyRes()
                .observeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LPErrorPrintSubscriber<LPResRoomMicrollApplyModel>() {
                    @Override
                    public void call(LPResRoomMicrollApplyModel lpResRoomMicrollApplyModel) {
                        publishSubjectOfMicrollApplyRes.onNext(lpResRoomMicrollApplyModel);
                    }
                });
        subscriptionOfMicrollOderUpdate = getLPSDKContext().getRoomServer().getObservableOfMicrollOrderUpdate()
                .observeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LPErrorPrintSubscriber<LPResRoomMicrollOrderUpdate>() {
                    @Override
                    public void call(LPResRoomMicrollOrderUpdate lpResRoomMicrollOrderUpdate) {
                        publishSubjectOfMicrollOrderUpdate.onNext(lpResRoomMicrollOrderUpdate);
                    }
                });
        // Pick and pick-notice events are delivered on the main thread.
        subscriptionOfMicrollPick = getLPSDKContext().getRoomServer().getObservableOfMicrollPick()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LPErrorPrintSubscriber<LPResRoomMicrollPickModel>() {
                    @Override
                    public void call(LPResRoomMicrollPickModel lpResRoomMicrollPickModel) {
                        publishSubjectOfMicrollPick.onNext(lpResRoomMicrollPickModel);
                    }
                });
        subScriptionMicrollPickNotice = getLPSDKContext().getRoomServer().getObservableOfMicrollPickNotice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LPErrorPrintSubscriber<LPResRoomMicrollPickModel>() {
                    @Override
                    public void call(LPResRoomMicrollPickModel microllPickModel) {
                        publishSubjectOfMicrollPickNotice.onNext(microllPickModel);
                    }
                });
        // After a re-login the active-user list is requested again. Its reply comes back through
        // the active-user chain above, which rebuilds the queue. No observeOn is set, so this runs
        // on the thread that emits the re-login value.
        subscriptionOfReconnect = getLPSDKContext().getReLoginPublishSubject()
                .subscribeWith(new LPErrorPrintSubscriber<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        requestActiveUsers();
                    }
                });
        // The mute and stage streams are relayed unchanged on the main thread.
        subscriptionOfMuteCache = getLPSDKContext().getRoomServer().getObservableOfMuteCache()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpResMuteCacheModel -> publishSubjectOfMuteCache.onNext(lpResMuteCacheModel));
        subscriptionOfMuteAll = getLPSDKContext().getRoomServer().getObservableOfMuteAll()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpResMuteAllModel -> publishSubjectOfMuteAll.onNext(lpResMuteAllModel));
        subscriptionOfMuteUser = getLPSDKContext().getRoomServer().getObservableOfMuteUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpResMuteUserModel -> publishSubjectOfMuteUser.onNext(lpResMuteUserModel));
        subscriptionOfStageCache = getLPSDKContext().getRoomServer().getObservableOfUserStage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpResRoomStageListModel -> publishSubjectOfStageCache.onNext(lpResRoomStageListModel));
        subscriptionOfStageChange = getLPSDKContext().getRoomServer().getObservableOfUserStageChange()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpResRoomStageListModel -> publishSubjectOfStageChange.onNext(lpResRoomStageListModel));
        // Like-change notifications and like-change responses both feed
        // publishSubjectOfStudentLikeChange, so its subscribers see both kinds in one stream.
        subscriptionOfStudentLikeChange = getLPSDKContext().getRoomServer().getObservableOfStudentLikeChange()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(changeModel -> publishSubjectOfStudentLikeChange.onNext(changeModel));
        subscriptionOfStudentLikeChangeRes = getLPSDKContext().getRoomServer().getObservableOfStudentLikeChangeRes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(changeModel -> publishSubjectOfStudentLikeChange.onNext(changeModel));
    }


    /**
     * Subjects are completed first so outside subscribers get onComplete, and then the upstream
     * subscriptions are disposed. The media change, close and new subjects are neither completed
     * nor replaced here.
     */
    private void unSubscribeObservers() {
        if (publishSubjectOfActiveUser != null) {
            publishSubjectOfActiveUser.onComplete();
        }
        if (publishSubjectOfMicrollApplyRes != null) {
            publishSubjectOfMicrollApplyRes.onComplete();
        }
        if (publishSubjectOfMicrollOrderUpdate != null) {
            publishSubjectOfMicrollOrderUpdate.onComplete();
        }
        if (publishSubjectOfMicrollPick != null) {
            publishSubjectOfMicrollPick.onComplete();
        }
        if (publishSubjectOfMicRollType != null) {
            publishSubjectOfMicRollType.onComplete();
        }
        if (publishSubjectOfMicrollPickNotice != null) {
            publishSubjectOfMicrollPickNotice.onComplete();
        }
        if (publishSubjectOfMuteCache != null) {
            publishSubjectOfMuteCache.onComplete();
        }
        if (publishSubjectOfMuteAll != null) {
            publishSubjectOfMuteAll.onComplete();
        }
        if (publishSubjectOfMuteUser != null) {
            publishSubjectOfMuteUser.onComplete();
        }
        if (publishSubjectOfStageCache != null) {
            publishSubjectOfStageCache.onComplete();
        }
        if (publishSubjectOfStageChange != null) {
            publishSubjectOfStageChange.onComplete();
        }
        if (publishSubjectOfStudentLikeChange != null) {
            publishSubjectOfStudentLikeChange.onComplete();
        }
        if (publishSubjectOfMediaPublish != null) {
            publishSubjectOfMediaPublish.onComplete();
        }
        LPRxUtils.unSubscribe(subScriptionMicrollPickNotice);
        LPRxUtils.unSubscribe(subscriptionOfActiveUser);
        LPRxUtils.unSubscribe(mediaPublishSubscription);
        LPRxUtils.unSubscribe(subscriptionOfUserOut);
        LPRxUtils.unSubscribe(mediaRepublishSubscription);
        LPRxUtils.unSubscribe(subscriptionOfReconnect);
        LPRxUtils.unSubscribe(subscriptionOfSpeakApply);
        LPRxUtils.unSubscribe(subscriptionOfSpeakApplyRes);
        LPRxUtils.unSubscribe(subscriptionOfMicrollApplyRes);
        LPRxUtils.unSubscribe(subscriptionOfMicrollOderUpdate);
        LPRxUtils.unSubscribe(subscriptionOfMicrollPick);
        LPRxUtils.unSubscribe(subscriptionOfMuteCache);
        LPRxUtils.unSubscribe(subscriptionOfMuteAll);
        LPRxUtils.unSubscribe(subscriptionOfMuteUser);
        LPRxUtils.unSubscribe(subscriptionOfStageCache);
        LPRxUtils.unSubscribe(subscriptionOfStageChange);
        LPRxUtils.unSubscribe(subscriptionOfStudentLikeChange);
        LPRxUtils.unSubscribe(subscriptionOfStudentLikeChangeRes);
    }

    @Override
    public void closeOtherSpeak(String userId) {
        // A request is sent only for a user currently in the speak queue. Otherwise the method
        // returns silently. It asks the room server to turn both audio and video off, with
        // speak_state 1. The local queue is not modified here.
        LPResRoomMediaControlModel mediaControlModel = new LPResRoomMediaControlModel();
        LPUserModel lpUserModel = getUserFromSpeakQueue(userId);
        if (lpUserModel == null) {
            return;
        }
        mediaControlModel.user = lpUserModel.getUser();
        mediaControlModel.audio_on = false;
        mediaControlModel.video_on = false;
        mediaControlModel.speak_state = 1;
        getLPSDKContext().getRoomServer().requestMediaRemoteControlTrigger(mediaControlModel);
    }

    @Override
    public void destroy() {
        // Subscriptions are released before the queue is cleared, so no handler can add entries
        // after the clear. Nulling player makes any handler still running exit early. applyList is
        // left as it is.
        unSubscribeObservers();
        speakQueueList.clear();
        player = null;
    }


    @Override
    public List<IUserModel> getApplyList() {
        // The copy is taken through the synchronized list's toArray under its lock, so callers get
        // a snapshot they can change freely.
        return new ArrayList<>(applyList);
    }

    @Override
    public Observable<List<IMediaModel>> getObservableOfActiveUsers() {
        // Each call returns a new main-thread view of the current subject. A subscription taken
        // before a restart stays on the old, completed subject.
        return publishSubjectOfActiveUser.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<IMediaModel> getObservableOfMediaChange() {
        if (publishSubjectMediaChange == null) {
            publishSubjectMediaChange = PublishSubject.create();
        }
        return publishSubjectMediaChange;
    }

    @Override
    public Observable<IMediaModel> getObservableOfMediaClose() {
        if (publishSubjectMediaClose == null) {
            publishSubjectMediaClose = PublishSubject.create();
        }
        return publishSubjectMediaClose;
    }

    @Override
    public Observable<IMediaControlModel> getObservableOfMediaControl() {
        // Without a recorder the caller gets an empty observable that completes at once. Otherwise
        // each control model is passed through unchanged, typed as the interface.
        if (getLPSDKContext().getAVManager().getRecorder() == null) {
            return Observable.empty();
        } else {
            return getLPSDKContext().getMediaVM().getMediaControlModelPublishSubject().map(new Function<LPResRoomMediaControlModel, IMediaControlModel>() {
                @Override
                public IMediaControlModel apply(LPResRoomMediaControlModel lpResRoomMediaControlModel) {
                    return lpResRoomMediaControlModel;
                }
            });
        }
    }

    @Override
    public Observable<IMediaModel> getObservableOfMediaNew() {
        if (publishSubjectMediaNew == null) {
            publishSubjectMediaNew = PublishSubject.create();
        }
        return publishSubjectMediaNew;
    }

    @Override
    public Observable<IMediaModel> getObservableOfMediaPublish() {
        // This subject is null before start() and is replaced on each start(), so callers must
        // subscribe again after a restart.
        return publishSubjectOfMediaPublish;
    }

    /**
     * Lazily created; subscribeObservers keeps an existing, not completed subject. Listeners that
     * subscribe before start() stay on the same instance.
     */
    @Override
    public Observable<LPResRoomMicrollApplyModel> getObservableOfMicrollApply() {
        if (publishSubjectOfMicrollApplyRes == null) {
            publishSubjectOfMicrollApplyRes = PublishSubject.create();
        }
        return publishSubjectOfMicrollApplyRes;
    }

    @Override
    public Observable<LPResRoomMicrollOrderUpdate> getObservableOfMicrollOrderUpdate() {
        if (publishSubjectOfMicrollOrderUpdate == null) {
            publishSubjectOfMicrollOrderUpdate = PublishSubject.create();
        }
        return publishSubjectOfMicrollOrderUpdate;
    }

    @Override
    public Observable<LPResRoomMicrollPickModel> getObservableOfMicrollPick() {
        if (publishSubjectOfMicrollPick == null) {
            publishSubjectOfMicrollPick = PublishSubject.create();
        }
        return publishSubjectOfMicrollPick;
    }

    @Override
    public Observable<LPResRoomMicrollPickModel> getObservableOfMicrollPickNotice() {
        if (publishSubjectOfMicrollPickNotice == null) {
            publishSubjectOfMicrollPickNotice = PublishSubject.create();
        }
        return publishSubjectOfMicrollPickNotice;
    }

    @Override
    public Observable<LPMicrollActiveUserModel> getObservableOfMicrollType() {
        // Same rules as the active-user observable: it is available only after start() and is
        // switched to the main thread on each call.
        return publishSubjectOfMicRollType.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<LPResMuteAllModel> getObservableOfMuteAll() {
        // This getter and the other mute, stage and like getters return subjects created in
        // subscribeObservers. They are null before start() and are completed by destroy().
        return publishSubjectOfMuteAll;
    }

    @Override
    public Observable<LPResMuteCacheModel> getObservableOfMuteCache() {
        return publishSubjectOfMuteCache;
    }

    @Override
    public Observable<LPResMuteUserModel> getObservableOfMuteUser() {
        return publishSubjectOfMuteUser;
    }

    @Override
    public Observable<LPSpeakInviteModel> getObservableOfSpeakInvite() {
        // Speak invites come straight from the global view model and are not tied to this class's
        // start and destroy.
        return getLPSDKContext().getGlobalVM().getPublishSubjectOfSpeakInvite();
    }

    @Override
    public Observable<LPResRoomStageListModel> getObservableOfStageCache() {
        return publishSubjectOfStageCache;
    }

    @Override
    public Observable<LPResRoomStageListModel> getObservableOfStageChange() {
        return publishSubjectOfStageChange;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfStartTalkOperation() {
        return getLPSDKContext().getGlobalVM().getObserableOfStartTalkOperation();
    }

    @Override
    public Observable<LPResRoomStudentLikeChangeModel> getObservableOfStudentLikeChange() {
        return publishSubjectOfStudentLikeChange;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfVideoStartTalkOperation() {
        return getLPSDKContext().getGlobalVM().getObserableOfVideoStartTalkOperation();
    }

    @Override
    public List<IMediaModel> getSpeakQueueList() {
        // A snapshot copy of the users currently speaking, taken under the list lock.
        return new ArrayList<>(speakQueueList);
    }

    @Override
    public void requestActiveUsers() {
        // The answer comes back through the room server's active-user observable, where it
        // replaces speakQueueList.
        getLPSDKContext().getRoomServer().requestUserActive();
    }

    @Override
    public void requestCameraOn(boolean on) {
        // When the context or room server is missing, this and the similar guarded requests do
        // nothing.
        if (getLPSDKContext() != null && getLPSDKContext().getRoomServer() != null) {
            getLPSDKContext().getRoomServer().requestCameraOn(getLPSDKContext().getCurrentUser(), on);
        }
    }

    @Override
    public void requestChantInviteOn(ChantInviteOnType type) {
        if (getLPSDKContext() != null && getLPSDKContext().getRoomServer() != null) {
            getLPSDKContext().getRoomServer().requestChantInviteOn(type, getLPSDKContext().getCurrentUser());
        }
    }

    @Override
    public void requestMicrollApply(int isContinueStudent) {
        // The label and title are filled only when both the chat extension and its user exist.
        // Otherwise the request is sent without them.
        if (getLPSDKContext() != null) {
            LPMicrollRequestParam param = new LPMicrollRequestParam();
            param.isContinueStudent = isContinueStudent;
            LPChatExtension ext = getLPSDKContext().getChatExtension();
            if (ext != null) {
                LPChatExtension.User user = ext.user;
                if (user != null) {
                    param.label = user.labelUrl;
                    param.title = user.titleUrl;
                }
            }
            getLPSDKContext().getRoomServer().requestStuMicrollApply(getLPSDKContext().getCurrentUser(), param);
            // 点播模式下在本地模拟申请结果
            if (getLPSDKContext().getRoomInfo() != null && getLPSDKContext().getRoomInfo().roomEngineType == LPPlayerType.VOD_SDK
                    && publishSubjectOfMicrollApplyRes != null && getLPSDKContext().getCurrentUser() != null && getLPSDKContext().getCurrentUser().userId != null) {
                LPResRoomMicrollApplyModel model = new LPResRoomMicrollApplyModel();
                model.order = 0;
                model.userId = getLPSDKContext().getCurrentUser().userId;
                model.classId = getLPSDKContext().getRoomId();
                publishSubjectOfMicrollApplyRes.onNext(model);
            }
        }
    }

    @Override
    public void requestMicrollApplyCancel() {
        getLPSDKContext().getRoomServer().requestStuMicrollApplyCancel(getLPSDKContext().getCurrentUser());
    }

    @Override
    public void requestMicrollPick(int userId, int order) {
        // Both arguments go to the room server unchanged, together with the current user.
        getLPSDKContext().getRoomServer().requestStuMicrollPick(getLPSDKContext().getCurrentUser(), userId, order);
    }

    @Override
    public void requestMiniRoomUserList() {
        if (getLPSDKContext() != null && getLPSDKContext().getRoomServer() != null) {
            // Asks the room server for the broadcast cache stored under the key
            // "miniRoom_userList".
            getLPSDKContext().getRoomServer().requestBroadcastCache("miniRoom_userList");
        }
    }

    @Override
    public void requestMuteUser(String userId, String type) {
        // userId and type are passed to the server's audio mute cache request as given. Replies
        // arrive through the mute streams relayed above.
        getLPSDKContext().getRoomServer().requestAudioMuteCache(userId, type);
    }

    @Override
    public void requestStageList() {
        getLPSDKContext().getRoomServer().requestStageUserList();
    }

    @Override
    public void sendSpeakInvite(int result) {
        getLPSDKContext().getGlobalVM().sendSpeakInviteRes(result);
    }

    @Override
    public void start() {
        // The player is fetched before subscribing so handlers that run right after subscription
        // already see it.
        player = getLPSDKContext().getAVManager().getPlayer();
        subscribeObservers();
    }

    /**
     * The entry is appended with no duplicate check, no player call and no media event. A later
     * publish event for the same user updates the first equal entry in the queue.
     */
    public void addFastVideoUser(LPResRoomActiveUserModel userModel) {
        speakQueueList.add(userModel);
    }
}
