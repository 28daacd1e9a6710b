/*
 * Loads the final PK result for a room when the flavour is entered, and shows it as a view added
 * to the courseware content. onEnter first removes any previous view. It then requests the result
 * with the holder's sub-room, room and user numbers and moves to the main thread for the callback.
 * mContext also marks the session: a response is used only while mContext is still the
 * WeakReference created by that call. So results that arrive after onExit or after a later onEnter
 * are dropped.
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

public class PkFinallyResultFlavour extends BaseLiveFlavour {
    /**
     * Weak, so a pending request held by this flavour does not keep the Context from being
     * collected.
     */
    private WeakReference<Context> mContext;
    private FinallyTeamPkResultView mPkResultView;

    public PkFinallyResultFlavour(ILiveFlavourProxy proxy) {
        super(proxy);
    }

    @Override
    public void update(LiveFlavourHolder holder) {

    }

    private void showPkResult(Context context, FinallyPkResult result, LiveFlavourHolder holder) {
        mPkResultView = new FinallyTeamPkResultView(context);
        PkFinallyResultAdapter adapter = new PkFinallyResultAdapter(context, holder);
        // The view is attached to the content before the adapter is set; the adapter gets its
        // result before it is handed to the view.
        InContentViewUtils.addViewToCourseWare(context, mPkResultView);
        adapter.setPkResult(result);
        mPkResultView.setAdapter(adapter);
    }

    @Override
    public void onEnter(Context context, LiveFlavourHolder holder) {
        onExit();
        WeakReference<Context> contextRef = new WeakReference<>(context);
        mContext = contextRef;

        LiveApiService apiService = LiveAPIFactory.getInstance().getApiService();

        LiveSimpleRequestHolder requestHolder = new LiveSimpleRequestHolder();
        requestHolder.setSubRoomNumber(holder.getSubRoomNum())
            .setRoomNumber(holder.getRoomNum())
            .setUserNumber(holder.getUserNumber());

        apiService.getFinallyPkResult(requestHolder)
            .compose(TransformHelper.observableIO2Main(context))
            .subscribe(new LiveBaseObserver<FinallyPkResult>() {

                @Override
                public boolean onFailure(@NotNull Throwable e, @NotNull String errorMsg, int errorCode) {
                    return super.onFailure(e, errorMsg, errorCode);
                }

                @Override
                public void onSuccess(FinallyPkResult result) {
                    // This compares references, not values: onExit sets mContext to null, and
                    // another onEnter replaces it with a new reference, and either one makes this
                    // check fail.
                    if (result != null && mContext == contextRef) {
                        showPkResult(context, result, holder);
                    }
                }
            });
    }

    @Override
    public boolean onExit() {
        if (mPkResultView != null) {
            if (mContext != null) {
                Context context = mContext.get();
                if (context != null) {
                    // Removal needs the Context; if it was already collected, the view is not
                    // removed here, but the fields are still cleared.
                    InContentViewUtils.removeFromContent(context, mPkResultView);
                }
            }
            mPkResultView = null;
            mContext = null;
            // Returns false when a result view existed and was cleared, and true when there was
            // none.
            return false;
        }
        mContext = null;
        return true;
    }
}
