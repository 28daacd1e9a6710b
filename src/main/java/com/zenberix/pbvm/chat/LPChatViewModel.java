/*
 * Keeps an in-memory pool of chat messages fed by three room-server streams, and republishes
 * changes through its own subjects. The constructor creates the subjects and parser before
 * subscribing, because the upstream callbacks write into those fields. A single message is parsed,
 * appended and trimmed. A message list replaces the whole pool unless scrolling is set, and
 * quick-stats updates are forwarded unchanged. Callers read the pool by index or as the live list,
 * and destroy completes the subjects and disposes the upstream subscriptions.
 */
package com.zenberix.pbvm.chat;

import com.zenberix.pbvm.PBSDKContext;
import com.zenberix.pbvm.models.IPBMsgModel;
import com.zenberix.pbvm.models.PBBaseViewModel;
import com.zenberix.pbvm.models.PBMessageListModel;
import com.zenberix.pbvm.models.PBMessageModel;
import com.zenberix.pbvm.models.PBQuickStatsUpdateModel;
import com.zenberix.pbvm.utils.PBChatMsgParser;
import com.zenberix.wzzbvideoplayer.util.LPRxUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室控制器
 */

public class LPChatViewModel extends PBBaseViewModel implements ChatVM {
    /**
     * Default cap on the pool; setMessagePoolSize can move it anywhere from 100 to 100000.
     */
    private static final int DEFAULT_MESSAGE_POOL_SIZE = 50000;//消息池大小

    private PBChatMsgParser messageParser;
    private int mMessagePoolSize = DEFAULT_MESSAGE_POOL_SIZE;
    /**
     * Oldest message sits at index 0, so trimming removes from the front; getMessagePool and the
     * list notification hand out this same list instance.
     */
    private List<IPBMsgModel> mMessagePool = new ArrayList<>();
    private PublishSubject<IPBMsgModel> publishMessageChanged;
    private PublishSubject<List<IPBMsgModel>> publishMessageListChanged;
    private PublishSubject<PBQuickStatsUpdateModel> publishQuickStatsUpdate;// update user's stats in rank-bar
    private Disposable subscriptionOfMessage;
    private Disposable subscriptionOfListMessage;
    private Disposable subscriptQuickStatsUpdate;
    /**
     * While true, incoming full-list refreshes are dropped rather than queued, but single messages
     * still append.
     */
    private boolean scrolling = false;// 聊天消息在滚动中

    public LPChatViewModel(PBSDKContext context) {
        super(context);
        initObservables();
        subscribeObservers();
    }

    private void initObservables() {
        publishMessageChanged = PublishSubject.create();
        publishMessageListChanged = PublishSubject.create();
        publishQuickStatsUpdate = PublishSubject.create();
        messageParser = new PBChatMsgParser();
    }

    /**
     * Each subscription is kept in a field so unSubscribeObservers can dispose it.
     */
    private void subscribeObservers() {
        //监听单条消息接收
        subscriptionOfMessage = getPBSDKContext().getRoomServer().getObservableOfReceiveMessage()
                .map(new Function<PBMessageModel, PBMessageModel>() {
                    @Override
                    public PBMessageModel apply(@NonNull final PBMessageModel pbMessageModel) throws Exception {
                        // parse sets type, key and url in place, so the message is ready before it
                        // reaches the pool or subscribers.
                        pbMessageModel.parse(messageParser);
                        return pbMessageModel;
                    }
                }).subscribe(new Consumer<PBMessageModel>() {
                    @Override
                    public void accept(PBMessageModel pbMessageModel) throws Exception {
                        mMessagePool.add(pbMessageModel);
                        trimMessagePool();
                        publishMessageChanged.onNext(pbMessageModel);
                    }
                });

        //监听消息列表接收
        subscriptionOfListMessage = getPBSDKContext().getRoomServer().getObservableOfReceiveListMessage()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new io.reactivex.functions.Predicate<PBMessageListModel>() {
                    @Override
                    public boolean test(@NonNull PBMessageListModel pbMessageListModel) throws Exception {
                        // Lists with a null message array stop here, so the parse loop and addAll
                        // below never see null.
                        return pbMessageListModel.pbMessageModels != null;
                    }
                })
                .doOnNext(new Consumer<PBMessageListModel>() {
                    @Override
                    public void accept(@NonNull PBMessageListModel pbMessageListModel) throws Exception {
                        for (PBMessageModel e : pbMessageListModel.pbMessageModels) {
                            e.parse(messageParser);
                        }
                    }
                }).subscribe(new Consumer<PBMessageListModel>() {
                    @Override
                    public void accept(@NonNull PBMessageListModel pbMessageListModel) throws Exception {
                        if (scrolling)// 消息列表刷新时，如果在滚动，暂不操作列表
                            return;
                        mMessagePool.clear();
                        // The pool takes the received elements and is then trimmed; the value
                        // emitted is the pool itself, not the received list.
                        mMessagePool.addAll(pbMessageListModel.pbMessageModels);
                        trimMessagePool();
                        publishMessageListChanged.onNext(mMessagePool);
                    }
                });

        // 监听排名更新消息
        subscriptQuickStatsUpdate = getPBSDKContext().getRoomServer().getObservableQuickStatsUpdate()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PBQuickStatsUpdateModel>() {
                    @Override
                    public void accept(PBQuickStatsUpdateModel pbQuickStatsUpdateModel) throws Exception {
                        publishQuickStatsUpdate.onNext(pbQuickStatsUpdateModel);
                    }
                });
    }

    /**
     * Removes the oldest entries until the size fits the cap. For example, 50003 messages with a
     * cap of 50000 loses the first three, and at or below the cap nothing changes.
     */
    private void trimMessagePool() {
        int messagePoolSize = mMessagePool.size();
        if (messagePoolSize <= mMessagePoolSize)
            return;
        for (int i = messagePoolSize - mMessagePoolSize; i > 0; i--) {
            mMessagePool.remove(0);
        }
    }

    private void unSubscribeObservers() {
        // Completing the subjects before disposal sends onComplete to current subscribers, and any
        // later subscriber to a completed PublishSubject gets only onComplete.
        publishMessageChanged.onComplete();
        publishMessageListChanged.onComplete();
        publishQuickStatsUpdate.onComplete();
        LPRxUtils.dispose(subscriptionOfMessage);
        LPRxUtils.dispose(subscriptionOfListMessage);
        LPRxUtils.dispose(subscriptQuickStatsUpdate);
    }

    @Override
    public void clearChat() {
        // Empties the pool without emitting on either subject.
        mMessagePool.clear();
    }

    @Override
    public void destroy() {
        unSubscribeObservers();
        mMessagePool.clear();
    }

    @Override
    public IPBMsgModel getMessage(int index) {
        // Out-of-range indexes, including any index on an empty pool, return null instead of
        // throwing.
        if (index < 0 || index >= mMessagePool.size())
            return null;
        return mMessagePool.get(index);
    }

    @Override
    public int getMessageCount() {
        return mMessagePool.size();
    }

    @Override
    public List<IPBMsgModel> getMessagePool() {
        return mMessagePool;
    }

    @Override
    public Observable<IPBMsgModel> getObservableOfNotifyDataChange() {
        return publishMessageChanged;
    }

    @Override
    public Observable<List<IPBMsgModel>> getObservableOfNotifyListDataChange() {
        return publishMessageListChanged;
    }

    @Override
    public Flowable<PBQuickStatsUpdateModel> getObservableOfQuickStatsUpdate() {
        // Each call builds a new Flowable that keeps only the newest update under backpressure;
        // distinct then drops any update that equals one already sent to that subscriber.
        return publishQuickStatsUpdate.toFlowable(BackpressureStrategy.LATEST).distinct();
    }

    @Override
    public void setMessagePoolSize(int size) {
        // Clamps to 100..100000, so 50 becomes 100 and 200000 becomes 100000. A smaller cap does
        // not shrink the pool at once; the trim runs with the next incoming message or list.
        mMessagePoolSize = Math.max(100, Math.min(size, 100000));
    }

    @Override
    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

}
