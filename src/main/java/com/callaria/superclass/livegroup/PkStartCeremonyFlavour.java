/*
 * Shows the pre-class team grouping ceremony as a dialog fragment in a live class. On enter it
 * requests the user's team info from the live API and, once a non-null team arrives, builds a
 * PkStartCeremonyFragment with its presenter and window bounds and shows it through the flavour
 * service. Exit dismisses any showing fragment, and update forwards new data to it. A generation
 * counter links the two paths: a response only opens the dialog if no exit has happened since its
 * request was sent.
 */
package com.callaria.superclass.livegroup;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.fragment.BaseLiveFlavourDialogFragment;
import com.callaria.superclass.live.iframe.BaseLiveFlavour;
import com.callaria.superclass.live.iframe.ILiveFlavourProxy;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.live.request.LiveApiService;
import com.callaria.superclass.live.request.LiveBaseObserver;
import com.callaria.superclass.live.request.LiveSimpleRequestHolder;
import com.callaria.superclass.liveutils.LiveScreenUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public class PkStartCeremonyFlavour extends BaseLiveFlavour {

    /**
     * Held weakly so this flavour never keeps a dismissed fragment alive; a cleared reference is
     * treated the same as no fragment.
     */
    private WeakReference<PkStartCeremonyFragment> mFragment;
    /**
     * Advanced on every exit, so results of requests made before it are not shown.
     */
    private int mRequestGeneration;

    public PkStartCeremonyFlavour(ILiveFlavourProxy proxy) {
        super(proxy);
    }

    /**
     * Calls onExit first, so any previous ceremony is dismissed and only one fragment is tracked
     * at a time; it then sizes the window, wires service and presenter into the fragment, and
     * shows it under the holder's key.
     */
    private void showPkCeremony(Context context, PkTeam pkTeam, LiveFlavourHolder data) {
        onExit();
        // Width example: a 1600 px wide window passes 1200 (1600 * 3 / 4) to getPPTRight, and the
        // width is that right edge minus getPPTLeft; the window X is set to the same left edge,
        // which with START gravity offsets it from the left.
        Point windowPoint = DisplayUtils.getWindowDisplaySizeForOrientation(context);
        Bundle bundle = new BaseLiveFlavourDialogFragment.ArgumentsBuilder()
                .setLiveFlavour(data)
                .setWindowWidth(LiveScreenUtils.getPPTRight(context, windowPoint.x * 3 / 4) - LiveScreenUtils.getPPTLeft(context))
                .setWindowHeight(LiveScreenUtils.getContentHeight(context, windowPoint.y))
                .setWindowGravity(Gravity.START | Gravity.BOTTOM)
                .setWindowAnim(R.style.LiveFlavourDialogAnim)
                .setWindowX(LiveScreenUtils.getPPTLeft(context))
                .build();
        PkStartCeremonyFragment fragment = new PkStartCeremonyFragment();
        fragment.setLiveFlavourService(mLiveFlavourService);
        fragment.setPresent(new PkStartCeremonyPresent(fragment, pkTeam));
        fragment.setArguments(bundle);
        mLiveFlavourService.showLiveDialogFragment(fragment, data.getKey());
        mFragment = new WeakReference<>(fragment);
    }

    @Override
    public void onEnter(Context context, LiveFlavourHolder data) {
        // Captured before the request; if onExit runs before the response (0 becomes 1), onSuccess
        // compares 0 with 1 and drops the result.
        final int generation = mRequestGeneration;
        LiveApiService service = LiveAPIFactory.getInstance().getApiService();
        LiveSimpleRequestHolder holder = new LiveSimpleRequestHolder();
        holder.setSubRoomNumber(data.getSubRoomNum()).setRoomNumber(data.getRoomNum()).setUserNumber(data.getUserNumber());
        service.getPkTeamInfo(holder)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LiveBaseObserver<PkTeam>() {
                    @Override
                    public boolean onFailure(@NotNull Throwable e, @NotNull String message, int popMessageFlag) {
                        return super.onFailure(e, message, popMessageFlag);
                    }

                    @Override
                    public void onSuccess(PkTeam s) {
                        // A null team or a stale generation both leave the screen unchanged, so a
                        // failed or late lookup never opens the dialog.
                        if (s != null && generation == mRequestGeneration) {
                            showPkCeremony(context, s, data);
                            LiveLog.record("Group", "分组课堂 展示课前分组仪式");
                        }
                    }
                });
    }

    @Override
    public boolean onExit() {
        // Incremented even when no fragment exists, so a request still in flight is also cancelled
        // in effect.
        mRequestGeneration++;
        if (mFragment == null) {
            return true;
        }

        PkStartCeremonyFragment fragment = mFragment.get();

        // Only dismisses a fragment the service still reports as showing; the state-loss variant
        // lets this run after the host has saved its state.
        if (fragment != null && mLiveFlavourService.isShowingLiveDialogFragment(fragment)) {
            fragment.dismissAllowingStateLoss();
        }
        mFragment = null;
        return true;
    }

    @Override
    public void update(LiveFlavourHolder data) {
        if (mFragment == null) {
            return;
        }
        PkStartCeremonyFragment fragment = mFragment.get();
        if (fragment == null || !mLiveFlavourService.isShowingLiveDialogFragment(fragment)) {
            return;
        }
        if (!TextUtils.isEmpty(data.getData())) {
            fragment.update(data);
        }
    }
}
