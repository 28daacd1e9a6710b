/*
 * Gives the web view the URL of an interactive quiz held in a LiveFlavourHolder, preferring
 * locally cached copies. getUrl asks InteractiveLocalRes to map the iframe URL to a local page
 * unless the holder's data forces online loading. It then logs and reports the outcome. If no
 * static local page matched, InteractiveCodingHelper may swap in a structured resource URL. A null
 * holder gives empty strings for the load URL and the resource tag.
 */
package com.callaria.superclass.interactive;

import android.content.Context;

import com.valdenix.superclass.zwebview.BaseWebAdapter;
import com.valdenix.superclass.zwebview.resource.InteractiveLocalRes;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.interactive.program.InteractiveCodingHelper;
import com.callaria.superclass.interactive.utils.InteractiveOfflineUtil;
import com.callaria.superclass.live.model.LiveFlavourHolder;

public class InteractiveWebAdapter extends BaseWebAdapter {

    private Context mContext;
    private LiveFlavourHolder mHolder;

    public InteractiveWebAdapter(Context context, LiveFlavourHolder holder) {
        mContext = context;
        mHolder = holder;
    }

    @Override
    protected String getLoadUrl() {
        if (mHolder == null) {
            return "";
        }
        return mHolder.getIFrameUrl();
    }


    @Override
    protected String getLocalResTag() {
        if (mHolder == null) {
            return "";
        }
        return mHolder.getBigRoomNum();
    }

    @Override
    public String getUrl(Context context) {
        // A null holder checks an empty string for forced online mode. The false argument to
        // getUrl is passed as a fixed value.
        boolean isForceOnline = InteractiveOfflineUtil.INSTANCE.isForceOnline(mHolder == null ? "" : mHolder.getData());
        String resultUrl = InteractiveLocalRes.getInstance().getUrl(context, getLoadUrl(), false, isForceOnline);
        boolean isLoadLocalHtml = InteractiveLocalRes.getInstance().isLoadLocalHtml(resultUrl);
        // Logging and reporting use the URL from InteractiveLocalRes, before
        // InteractiveCodingHelper may replace it. In that case the report does not show the URL
        // that is finally returned.
        handleUrlResult(resultUrl, isLoadLocalHtml);
        if (isLoadLocalHtml) {
            return resultUrl;
        } else {
            // 如果没有命中本地静态资源则查看是否命中结构化资源
            return InteractiveCodingHelper.INSTANCE.getUrl(resultUrl);
        }
    }

    @Override
    protected void handleUrlResult(String resultUrl, boolean isLoadLocalHtml) {
        super.handleUrlResult(resultUrl, isLoadLocalHtml);
        // The tracker records the load even when the holder is null. Only the report below is
        // skipped in that case.
        LiveLog.getInteractiveTracker().recordLoad(mHolder, isLoadLocalHtml, false);
        if (mHolder != null) {
            LiveReportHelper.reportInteractiveLoadUrl(mContext, mHolder, resultUrl, false);
        }
    }

}
