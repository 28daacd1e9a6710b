/*
 * Fetches the class-finished PK result and shows it in a result view on the courseware content.
 * When that view is closed, it hands off to PkFinallyResultFlavour. onEnter exits any earlier
 * view, logs the received holder, keeps the context weakly, and requests the result with room,
 * sub-room and user numbers, delivered on the main thread. A non-null response from the current
 * generation is dispatched to showPkResult and logged. onExit advances the generation and detaches
 * the view.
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
import com.callaria.superclass.live.request.LiveClassFinishedResultRequestHolder;
import com.callaria.superclass.liveutils.InContentViewUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

/**
 * 完课pk结算以及整体pk结算
 */
public class PkClassFinishedResultFlavour extends BaseLiveFlavour {

    private TeamPkResultView mPkResultView;
    /**
     * Held weakly; onExit can only detach the view while this context is still reachable.
     */
    private WeakReference<Context> mContext;
    /**
     * Advanced on every exit, so results of requests made before it are not shown.
     */
    private int mRequestGeneration;

    public PkClassFinishedResultFlavour(ILiveFlavourProxy liveProxy) {
        super(liveProxy);
    }

    @Override
    public void onEnter(Context context, LiveFlavourHolder holder) {
        // Advances the generation before it is captured, so responses from earlier entries are
        // ignored. Example: 4 is captured here; if the view's close or another onEnter runs onExit
        // first, the counter reaches 5 and this response is dropped.
        onExit();
        final int generation = mRequestGeneration;
        if (holder != null) {
            //记录日志
            LiveLog.record("Group", "分组Pk 收到分组Pk结算信令"+holder.toString());
        }
        mContext = new WeakReference<>(context);
        LiveApiService apiService = LiveAPIFactory.getInstance().getApiService();
        LiveClassFinishedResultRequestHolder requestHolder = new LiveClassFinishedResultRequestHolder();
        requestHolder.setRoomNumber(holder.getRoomNum()).setSubRoomNumber(holder.getSubRoomNum()).setUserNumber(holder.getUserNumber());
        apiService.getClassFinishedPkResult(requestHolder).compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LiveBaseObserver<TaskPkResult>() {
                    @Override
                    public boolean onFailure(@NotNull Throwable t, @NotNull String url,
                        int code) {
                        return super.onFailure(t, url, code);
                    }

                    @Override
                    public void onSuccess(TaskPkResult pkResult) {
                        if (pkResult != null && generation == mRequestGeneration) {
                            dispatchPkResult(PkClassFinishedResultFlavour.this, context, pkResult, holder);
                            //记录日志
                            LiveLog.record("Group", "分组课堂 完课pk结算以及整体pk结算");
                        }
                    }
                });
    }

    /**
     * Static forwarder letting the anonymous observer call the private showPkResult.
     */
    static void dispatchPkResult(PkClassFinishedResultFlavour pkClassFinishedResultFlavour, Context context, TaskPkResult pkResult, LiveFlavourHolder holder) {
        pkClassFinishedResultFlavour.showPkResult(context, pkResult, holder);
    }

    private void showPkResult(Context context, TaskPkResult pkResult, LiveFlavourHolder holder) {
        mPkResultView = new TeamPkResultView(context);
        // On close, the final PK result flow starts with the same context and holder, and only
        // afterwards is this view detached.
        mPkResultView.setCloseListener(new ICloseListener() {
            @Override
            public void onClosed() {
                // A new flavour instance is built on every close, using this flavour's service.
                PkFinallyResultFlavour pkFinallyResultFlavour = new PkFinallyResultFlavour(mLiveFlavourService);
                pkFinallyResultFlavour.onEnter(context, holder);
                onExit();
            }
        });
        // The view is attached before the adapter gets its data and is set on it.
        final PkResultAdapter mAdapter = new PkResultAdapter(context, 272);
        InContentViewUtils.addViewToCourseWare(context, mPkResultView);
        mAdapter.setPkResult(pkResult);
        mPkResultView.setAdapter(mAdapter);
    }

    @Override
    public void update(LiveFlavourHolder holder) {
        // no-op
    }

    @Override
    public boolean onExit() {
        // Advanced first so a pending request is invalidated even when no view is attached.
        mRequestGeneration++;
        if (mPkResultView != null) {
            if (mContext != null) {
                Context context = mContext.get();
                if (context != null) {
                    InContentViewUtils.removeFromContent(context, mPkResultView);
                }
            }
            mPkResultView = null;
            // False means a view was detached; true means there was nothing to remove.
            return false;
        }
        return true;
    }
}
