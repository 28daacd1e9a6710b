/*
 * Shows the open-box dialog each time this flavour is entered. onEnter logs the action, dismisses
 * any box fragment still added from an earlier entry, and sizes the new dialog to the content area
 * for the current orientation. It anchors the dialog at the bottom-start corner and hands it to
 * the live flavour service under the holder's key. update does nothing and onExit returns false.
 */
package com.callaria.superclass.livegroup;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.live.fragment.BaseLiveFlavourDialogFragment;
import com.callaria.superclass.live.iframe.BaseLiveFlavour;
import com.callaria.superclass.live.iframe.ILiveFlavourProxy;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.liveutils.LiveScreenUtils;

public class LiveGroupOpenBoxFlavour extends BaseLiveFlavour {

    /**
     * The most recently shown fragment, kept so the next entry can dismiss it first.
     */
    LiveGroupOpenBoxFragment mFragment;

    public LiveGroupOpenBoxFlavour(ILiveFlavourProxy proxy) {
        super(proxy);
    }

    @Override
    public void onEnter(@NonNull Context context, @NonNull LiveFlavourHolder holder) {
        LiveLog.record("Group", "开始执行打开宝箱：open");
        // dismissAllowingStateLoss does not throw when the host's state is already saved, and it
        // is used only if the old fragment is still added.
        if (mFragment != null && mFragment.isAdded()) {
            MyLogger.d("box isadded");
            mFragment.dismissAllowingStateLoss();
        }
        // The window size is read for the current orientation, then reduced to the content width
        // and height.
        Point size = DisplayUtils.getWindowDisplaySizeForOrientation(context);
        Bundle args = new BaseLiveFlavourDialogFragment.ArgumentsBuilder()
            .setLiveFlavour(holder)
            .setWindowWidth(LiveScreenUtils.getContentWidth(context, size.x))
            .setWindowHeight(LiveScreenUtils.getContentHeight(context, size.y))
            .setWindowGravity(Gravity.START | Gravity.BOTTOM)
            .build();
        mFragment = new LiveGroupOpenBoxFragment();
        mFragment.setLiveFlavourService(mLiveFlavourService);
        mFragment.setArguments(args);
        mLiveFlavourService.showLiveDialogFragment(mFragment, holder.getKey());
    }

    @Override
    public void update(LiveFlavourHolder holder) {
    }

    @Override
    public boolean onExit() {
        return false;
    }
}
