/*
 * Keeps the room's online-user list for the UI by feeding users from paged user-more responses,
 * assistants in the speaking queue and batched user in/out events into an LPUserHandler, which
 * publishes lists through psOnlineUserList. getObservableOfOnlineUser throttles those lists and
 * snapshots the handler's student and assistant lists into arrays, which getUser and getUserCount
 * use to lay out a flat, position-indexed list. A separate known-user list backs the lookups by id
 * and by number and also holds users seen only through media publishing. The constructor wires
 * every listener and requests the first page, and destroy shuts down the handler, clears known
 * users and completes the subject before unsubscribing.
 */
package com.zenberix.livecore.viewmodels.impl;

import androidx.annotation.Nullable;

import com.zenberix.livecore.LiveSDK;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.context.LPSDKContext;
import com.zenberix.livecore.models.LPUserModel;
import com.zenberix.livecore.models.imodels.IMediaModel;
import com.zenberix.livecore.models.imodels.IUserInModel;
import com.zenberix.livecore.models.imodels.IUserModel;
import com.zenberix.livecore.models.roomresponse.LPMockClearCacheModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomUserCountModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomUserInModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomUserMoreModel;
import com.zenberix.livecore.utils.LPErrorPrintSubscriber;
import com.zenberix.livecore.utils.LPFileLog;
import com.zenberix.livecore.utils.LPRxUtils;
import com.zenberix.livecore.viewmodels.OnlineUserVM;
import com.zenberix.livecore.viewmodels.SpeakQueueVM;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The displayed list is built from the context's teacher and current user plus the two snapshot
 * arrays, while lookups use the handler lists or userList.
 */
public class LPOnlineUsersViewModel extends LPBaseViewModel implements OnlineUserVM {

    /**
     * Page size passed to every requestUserMore call made by loadMoreUser.
     */
    private static int SIZE_PER_PAGE = 30;

    /**
     * Snapshot arrays are replaced only inside the doOnNext of getObservableOfOnlineUser, so they
     * stay empty until a subscriber receives a throttled emission; starting empty keeps
     * getUserCount and getUser usable before that.
     */
    private LPUserModel[] studentArray = new LPUserModel[0];
    private LPUserModel[] assistantArray = new LPUserModel[0];

    // 已知用户（含当前用户和老师）
    private List<LPUserModel> userList = new CopyOnWriteArrayList<>();

    /**
     * Receives lists from the handler and empty lists from the user-more and timer paths, so
     * subscribers get an emission even when no one else is online.
     */
    private PublishSubject<List<IUserModel>> psOnlineUserList;

    private Disposable userMoreSubscription;
    private Disposable userInAndOutSubscription;
    private Disposable mockClearCacheSubscription;
    private Disposable mediaPublishSubscription;
    private Disposable userHandlerSubscription;
    private Disposable userMoreFakeSubscription;
    private Disposable activeUsersSubscription;

    private LPUserHandler mUserHandler;

    public LPOnlineUsersViewModel(LPSDKContext lpsdkContext, LPGlobalViewModel globalVM, SpeakQueueVM speakQueueVM) {
        super(lpsdkContext);
        psOnlineUserList = PublishSubject.create();
        // The handler is given the same subject, so its list updates reach
        // getObservableOfOnlineUser subscribers.
        mUserHandler = new LPUserHandler(lpsdkContext.getCurrentUser(), lpsdkContext.getTeacherUser(), psOnlineUserList);
        // Seeds the known list with the current user and the teacher; the teacher may be null
        // here, which is why the lookups skip null entries.
        userList.add(lpsdkContext.getCurrentUser());
        userList.add(lpsdkContext.getTeacherUser());

        // Flattens each user-more page into detail models, keeps online users other than the
        // current user, fills in missing fields, then hands each one to the handler and the known
        // list.
        userMoreSubscription = getLPSDKContext().getRoomServer().getObservableOfUserMore()
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<LPResRoomUserMoreModel, io.reactivex.ObservableSource<LPResRoomUserMoreModel.LPResRoomUserMoreDetailModel>>() {
                    @Override
                    public io.reactivex.ObservableSource<LPResRoomUserMoreModel.LPResRoomUserMoreDetailModel> apply(@NonNull LPResRoomUserMoreModel lpResRoomUserMoreModel) throws Exception {
                        // An empty page produces no items after flatMap, so an empty list is
                        // pushed directly to still notify subscribers.
                        if(lpResRoomUserMoreModel.userList.size()==0){
                            psOnlineUserList.onNext(new ArrayList<>());
                        }
                        return Observable.fromIterable(lpResRoomUserMoreModel.userList);
                    }
                })
                .filter(new Predicate<LPResRoomUserMoreModel.LPResRoomUserMoreDetailModel>() {
                    @Override
                    public boolean test(@NonNull LPResRoomUserMoreModel.LPResRoomUserMoreDetailModel lpResRoomUserMoreDetailModel) throws Exception {
                        LPUserModel currentUser = getLPSDKContext().getCurrentUser();
                        // The current user is excluded because getUserCount and getUser count it
                        // as a separate row.
                        boolean isEquals = currentUser.getUserId().equals(lpResRoomUserMoreDetailModel.getUserId());
                        return lpResRoomUserMoreDetailModel.status == LPConstants.LPUserState.Online && !isEquals;
                    }
                })
                .doOnNext(new Consumer<LPResRoomUserMoreModel.LPResRoomUserMoreDetailModel>() {
                    @Override
                    public void accept(LPResRoomUserMoreModel.LPResRoomUserMoreDetailModel model) throws Exception {
                        // Missing type and end type default to visitor and PC_HTML so later code
                        // sees non-null values.
                        if (model.type == null) {
                            model.type = LPConstants.LPUserType.Visitor;
                        }
                        if (model.endType == null) {
                            model.endType = LPConstants.LPEndType.PC_HTML;
                        }
                    }
                })
                .subscribe(new Consumer<LPResRoomUserMoreModel.LPResRoomUserMoreDetailModel>() {
                    @Override
                    public void accept(LPResRoomUserMoreModel.LPResRoomUserMoreDetailModel model) throws Exception {
                        mUserHandler.sendMsgUserIn(model);
                        addKnownUser(model);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });

        if (speakQueueVM != null) {
            // Only assistants from the active-media list are taken; the casts below require
            // getUser to return LPUserModel instances.
            activeUsersSubscription = speakQueueVM.getObservableOfActiveUsers()
                    .flatMap(new Function<List<IMediaModel>, io.reactivex.ObservableSource<IMediaModel>>() {
                        @Override
                        public io.reactivex.ObservableSource<IMediaModel> apply(@NonNull List<IMediaModel> list) throws Exception {
                            return Observable.fromIterable(list);
                        }
                    })
                    .map(new Function<IMediaModel, IUserModel>() {
                        @Override
                        public IUserModel apply(IMediaModel iMediaModel) {
                            return iMediaModel.getUser();
                        }
                    })
                    .filter(new Predicate<IUserModel>() {
                        @Override
                        public boolean test(@NonNull IUserModel iUserModel) throws Exception {
                            return iUserModel.getType() == LPConstants.LPUserType.Assistant;
                        }
                    })
                    .subscribe(new Consumer<IUserModel>() {
                        @Override
                        public void accept(IUserModel iUserModel) {
                            mUserHandler.sendMsgUserIn((LPUserModel) iUserModel);
                            addKnownUser((LPUserModel) iUserModel);
                        }
                    });
        }

        // In and out events are merged and collected into one-second batches; empty batches,
        // produced whenever a second passes with no events, are dropped.
        userInAndOutSubscription = Observable.merge(globalVM.getPublishSubjectUserIn(), globalVM.getPublishSubjectUserOut())
                .buffer(1000, TimeUnit.MILLISECONDS)
                .filter(new Predicate<List<LPResRoomModel>>() {
                    @Override
                    public boolean test(@NonNull List<LPResRoomModel> lpResRoomModels) throws Exception {
                        return lpResRoomModels != null && lpResRoomModels.size() > 0;
                    }
                })
                .subscribeWith(new LPErrorPrintSubscriber<List<LPResRoomModel>>() {
                    @Override
                    public void call(List<LPResRoomModel> lpResRoomModels) {
                        // Sorting uses LPResRoomModel's own ordering, so events within a batch are
                        // applied in that order rather than arrival order.
                        Collections.sort(lpResRoomModels);
                        for (LPResRoomModel lpResRoomModel : lpResRoomModels) {
                            if (lpResRoomModel instanceof LPResRoomUserInModel) {
                                LPResRoomUserInModel lpResRoomUserInModel = (LPResRoomUserInModel) lpResRoomModel;
                                // When the teacher enters, the context and the handler are both
                                // updated before the in message, so the teacher row exists as the
                                // handler processes it.
                                if (lpResRoomUserInModel.getUser().getType() == LPConstants.LPUserType.Teacher) {
                                    getLPSDKContext().setTeacherUser((LPUserModel) lpResRoomUserInModel.getUser());
                                    getLPSDKContext().getMediaVM().startCatonReport();
                                    mUserHandler.setTeacherUser((LPUserModel) lpResRoomUserInModel.getUser());
                                }
                                mUserHandler.sendMsgUserIn(lpResRoomUserInModel.user);
                                addKnownUser(lpResRoomUserInModel.user);
                            } else {
                                // Out events carry only a user id, so a bare model is built;
                                // userList.remove finds the stored entry only if LPUserModel
                                // equality matches on that id.
                                LPUserModel lpUserModel = new LPUserModel();
                                lpUserModel.userId = lpResRoomModel.userId;
                                // When the leaving user is the current teacher, the teacher is
                                // cleared, which removes the teacher row from getUser and
                                // getUserCount.
                                if (getLPSDKContext().getTeacherUser() != null && lpUserModel.userId.equals(getLPSDKContext().getTeacherUser().getUserId())) {
                                    getLPSDKContext().getMediaVM().onNewBlockEvent();
                                    getLPSDKContext().setTeacherUser(null);
                                }
                                mUserHandler.sendMsgUserOut(lpUserModel);
                                userList.remove(lpUserModel);
                            }
                        }
                    }
                });

        // Cache clearing runs on the main thread and empties both the handler state and the known
        // list.
        mockClearCacheSubscription = globalVM.getPublishSubjectMockClearCache()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LPErrorPrintSubscriber<LPMockClearCacheModel>() {
                    @Override
                    public void call(LPMockClearCacheModel mockClearCacheModel) {
                        mUserHandler.sendMsgClearCache();
                        userList.clear();
                    }
                });

        if (speakQueueVM != null) {
            // Publishing users are added to the known list only, making them findable by id or
            // number without sending them to the handler.
            mediaPublishSubscription = speakQueueVM.getObservableOfMediaPublish()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new LPErrorPrintSubscriber<IMediaModel>() {
                        @Override
                        public void call(IMediaModel iMediaModel) {
                            addKnownUser((LPUserModel) iMediaModel.getUser());
                        }
                    });
        }

        // Requests the first page once all listeners are in place, so the response is not missed.
        loadMoreUser();
    }

    @Override
    public void destroy() {
        mUserHandler.destroy();
        userList.clear();
        psOnlineUserList.onComplete();
        LPRxUtils.unSubscribe(userMoreSubscription);
        LPRxUtils.unSubscribe(userInAndOutSubscription);
        LPRxUtils.unSubscribe(mockClearCacheSubscription);
        LPRxUtils.unSubscribe(userHandlerSubscription);
        LPRxUtils.unSubscribe(mediaPublishSubscription);
        LPRxUtils.unSubscribe(activeUsersSubscription);
    }

    /**
     * Remove then add moves an existing user to the end and replaces the stored object with the
     * newer one; synchronized keeps the pair atomic across the io and main-thread callers.
     */
    private synchronized void addKnownUser(LPUserModel user) {
        userList.remove(user);
        userList.add(user);
    }

    @Override
    public Flowable<List<IUserModel>> getObservableOfOnlineUser() {
        // throttleLast delivers only the last list in each 1.5 s window; the arrays are then
        // copied from the handler's current lists, not from the emitted list, and every
        // subscription runs this refresh.
        return psOnlineUserList.toFlowable(BackpressureStrategy.BUFFER).throttleLast(1000 + 500, TimeUnit.MILLISECONDS).doOnNext(new Consumer<List<IUserModel>>() {
            @Override
            public void accept(List<IUserModel> iUserModels) {
                // Each list's size is read when sizing the array and again when copying, so the
                // copy assumes the list does not change in between.
                LPUserModel[] students = new LPUserModel[mUserHandler.getStudentList().size()];
                System.arraycopy(mUserHandler.getStudentList().toArray(), 0, students, 0, mUserHandler.getStudentList().size());
                studentArray = students;

                LPUserModel[] assistants = new LPUserModel[mUserHandler.getAssistantList().size()];
                System.arraycopy(mUserHandler.getAssistantList().toArray(), 0, assistants, 0, mUserHandler.getAssistantList().size());
                assistantArray = assistants;
            }
        });
    }

    @Override
    public Flowable<LPResRoomUserCountModel> getObservableOfUserCountChange() {
        // distinctUntilChanged drops only repeats of the previous value.
        return getLPSDKContext().getGlobalVM().getPublishSubjectUserCount()
                .toFlowable(BackpressureStrategy.LATEST).distinctUntilChanged();
    }

    @Override
    public Observable<IUserInModel> getObservableOfUserIn(){
        return getLPSDKContext().getGlobalVM().getPublishSubjectUserIn()
                .map(model -> model);
    }

    @Override
    public Observable<String> getObservableOfUserOut(){
        return getLPSDKContext().getGlobalVM().getPublishSubjectUserOut()
                .map(model -> model.userId);
    }

    @Override
    public @Nullable List<LPUserModel> getOnlineStudentUserList() {
        if (studentArray == null) {
            return new ArrayList<>();
        } else {
            // Arrays.asList returns a fixed-size view of the snapshot, so callers cannot add or
            // remove entries.
            return Arrays.asList(studentArray);
        }
    }

    @Override
    public int getStudyingCount() {
        // Teachers and assistants get the room's current user count; every other role gets the
        // accumulated count.
        if (getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Teacher
                || getLPSDKContext().getCurrentUser().type == LPConstants.LPUserType.Assistant) {
            return getLPSDKContext().getRoomLoginModel().userCount;
        } else {
            return getLPSDKContext().getRoomLoginModel().accumulativeUserCount;
        }
    }

    /**
     * 获取列表条目
     */
    @Override
    public IUserModel getUser(int position) {
        // Example with a teacher set, an online student as current user, two assistants and three
        // students: count is 7, position 0 is the teacher, 1–2 the assistants, 3 the current user
        // and 4–6 map to studentArray[0..2].
        if (position >= getUserCount()) {
            return null;
        }

        int assistantCount = assistantArray.length;
        boolean hasTeacher = getLPSDKContext().getTeacherUser() != null;
        boolean isCurrentUserOnline = getLPSDKContext().getCurrentUser().status == LPConstants.LPUserState.Online;
        // The teacher row appears only when a teacher is set and the current user is not that
        // teacher, matching the first increment in getUserCount.
        if (hasTeacher && getLPSDKContext().getCurrentUser().type != LPConstants.LPUserType.Teacher) {
            if (position == 0) {
                return getLPSDKContext().getTeacherUser();
            }

            if (position - 1 < assistantCount) {
                return assistantArray[position - 1];
            }

            if (position - assistantCount - 1 == 0 && isCurrentUserOnline) {
                return getLPSDKContext().getCurrentUser();
            }

            // When the current user is offline it has no row, so the first student takes that slot
            // and later indexes shift back by one.
            if (position - assistantCount - 1 == 0 && !isCurrentUserOnline) {
                return studentArray[0];
            }

            if (isCurrentUserOnline) {
                return studentArray[position - assistantCount - 2];
            } else {
                return studentArray[position - assistantCount - 1];
            }
        } else {
            // Without a teacher row, e.g. one assistant, online current user and two students:
            // position 0 is the assistant, 1 the current user, 2–3 map to studentArray[0..1].
            if (position < assistantCount) {
                return assistantArray[position];
            }

            if (position - assistantCount == 0 && isCurrentUserOnline) {
                return getLPSDKContext().getCurrentUser();
            }

            if (position - assistantCount == 0 && !isCurrentUserOnline) {
                return studentArray[0];
            }

            if (isCurrentUserOnline) {
                return studentArray[position - assistantCount - 1];
            } else {
                return studentArray[position - assistantCount];
            }
        }
    }

    @Override
    public IUserModel getUserById(String userId) {
        // The teacher is checked only when one is set; the assistant and student lists are
        // always searched.
        if (getLPSDKContext().getTeacherUser() != null && getLPSDKContext().getTeacherUser().getUserId().equals(userId)) {
            return getLPSDKContext().getTeacherUser();
        }

        // Searches the handler's live lists, so it finds only users currently held there, unlike
        // getUserByUserId which searches the known list.
        for (LPUserModel model : mUserHandler.getAssistantList()) {
            if (model.getUserId().equals(userId)) {
                return model;
            }
        }

        for (LPUserModel model : mUserHandler.getStudentList()) {
            if (model.getUserId().equals(userId)) {
                return model;
            }
        }

        return null;
    }

    @Override
    public IUserModel getUserByUserId(String userId) {
        if (getLPSDKContext().getTeacherUser() != null && getLPSDKContext().getTeacherUser().getUserId().equals(userId)) {
            return getLPSDKContext().getTeacherUser();
        }

        // The known list also holds users added through media publishing and active assistants,
        // and keeps users until an out event or cache clear removes them.
        for (LPUserModel model : userList) {
            if (model != null && model.getUserId().equals(userId)) {
                return model;
            }
        }

        return null;
    }

    @Override
    public IUserModel getUserByUserNumber(String userNumber) {
        // Any exception during the comparisons, such as a null number on the teacher, is logged
        // and the lookup returns null.
        try {
            if (getLPSDKContext().getTeacherUser() != null && getLPSDKContext().getTeacherUser().getNumber().equals(userNumber)) {
                return getLPSDKContext().getTeacherUser();
            }

            for (LPUserModel model : userList) {
                if (model != null && model.getNumber().equals(userNumber)) {
                    return model;
                }
            }
        } catch (Exception e) {
            LPFileLog.d(LPOnlineUsersViewModel.class, "getUserByUserNumber error");
        }

        return null;
    }

    @Override
    public int getUserCount() {
        int count = 0;
        // Row count is teacher row plus current-user row plus both snapshot arrays, the same
        // layout getUser indexes into.
        if (getLPSDKContext().getTeacherUser() != null && getLPSDKContext().getCurrentUser().type != LPConstants.LPUserType.Teacher) {
            count++;
        }
        if (getLPSDKContext().getCurrentUser().status == LPConstants.LPUserState.Online) {
            count++;
        }
        count += studentArray.length;
        count += assistantArray.length;
        return count;
    }

    @Override
    public void loadMoreUser() {
        // Mini-room and mentoring templates are sent as the mini-class flag with the page request.
        boolean isMiniClass = LiveSDK.templateType.getIsMiniRoom() || LiveSDK.templateType == LPConstants.ClassTemplateType.MENTORING;
        getLPSDKContext().getRoomServer().requestUserMore(SIZE_PER_PAGE, isMiniClass);
        // After two seconds an empty list is pushed whether or not a response arrived, so
        // subscribers always receive at least one emission; each call overwrites the stored timer
        // disposable.
        userMoreFakeSubscription = Observable.timer(2, TimeUnit.SECONDS)
                .subscribeWith(new LPErrorPrintSubscriber<Long>() {
                    @Override
                    public void call(Long aLong) {
                        psOnlineUserList.onNext(new ArrayList<>());
                    }
                });
    }
}
