/*
 * Shows the rankings page in a web dialog anchored to the bottom-left of the PPT area. onEnter
 * rewrites the holder's iframe URL with the proxy's base URL, sizes the window, and opens a
 * SimpleWebDialogFragment through the proxy. onExit dismisses that fragment.
 */
package com.callaria.superclass.live.iframe;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;

import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.fragment.BaseLiveFlavourDialogFragment;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.liveutils.LiveIframeUrlHelper;
import com.callaria.superclass.liveutils.LiveScreenUtils;
import com.callaria.superclass.webview.SimpleWebDialogFragment;

public class RankingsFlavour extends BaseLiveFlavour {

    private SimpleWebDialogFragment mFragment;

    /**
     * The only constructor takes the proxy, so LiveFlavourManagerV2 builds this class through its
     * proxy fallback.
     */
    public RankingsFlavour(ILiveFlavourProxy liveFlavourService) {
        super(liveFlavourService);
    }

    @Override
    public void update(LiveFlavourHolder holder){
    }

    @Override
    public void onEnter(Context context, LiveFlavourHolder holder) {
        Point point = DisplayUtils.getWindowDisplaySize(context);
        LiveIframeUrlHelper.reSetIframeUrl(holder, mLiveFlavourService.getBaseIframeUrl());
        // Width runs from the PPT left edge to its right edge, computed against three quarters of
        // the window width: a 1600-pixel window passes 1200 to getPPTRight.
        Bundle bundle = new BaseLiveFlavourDialogFragment.ArgumentsBuilder()
                .setWindowWidth(LiveScreenUtils.getPPTRight(context, point.x * 3 / 4) - LiveScreenUtils.getPPTLeft(context))
                .setWindowHeight(LiveScreenUtils.getContentHeight(context, point.y))
                .setWindowX(LiveScreenUtils.getPPTLeft(context))
                .setWindowGravity(Gravity.BOTTOM | Gravity.LEFT)
                .setWindowAnim(R.style.LiveBaseWebDialogAnim)
                .setLiveFlavour(holder)
                .build();
        // A new fragment is made when none exists or its dialog is gone. Otherwise update runs,
        // which is empty, so re-entering while the dialog is shown changes nothing.
        if(mFragment == null || mFragment.getDialog() == null){
            mFragment = new SimpleWebDialogFragment();
            mFragment.setLiveFlavourService(mLiveFlavourService);
            mFragment.setArguments(bundle);
            mLiveFlavourService.showLiveDialogFragment(mFragment, holder.getKey());
        } else {
            update(holder);
        }
    }

    @Override
    public boolean onExit() {
        if (mFragment != null) {
            mFragment.dismissAllowingStateLoss();
        }
        return true;
    }
}
