/*
 * Fetches the PK team match info and shows it in a match view on the courseware content, then
 * moves on to the arrival result. onEnter logs the holder, captures the current request
 * generation, keeps the context weakly, and requests match info for the room, sub-room and user
 * numbers, delivered on the main thread. A non-null match from the current generation is
 * dispatched to showPkMatched and logged. When the view reports the match finished, a coin event
 * is posted, PkArriveClassResultFlavour is entered, and this view is removed.
 */
package com.callaria.superclass.livegroup;

import android.content.Context;

import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.live.iframe.BaseLiveFlavour;
import com.callaria.superclass.live.iframe.ILiveFlavourProxy;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.live.request.LiveApiService;
import com.callaria.superclass.live.request.LiveBaseObserver;
import com.callaria.superclass.live.request.LiveSimpleRequestHolder;
import com.callaria.superclass.liveutils.InContentViewUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * 上课匹配对手以及到课PK结算
 */
public class PkClassStartFlavour extends BaseLiveFlavour {

    /**
     * Non-null only while the match view is attached; onExit uses it to decide what to remove and
     * what to return.
     */
    private PkMatchTeamView mPkMatchTeamView;
    private WeakReference<Context> mContext;
    /**
     * Advanced on every exit, so results of requests made before it are not shown.
     */
    private int mRequestGeneration;

    public PkClassStartFlavour(ILiveFlavourProxy liveProxy) {
        super(liveProxy);
    }

    @Override
    public void onEnter(final Context context, final LiveFlavourHolder holder) {
        if (holder != null) {
            //记录日志
            LiveLog.record("Group", "分组Pk 收到分组Pk信令"+holder.toString());
        }
        // Captured without exiting first, so only an onExit that runs after this point makes the
        // response stale.
        final int generation = mRequestGeneration;
        mContext = new WeakReference<>(context);
        LiveApiService apiService = LiveAPIFactory.getInstance().getApiService();
        LiveSimpleRequestHolder requestHolder = new LiveSimpleRequestHolder();
        requestHolder.setSubRoomNumber(holder.getSubRoomNum())
                .setRoomNumber(holder.getRoomNum())
                .setUserNumber(holder.getUserNumber());
        apiService.getPkTeamMatchInfo(requestHolder).compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LiveBaseObserver<PkTeamMatchInfo>() {
                    @Override
                    public boolean onFailure(@NotNull Throwable t, @NotNull String url,
                        int code) {
                        return super.onFailure(t, url, code);
                    }

                    @Override
                    public void onSuccess(PkTeamMatchInfo matchInfo) {
                        if (matchInfo != null && generation == mRequestGeneration) {
                            dispatchPkMatched(PkClassStartFlavour.this, context, matchInfo, holder);
                            //记录日志
                            LiveLog.record("Group", "分组课堂 上课匹配对手以及到课PK结算");
                        }
                    }
                });
    }

    /**
     * Static forwarder letting the anonymous observer call the private showPkMatched.
     */
    static void dispatchPkMatched(PkClassStartFlavour startPkFlavour, Context context, PkTeamMatchInfo matchInfo, LiveFlavourHolder holder) {
        startPkFlavour.showPkMatched(context, matchInfo, holder);
    }

    private void showPkMatched(Context context, PkTeamMatchInfo pkTeamMatchInfo, LiveFlavourHolder holder) {
        mPkMatchTeamView = new PkMatchTeamView(context);
        final PkMatchAdapter mAdapter = new PkMatchAdapter();
        // The adapter gets its data before the view is attached and given the adapter.
        mAdapter.setPkTeamMatchInfo(pkTeamMatchInfo);
        InContentViewUtils.addViewToCourseWare(context, mPkMatchTeamView);
        mPkMatchTeamView.setAdapter(mAdapter);
        mPkMatchTeamView.setPkMatchTeamCallback(new IPkMatchTeamCallback() {
            @Override
            public void onMatchFinished() {
                // Posted on the default EventBus before the handoff to the next flavour.
                EventBus.getDefault().post(new LivePkGainCoinEvent());
                // A fresh arrival-result flavour is entered with the same context and holder, and
                // only then is this match view removed.
                PkArriveClassResultFlavour pkPkArriveClassResultFlavour = new PkArriveClassResultFlavour(mLiveFlavourService);
                pkPkArriveClassResultFlavour.onEnter(context, holder);
                onExit();
            }
        });
    }

    @Override
    public void update(LiveFlavourHolder holder) {
        // no-op
    }

    @Override
    public boolean onExit() {
        // Runs before the view check, so a pending match request is invalidated even when no view
        // is shown.
        mRequestGeneration++;
        if (mPkMatchTeamView != null) {
            if (mContext != null) {
                Context context = mContext.get();
                if (context != null) {
                    InContentViewUtils.removeFromContent(context, mPkMatchTeamView);
                }
            }

            mPkMatchTeamView = null;
            // False when a view was detached, true when none was shown.
            return false;
        }
        return true;
    }
}
