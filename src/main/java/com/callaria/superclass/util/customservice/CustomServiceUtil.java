/*
 * Opens the customer-service web page and an in-app media picker through a single lazily created
 * instance. startCustomService builds request parameters from the sign-in state, the device and
 * the source, then fetches service data through HybridApiService.getAthena. It may append an
 * encoded homepage parameter to the returned redirect URL, and it passes a web-view intent for
 * that URL to SchemaFilter.doFilterWithoutLogin. A null result or a request failure shows a
 * network-error toast instead. A static table maps the two access ids to their access keys.
 */
package com.callaria.superclass.util.customservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.api.HybridApiService;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.activity.NoahWebViewV2Activity;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.bean.AthenaServiceData;
import com.callaria.superclass.gtpicker.engine.impl.GlideEngine;
import com.callaria.superclass.gtpicker.utils.Matisse;
import com.callaria.superclass.gtpicker.utils.MimeType;
import com.callaria.superclass.hybrid.R;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.schema.SchemaFilter;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class CustomServiceUtil {

    /**
     * Ids used as keys of accessKeysById.
     */
    public static final int KEY_ACCESS_ID_DEF = 10;
    public static final int KEY_ACCESS_ID_EDU = 11;

    private static final String DEF_ACCESS_KEY = "YOUR_DEF_ACCESS_KEY";
    private static final String EDU_ACCESS_KEY = "YOUR_EDU_ACCESS_KEY";
    private String newMessageAction = "com.callaria.superclass.KEFU_NEW_MSG";

    /**
     * Filled once in the static initializer with the two id-to-key pairs; looking up any other id
     * returns null.
     */
    private static final SparseArray<String> accessKeysById;

    static {
        accessKeysById = new SparseArray<>();
        accessKeysById.put(KEY_ACCESS_ID_DEF, DEF_ACCESS_KEY);
        accessKeysById.put(KEY_ACCESS_ID_EDU, EDU_ACCESS_KEY);
    }

    /**
     * Package-private entry point used by the success callback of startCustomService; it only
     * forwards to launchCustomServiceWebView.
     */
    static void openCustomServicePage(Activity act, String url, boolean isFilterWithoutLogin) {
        launchCustomServiceWebView(act, url, isFilterWithoutLogin);
    }

    private static void launchCustomServiceWebView(Activity act, String url,
                                                   boolean isFilterWithoutLogin) {
        // The intent targets NoahWebViewV2Activity with FLAG_ACTIVITY_NEW_TASK, takes the app name
        // as its title, hides the right button and shows both bars. It is handed to
        // SchemaFilter.doFilterWithoutLogin along with the activity and flag rather than started
        // here.
        Intent intent = new Intent(act, NoahWebViewV2Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("BUNDLE_CUSTOM_WEBKIT_TITLE", act.getString(R.string.app_name));
        intent.putExtra("BUNDLE_CUSTOM_WEBKIT_URL", url);
        intent.putExtra("SHOW_RIGHT_BTN", false);
        intent.putExtra("BUNDLE_SHOW_NAVIGATION_BAR", true);
        intent.putExtra("BUNDLE_SHOW_STATUS_BAR", true);
        SchemaFilter.doFilterWithoutLogin(intent, act, isFilterWithoutLogin);
    }

    /**
     * INSTANCE is created when InstanceHolder is first initialized, which happens on the first
     * call here; JVM class initialization makes that creation happen once, even across threads.
     */
    public static CustomServiceUtil getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private CustomServiceUtil() {
    }

    private static class InstanceHolder {
        public static CustomServiceUtil INSTANCE =
                new CustomServiceUtil();
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. The picker accepts
     * any media type and one item, shows no preview or editing, lays thumbnails out in three
     * columns, and reports its result under requestCode.
     */
    public void openAlbum(Context context, int requestCode) {
        Matisse.from((Activity) context)
                .choose(MimeType.ofAll(), false)
                .showSingleMediaType(true)
                .title("")
                .countable(false)
                .maxSelectable(1)
                .showPreview(false)
                .enableEdit(false)
                .spanCount(3)
                .thumbnailScale(0.8f)
                .imageEngine(new GlideEngine())
                .originalEnable(false)
                .autoHideToolbarOnSingleTap(true)
                .forResult(requestCode);
    }


    /**
     * 启动客服页面
     *
     * @param activity            入参 activity
     * @param from                来源
     * @param homepage            拼接到跳转链接的 homepage 参数
     * @param isFilterWithoutLogin 传给 SchemaFilter.doFilterWithoutLogin 的标志
     */
    public void startCustomService(Activity activity, String from, String homepage, boolean isFilterWithoutLogin) {
        // A null activity ends the call without any request or toast.
        if (activity == null) {
            return;
        }
        final HashMap<String, Object> map = new HashMap<>();
        map.put("appType", 6);
        // Exactly one identity field is sent: the session id when signed in, otherwise the device
        // id.
        if (SignInUser.getInstance().isSignIn()) {
            map.put("sid", SignInUser.getInstance().getSessionId());
        } else {
            map.put("did", DeviceUtils.getDeviceId(activity.getApplicationContext()));
        }

        // A null or empty source falls back to the application's default customer-service source.
        if (TextUtils.isEmpty(from)) {
            map.put("from", IAppContext.Companion.get().getDefaultCustomServiceSource());
        } else {
            map.put("from", from);
        }
        map.put("clientId", 2);
        map.put("titlebarLess", 1);

        final Activity act = activity;
        // The outcome is handled only in the observer callbacks below; this method returns nothing
        // about it.
        APIFactory.Companion.getApiService(HybridApiService.class).getAthena(map)
                .compose(TransformHelper.observableIO2Main(act.getApplicationContext()))
                .subscribe(new BaseObserver<AthenaServiceData>() {
                    @Override
                    public void onSuccess(final AthenaServiceData data) {
                        super.onSuccess(data);
                        if (activity == null) {
                            return;
                        }
                        // A null payload is treated like a network error: a toast is shown and no
                        // page opens.
                        if (data == null) {
                            ToastManager.getInstance().showToast(act.getApplicationContext(), "网络异常，请稍后重试");
                            return;
                        }

                        IntentService intentService = (IntentService) ARouter.getInstance().build("/scheme/intent_service")
                                .navigation(act.getApplicationContext());

                        // The homepage is URL-encoded as UTF-8 and appended after "&", which
                        // assumes redirectUrl already has a query string. Example: homepage "a
                        // b/c" on redirectUrl "s?id=1" gives "s?id=1&homepage=a+b%2Fc". This also
                        // changes data.redirectUrl on the returned object.
                        if (!TextUtils.isEmpty(homepage)) {
                            try {
                                String encodeUrl = URLEncoder.encode(homepage, "UTF-8");
                                data.redirectUrl = data.redirectUrl + "&homepage=" + encodeUrl;
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }

                        String url = data.redirectUrl;
                        openCustomServicePage(act, url, isFilterWithoutLogin);
                    }

                    @Override
                    public boolean onFailure(@NotNull Throwable e, @NotNull String message, int code) {
                        ToastManager.getInstance().showToast(act.getApplicationContext(), "网络异常，请稍后重试");
                        return super.onFailure(e, message, code);
                    }
                });
    }


}
