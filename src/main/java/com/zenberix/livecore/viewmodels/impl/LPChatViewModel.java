/*
 * Keeps an in-memory pool of chat messages for a live room and turns the chat server's streams
 * into subjects that the UI subscribes to. The constructor seeds the pool from the login model's
 * message list and starts the chat task queue, which retries one second after a failed task. It
 * then subscribes to the server's receive, notice, whisper, delete, ban, quick-stats, broadcast
 * and interact streams, most of them observed on the Android main thread before they touch the
 * pool. Most send methods run the same gate (context present, personal ban, room-wide ban for
 * students and visitors, then a rate limit) before handing off to the chat server, choosing the
 * extension by isParentRoom. destroy completes the subjects and then disposes the upstream
 * subscriptions.
 */
package com.zenberix.livecore.viewmodels.impl;

import android.text.TextUtils;

import com.baijiahulian.common.networkv2.BJProgressCallback;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.context.LPError;
import com.zenberix.livecore.context.LPSDKContext;
import com.zenberix.livecore.models.LPChatExtension;
import com.zenberix.livecore.models.LPDeleteMessageModel;
import com.zenberix.livecore.models.LPExpressionModel;
import com.zenberix.livecore.models.LPJsonModel;
import com.zenberix.livecore.models.LPMessageBannedModel;
import com.zenberix.livecore.models.LPMessageDataModel;
import com.zenberix.livecore.models.LPMessageModel;
import com.zenberix.livecore.models.LPMessageUserModel;
import com.zenberix.livecore.models.LPQuickStatsUpdateModel;
import com.zenberix.livecore.models.LPShortResult;
import com.zenberix.livecore.models.LPUserModel;
import com.zenberix.livecore.models.LPWhisperMessageModel;
import com.zenberix.livecore.models.LPWhisperMessageModelList;
import com.zenberix.livecore.models.LPWhisperTeacherListModel;
import com.zenberix.livecore.models.imodels.IExpressionModel;
import com.zenberix.livecore.models.imodels.IMessageModel;
import com.zenberix.livecore.models.roomresponse.LPMockClearCacheModel;
import com.zenberix.livecore.utils.LPBackPressureBufferedSubscriber;
import com.zenberix.livecore.utils.LPChatMessageParser;
import com.zenberix.livecore.utils.LPErrorPrintSubscriber;
import com.zenberix.livecore.utils.LPRxUtils;
import com.zenberix.livecore.utils.LPSDKTaskQueue;
import com.zenberix.livecore.viewmodels.ChatVM;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Chat-related operations, sent and receive.
 * ChatServer -&gt; Dispatch chat message
 */
public class LPChatViewModel extends LPBaseViewModel implements ChatVM {

    /**
     * Starting cap on the pool. setMessagePoolSize changes it within 100..100000, and
     * trimMessagePool drops the oldest entries once the pool grows past it.
     */
    private static final int DEFAULT_MESSAGE_POOL_SIZE = 50000;

    /**
     * Built in initObservables from the room's expressions. It parses every incoming message and
     * every locally built echo, and setExpressions updates it later.
     */
    private LPChatMessageParser messageParser;
    /**
     * Ordered oldest first. Delete subjects publish positions in this list, so a UI adapter must
     * mirror it exactly. getMessagePool and publishMessageChanged hand out this same instance
     * rather than a copy.
     */
    private ArrayList<IMessageModel> mMessagePool;
    private PublishSubject<IMessageModel> publishSubjectMessage;
    /**
     * Emits when the server's echo of one of the current user's text messages replaces the local
     * copy that sendMessage added.
     */
    private PublishSubject<IMessageModel> publishSubjectSelfTextMessage;//当前用户的文本消息
    private PublishSubject<IMessageModel> publishSubjectInteractMessage;
    /**
     * Emits the whole pool (the live list itself) after bulk changes such as a reload, a batch of
     * messages, a ban or a cache clear.
     */
    private PublishSubject<List<IMessageModel>> publishMessageChanged;
    /**
     * Emits the position a message occupied before removal, and only when a matching message was
     * found.
     */
    private PublishSubject<Integer> publishDeleteMessage;
    private PublishSubject<LPMessageBannedModel> publishMessageBanned;
    private PublishSubject<LPWhisperMessageModel> publishWhisperMessage;
    /**
     * Emits removal positions for server-triggered deletions and bans. The server-trigger path
     * forwards -1 when no message matched.
     */
    private PublishSubject<Integer> publishDeleteMessageTrigger;
    private PublishSubject<LPQuickStatsUpdateModel> publishQuickStatsUpdate;
    private PublishSubject<LPJsonModel> publishUnreliableBroadcastOperation;
    /**
     * Holds the result of the last isAbleSendMsg() call.
     */
    private boolean isAbleSendMsg;
    /**
     * When true, incoming non-self messages from Student users are neither pooled nor published.
     * Own text echoes are still handled.
     */
    private boolean isFilterStuMsg;
    /**
     * While true, mock-clear-cache events are ignored, so the list is not emptied while the user
     * is scrolling it.
     */
    private boolean scrolling = false;
    /**
     * Current cap used by trimMessagePool.
     */
    private int mMessagePoolSize = DEFAULT_MESSAGE_POOL_SIZE;

    //rx unSubscribe
    private Disposable subscriptionOfMessage;
    private Disposable subscriptionOfInteractMessage;
    private Disposable subscriptionOfNoticeMessage;
    private Disposable subscriptionOfWhisperMessage;
    private Disposable subscriptDeleteMessage;
    private Disposable subscriptDeleteMessageTrigger;
    private Disposable subscriptBarbarismMessage;
    private Disposable subscriptForbidChat;//说话返回禁言
    private Disposable subscriptMockClearCache;
    private Disposable subscriptQuickStatsUpdate;
    /**
     * Send rate-limit timer. While it is alive and not disposed, isAbleSendMsg() reports false.
     */
    private Disposable ableSendMsgDisposed;       //能否继续说话
    private Disposable unreliableBroadcastSubscription;       //广播
    /**
     * Holds only the most recent retry timer. Each failed task overwrites it.
     */
    private Disposable subscriptionOfConnectionRetry;       //重试连接定时器
    private Disposable subscriptMessageBanned;
    /**
     * Incremented only by sendMessage(String). The other send paths reuse the current value.
     * Incoming own text messages are matched to local echoes by this index.
     */
    public int indexNumber;//发言序号
    /**
     * Mirrors the global VM's self-ban stream and is checked by the send methods.
     */
    private boolean isForbidChat = false;

    /**
     * The order matters. initObservables must create the subjects and the parser and seed the pool
     * before connectChatServer, because that queue's finish callback parses with messageParser and
     * publishes on publishMessageChanged. subscribeObservers runs last, once everything it uses
     * exists.
     */
    public LPChatViewModel(LPSDKContext context) {
        super(context);
        mMessagePool = new ArrayList<>();
        initObservables();
        connectChatServer();
        subscribeObservers();
    }

    /**
     * Without a context no queue is created, and the pool keeps whatever initObservables seeded.
     */
    private void connectChatServer() {
        if (getLPSDKContext() == null) {
            return;
        }

        getLPSDKContext().createChatTaskQueue(new LPSDKTaskQueue.LPTaskQueueListener() {
            @Override
            public void onTaskQueueShouldStart(LPSDKTaskQueue taskQueue) {
            }

            @Override
            public boolean areYouNeedPauseTheTaskQueue(final LPSDKTaskQueue taskQueue, LPSDKTaskQueue.TaskItem currentCompletedTask) {
                boolean shouldPause = false;
                if (currentCompletedTask.getError() != null) {
                    shouldPause = true;

                    // The retry fires one second later on the main thread and resumes the paused
                    // queue. This repeats for every failure, with no limit on attempts.
                    subscriptionOfConnectionRetry = Observable.timer(1, TimeUnit.SECONDS).
                            observeOn(AndroidSchedulers.mainThread()).
                            subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    taskQueue.retry();
                                }
                            });
                }

                return shouldPause;
            }

            @Override
            public void onItemStart(LPSDKTaskQueue taskQueue, LPSDKTaskQueue.TaskItem taskItem) {

            }

            @Override
            public void onTaskQueueFinished(LPSDKTaskQueue taskQueue) {
                // Rebuilds the pool from the login model once the queue finishes. Clearing first
                // prevents duplicating what initObservables already seeded. Walking from last to
                // first reverses the list, for example [a, b, c] becomes [c, b, a]. Unlike
                // initObservables, this path does not null-check messageList.
                List<LPMessageModel> data = getLPSDKContext().getChatLoginModel().messageList;
                mMessagePool.clear();
                for (int i = data.size() - 1; i >= 0; i--) {
                    LPMessageModel model = data.get(i);
                    model.parse(messageParser);
                    mMessagePool.add(model);
                }
                publishMessageChanged.onNext(mMessagePool);
            }
        }).start();
    }

    /**
     * Scans from the newest end and removes the first message whose id equals messageId. Returns
     * its former position, for example 7 in a pool of 10, or -1 when no message matches. messageId
     * must be non-null because equals is called on it.
     */
    private int deleteMessage(String messageId) {
        for (int i = mMessagePool.size() - 1; i >= 0; i--) {
            IMessageModel messageModel = mMessagePool.get(i);
            if (messageId.equals(messageModel.getId())) {
                mMessagePool.remove(i);
                return i;
            }
        }
        return -1;
    }

    /**
     * True when any object the send paths dereference is missing, so those methods return silently
     * instead of throwing.
     */
    private boolean getContextIsNULL() {
        return getLPSDKContext() == null || getLPSDKContext().getGlobalVM() == null ||
                getLPSDKContext().getRoomListener() == null || getLPSDKContext().getChatServer() == null;
    }

    /**
     * Returns the context's extension as is, which may be null. getLaberUrl and getExtension(int)
     * build trimmed copies from it.
     */
    private LPChatExtension getExtension() {
        return getLPSDKContext().getChatExtension();
    }

    private void initObservables() {
        publishSubjectMessage = PublishSubject.create();
        publishSubjectSelfTextMessage = PublishSubject.create();
        publishMessageChanged = PublishSubject.create();
        publishDeleteMessage = PublishSubject.create();
        publishWhisperMessage = PublishSubject.create();
        publishDeleteMessageTrigger = PublishSubject.create();
        publishQuickStatsUpdate = PublishSubject.create();
        publishUnreliableBroadcastOperation = PublishSubject.create();
        publishMessageBanned = PublishSubject.create();
        publishSubjectInteractMessage = PublishSubject.create();

        // The parser starts with the room expressions, and the quick-reply expressions are then
        // passed through setExpressions. Both calls tolerate a missing context by passing null.
        messageParser = new LPChatMessageParser(getLPSDKContext() != null ? getLPSDKContext().getExpressions() : null);
        messageParser.setExpressions(getLPSDKContext() != null ? getLPSDKContext().getQuickReplyExpression() : null);
        // Seeds the pool before any server connection, reversed in the same way as
        // onTaskQueueFinished, so history is visible immediately.
        if (getLPSDKContext() != null && getLPSDKContext().getChatLoginModel() != null && getLPSDKContext().getChatLoginModel().messageList != null) {
            List<LPMessageModel> data = getLPSDKContext().getChatLoginModel().messageList;
            for (int i = data.size() - 1; i >= 0; i--) {
                LPMessageModel model = data.get(i);
                model.parse(messageParser);
                mMessagePool.add(model);
            }
        }
    }

    /**
     * Rate limiter with a side effect. When no timer is alive it returns true and starts one
     * lasting getSendForbidTime() seconds. Calls while that timer is alive return false, and when
     * the timer fires it disposes itself. With a forbid time of 3: a send at t=0 passes, t=1 is
     * rejected, t=3.1 passes. Callers invoke it last so that banned attempts do not open a window.
     */
    private boolean isAbleSendMsg() {
        if (ableSendMsgDisposed == null || ableSendMsgDisposed.isDisposed()) {
            isAbleSendMsg = true;
            ableSendMsgDisposed = Observable.timer(getLPSDKContext().getRoomListener().getSendForbidTime(), TimeUnit.SECONDS).subscribeWith(new LPErrorPrintSubscriber<Long>() {
                @Override
                public void call(Long aLong) {
                    ableSendMsgDisposed.dispose();
                }
            });
        } else {
            isAbleSendMsg = false;
        }
        return isAbleSendMsg;
    }

    /**
     * Stamps a banned model as authored by the current user, typed Student, with empty name and
     * number when there is no current user.
     */
    private void makeMessageUserModel(LPMessageBannedModel model) {
        LPMessageUserModel messageUserModel = new LPMessageUserModel();
        messageUserModel.name = getLPSDKContext().getCurrentUser() != null ? getLPSDKContext().getCurrentUser().getName() : "";
        messageUserModel.type = LPConstants.LPUserType.Student;
        messageUserModel.number = getLPSDKContext().getCurrentUser() != null ? getLPSDKContext().getCurrentUser().getNumber() : "";
        model.from = messageUserModel;
    }

    /**
     * Each subscription below is stored so that unSubscribeObservers can dispose it.
     */
    private void subscribeObservers() {
        if (getLPSDKContext() == null) {
            return;
        }
        //chat
        subscriptionOfMessage = getLPSDKContext().getChatServer().getObservableOfReceiveMessage()
                .map(new Function<LPMessageModel, IMessageModel>() {
                    @Override
                    public IMessageModel apply(@NonNull LPMessageModel messageModel) throws Exception {
                        messageModel.parse(messageParser);
                        return messageModel;
                    }
                })
                .buffer(300, TimeUnit.MILLISECONDS)
                .filter(new Predicate<List<IMessageModel>>() {
                    @Override
                    public boolean test(@NonNull List<IMessageModel> messageModels) throws Exception {
                        return messageModels != null && messageModels.size() > 0;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LPBackPressureBufferedSubscriber<List<IMessageModel>>() {
                    @Override
                    public void call(List<IMessageModel> models) {
                        for (IMessageModel model : models) {
                            // A text message from the current user is treated as the server echo
                            // of a local send. The newest pool entry with the same index is
                            // replaced and announced on the self-text subject. If nothing matches,
                            // the echo is not added to the pool.
                            if (model.getMessageType() == LPConstants.MessageType.Text && model.getFrom().getUserId().equals(getLPSDKContext().getCurrentUser().userId)) {
                                for (int i = mMessagePool.size() - 1; i >= 0; i--) {
                                    if (model.getIndex() == mMessagePool.get(i).getIndex()) {
                                        mMessagePool.set(i, model);
                                        publishSubjectSelfTextMessage.onNext(model);
                                        break;
                                    }
                                }
                            } else {
                                // With filtering off every other message is pooled and published.
                                // With filtering on only messages whose sender is not a Student
                                // pass.
                                if (!isFilterStuMsg) {
                                    mMessagePool.add(model);
                                    publishSubjectMessage.onNext(model);
                                } else if ((!(model.getFrom().getType() == LPConstants.LPUserType.Student))) {
                                    mMessagePool.add(model);
                                    publishSubjectMessage.onNext(model);
                                }
                            }
                        }

                        // Trims once per batch and then publishes the whole pool, so positions may
                        // shift by the number of trimmed entries.
                        trimMessagePool();

                        publishMessageChanged.onNext(mMessagePool);
                    }
                });

        // Notice messages are handled one at a time without batching. They are pooled and
        // published individually, but no publishMessageChanged follows.
        subscriptionOfNoticeMessage = getLPSDKContext().getChatServer().getObservableOfNoticeReceiveMessage()
                .map(new Function<LPMessageModel, IMessageModel>() {
                    @Override
                    public IMessageModel apply(@NonNull LPMessageModel messageModel) throws Exception {
                        messageModel.parse(messageParser);
                        return messageModel;
                    }
                })
                .filter(new Predicate<IMessageModel>() {
                    @Override
                    public boolean test(@NonNull IMessageModel messageModel) throws Exception {
                        return messageModel != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LPBackPressureBufferedSubscriber<IMessageModel>() {
                    @Override
                    public void call(IMessageModel model) {
                        mMessagePool.add(model);
                        publishSubjectMessage.onNext(model);

                        trimMessagePool();
                    }
                });

        // Whispers are forwarded only. They never enter the pool.
        subscriptionOfWhisperMessage = getLPSDKContext().getChatServer().getObservableOfReceiveWhisperMessage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LPErrorPrintSubscriber<LPWhisperMessageModel>() {
                    @Override
                    public void call(LPWhisperMessageModel o) {
                        publishWhisperMessage.onNext(o);
                    }
                });

        // Removes the message by id and publishes its former position only when it was found.
        subscriptDeleteMessage = getLPSDKContext().getChatServer().getObservableOfDeleteMessage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LPErrorPrintSubscriber<LPDeleteMessageModel>() {
                    @Override
                    public void call(LPDeleteMessageModel model) {
                        if (model != null) {
                            int index = deleteMessage(model.id);
                            if (index >= 0) {
                                publishDeleteMessage.onNext(index);
                            }
                        }
                    }
                });

        // Same removal as above, but the result is published even when no message matched, so
        // subscribers may receive -1.
        subscriptDeleteMessageTrigger = getLPSDKContext().getChatServer().getObservableOfDeleteMessageTrigger()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LPErrorPrintSubscriber<LPDeleteMessageModel>() {
                    @Override
                    public void call(LPDeleteMessageModel model) {
                        if (model != null) {
                            int index = deleteMessage(model.id);
                            publishDeleteMessageTrigger.onNext(index);
                        }
                    }
                });

        // No observeOn here, so the flag is written on whatever thread the global VM emits on.
        subscriptForbidChat = getLPSDKContext().getGlobalVM().getPublishSubjectForbidChatSelf().subscribeWith(new LPErrorPrintSubscriber<Boolean>() {
            @Override
            public void call(Boolean forbidChat) {
                isForbidChat = forbidChat;
            }
        });

        // Empties the pool and publishes the empty list, unless the user is scrolling. In that
        // case the event is dropped, not deferred.
        subscriptMockClearCache = getLPSDKContext().getGlobalVM().getPublishSubjectMockClearCache()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LPMockClearCacheModel>() {
                    @Override
                    public void accept(LPMockClearCacheModel lpMockClearCacheModel) throws Exception {
                        if (scrolling) {
                            return;
                        }
                        mMessagePool.clear();
                        publishMessageChanged.onNext(mMessagePool);
                    }
                });

        subscriptQuickStatsUpdate = getLPSDKContext().getChatServer().getObservableQuickStatsUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LPQuickStatsUpdateModel>() {
                    @Override
                    public void accept(LPQuickStatsUpdateModel lpQuickStatsUpdateModel) throws Exception {
                        publishQuickStatsUpdate.onNext(lpQuickStatsUpdateModel);
                    }
                });

        unreliableBroadcastSubscription = getLPSDKContext().getChatServer().getObservableOfUnreliableBroadcastReceive()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LPJsonModel>() {
                    @Override
                    public void accept(LPJsonModel lpJsonModel) {
                        // The payload must carry a string "key". If reading it throws, the payload
                        // is skipped and this subscription stays active. Only
                        // keys containing "iframe_operation" are forwarded.
                        String key;
                        try {
                            key = lpJsonModel.data.get("key").getAsString();
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        if (key.contains("iframe_operation")) {
                            try {
                                publishUnreliableBroadcastOperation.onNext(lpJsonModel);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    // An error reaching here ends this subscription, unlike a missing key, which
                    // the consumer above skips.
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        // A ban removes the pooled message with the same index (newest match first), reports its
        // position on the trigger subject, and then appends the banned model as a new message from
        // the current user. The pool is then trimmed and republished.
        subscriptMessageBanned = getLPSDKContext().getChatServer().getObservableOfMessageBanned().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LPMessageBannedModel>() {
            @Override
            public void accept(LPMessageBannedModel bannedModel) throws Exception {
                for (int i = mMessagePool.size() - 1; i >= 0; i--) {
                    if (mMessagePool.get(i).getIndex() == bannedModel.index) {
                        mMessagePool.remove(i);
                        publishDeleteMessageTrigger.onNext(i);
                        break;
                    }
                }
                makeMessageUserModel(bannedModel);
                mMessagePool.add(bannedModel);
                publishSubjectMessage.onNext(bannedModel);
                trimMessagePool();
                publishMessageChanged.onNext(mMessagePool);
            }
        });

        // Interact messages are parsed and forwarded only. They never enter the pool.
        subscriptionOfInteractMessage = getLPSDKContext().getChatServer().getObservableOfReceiveInteractMessage()
                .map(new Function<LPMessageModel, IMessageModel>() {
                    @Override
                    public IMessageModel apply(@NonNull LPMessageModel messageModel) throws Exception {
                        messageModel.parse(messageParser);
                        return messageModel;
                    }
                })
                .filter(new Predicate<IMessageModel>() {
                    @Override
                    public boolean test(@NonNull IMessageModel messageModel) throws Exception {
                        return messageModel != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LPBackPressureBufferedSubscriber<IMessageModel>() {
                    @Override
                    public void call(IMessageModel model) {
                        publishSubjectInteractMessage.onNext(model);
                    }
                });
    }

    /**
     * Removes the oldest overflow from the front. For example, with a size of 50003 and a cap of
     * 50000 it removes three entries. Returns whether anything was removed, which callers
     * currently ignore.
     */
    private boolean trimMessagePool() {
        if (mMessagePool.size() > mMessagePoolSize) {
            for (int i = mMessagePool.size() - mMessagePoolSize; i > 0; i--) {
                mMessagePool.remove(0);
            }
            return true;
        }
        return false;
    }

    /**
     * Subjects are completed first so UI subscribers see onComplete, and then the upstream server
     * and timer subscriptions are disposed.
     */
    private void unSubscribeObservers() {
        publishSubjectMessage.onComplete();
        publishSubjectSelfTextMessage.onComplete();
        publishMessageChanged.onComplete();
        publishDeleteMessage.onComplete();
        publishWhisperMessage.onComplete();
        publishMessageBanned.onComplete();
        publishSubjectInteractMessage.onComplete();

        publishDeleteMessageTrigger.onComplete();
        publishQuickStatsUpdate.onComplete();
        publishUnreliableBroadcastOperation.onComplete();
        LPRxUtils.unSubscribe(subscriptDeleteMessage);
        LPRxUtils.unSubscribe(subscriptDeleteMessageTrigger);
        LPRxUtils.unSubscribe(subscriptionOfMessage);
        LPRxUtils.unSubscribe(subscriptMessageBanned);
        LPRxUtils.unSubscribe(subscriptBarbarismMessage);
        LPRxUtils.unSubscribe(subscriptionOfNoticeMessage);
        LPRxUtils.unSubscribe(subscriptMockClearCache);
        LPRxUtils.unSubscribe(subscriptForbidChat);
        LPRxUtils.unSubscribe(subscriptionOfConnectionRetry);
        LPRxUtils.unSubscribe(subscriptQuickStatsUpdate);
        LPRxUtils.unSubscribe(ableSendMsgDisposed);
        LPRxUtils.unSubscribe(unreliableBroadcastSubscription);
        LPRxUtils.unSubscribe(subscriptionOfWhisperMessage);
        LPRxUtils.unSubscribe(subscriptionOfInteractMessage);
    }

    @Override
    public void destroy() {
        // Clearing after unsubscribing means no late callback can refill the pool.
        unSubscribeObservers();
        mMessagePool.clear();
    }

    @Override
    public void filterStuMsg(boolean isFilterStuMsg) {
        // Affects only messages received after the call. Already pooled messages stay.
        this.isFilterStuMsg = isFilterStuMsg;
    }

    @Override
    public List<IExpressionModel> getExpressions() {
        // Always returns a fresh list, empty when there is no context or there are no expressions,
        // so callers can modify it freely.
        List<LPExpressionModel> expressionModels = getLPSDKContext() != null ? getLPSDKContext().getExpressions() : null;
        if (expressionModels == null) {
            expressionModels = new ArrayList<>();
        }
        return new ArrayList<IExpressionModel>(expressionModels);
    }

    /**
     * Builds a reduced copy holding only isContinueStudent, labelUrl and bubbleId, used when the
     * room is not the parent room. Returns null when there is no extension or no user.
     */
    public LPChatExtension getLaberUrl() {

        if (getExtension() != null && getExtension().user != null) {
            LPChatExtension lpChatExtension = new LPChatExtension();
            lpChatExtension.isContinueStudent = getExtension().isContinueStudent;
            lpChatExtension.user = new LPChatExtension.User();
            lpChatExtension.user.labelUrl = getExtension().user.labelUrl;
            lpChatExtension.user.bubbleId = getExtension().user.bubbleId;
            return lpChatExtension;
        } else {
            return null;
        }
    }

    @Override
    public IMessageModel getMessage(int index) {
        // Out-of-range positions return null instead of throwing.
        if (index < 0 || index >= mMessagePool.size()) {
            return null;
        }
        return mMessagePool.get(index);
    }

    @Override
    public int getMessageCount() {
        return mMessagePool.size();
    }

    @Override
    public ArrayList<IMessageModel> getMessagePool() {
        // Returns the live pool. Changes made by the caller affect this view model directly.
        return mMessagePool;
    }

    @Override
    public Observable<Integer> getObservableOfDeleteMessage() {
        return publishDeleteMessage;
    }

    @Override
    public Observable<Integer> getObservableOfDeleteMessageTrigger() {
        return publishDeleteMessageTrigger;
    }

    @Override
    public Observable<LPMessageBannedModel> getObservableOfMessageBanned() {
        return publishMessageBanned;
    }

    @Override
    public Observable<List<IMessageModel>> getObservableOfNotifyDataChange() {
        return publishMessageChanged;
    }

    @Override
    public Flowable<LPQuickStatsUpdateModel> getObservableOfQuickStatsUpdate() {
        // LATEST keeps only the newest update when the consumer lags. distinct then drops any
        // update equal to one already delivered on that subscription. Each call builds a new
        // Flowable with its own distinct history.
        return publishQuickStatsUpdate.toFlowable(BackpressureStrategy.LATEST).distinct();
    }

    @Override
    public Observable<IMessageModel> getObservableOfReceiveInteractMessage() {
        return publishSubjectInteractMessage;
    }

    @Override
    public Observable<IMessageModel> getObservableOfReceiveMessage() {
        return publishSubjectMessage;
    }

    @Override
    public Observable<IMessageModel> getObservableOfReceiveSelfTextMessage() {
        return publishSubjectSelfTextMessage;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfUnreliableBroadcastOperation() {
        return publishUnreliableBroadcastOperation;
    }

    @Override
    public Observable<LPWhisperMessageModel> getObservableOfWhisperMessage() {
        return publishWhisperMessage;
    }

    @Override
    public ReplaySubject<String> getReplaysubjectAllNotify() {
        // Delegates straight to the chat server, which requires a context.
        return getLPSDKContext().getChatServer().getReplaysubjectAllNotify();
    }

    @Override
    public Observable<LPWhisperMessageModelList> getWhisperMessage(String receiverId, String roomId, String roomSession, String value, int getType) {
        return getLPSDKContext().getWebServer().requestWhisperMessageList(receiverId, roomId, roomSession, value, getType);
    }

    @Override
    public Observable<LPWhisperTeacherListModel> getWhisperTeacherList(String roomId, String roomSession, String number, int type, String value) {
        return getLPSDKContext().getWebServer().requestWhisperTeacherList(roomId, roomSession, number, type, value);
    }

    @Override
    public void sendEmojiInteractMessage(String emojiId, String resUrl, String number) {
        // Sends an emoji interaction without ban or rate checks. The emoji id is sent unchanged as
        // content, and resUrl and number go into a data model with zero size.
        if (TextUtils.isEmpty(emojiId)
                || getContextIsNULL()) {
            return;
        }
        //表情不替换，直接发消息
        String messageContent = emojiId;

        LPMessageDataModel dataModel = messageParser.getDataFromContent(resUrl, 0, 0, number);
        getLPSDKContext().getChatServer().sendInteractMessage(messageContent, dataModel, getLPSDKContext().getCurrentUser(), getExtension(), 0);
    }

    @Override
    public void sendEmojiMessage(String emojiId, String resUrl, String num) {
        // Emoji sends pass the full gate but add nothing to the pool and do not advance
        // indexNumber.
        if (TextUtils.isEmpty(emojiId)
                || getContextIsNULL()) {
            return;
        }
        if (isForbidChat) {
            LPError lpError = new LPError(-19L, "您已经被禁言了");
            getLPSDKContext().getRoomListener().onError(lpError);
            return;
        }

        // The room-wide ban blocks only Student and Visitor users. Other user types keep sending.
        if (getLPSDKContext().getGlobalVM().getForbidAllStatus()

                && (getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Student
                //权限内禁言
                || getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Visitor)

                ) {
            LPError lpError = new LPError(-19L, "全体禁言已打开");
            getLPSDKContext().getRoomListener().onError(lpError);
            return;
        }

        // Runs last because isAbleSendMsg() starts the rate-limit window as a side effect.
        if (!isAbleSendMsg()) {
            getLPSDKContext().getHubbleManager().onClickReport("4280142227335168");
            LPError lpError = new LPError(-23L, "3秒后才能继续发言");
            getLPSDKContext().getRoomListener().onError(lpError);
            return;
        }

        LPMessageDataModel dataModel = messageParser.getDataFromContent(resUrl, 0, 0, num);

        // In the parent room the full extension is sent. In other rooms the trimmed getLaberUrl
        // copy is sent.
        if (getLPSDKContext().isParentRoom()) {
            getLPSDKContext().getChatServer().sendMessage(emojiId, indexNumber, dataModel, getLPSDKContext().getCurrentUser(), getExtension(), null);
        } else {
            //尝试分组 小班课
            getLPSDKContext().getChatServer().sendMessage(emojiId, indexNumber, dataModel, getLPSDKContext().getCurrentUser(), getLaberUrl(), null);
        }

    }

    @Override
    public void sendImageMessage(String url, int width, int height) {
        // When either dimension is zero, the URL is sent as plain text through sendMessage, which
        // applies its own gate and adds a local echo.
        if (width == 0 || height == 0) {
            sendMessage(url);
            return;
        }
        if (isForbidChat) {
            LPError lpError = new LPError(-19L, "您已经被禁言了");
            getLPSDKContext().getRoomListener().onError(lpError);
            return;
        }

        if (getLPSDKContext().getGlobalVM().getForbidAllStatus()

                && (getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Student
                //权限内禁言
                || getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Visitor)

                ) {
            LPError lpError = new LPError(-19L, "全体禁言已打开");
            getLPSDKContext().getRoomListener().onError(lpError);
            return;
        }

        if (!isAbleSendMsg()) {
            getLPSDKContext().getHubbleManager().onClickReport("4280142227335168");
            LPError lpError = new LPError(-23L, "3秒后才能继续发言");
            getLPSDKContext().getRoomListener().onError(lpError);
            return;
        }

        // The URL is wrapped into the parser's image message form before being used both as
        // content and in the data model.
        url = LPChatMessageParser.toImageMessage(url);

        LPMessageDataModel dataModel = messageParser.getDataFromContent(url, width, height, "");

        if (getLPSDKContext().isParentRoom()) {
            //默认分组
            getLPSDKContext().getChatServer().sendMessage(url, indexNumber, dataModel, getLPSDKContext().getCurrentUser(), getExtension(), null);
        } else {
            //尝试分组 小班课
            getLPSDKContext().getChatServer().sendMessage(url, indexNumber, dataModel, getLPSDKContext().getCurrentUser(), getLaberUrl(), null);
        }

    }

    @Override
    public void sendImageWhisper(final String url, LPMessageDataModel dataModel, LPUserModel receiver) {
        // Whisper image send with no ban, rate or null checks.
        getLPSDKContext().getChatServer().sendMessage(url, dataModel, receiver, getLPSDKContext().getCurrentUser());
    }

    @Override
    public void sendInteractMessage(String content) {
        // Sends with the full extension whatever the room type, and with no ban or rate checks.
        if (TextUtils.isEmpty(content) || getContextIsNULL()) {
            return;
        }
        LPMessageModel lpMessageModel = new LPMessageModel();
        lpMessageModel.content = content;
        lpMessageModel.setFrom(getLPSDKContext().getCurrentUser());
        lpMessageModel.extension = getLPSDKContext().isParentRoom() ? getExtension() : getLaberUrl();//小班课使用新的extension
        lpMessageModel.channel = "";
        lpMessageModel.parse(messageParser);
        lpMessageModel.isEcho = true;

        getLPSDKContext().getChatServer().sendInteractMessage(content, getLPSDKContext().getCurrentUser(), getExtension(), 0);

    }

    @Override
    public void sendMessage(String message) {
        // The main text path: check the gate, append a local echo, then send. The server's echo
        // later replaces the local copy by index.
        if (TextUtils.isEmpty(message) || getContextIsNULL()) {
            return;
        }
        if (isForbidChat) {
            LPError lpError = new LPError(-19L, "您已经被禁言了");
            getLPSDKContext().getRoomListener().onError(lpError);
            return;
        }


        if (getLPSDKContext().getGlobalVM().getForbidAllStatus()
                && (
                getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Student
                        //权限内禁言
                        || getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Visitor)
                ) {
            LPError lpError = new LPError(-19L, "全体禁言已打开");
            getLPSDKContext().getRoomListener().onError(lpError);
            return;
        }

        if (!isAbleSendMsg()) {
            getLPSDKContext().getHubbleManager().onClickReport("4280142227335168");
            LPError lpError = new LPError(-23L, "3秒后才能继续发言");
            getLPSDKContext().getRoomListener().onError(lpError);
            return;
        }

        // The local echo takes the next index, for example indexNumber 4 becomes 5, and the server
        // call below sends the same 5. This is what lets the receive path find and replace the
        // echo.
        LPMessageModel lpMessageModel = new LPMessageModel();
        lpMessageModel.content = message;
        lpMessageModel.index = ++indexNumber;
        lpMessageModel.setFrom(getLPSDKContext().getCurrentUser());
        lpMessageModel.extension = getLPSDKContext().isParentRoom() ? getExtension() : getLaberUrl();//小班课使用新的extension
        lpMessageModel.channel = "";
        lpMessageModel.parse(messageParser);
        lpMessageModel.isEcho = true;

        // Added before the network call so the message appears immediately. It is not removed if
        // the send later fails.
        mMessagePool.add(lpMessageModel);
        publishSubjectMessage.onNext(lpMessageModel);

        if (getLPSDKContext().isParentRoom()) {
            getLPSDKContext().getChatServer().sendMessage(message, indexNumber, getLPSDKContext().getCurrentUser(), getExtension(), null);
        } else {
            //分组
            getLPSDKContext().getChatServer().sendMessage(message, indexNumber, getLPSDKContext().getCurrentUser(), getLaberUrl(), null);
        }

    }

    @Override
    public void sendUnreliableBroadcastMessage(String key, String content, LPUserModel toUser, String method) {
        if (getLPSDKContext() != null) {
            getLPSDKContext().getChatServer().sendUnreliableBroadcastMessage(key, content, toUser, method);
        }
    }

    @Override
    public void setExpressions(List<LPExpressionModel> expressions) {
        // The parser exists once the constructor has run, so this check guards only calls made
        // during construction.
        if (messageParser != null) {
            messageParser.setExpressions(expressions);
        }
    }

    @Override
    public void setMessagePoolSize(int size) {
        // Clamps to 100..100000. For example 20 becomes 100, 200000 becomes 100000 and 5000 stays.
        // The pool is not trimmed until the next incoming message.
        mMessagePoolSize = Math.max(100, Math.min(size, 100000));
    }

    @Override
    public void setScrolling(boolean scrolling) {
        // Read by the mock-clear-cache handler to suppress clearing.
        this.scrolling = scrolling;
    }

    @Override
    public Observable<LPShortResult> updateWhisperUnreadStatus(String roomId, String rseesion, String number, long createTime, String keyMessage, String listQuery) {
        // Passes the arguments straight to the web server request.
        return getLPSDKContext().getWebServer().updateWhisperUnreadState(roomId, rseesion, number, createTime, keyMessage, listQuery);
    }

    @Override
    public void uploadImageWithProgress(String filePath, long maxFileSize, Object tag, BJProgressCallback callback) {
        // Attaches the room token to the upload request.
        getLPSDKContext().getWebServer().requestUploadImageWithProgress(getLPSDKContext().getRoomToken(),
                filePath,
                maxFileSize,
                tag,
                callback);
    }

    /**
     * Builds a copy of the context extension with userRole set. The context extension is read
     * without a null check, so it must exist. The user object is always created and carries only
     * the role when the source has no user.
     */
    private LPChatExtension getExtension(int userRole) {
        LPChatExtension extension = getExtension();
        LPChatExtension extension1 = new LPChatExtension();
        extension1.isContinueStudent = extension.isContinueStudent;
        LPChatExtension.User user = new LPChatExtension.User();
        extension1.user = user;
        if (extension.user != null) {
            user.successiveHitTimes = extension.user.successiveHitTimes;
            user.labelUrl = extension.user.labelUrl;
            user.titleUrl = extension.user.titleUrl;
            user.title = extension.user.title;
            user.bubbleId = extension.user.bubbleId;
        }
        user.userRole = userRole;
        return extension1;
    }

    @Override
    public void sendEmojiMessage(LPMessageDataModel dataModel, String message, int userRole) {
        if (getContextIsNULL()) {
            return;
        }
        if (isForbidChat) {
            LPError lpError = new LPError(-19L, "您已经被禁言了");
            getLPSDKContext().getRoomListener().onError(lpError);
            return;
        }

        if (getLPSDKContext().getGlobalVM().getForbidAllStatus()

                && (getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Student
                //权限内禁言
                || getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Visitor)

                ) {
            LPError lpError = new LPError(-19L, "全体禁言已打开");
            getLPSDKContext().getRoomListener().onError(lpError);
            return;
        }

        if (!isAbleSendMsg()) {
            getLPSDKContext().getHubbleManager().onClickReport("4280142227335168");
            LPError lpError = new LPError(-23L, "3秒后才能继续发言");
            getLPSDKContext().getRoomListener().onError(lpError);
            return;
        }

        if (getLPSDKContext().isParentRoom()) {
            getLPSDKContext().getChatServer().sendMessage(message, indexNumber, dataModel, getLPSDKContext().getCurrentUser(), getExtension(userRole), null);
        } else {
            //尝试分组 小班课
            getLPSDKContext().getChatServer().sendMessage(message, indexNumber, dataModel, getLPSDKContext().getCurrentUser(), getLaberUrl(), null);
        }

    }

    @Override
    public void sendMessage(String content, LPUserModel userModel) {
        getLPSDKContext().getChatServer().sendMessage(content, userModel, getLPSDKContext().getCurrentUser());
    }

    @Override
    public void sendMessage(LPMessageDataModel model, LPUserModel userModel) {
        getLPSDKContext().getChatServer().sendMessage(model, userModel, getLPSDKContext().getCurrentUser());
    }

    @Override
    public void sendMessage(String message, String content) {
        if (TextUtils.isEmpty(message) || getContextIsNULL()) {
            return;
        }
        if (isForbidChat) {
            LPError lpError = new LPError(-15L, "您已经被禁言了");
            getLPSDKContext().getRoomListener().onError(lpError);
            return;
        }

        if (getLPSDKContext().getGlobalVM().getForbidAllStatus()) {
            LPError lpError = new LPError(-19L, "全体禁言已打开");
            getLPSDKContext().getRoomListener().onError(lpError);
            return;
        }

        if (getLPSDKContext().isParentRoom()) {
            // The current pool size is used as the message index, for example 12 for a pool of 12,
            // and indexNumber is left unchanged.
            getLPSDKContext().getChatServer().sendMessage(message, getMessagePool().size(), getLPSDKContext().getCurrentUser(), getExtension(), content);
        } else {
            getLPSDKContext().getChatServer().sendMessage(message, getMessagePool().size(), getLPSDKContext().getCurrentUser(), getLaberUrl(), content);
        }

    }

}
