/*
 * Handles a "recommendCourse" message by resolving the course router service through ARouter. It
 * opens the course detail screen with the raw message data and a source read from that data, then
 * dismisses the held dialog.
 */
package com.callaria.superclass.webview.bridge;

import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.router.service.CourserRouterService;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class BridgeReCommendObserver extends BaseTypeBridgeObserver{
    private static final String TYPE = "recommendCourse";
    /**
     * Set by the constructor; the weak reference lets the dialog be collected, in which case the
     * message is ignored.
     */
    private WeakReference<DialogFragment> mDialog;

    public BridgeReCommendObserver(DialogFragment dialog) {
        this.mDialog = new WeakReference<>(dialog);
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public void onNotifyJsMessage(String method, String data) {
        DialogFragment mDialogFragment = mDialog.get();
        if (mDialogFragment != null) {
            CourserRouterService routerService = (CourserRouterService)
                    ARouter.getInstance().build("/courser/provider").navigation(mDialogFragment.getContext());
            // If the route resolves to nothing, the screen is not opened, but the dialog is still
            // dismissed.
            if (routerService != null) {
                routerService.jumpCourseDetailActivity(mDialogFragment.getContext(), null, -1, 0, null,
                        false, data, null,getRecommendSource(data));
            }
            mDialogFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Null or empty data returns the default source without logging; otherwise the parsed source
     * is logged and returned.
     */
    private String getRecommendSource(String data){
        if(TextUtils.isEmpty(data)){
            return "tj163694346350119936z";
        }
        String recommendSource = parseSourceFromJson(data);
        LiveLog.record("BridgeReCommendObserver","source:"+recommendSource);
        return recommendSource;
    }

    /**
     * Falls back to the default when the data is not JSON, has no "source" key, or the value is
     * empty; for example {"source":""} gives the default.
     */
    private String parseSourceFromJson(String result) {
        String defaultSource = "tj163694346350119936z";
        String recommendSource = defaultSource;
        try {
            JSONObject jsonObj = new JSONObject(result);
            recommendSource = jsonObj.optString("source", defaultSource);
            if(TextUtils.isEmpty(recommendSource)){
                recommendSource = defaultSource;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recommendSource;
    }

}
