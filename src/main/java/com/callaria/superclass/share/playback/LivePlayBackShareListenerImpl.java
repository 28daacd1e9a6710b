/*
 * Share listener for the playback player. The constructor turns the playback data into a
 * ShareWrapper and gets a map of share holders keyed by type code from LiveBackShareConfig.
 * getShareList shows those holders as the menu, and onShareClicked hands a tap to the holder for
 * that type.
 */
package com.callaria.superclass.share.playback;

import android.content.Context;

import com.callaria.superclass.live.model.GsxLiveBackData;
import com.callaria.superclass.share.playback.category.BaseShareHolder;
import com.callaria.superclass.share.playback.category.LiveBackShareConfig;
import com.callaria.superclass.share.playback.category.ShareWrapper;
import com.zenberix.playback.model.PBShareModel;
import com.zenberix.playback.ui.listener.OnShareListener;

import java.util.ArrayList;
import java.util.Map;

public class LivePlayBackShareListenerImpl implements OnShareListener {
    /**
     * Kept from construction and passed as the first context to the holder's onShare; the context
     * given at tap time goes second.
     */
    private Context mContext;

    private Map<Integer, BaseShareHolder> mShareHolders;

    public LivePlayBackShareListenerImpl(Context context, GsxLiveBackData gsxLiveBackData) {
        this.mContext = context;
        this.mShareHolders = LiveBackShareConfig.getLiveBackSharesHolder(new ShareWrapper(gsxLiveBackData));

    }

    @Override
    public void onShareCallback(Context context, long shareId) {

    }

    @Override
    public ArrayList<PBShareModel> getShareList() {
        if (mShareHolders == null) {
            return null;
        }

        // The menu order follows HashMap iteration, not the order in which the holders were put
        // into the map.
        return new ArrayList<>(mShareHolders.values());
    }

    @Override
    public void onShareClicked(Context context, int type) {
        // The type is a holder's getShareType value; for example, 273 selects the
        // WeChatShareHolder.
        BaseShareHolder shareHolder = mShareHolders.get(type);

        shareHolder.onShare(mContext, context);
    }
}
