/*
 * Builds an explicit Intent for NoahWebViewV2Activity that carries the URL and the display options
 * from ControlParams, plus optional page details from InfoParams. It then starts the activity with
 * the given context. WebServiceImpl.openWeb delegates here.
 */
package com.callaria.superclass.router;

import android.content.Context;
import android.content.Intent;

import com.callaria.superclass.base.activity.NoahWebViewV2Activity;
import com.callaria.superclass.router.service.WebService;

/**
 * description: webview容器跳转工具类
 **/
public final class WebRouteUtil {

  public static void openWeb(Context context, String url, WebService.ControlParams controlParams, WebService.InfoParams infoParams) {
    Intent intent = new Intent(context, NoahWebViewV2Activity.class);

    // A null controlParams is replaced by a default instance, so every control extra is still
    // written with its default value.
    if (controlParams == null) {
      controlParams = new WebService.ControlParams();
    }

    // Flags of 0 become FLAG_ACTIVITY_NEW_TASK, which lets a non-Activity context start the page.
    // Any non-zero value replaces it outright: passing only FLAG_ACTIVITY_CLEAR_TOP drops
    // NEW_TASK.
    intent.setFlags(controlParams.flags == 0 ? Intent.FLAG_ACTIVITY_NEW_TASK : controlParams.flags);
    // These extra keys are what NoahWebViewV2Activity reads back; renaming one here breaks that
    // option.
    intent.putExtra("BUNDLE_CUSTOM_WEBKIT_URL", url);//传递需要打开的url
    intent.putExtra("BUNDLE_CUSTOM_WEBKIT_TITLE", controlParams.title);
    intent.putExtra("SHOW_RIGHT_BTN", controlParams.showRightBtn);
    intent.putExtra("BUNDLE_SHOW_NAVIGATION_BAR", controlParams.showNavigationBar);
    intent.putExtra("BUNDLE_HIDE_LOADING", controlParams.hideLoading);
    intent.putExtra("BUNDLE_SHOW_STATUS_BAR", controlParams.showStatusBar);
    intent.putExtra("hide_head", controlParams.hideHead);
    intent.putExtra("UNUSED_TITLE", controlParams.unusedTitle);
    intent.putExtra("BUNDLE_ORIENTATION", controlParams.orientation);
    intent.putExtra("BUNDLE_IS_FORBIDDEN_HARDBACK", controlParams.disableHardBack);

    // 禁止截屏监听
    intent.putExtra("BUNDLE_DISABLE_SCREENSHOT_LISTEN", controlParams.disableScreenshot);
    // 控制左上角关闭按钮
    intent.putExtra("is_show_left_close", controlParams.showLeftClose);
    //预缓存策略
    intent.putExtra("BUNDLE_ADVANCE_STRATEGY", controlParams.cacheStrategy);

    // uaAppend
    intent.putExtra("uaAppend", controlParams.uaAppend);
    intent.putExtra("no_intercept_not_domain_white_list", controlParams.isNoInterceptNotDomainWhiteList);

    // Without infoParams, none of the page-type, source, comment or teacher extras are put, so the
    // activity sees them as absent.
    if (infoParams != null) {
      intent.putExtra("page_type", infoParams.pageType);
      intent.putExtra("BUNDLE_PAGE_SOURCE", infoParams.pageSource);

      intent.putExtra("comment_content", infoParams.comment);//五星一评携带的评论文案
      intent.putExtra("is_five_star_comment", infoParams.isFiveStarComment);

      intent.putExtra("teacher_number", infoParams.teacherNumber);
    }

    context.startActivity(intent);
  }

}
