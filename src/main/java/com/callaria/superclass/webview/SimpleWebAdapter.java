/*
 * Feeds the web view the page to load: the holder's iframe URL, or an empty string when no holder
 * was given, together with an empty local resource tag.
 */
package com.callaria.superclass.webview;

import com.valdenix.superclass.zwebview.BaseWebAdapter;
import com.callaria.superclass.live.model.LiveFlavourHolder;

public class SimpleWebAdapter extends BaseWebAdapter {

    private LiveFlavourHolder mHolder;

    public SimpleWebAdapter(LiveFlavourHolder holder) {
        this.mHolder = holder;
    }

    @Override
    protected String getLocalResTag() {
        return "";
    }

    @Override
    protected String getLoadUrl() {
        if (mHolder == null) {
            return "";
        }
        return mHolder.getIFrameUrl();
    }

}
