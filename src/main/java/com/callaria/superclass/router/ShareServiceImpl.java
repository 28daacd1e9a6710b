/*
 * Implements IShareService; ARouter registers it at "/study/share/service". sharePromotion sends
 * an extra-course poster to the study2 service, starts the share activity through a built Intent,
 * or shows a channel dialog, depending on its arguments. shareTeacherInfo fetches teacher data
 * over the network and then starts the same share Intent. sharePosterFromCorner parses poster
 * JSON, builds a PosterView on the main thread and schedules a PosterShareTask. Contexts are held
 * through WeakReference across every asynchronous step.
 */
package com.callaria.superclass.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.base.utils.PackageUtils;
import com.callaria.superclass.common.share.AnotherShareFragment;
import com.callaria.superclass.common.share.bean.CommunityPosterInfo;
import com.callaria.superclass.common.share.bean.KeChengKaShareModel;
import com.callaria.superclass.common.share.bean.ShareData;
import com.callaria.superclass.common.share.bean.ShareInfoModel;
import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.common.util.GTUIShareUtils;
import com.callaria.superclass.common.util.ShareType;
import com.callaria.superclass.courseshare.bean.PosterData;
import com.callaria.superclass.courseshare.ui.activity.SharePosterActivity;
import com.callaria.superclass.courseshare.ui.activity.ShareStageReportActivity;
import com.callaria.superclass.courseshare.ui.view.PosterView;
import com.callaria.superclass.network.StudyApiService;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.router.common.FlashLearnExtraCourseSharePosterData;
import com.callaria.superclass.router.service.IShareService;
import com.callaria.superclass.router.service.IStudy2Service;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.teacher.model.TeacherShareData;
import com.callaria.superclass.ui.toast.ToastManager;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

import org.json.JSONObject;

/**
 * description: 分享模块
 **/
@Route(path = "/study/share/service")
public class ShareServiceImpl implements IShareService {
  /**
   * ShareDialogClickListener passes these to ShareUtil.clickShare.
   */
  public static final int TYPE_WX = 1;
  public static final int TYPE_PYQ = 2;
  public static final int TYPE_DOWNLOAD_POSTER = 3; //保存

  @Override
  public void init(Context context) {
    Log.e("ShareServiceImpl", "ShareServiceImpl init");
  }

  @Override
  public void shareTeacherInfo(Activity activity, String url) {
    fetchTeacherShareData(activity, url);
  }

  @Override
  public void sharePosterFromCorner(Context context, String url) {
    shareCornerPoster(context, url);
  }

  @Override
  public void sharePromotion(Context context, String title, String content, String img, String url, String page,
                             boolean isAgainst, String againstUrl, boolean isBlock, String blockStatus, String pageFrom,
                             String blacklistedPosterNumber, JSONObject posterInfo, JSONObject flashLearnExtraCousrsePoster,
                             boolean shareQQ, boolean shareQZone, String copyShareUrl
  ) {
    // A flash-learn poster takes precedence: when present, every other argument is ignored and the
    // method returns after handing the poster to the study2 service.
    if (flashLearnExtraCousrsePoster != null) {
      FlashLearnExtraCourseSharePosterData posterData = new Gson().fromJson(flashLearnExtraCousrsePoster.toString(), FlashLearnExtraCourseSharePosterData.class);

      IStudy2Service study2Service = (IStudy2Service) ARouter.getInstance().build("/study2/service").navigation();
      study2Service.showExtraCoursePosterShareDialog(context, posterData, null);
      return;
    }
    CommunityPosterInfo posterData = null;
    // With no posterInfo, communityPosterInfo stays null, and showShareDialog then leaves out the
    // community poster entry.
    if (posterInfo != null) {
      posterData = new Gson().fromJson(posterInfo.toString(), CommunityPosterInfo.class);
    }
    ShareInfoModel shareInfoModel = new ShareInfoModel(url);
    // An empty or null img falls back to a fixed default image URL; an empty title or content is
    // kept as it is.
    shareInfoModel.img = TextUtils.isEmpty(img) ? "https://img.example/64954206_f6kz840y.png" : img;
    shareInfoModel.content = content;
    shareInfoModel.title = title;
    shareInfoModel.url = url;
    shareInfoModel.page = page;
    shareInfoModel.communityPosterInfo = posterData;
    //针对屏蔽功能相关参数
    shareInfoModel.against = isAgainst;
    shareInfoModel.againstUrl = againstUrl;
    shareInfoModel.block = isBlock;
    shareInfoModel.blockStatus = blockStatus;
    shareInfoModel.pageFrom = pageFrom;
    shareInfoModel.blacklistedPosterNumber = blacklistedPosterNumber;
    shareInfoModel.shareQQ = shareQQ;
    shareInfoModel.shareQZone = shareQZone;
    shareInfoModel.copyShareUrl = copyShareUrl;
    // Requesting neither QQ nor QZone takes the Intent route; requesting either takes the channel
    // dialog.
    if (!(shareQQ || shareQZone)) {
      // Passes true for isStudyReport, so buildShareIntent never reads course fields on this path.
      Intent shareIntent = buildShareIntent(context, new Gson().toJson(shareInfoModel), copyShareUrl, true);

      // The Intent is built either way, but the activity starts only when content is non-null;
      // null content makes the call do nothing visible.
      if (null != content) {
        context.startActivity(shareIntent);
      }
    } else {
      showShareDialog(context, shareInfoModel);
    }
  }

  @Override
  public void sharePoster(Context context, String extraData) {
    SharePosterActivity.launch(context, extraData);
  }

  @Override
  public void shareStageReport(Context context, String extraData) {
    ShareStageReportActivity.launch(context, extraData);
  }

  @Override
  public void flashShare(Context context, String title, String content, String img, String url, String page) {
    // Passes no poster data, turns off the against and block entries and sets both QQ flags to
    // true. This always reaches showShareDialog, which needs a FragmentActivity context.
    sharePromotion(context, title, content, img, url, page, false, "", false, "", "", "", null, null, true, true, "");
  }

  private void dismissLoadingDialog(Context context) {
    DialogManager.getInstance(context).dismissDialog();
  }

  private void showShareInfoError(Context context, String errorMsg) {
    // An empty or null message falls back to a default Chinese error text.
    ToastManager.getInstance().showToast(context, TextUtils.isEmpty(errorMsg) ? "获取分享信息失败" : errorMsg);
  }

  private Intent buildShareIntent(Context context, String bundleValue, String copyShareUrl, boolean isStudyReport) {
    // The ShareInfoModel JSON is parsed back as KeChengKaShareModel, so the two classes must share
    // JSON field names or values are dropped.
    KeChengKaShareModel model = new Gson().fromJson(bundleValue, KeChengKaShareModel.class);

    // setPackage limits resolution of the custom action to this app's own components.
    Intent intent = new Intent("com.valravia.plugins.share.noanim");
    intent.setPackage(context.getPackageName());
    Bundle bundle = new Bundle();
    bundle.putString("FRAGMENT", AnotherShareFragment.class.getName());
    bundle.putParcelable("ShareModel", model);
    bundle.putString("copy_share_url", copyShareUrl);
    // Both callers in this class pass true; the else branch requires model.share_course to be
    // populated.
    if (isStudyReport) {
      bundle.putString("isStudyReport", "true");
    } else {
      bundle.putString("course_number", model.share_course.course_number);
      bundle.putInt("course_type", model.share_course.course_type);
    }
    intent.putExtras(bundle);
    return intent;
  }

  private void fetchTeacherShareData(Activity activity, String url) {
    // The callbacks read the Activity through this reference each time, so a pending request does
    // not keep a closed screen alive.
    WeakReference<Activity> activityRef = new WeakReference<>(activity);
    APIFactory.Companion
        .getApiService(StudyApiService.class)
        .getTeacherShareData(url)
        .compose(TransformHelper.observableIO2Main(activityRef.get()))
        .subscribe(new LoadingObserver<TeacherShareData>(activityRef.get()) {
          @Override
          public void onSuccess(TeacherShareData data) {
            super.onSuccess(data);
            // A null body ends quietly: no share starts and no error toast appears.
            if (data == null) {
              return;
            }

            // The reference may already be cleared here; startTeacherShare checks for a null
            // activity before starting anything.
            startTeacherShare(activityRef.get(), data);
          }

          @Override
          public boolean onFailure(Throwable e, String msg, int errorCode) {
            // When LoadingObserver reports the failure as handled, that result is returned
            // unchanged. Otherwise the loading dialog is dismissed, if the Activity is still
            // alive, and false is returned.
            if (super.onFailure(e, msg, errorCode)) {
              return true;
            }

            if (activityRef.get() != null) {
              dismissLoadingDialog(activityRef.get());
            }

            return false;
          }
        });
  }

  private void startTeacherShare(Activity activity, TeacherShareData data) {
    if (data != null && activity != null) {
      // data.url goes into the model, while data.linkContent becomes the copy_share_url extra.
      ShareInfoModel info = new ShareInfoModel(data.url);
      info.img = data.image;
      info.content = data.content;
      info.title = data.title;
      String bundleValue = new Gson().toJson(info);
      Intent intent = buildShareIntent(activity, bundleValue, data.linkContent, true);
      activity.startActivity(intent);
    } else {
      // Passing "" makes showShareInfoError show its default text.
      showShareInfoError(activity, "");
    }
  }

  private void shareCornerPoster(Context context, String data) {
    WeakReference<Context> contextRef = new WeakReference<>(context);
    if (TextUtils.isEmpty(data)) {
      return;
    }

    // The instanceof check below also rejects a null result, so malformed or mismatched JSON
    // returns silently.
    Object object = CommonDataUtils.getObjectByJsonString(data, PosterData.class);
    if (!(object instanceof PosterData)) {
      return;
    }
    PosterData posterData = (PosterData) object;

    if (posterData != null) {
      // The view is built and bound on the main looper, so callers on any thread can use this
      // method.
      Handler mainHandle = new Handler(Looper.getMainLooper());
      mainHandle.post(() -> {
        if (contextRef.get() == null) {
          return;
        }
        PosterView posterView = new PosterView(contextRef.get());
        posterView.bind(posterData);

        // The task runs 200 ms later on the UI thread and reuses contextRef, so a context
        // collected in the meantime is seen as null there.
        ThreadManager.getInstance().postDelay(ThreadManager.ThreadType.UI, new PosterShareTask(this, posterView, contextRef), 200L);
      });
    }
  }

  private void showShareDialog(Context context, ShareInfoModel shareInfoModel) {
    // 类型检查保护：确保传入的 Context 是 FragmentActivity，以解决潜在的 ClassCastException
    if (!(context instanceof FragmentActivity)) {
      // 如果传入的不是 Activity，可以记录错误或返回，避免 ClassCastException
      Log.w("Share", "Context is not a FragmentActivity, cannot show share dialog.");
      // A plain Context or non-Fragment Activity only logs a warning, and no dialog appears.
      return;
    }

    // Entries are added in display order; the branches below decide which channels appear.
    List<ShareType> items = new ArrayList<>();
    // pageFrom "1" shows only the complaint and report entries, with no social channels or copy
    // link. For example, against=true with a non-empty againstUrl and block=false gives a single
    // SHARE_CHANNEL_AGAINST entry.
    if (Objects.equals(shareInfoModel.pageFrom, "1")) {
      if (shareInfoModel.against && !TextUtils.isEmpty(shareInfoModel.againstUrl)) {
        items.add(ShareType.SHARE_CHANNEL_AGAINST);
      }
      // 屏蔽业务相关入口
      if (shareInfoModel.block && !TextUtils.isEmpty(shareInfoModel.blockStatus)) {
        // blockStatus "1" gives REPORT; any other non-empty value, such as "0", gives
        // CANCEL_REPORT.
        items.add("1".equals(shareInfoModel.blockStatus) ? ShareType.SHARE_CHANNEL_REPORT : ShareType.SHARE_CHANNEL_CANCEL_REPORT);
      }
    } else {
      // 微信相关入口
      if (PackageUtils.isWechatInstalled(context)) {
        items.add(ShareType.WECHAT);
        items.add(ShareType.WECHAT_CIRCLE);
      }
      // qq相关入口
      if (PackageUtils.isQQInstalled(context)) {
        // A QQ channel needs both QQ installed and its own flag; shareQQ=true with QQ missing adds
        // nothing.
        if (shareInfoModel.shareQQ) {
          items.add(ShareType.QQ);
        }
        if (shareInfoModel.shareQZone) {
          items.add(ShareType.QZONE);
        }
      }
      // COPY_LINK is added unconditionally outside the pageFrom "1" case.
      items.add(ShareType.COPY_LINK);

      // 邀请卡入口
      if (shareInfoModel.communityPosterInfo != null && shareInfoModel.communityPosterInfo.getAllow()) {
        items.add(ShareType.SHARE_CHANNEL_COMMUNITY_POSTER);
      }
      // 投诉相关入口
      if (shareInfoModel.against && !TextUtils.isEmpty(shareInfoModel.againstUrl)) {
        items.add(ShareType.SHARE_CHANNEL_AGAINST);
      }
      // 屏蔽业务相关入口
      if (shareInfoModel.block && !TextUtils.isEmpty(shareInfoModel.blockStatus)) {
        items.add("1".equals(shareInfoModel.blockStatus) ? ShareType.SHARE_CHANNEL_REPORT : ShareType.SHARE_CHANNEL_CANCEL_REPORT);
      }
    }

    // 将 ShareInfoModel 转换为 ShareData
    ShareData shareData = new ShareData();
    shareData.title = shareInfoModel.title;
    shareData.content = shareInfoModel.content;
    shareData.image = shareInfoModel.img;
    shareData.url = shareInfoModel.url;
    // copyShareUrl is what the copy-link channel receives as link_content.
    shareData.link_content = shareInfoModel.copyShareUrl;
    // 复制扩展属性
    shareData.pageFrom = shareInfoModel.pageFrom;
    shareData.communityPosterInfo = shareInfoModel.communityPosterInfo;
    shareData.against = shareInfoModel.against;
    shareData.againstUrl = shareInfoModel.againstUrl;
    shareData.block = shareInfoModel.block;
    shareData.blockStatus = shareInfoModel.blockStatus;
    shareData.blacklistedPosterNumber = shareInfoModel.blacklistedPosterNumber;
    GTUIShareUtils.showShareDialog((FragmentActivity) context, ((FragmentActivity) context).getSupportFragmentManager(), shareData,
            items, "native",
            shareItem -> {
              Log.d("JavaCallback", "Clicked: " + shareItem);
              return Unit.INSTANCE;
            });
  }
}
