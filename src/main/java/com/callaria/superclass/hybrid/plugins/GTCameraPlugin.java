/*
 * Gives the hybrid container camera, album, image-preview and permission-check features under the
 * name "gtcamera". openCameraFromNative and showUpLoadImage save their CallbackContext in a shared
 * field. Later results go to whichever callback was saved last, so a newer request takes over an
 * older one's results. These include onOpenCameraFromNativeResult, permission denials and album
 * uploads from onActivityResult. The constructor's EventBus registration, undone in onDestroy,
 * delivers audio-permission events, and these and checkIndicatePrivilege reply to the page by
 * running getNativeAuthorityCallback. The preview and gallery calls answer on the callback they
 * are given, or not at all.
 */
package com.callaria.superclass.hybrid.plugins;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdenix.ui.extension.ImageOperateExtKt;
import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugin.PluginResult;
import com.callaria.noah.plugins.camera.NoahCameraPlugin;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.permission.IPermissionRequestCallBack;
import com.callaria.superclass.base.permission.PermissionCommon;
import com.callaria.superclass.base.permission.PermissionsEntity;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.common.image.ImageBrowseActivity;
import com.callaria.superclass.gtui.widget.action_sheet.ActionSheetDialogHelper;
import com.callaria.superclass.homework.common.speecheval.event.AudioPermissionEvent;
import com.callaria.superclass.hybrid.INoahContainer;
import com.callaria.superclass.hybrid.R;
import com.callaria.superclass.hybrid.util.HybridHelperKt;
import com.callaria.superclass.model.UploadBean;
import com.callaria.superclass.network.rx.impl.GsonFactory;
import com.callaria.superclass.router.service.CameraAlbumService;
import com.callaria.superclass.router.service.SpeechAudioService;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.util.customservice.CustomServiceUtil;
import com.dralania.photopicker.activity.BigImageGalleryViewActivity;
import com.dralania.photopicker.model.ImageShowConfig;
import com.dralania.photopicker.model.PhotoInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GTCameraPlugin extends NoahCameraPlugin {
  private INoahContainer noahContainer;
  /**
   * Null until openCameraFromNative or showUpLoadImage sets it; the permission callbacks,
   * onOpenCameraFromNativeResult and onActivityResult all report through it.
   */
  private CallbackContext callbackContext;
  private Uri imageUri;

  public static final int REQUEST_CODE_CAMERA_PLUGIN_CAMERA = 17;
  /**
   * Passed to the album opener in openAlbum2; onActivityResult handles only results carrying this
   * code.
   */
  public static final int REQUEST_CODE_CAMERA_PLUGIN_FILE = 18;

  public GTCameraPlugin(INoahContainer noahContainer) {
    this.noahContainer = noahContainer;
    // Registration lets onEvent receive AudioPermissionEvent; onDestroy undoes it.
    EventBus.getDefault().register(this);
  }

  @Override
  public String getServiceName() {
    return "gtcamera";
  }

  /**
   * Turns the bean into Gson JSON text and then into an org.json object before sending it to the
   * saved callback. A JSONException is only printed, so the page then receives nothing.
   */
  public void onOpenCameraFromNativeResult(UploadBean uploadBean) {
    try {
      JSONObject jsonObject = new JSONObject(GsonFactory.getGson().toJson(uploadBean));
      PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, jsonObject);
      callbackContext.sendPluginResult(pluginResult);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void openCameraFromNative(NoahArgs noahArgs, CallbackContext fCallbackContext) {
    JSONObject data = noahArgs.optJSONObject(0);
    // Without a first argument nothing happens: no screen opens, the callback is not saved and no
    // result is sent.
    if (data != null) {
      int resourceType = data.optInt("resourceType");
      int maxRecordDuration = data.optInt("maxRecordDuration");
      // maxCount defaults to 1 when absent, while the other integers default to 0 and subjectId to
      // an empty string.
      int maxCount = data.optInt("maxCount", 1);
      int totalMaxCount = data.optInt("totalMaxCount");
      String subjectId = data.optString("subjectId");

      int openType = data.optInt("openType", 0);
      // Saved before navigation so the result produced by the opened screen reaches this request's
      // callback.
      this.callbackContext = fCallbackContext;

      // openType 1 opens continuous shooting with the count limits and subjectId; any other value
      // opens the single camera screen with resourceType and maxRecordDuration only.
      if (openType == 1) {// 连拍模式
        ARouter.getInstance().build("/camera/ContinuousShotsActivity").withInt("maxCount", maxCount).withInt("totalMaxCount", totalMaxCount).withString("subjectId", subjectId).navigation(noahContainer.getContext());
      } else {
        ARouter.getInstance().build("/camera/Camera2Activity").withInt("resourceType", resourceType).withInt("maxRecordDuration", maxRecordDuration).navigation(noahContainer.getContext());
      }

    }
  }


  /*
   * 显示图片弹框
   * */
  @Override
  public void showUpLoadImage(NoahArgs noahArgs, CallbackContext fCallbackContext) {
    // Saved even if no dialog is shown, because the handler is null or the Activity is gone, so
    // later results still go here.
    callbackContext = fCallbackContext;
    Handler handler = noahContainer.getHandler();
    if (handler != null) {
      handler.post(new Runnable() {
        @Override
        public void run() {
          Activity activity = noahContainer.getActivity();
          // A finishing Activity cannot host the dialog, so the selection dialog is skipped.
          if (activity != null && !activity.isFinishing()) {
            DialogUtils.dialogCustomImageSelectView(activity, view -> {
              if (view.getId() == R.id.view_custom_selector_first) {
                // Resource type 0 is passed straight through as the camera screen's "resourceType"
                // extra.
                openCamera(0);
              } else if (view.getId() == R.id.view_custom_selector_second) {
                //打开相册并上传图片
                openAlbum2();
              }
            });
          }
        }
      });
    }
  }


  /**
   * 预览大图
   */
  @Override
  public void previewImage(NoahArgs noahArgs, CallbackContext fCallbackContext) {
    JSONObject jsonObject = noahArgs.optJSONObject(0);
    if (jsonObject != null) {
      // The key is "imageURL"; a missing key gives an empty string and the toast below.
      String imageUrl = jsonObject.optString("imageURL");
      if (!TextUtils.isEmpty(imageUrl)) {
        // The suffix check ignores case, so "pic.SVG" is rejected too. No branch of previewImage
        // sends a callback result.
        if (imageUrl.toLowerCase().endsWith("svg")) {
          MyLogger.w("GTCameraPlugin", "previewImage: 不支持svg图片预览");
          return;
        }
        ImageBrowseActivity.navigatoToFullImageActivity(noahContainer.getContext(), imageUrl, false);
      } else {
        ToastManager.getInstance().showToast(noahContainer.getContext(), "url为空");
      }
    }
  }

  /**
   * 保存到相册
   */
  @Override
  public void saveImageToAlbum(NoahArgs noahArgs, CallbackContext fCallbackContext) {
    JSONObject jsonObject = noahArgs.optJSONObject(0);
    // The JSON argument, possibly null, goes to the helper unchanged, and no result is sent to the
    // callback.
    HybridHelperKt.saveImageToGallery(jsonObject, noahContainer.getContext());
  }

  /**
   * 展示多图
   */
  @Override
  public void showImageGallery(NoahArgs noahArgs, CallbackContext fCallbackContext) {

    JSONObject jsonObject = noahArgs.optJSONObject(0);
    if (jsonObject == null) {
      // With no argument the page gets NO_RESULT carrying false, and no viewer opens.
      PluginResult resultCallback = new PluginResult(PluginResult.Status.NO_RESULT, false);
      fCallbackContext.sendPluginResult(resultCallback);
      return;
    }
    JSONArray imageList = jsonObject.optJSONArray("imageList");
    int position = jsonObject.optInt("position");
    boolean perfectlyFitWidth = jsonObject.optBoolean("perfectlyFitWidth");
    List<PhotoInfo> imageUrlList = new ArrayList<>();
    if (imageList != null && imageList.length() > 0) {
      for (int i = 0; i < imageList.length(); i++) {
        String imageUrl = imageList.optString(i);
        // Empty entries and SVG URLs are dropped. For example, ["a.png", "", "b.svg", "c.jpg"]
        // yields two photos, and "position" then indexes this filtered list.
        if (!TextUtils.isEmpty(imageUrl)) {
          if (imageUrl.toLowerCase().endsWith("svg")) {
            MyLogger.w("GTCameraPlugin", "不支持svg图片预览");
          } else {
            imageUrlList.add(new PhotoInfo(imageUrl));
          }
        }
      }
    }
    if (imageUrlList.size() == 0) {
      PluginResult resultCallback = new PluginResult(PluginResult.Status.NO_RESULT, false);
      fCallbackContext.sendPluginResult(resultCallback);
      return;
    }

    // Clamps into the filtered list: with two photos, position -2 becomes 0 and position 3 becomes
    // 1.
    if (position < 0) {
      position = 0;
    }
    if (position >= imageUrlList.size()) {
      position = imageUrlList.size() - 1;
    }
    ImageShowConfig config = new ImageShowConfig();
    // A long press shows a one-item action sheet only on a live FragmentActivity. Choosing the
    // item confirms the save through the viewer's listener, and dismissing reports cancel.
    config.setLongClickToSaveListener((context, fHintBottomListener) -> {
      if (context instanceof FragmentActivity && !((Activity) context).isFinishing()) {
        FragmentActivity activity = (FragmentActivity) context;
        new ActionSheetDialogHelper()
          .withDisplayListFooter(true)
          .withList(Arrays.asList("保存"))
          .withItemClickAction((action) -> {
            if (fHintBottomListener != null) {
              fHintBottomListener.onConfirm();
            }
            return null;
          })
          .withDismissAction(() -> {
            if (fHintBottomListener != null) {
              fHintBottomListener.onCancel();
            }
            return null;
          })
          .showListActionSheet(activity, activity.getSupportFragmentManager());
      }
    });
    BigImageGalleryViewActivity.launch(noahContainer.getContext(), imageUrlList, position, config.setLongImageWidthAutoMatchParent(perfectlyFitWidth));

    // OK with true is sent as soon as the viewer is launched, not when it closes.
    PluginResult resultCallback = new PluginResult(PluginResult.Status.OK, true);
    fCallbackContext.sendPluginResult(resultCallback);
  }

  private void openCamera(int resourceType) {
    // Builds a camera permission request with code 104. The container runs it through
    // setPermissionManager, and the callbacks below decide the outcome.
    PermissionsEntity entity = new PermissionsEntity.PermissionBuild(new String[]{Manifest.permission.CAMERA}, 104).title("相机权限")
            .addRequestCallBack(new IPermissionRequestCallBack() {
              @Override
              public void onPermissionGainedFailed(int permissionCode) {
                PluginResult resultCallback = new PluginResult(PluginResult.Status.NO_RESULT);
                // A denial sends NO_RESULT to the saved callback, which ends the request without
                // data.
                callbackContext.sendPluginResult(resultCallback);
              }

              @Override
              public void onPermissionGainedSuccess(int permissionCode) {
                // Permission granted but no camera on the device: a toast is shown and the
                // callback receives nothing.
                if (!DeviceUtils.hasCamera()) {
                  ToastManager.getInstance().showToastCenter(noahContainer.getContext(), R.string.album_photo_picker_no_camera, ToastManager.TOAST_TYPE.ERROR);
                } else {
                  ARouter.getInstance().build("/camera/Camera2Activity").withInt("resourceType", resourceType).navigation(noahContainer.getContext());
                }
              }
            }).build();
    noahContainer.setPermissionManager(entity);
  }

  private void openAlbum2() {
    // The permission request is built by the helper and handed to the container through the
    // lambda. On success the album opens with REQUEST_CODE_CAMERA_PLUGIN_FILE, which
    // onActivityResult later matches.
    ImageOperateExtKt.checkImagesPermission(1, new IPermissionRequestCallBack() {
      @Override
      public void onPermissionGainedFailed(int i) {
        PluginResult resultCallback = new PluginResult(PluginResult.Status.NO_RESULT);
        callbackContext.sendPluginResult(resultCallback);
        Tracker.w("获取相册权限失败").trackToBizTable();
      }

      @Override
      public void onPermissionGainedSuccess(int i) {
        CustomServiceUtil.getInstance().openAlbum(noahContainer.getContext(), REQUEST_CODE_CAMERA_PLUGIN_FILE);
      }
    }, (result) -> {
      noahContainer.setPermissionManager(result);
      return null;
    });
  }

  @Override
  public void checkIndicatePrivilege(NoahArgs noahArgs, CallbackContext fCallbackContext) {
    // The whole check runs on the container's handler. Its answer goes to the page through
    // JavaScript, not through fCallbackContext.
    noahContainer.getHandler().post(new Runnable() {
      @Override
      public void run() {
        JSONObject jsonObject = noahArgs.optJSONObject(0);
        String type = "";
        if (jsonObject != null) {
          type = jsonObject.optString("type");
        }
        // An unknown type leaves this array empty. The loop then never runs and hasPermission
        // stays -1, so the type counts as not granted.
        String[] requestPermissions = new String[]{};
        switch (type) {
          case "camera":
            requestPermissions = new String[]{Manifest.permission.CAMERA};
            break;
          case "microphone":
            requestPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            break;
          case "audio":
            requestPermissions = new String[]{Manifest.permission.RECORD_AUDIO};
            break;
          case "album":
            requestPermissions = PermissionCommon.getMediaReadPermissionsList(1);
            break;
          default:
            break;
        }
        // The loop stops at the first permission not granted, so the granted branch needs all of
        // them. Example: "microphone" with camera granted and audio denied ends not granted.
        int hasPermission = -1;
        for (String requestPermission : requestPermissions) {
          hasPermission = ContextCompat.checkSelfPermission(noahContainer.getContext(), requestPermission);
          if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            break;
          }
        }
        if (hasPermission == PackageManager.PERMISSION_GRANTED) {
          // Sends an object literal built by concatenation, such as {"privilege:":true}; the page
          // must read that exact key.
          noahManager.sendJavascript("javascript:getNativeAuthorityCallback({\"privilege:\":" + true + "})");
        } else {
          // Only "audio" starts a request when permission is missing; every other type, including
          // unknown ones, sends nothing to the page.
          if (TextUtils.equals(type, "audio")) {
            SpeechAudioService speechAudioService = (SpeechAudioService) ARouter.getInstance().build("/homework/speech_audil/service").navigation(noahManager.getContext());
            speechAudioService.requestAudioPermission(noahManager.getContext(), true);
          }
        }
      }
    });
  }

  /*
   * 音频权限申请回调
   * */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(AudioPermissionEvent event) {
    // Runs on the main thread and reports the event's flag with the same JavaScript function and
    // key as checkIndicatePrivilege.
    if (event != null) {
      noahManager.sendJavascript("javascript:getNativeAuthorityCallback({\"privilege:\":" + event.isHasPermission() + "})");
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // Only album results with a non-null intent are handled; other request codes and intents
    // without data are ignored.
    if (requestCode == REQUEST_CODE_CAMERA_PLUGIN_FILE && intent != null) { //返回的intent为照片路径和原始intent数据
      CameraAlbumService cameraAlbumService = (CameraAlbumService) ARouter.getInstance().build("/homework/camera_album/service").navigation(noahContainer.getContext());
      // These extras are added to the returned intent before upload, limiting it to one photo and
      // tagging the business as "showUploadImage".
      intent.putExtra("maxPhotoSize", 1);
      intent.putExtra("business", "showUploadImage");
      cameraAlbumService.uploadToAliyun(noahContainer.getActivity(), intent, new CameraAlbumService.UploadCallback() {
        @Override
        public void onItemUploaded(HashMap<String, Object> paramsInfo) {
          if (paramsInfo != null) {
            JSONObject jsonObject = new JSONObject(paramsInfo);
            PluginResult result = new PluginResult(PluginResult.Status.OK, jsonObject);
            // A "keepCallback" value, when present, must be a Boolean. When it is true, the saved
            // callback stays open for later uploaded items.
            if (paramsInfo.get("keepCallback") != null) {
              boolean keepCallback = (boolean) paramsInfo.get("keepCallback");
              if (keepCallback) {
                result.setKeepCallback(true);
              }
            }
            Tracker.d("GTCameraPlugin").withString("methodName", "onActivityResult").withString("data", "onItemUploaded: "+jsonObject).track("6182011583293440");
            callbackContext.sendPluginResult(result);
          }
        }
      });
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregistered after the parent cleanup so EventBus stops delivering events to this plugin.
    EventBus.getDefault().unregister(this);
  }


}
