/*
 * Reports selection card load start, load completion and close through one reused Tracker created
 * with the primary action "selection_card_server_push". Before each track call it sets a secondary
 * action, the holder and a label.
 */
package com.callaria.superclass.live.tracker;

import com.callaria.superclass.live.model.LiveFlavourHolder;

public class SelectionCardTracker {
    private Tracker mTracker;

    private SelectionCardTracker() {
        mTracker = Tracker.create("selection_card_server_push");
    }

    public static SelectionCardTracker create() {
        return new SelectionCardTracker();
    }

    public void recordClose(LiveFlavourHolder holder) {
        mTracker.setSecondaryAction("selection_card_app_close").setHolder(holder).setExtraParam(null).setActionDisplay("选项卡[关闭]");
        mTracker.track();
    }

    public void recordLoad(LiveFlavourHolder holder) {
        // Only the load start attaches the iframe URL as extra param, so the holder must be
        // non-null here; close and completion pass null instead.
        mTracker.setSecondaryAction("selection_card_app_load").setHolder(holder).setExtraParam(holder.getIFrameUrl()).setActionDisplay("选项卡APP加载[开始]");
        mTracker.track();
    }

    public void recordLoadComplete(LiveFlavourHolder holder) {
        mTracker.setSecondaryAction("selection_card_app_load_complete").setHolder(holder).setExtraParam(null).setActionDisplay("选项卡APP加载[完成]");
        mTracker.track();
    }
}
