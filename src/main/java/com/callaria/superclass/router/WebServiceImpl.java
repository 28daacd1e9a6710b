/*
 * ARouter provider at "/web/provider" that implements WebService by delegation. openWeb forwards
 * to WebRouteUtil, startCustomService forwards to the CustomServiceUtil singleton, and init only
 * logs.
 */
package com.callaria.superclass.router;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.util.customservice.CustomServiceUtil;

/**
 * description: webview相关
 **/
@Route(name = "WebModuleInit", path = "/web/provider")
public class WebServiceImpl implements WebService {

  private static final String TAG = "WebServiceImpl";

  @Override
  public void openWeb(Context context, String url, ControlParams controlParams, InfoParams infoParams) {
    WebRouteUtil.openWeb(context, url, controlParams, infoParams);
  }

  @Override
  public void startCustomService(Activity activity, @Nullable String url, @Nullable String uuid, boolean showDivider) {
    // url and uuid may be null and are passed on unchanged; CustomServiceUtil must handle that
    // case.
    CustomServiceUtil.getInstance().startCustomService(activity, url, uuid, showDivider);
  }

  @Override
  public void init(Context context) {
    MyLogger.d(TAG, "WebServiceImpl init");
  }
}
