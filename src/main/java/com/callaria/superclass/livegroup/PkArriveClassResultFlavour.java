/*
 * Fetches the team's arrival PK result and shows it as a result view added to the courseware
 * content. onEnter exits any earlier view and keeps the context weakly. It then requests the
 * result for the holder's room, sub-room and user numbers, with the response delivered on the main
 * thread. A non-null response whose generation still matches goes through dispatchPkResult to
 * showPkResult, which builds the view and its adapter. Closing the view or calling onExit removes
 * it and invalidates pending requests.
 */
package com.callaria.superclass.livegroup;

import android.content.Context;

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

import org.jetbrains.annotations.NotNull;

/**
 * 到课PK结算
 */
public class PkArriveClassResultFlavour extends BaseLiveFlavour implements ICloseListener {

    /**
     * Non-null only while a result view is attached; onExit uses it to decide what to remove and
     * what to return.
     */
    private TeamPkResultView mPkResultView;
    /**
     * Held weakly; if the context has been collected, onExit clears the view field without
     * detaching the view.
     */
    private WeakReference<Context> mContext;
    /**
     * Advanced on every exit, so results of requests made before it are not shown.
     */
    private int mRequestGeneration;

    public PkArriveClassResultFlavour(ILiveFlavourProxy liveProxy) {
        super(liveProxy);
    }

    @Override
    public void onEnter(Context context, LiveFlavourHolder holder) {
        // Removes an earlier view and advances the generation captured next, so an older in-flight
        // response is dropped.
        onExit();
        final int generation = mRequestGeneration;
        mContext = new WeakReference<>(context);
        LiveApiService apiService = LiveAPIFactory.getInstance().getApiService();
        LiveSimpleRequestHolder requestHolder = new LiveSimpleRequestHolder();
        requestHolder.setSubRoomNumber(holder.getSubRoomNum())
                .setRoomNumber(holder.getRoomNum())
                .setUserNumber(holder.getUserNumber());
        apiService.getArriveClassPkResult(requestHolder).compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LiveBaseObserver<TaskPkResult>() {
                    @Override
                    public boolean onFailure(@NotNull Throwable t, @NotNull String url,
                        int code) {
                        return super.onFailure(t, url, code);
                    }

                    @Override
                    public void onSuccess(TaskPkResult pkResult) {
                        if (pkResult != null && generation == mRequestGeneration) {
                            dispatchPkResult(PkArriveClassResultFlavour.this, context, pkResult, holder);

                        }
                    }
                });
    }

    /**
     * Static forwarder letting the anonymous observer call the private showPkResult.
     */
    static void dispatchPkResult(PkArriveClassResultFlavour pkArriveClassResultFlavour, Context context, TaskPkResult pkResult, LiveFlavourHolder holder) {
        pkArriveClassResultFlavour.showPkResult(context, pkResult, holder);
    }

    private void showPkResult(Context context, TaskPkResult pkResult, LiveFlavourHolder holder) {
        mPkResultView = new TeamPkResultView(context);
        // This flavour is its own close listener, so closing the view runs onExit through
        // onClosed.
        mPkResultView.setCloseListener(this);
        final PkResultAdapter mAdapter = new PkResultAdapter(context, 256);
        // The view is attached before the adapter receives its data and is set on it.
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
            // False means a view was just detached; true means there was none to remove.
            return false;
        }
        return true;
    }

    @Override
    public void onClosed() {
        // Closing the view is handled the same way as an external exit.
        onExit();
    }
}
