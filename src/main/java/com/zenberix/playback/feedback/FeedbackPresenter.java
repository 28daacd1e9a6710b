/*
 * Posts a feedback form as JSON to a host chosen by the player environment and reports the result
 * to the view. It also sends click statistics and keyboard-input requests. Each of these three
 * actions does nothing until setRouter has supplied a router. destroy clears the view, so the
 * network callbacks check for null before using it.
 */
package com.zenberix.playback.feedback;

import android.content.Context;
import android.os.Bundle;

import com.valravia.android.zenberix_basesdk.mvp.BaseRouter;
import com.valravia.android.zenberix_network.OkCore;
import com.valravia.android.zenberix_network.callback.OkResSubscribe;
import com.valravia.android.zenberix_network.convert.JsonConvert;
import com.valravia.android.zenberix_network.request.PostRequest;
import com.zenberix.pbvm.LPConstants;
import com.zenberix.pbvm.utils.LPJsonUtils;
import com.zenberix.playback.ui.listener.IComponent;
import com.zenberix.playback.util.DeviceUtil;
import com.zenberix.playback.util.PBActionStatistics;
import com.zenberix.playback.util.PBConstants;
import com.zenberix.wzzbvideoplayer.constant.PlayerConstants;
import com.zenberix.wzzbvideoplayer.event.BundlePool;

import java.util.HashMap;

public class FeedbackPresenter implements FeedbackContract.Presenter {

    public FeedbackContract.View mView;
    private Context mContext;
    private IComponent mRouterListener;

    public FeedbackPresenter(FeedbackContract.View mView, Context context) {
        this.mView = mView;
        this.mContext = context;
    }


    @Override
    public void destroy() {
        mView = null;
        mRouterListener = null;
    }

    @Override
    public void setRouter(BaseRouter router) {
        mRouterListener = (IComponent) router;
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
    }

    @Override
    public void submitFeedback(String phoneNumber, String email, String content, String appType) {
        // Without a router, no request is built or sent.
        if (mRouterListener == null) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        // hasInfo guards both the status getter and its custom info; when either is missing,
        // partnerId, roomId and classInfo are sent as empty strings.
        boolean hasInfo = mView.getStatusGetter() != null && mView.getStatusGetter().getCustomInfo() != null;
        params.put("partnerId", hasInfo ? String.valueOf(mView.getStatusGetter().getCustomInfo().partnerId) : "");
        // The email is appended with no separator, e.g. content "lag" and email "a@b" give
        // "laguserNumber:a@b".
        params.put("content", content + "userNumber:" + email);
        params.put("telephone", phoneNumber);
        params.put("roomId", hasInfo ? mView.getStatusGetter().getCustomInfo().entityNumber : "");
        params.put("classInfo", hasInfo ? mView.getStatusGetter().getCustomInfo().title : "");
        // Brand, model and "android" plus the system version, separated by spaces, with no space
        // between "android" and the version.
        params.put("deviceVersion", DeviceUtil.getDeviceBrand() + " " + DeviceUtil.getSystemModel() + " " + ("android" + DeviceUtil.getSystemVersion()));
        params.put("clientType", "4");
        params.put("type", "2");
        params.put("userNumber", email);
        params.put("appVersion", appType);
        // The base URL is the HOST_FEED entry indexed by the environment type, so that type must
        // be a valid index into the array.
        PostRequest request = OkCore.post(PBConstants.HOST_FEED[PlayerConstants.PLAYER_ENV.getType()] + "/feedback/submit");
        ((PostRequest) ((PostRequest) request.upJson(LPJsonUtils.toString(params)))
                .converter(new JsonConvert<String>(String.class)))
                .execute(new OkResSubscribe<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The view may have been cleared by destroy before the response arrives.
                        if (mView != null) {
                            mView.onSubmitSuccess();
                        }
                    }

                    @Override
                    public void onFailed(long Code, String errorMsg) {
                        // Failures are forwarded only while the view is still attached.
                        if (mView != null) {
                            mView.onSubmitFailed(Code, errorMsg);
                        }
                    }
                });
    }

    @Override
    public String getPhoneNumber() {
        // Always returns an empty string.
        return "";
    }

    @Override
    public void commonClick(String infoType) {
        // Reporting is tied to the router being set, although the router itself is not used here.
        if (mRouterListener != null) {
            HashMap<String, String> customParams = new HashMap<>();
            customParams.put("info_type", infoType);
            customParams.put("live_type", "1");
            PBActionStatistics.getInstance().commonClickReport(mContext, customParams);
        }
    }

    @Override
    public void showKeyboardInput(LPConstants.InputType inputType, String defaultString) {
        if (mRouterListener != null) {
            Bundle bundle = BundlePool.obtain();
            // The enum input type is stored as a serializable under "int_arg1" and the default
            // text under "int_arg2", then sent to the router as event -60005.
            bundle.putSerializable("int_arg1", inputType);
            bundle.putString("int_arg2", defaultString);
            mRouterListener.onComponentEvent(-60005, bundle);
        }
    }
}
