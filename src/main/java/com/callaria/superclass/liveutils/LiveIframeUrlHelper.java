/*
 * Builds and rewrites the iframe URL stored on a LiveFlavourHolder, reading it with getIFrameUrl
 * and writing it back with setIframeUrl. reSetIframeUrl picks a base URL and path from two static
 * key-to-path tables, then appends shared query parameters: public params, custom data from the
 * holder's JSON, token, version, device, lesson and timing values. handleQuizUrlParams runs a
 * shorter version of this on the holder's existing URL. The addX methods append single parameters
 * through addUrlParam, and handleInteractiveUrl swaps the host based on a remote toggle's host
 * list. Each call mutates the holder, so later calls build on the URL left by earlier ones.
 */
package com.callaria.superclass.liveutils;

import android.os.Build;
import android.text.TextUtils;

import com.ixtavan.rock.http.pojo.Toggle;
import com.baijiahulian.live.ui.teamwork.ITeamworkGroupFetch;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.rock.RockToggleName;
import com.callaria.superclass.base.rock.RockUtils;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.storage.SettingPrefHelper;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.commonlog.MultipleLog;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.HermesReportHelper;
import com.callaria.superclass.live.PlayLiveHandler;
import com.callaria.superclass.live.config.API;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.model.LiveVerifyInformation;
import com.callaria.superclass.live.playback.PlayBackHandler;
import com.callaria.superclass.setting.AppConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveIframeUrlHelper {

  private static final String TAG = "LiveIframeBundleParams";
  private static final String DATA_LIVE_CUSTOM_PARAM = "liveCustomParam";
  /**
   * Maps holder keys to paths that end in "?", so query parameters can follow directly.
   */
  private static final Map<String, String> IFRAME_PATHS = new HashMap<>();
  /**
   * Used only for live holders with the selection-card or recommend-course key, and always paired
   * with the new iframe base URL.
   */
  private static final Map<String, String> IFRAME_PATHS_V2 = new HashMap<>();

  static {
    IFRAME_PATHS.put("iframe_operation_survey", "/newExercise?");
    IFRAME_PATHS.put("iframe_operation_redEnvelope", "/redEnvelope?");
    IFRAME_PATHS.put("checkIn", "/checkIn?");
    IFRAME_PATHS.put("rank", "/course/rank?");
    IFRAME_PATHS.put("iframe_operation_preClassQuiz", "/newBeforeExercise?");
    IFRAME_PATHS.put("iframe_operation_selectionCard", "/optionsCard?");
    IFRAME_PATHS.put("iframe_operation_recommendCourse", "/receiveClass?");

    IFRAME_PATHS_V2.put("iframe_operation_selectionCard", "/optionCardApp?");
    IFRAME_PATHS_V2.put("iframe_operation_recommendCourse", "/recommendCourseApp?");
  }

  public static void reSetIframeUrl(LiveFlavourHolder liveFlavourHolder, String data) {
    reSetIframeUrl(liveFlavourHolder, data, false);
  }

  /**
   * If the key is in neither table, the holder's current iframe URL is the starting point, so that
   * URL gets the parameters appended to it.
   */
  public static void reSetIframeUrl(
      LiveFlavourHolder liveFlavourHolder, String data, boolean needHost) {
    if (liveFlavourHolder == null) {
      return;
    }
    StringBuilder sb = new StringBuilder();
    if (liveFlavourHolder.isLive()
        && (liveFlavourHolder.getKey().equals("iframe_operation_selectionCard")
            || liveFlavourHolder.getKey().equals("iframe_operation_recommendCourse"))) {
      String baseUrl = API.getNewIframeBaseUrl();
      String iframePath = IFRAME_PATHS_V2.get(liveFlavourHolder.getKey());
      if (TextUtils.isEmpty(iframePath)) {
        sb.append(liveFlavourHolder.getIFrameUrl());
      } else {
        sb.append(baseUrl);
        sb.append(iframePath);
      }
    } else {
      String baseUrl = API.getIframeBaseUrl();
      String iframePath = IFRAME_PATHS.get(liveFlavourHolder.getKey());
      if (TextUtils.isEmpty(iframePath)) {
        sb.append(liveFlavourHolder.getIFrameUrl());
      } else {
        sb.append(baseUrl);
        sb.append(iframePath);
      }
    }
    addLivePubParams(liveFlavourHolder, sb, needHost);
  }

  /**
   * The "?" is ensured first so that every later "&key=value" lands in the query. Public params
   * get a leading "&" only when the builder does not already end with "?" or "&".
   */
  private static void addLivePubParams(
      LiveFlavourHolder liveFlavourHolder, StringBuilder sb, boolean needHost) {

    if (!sb.toString().contains("?")) {
      sb.append("?");
    }
    if (liveFlavourHolder.getPublicParams() != null) {
      if (!sb.toString().trim().endsWith("?") && !sb.toString().trim().endsWith("&")) {
        sb.append("&");
      }
      // A literal "subRoomNumber=null" is rewritten to an empty subRoomNumber value.
      sb.append(liveFlavourHolder.getPublicParams().replace("subRoomNumber=null", "subRoomNumber="));
    }
    // 拼接装修自定义参数
    appendCustomData(liveFlavourHolder, sb);
    // version is always appended with its own "&", so when nothing came before it the query reads
    // "?&version=...".
    sb.append("&");
    sb.append("version");
    sb.append("=");
    sb.append(Env.getVersion());

    // The token comes from the verify singleton first, then from the live or playback handler
    // depending on isLive. If it is still empty, the parameter is left out.
    String token = LiveVerifyInformation.getInstance().getToken();
    if (TextUtils.isEmpty(token)) {
      if (liveFlavourHolder.isLive()) {
        token = PlayLiveHandler.getTokenInfo();
      } else {
        token = PlayBackHandler.getTokenInfo();
      }
    }
    if (!TextUtils.isEmpty(token)) {
      sb.append("&");
      sb.append("valdenixToken");
      sb.append("=");
      sb.append(token);
    }

    sb.append("&");
    sb.append("deviceVersion");
    sb.append("=");
    sb.append(Build.VERSION.SDK_INT);

    sb.append("&");
    sb.append("grade");
    sb.append("=");
    sb.append(liveFlavourHolder.getGrade());

    sb.append("&");
    sb.append("isNewVersion");
    sb.append("=");
    // hasNewVersion() true is sent as 0 and false as 1.
    sb.append(SettingPrefHelper.getInstance(Env.getApplication()).hasNewVersion() ? 0 : 1);

    sb.append("&");
    sb.append("clazzLessonNumber");
    sb.append("=");
    sb.append(liveFlavourHolder.getLessonId());

    sb.append("&");
    sb.append("signalTime");
    sb.append("=");
    // This is the current epoch milliseconds, so every rebuild produces a different URL.
    sb.append(System.currentTimeMillis());

    sb.append("&");
    sb.append("roomType");
    sb.append("=");
    sb.append(liveFlavourHolder.isTeamwork() ? 1 : 0);

    // p_client and the URL-encoded base host are added only when the caller passes needHost. An
    // encoding failure is only logged.
    if (needHost) {
      sb.append("&");
      sb.append("p_client");
      sb.append("=");
      sb.append(IAppContext.Companion.get().getPClient());
      try {
        sb.append("&");
        sb.append("host");
        sb.append("=");
        sb.append(URLEncoder.encode(AppConfig.BASE_HOST, "UTF-8"));
      } catch (UnsupportedEncodingException e) {
        MultipleLog.error("URL.encode host出错： " + e);
      }
    }

    // selType "1" gives questionType 0. selType "2" gives 1 when interactType is "1" and 2
    // otherwise. Any other selType, including the empty string returned for a missing key or
    // unparseable data, appends an empty questionType.
    if (getSelType(liveFlavourHolder.getData()) != null) {
      String type = getSelType(liveFlavourHolder.getData());
      String questionType = "";
      if (type.equals("1")) {
        questionType = "0";
      }
      if (getSelType(liveFlavourHolder.getData()).equals("2")) {
        if (getInteractType(liveFlavourHolder.getData()).equals("1")) {
          questionType = "1";
        } else {
          questionType = "2";
        }
      }
      sb.append("&");
      sb.append("questionType");
      sb.append("=");
      sb.append(questionType);
    }

    String url = sb.toString();
    // Playback URLs also get bigRoomNumber unless it is already present; live URLs do not.
    if (!liveFlavourHolder.isLive()) {
      url = addUrlParam(url, "bigRoomNumber", liveFlavourHolder.getBigRoomNum());
    }
    liveFlavourHolder.setIframeUrl(url);
    // 日志中隐藏 token
    MyLogger.d(TAG, "getIframeUrl: final url: "
        + (TextUtils.isEmpty(token) ? url : url.replace(token, "***")));
  }

  /**
   * A lighter variant used by handleQuizUrlParams. It runs the same "?", public params, custom
   * data and token steps, then adds only lesson number and room type, with no version, device,
   * grade or timestamp.
   */
  private static void addQuizParams(LiveFlavourHolder liveFlavourHolder, StringBuilder sb) {

    if (!sb.toString().contains("?")) {
      sb.append("?");
    }

    if (liveFlavourHolder.getPublicParams() != null) {
      if (!sb.toString().trim().endsWith("?") && !sb.toString().trim().endsWith("&")) {
        sb.append("&");
      }
      sb.append(liveFlavourHolder.getPublicParams().replace("subRoomNumber=null", "subRoomNumber="));
    }

    // 拼接装修自定义参数
    appendCustomData(liveFlavourHolder, sb);

    String token = LiveVerifyInformation.getInstance().getToken();
    if (TextUtils.isEmpty(token)) {
      if (liveFlavourHolder.isLive()) {
        token = PlayLiveHandler.getTokenInfo();
      } else {
        token = PlayBackHandler.getTokenInfo();
      }
    }
    if (!TextUtils.isEmpty(token)) {
      sb.append("&");
      sb.append("valdenixToken");
      sb.append("=");
      sb.append(token);
    }

    // Preclass Quiz
    sb.append("&");
    sb.append("clazzLessonNumber");
    sb.append("=");
    sb.append(liveFlavourHolder.getLessonId());
    // 添加队形type
    sb.append("&");
    sb.append("roomType");
    sb.append("=");
    sb.append(liveFlavourHolder.isTeamwork() ? 1 : 0);

    String url = sb.toString();
    liveFlavourHolder.setIframeUrl(url);
    // 日志中隐藏 token
    MyLogger.d(TAG, "getQuizIframeUrl: final url: "
        + (TextUtils.isEmpty(token) ? url : url.replace(token, "***")));
  }

  /**
   * Appends "&key=value" with no encoding and no check for "?", so the URL needs a query already.
   * If "key=" occurs anywhere, even as the tail of a longer key (id inside userid=), the URL is
   * returned unchanged. A null value is appended as the text "null".
   */
  private static String addUrlParam(String url, String key, String value) {
    if (url == null) {
      return null;
    }
    if (url.contains(key + "=")) {
      return url;
    }

    return url + "&" + key + "=" + value;
  }

  /**
   * Parses the holder's data as a JSON object and appends each top-level entry as a parameter. A
   * liveCustomParam object is unfolded so that its own entries are appended instead of the object.
   * A failure such as non-object data is logged and stops further appending, but keeps what was
   * already added.
   */
  private static void appendCustomData(LiveFlavourHolder liveFlavourHolder, StringBuilder sb) {
    if (liveFlavourHolder == null || sb == null) {
      return;
    }
    try {
      JsonParser parser = new JsonParser();
      JsonObject jsonObject = parser.parse(liveFlavourHolder.getData()).getAsJsonObject();
      Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
      for (Map.Entry<String, JsonElement> next : entrySet) {
        if (TextUtils.equals(DATA_LIVE_CUSTOM_PARAM, next.getKey())
            && next.getValue() instanceof JsonObject) {
          // A failure inside the custom object is caught here, so the remaining top-level entries
          // are still appended.
          try {
            for (Map.Entry<String, JsonElement> entry :
                next.getValue().getAsJsonObject().entrySet()) {
              appendElement(sb, entry);
            }
          } catch (Exception e) {
            MultipleLog.error("custom解析json出错" + e);
          }
          continue;
        }
        appendElement(sb, next);
      }
    } catch (Exception e) {
      MultipleLog.error("解析json出错" + e);
    }
  }

  private static void appendElement(StringBuilder sb, Map.Entry<String, JsonElement> entry) {
    if (sb == null || entry == null) {
      return;
    }
    sb.append("&");
    sb.append(entry.getKey());
    sb.append("=");
    // The value is the entry's JSON text with every double quote removed and no URL encoding. For
    // example "abc" becomes abc and {"a":1} becomes {a:1}.
    sb.append(entry.getValue().toString().replace("\"", ""));
  }

  /**
   * Returns "" for a missing key or for data that fails to parse as JSON.
   */
  public static String getSelType(String data) {
    try {
      JSONObject jsonObject = new JSONObject(data);
      return jsonObject.optString("selType");
    } catch (JSONException e) {
      e.printStackTrace();
      MultipleLog.error(e.toString());
    }
    return "";
  }

  /**
   * 读取 data 中的 interactType，解析失败返回空串.
   */
  public static String getInteractType(String data) {
    try {
      JSONObject jsonObject = new JSONObject(data);
      return jsonObject.optString("interactType");
    } catch (JSONException e) {
      e.printStackTrace();
      MultipleLog.error(e.toString());
    }
    return "";
  }

  /** iframe_operation_preClassQuiz的url */
  public static void handleQuizUrlParams(LiveFlavourHolder liveFlavourHolder) {
    if (liveFlavourHolder == null) {
      return;
    }
    // Starts from the holder's current iframe URL rather than a table path, so that URL must be
    // set before this is called.
    StringBuilder sb = new StringBuilder(liveFlavourHolder.getIFrameUrl());
    LiveIframeUrlHelper.addQuizParams(liveFlavourHolder, sb);
  }

  /**
   * 添加上报所需参数.
   */
  public static void addReportParams(LiveFlavourHolder liveFlavourHolder) {
    if (liveFlavourHolder == null) {
      return;
    }
    // Each parameter is added only if its key is absent, so a repeated call adds no duplicates.
    // Numeric getters are converted with String.valueOf, and HermesReportHelper supplies the
    // class-level values.
    String url = liveFlavourHolder.getIFrameUrl();
    url = addUrlParam(url, "sessionId", liveFlavourHolder.getSessionId());
    url = addUrlParam(url, "clazzNumber", HermesReportHelper.getClazzNumber());
    url = addUrlParam(url, "subClazzNumber", HermesReportHelper.getSubClazzNumber());
    url = addUrlParam(url, "liveRoomType", HermesReportHelper.getLiveRoomType());
    url = addUrlParam(url, "roomNumber", liveFlavourHolder.getRoomNum());
    url = addUrlParam(url, "subclazzTeamNumber", String.valueOf(liveFlavourHolder.getSubClazzTeamNumber()));
    url = addUrlParam(url, "partnerId", String.valueOf(liveFlavourHolder.getPartnerId()));
    url = addUrlParam(url, "curRoomNumber", String.valueOf(liveFlavourHolder.getCurRoomNumber()));

    liveFlavourHolder.setIframeUrl(url);
  }

  public static void addCustomParam(
      LiveFlavourHolder liveFlavourHolder, String key, String value) {
    if (liveFlavourHolder == null || key == null) {
      return;
    }
    String url = liveFlavourHolder.getIFrameUrl();
    url = addUrlParam(url, key, value);
    liveFlavourHolder.setIframeUrl(url);
  }

  public static void addPublicParams(LiveFlavourHolder liveFlavourHolder) {
    if (liveFlavourHolder == null) {
      return;
    }
    String url = liveFlavourHolder.getIFrameUrl();
    url = addUrlParam(url, "p_client", IAppContext.Companion.get().getPClient());
    liveFlavourHolder.setIframeUrl(url);
  }

  public static void addOptimizeProcessParam(ITeamworkGroupFetch teamworkGroupFetch, LiveFlavourHolder liveFlavourHolder) {
    if (teamworkGroupFetch == null || liveFlavourHolder == null) {
      return;
    }
    // Applies only to teamwork holders when the remote optimize switch is on and both avatar
    // numbers are non-empty; otherwise the URL is left as is.
    if (!CommonRockHelper.isTeamworkInteractiveOptimize()) {
      return;
    }
    if (!liveFlavourHolder.isTeamwork()) {
      return;
    }
    String leagerNumber = teamworkGroupFetch.getAvatarLegionNumber();
    if (TextUtils.isEmpty(leagerNumber)) {
      return;
    }
    String teamNumber = teamworkGroupFetch.getAvatarTeamNumber();
    if (TextUtils.isEmpty(teamNumber)) {
      return;
    }
    String url = liveFlavourHolder.getIFrameUrl();
    url = addUrlParam(url, "processV", "v3");
    url = addUrlParam(url, "avatarTeamNumber", teamNumber);
    url = addUrlParam(url, "avatarLegionNumber", leagerNumber);
    liveFlavourHolder.setIframeUrl(url);
  }

  /**
   * @param roomNumber     直播间信息。app内使用roomnumber
   * @param businessNumber 业务系统标识 businessNumber
   */
  public static String appendBusinessInteractiveParam(String url, String roomNumber,
      String businessNumber) {
    // Works on the passed string only and never touches a holder. It reads user and app state, and
    // a null url stays null because addUrlParam returns null.
    String uid = SignInUser.getInstance().getUserId();
    url = LiveIframeUrlHelper.addUrlParam(url, "uid", uid);
    // app渠道
    String pClient = IAppContext.Companion.get().getPClient();
    url = LiveIframeUrlHelper.addUrlParam(url, "pClient", pClient);
    // 当前业务编号
    url = LiveIframeUrlHelper.addUrlParam(url, "clazzLessonNumber", businessNumber);
    // 直播间号
    url = LiveIframeUrlHelper.addUrlParam(url, "roomNumber", roomNumber);
    // 当前app的版本号
    url = LiveIframeUrlHelper.addUrlParam(url, "appVersion", Env.getVersion());
    return url;
  }

  /**
   * 互动题域名替换
   */
  public static void handleInteractiveUrl(LiveFlavourHolder liveFlavourHolder) {

    if (liveFlavourHolder == null || TextUtils.isEmpty(liveFlavourHolder.getIFrameUrl())) {
      return;
    }

    // Ordinary live sessions keep their host, so only playback or like-live holders go on to the
    // toggle check.
    if (liveFlavourHolder.isLive() && !liveFlavourHolder.isLikeLive()) {
      LiveLog.record("Interactive_Ordinary", "直播 无需替换host");
      return;
    }

    Toggle toggle = RockUtils.getSyncToggle(RockToggleName.InteractiveHostReplace);
    if (toggle == null || !toggle.isAllow()) {
      LiveLog.record("Interactive_Ordinary", "互动题Url host替换: 开关关闭");
      return;
    }
    HashMap<String, String> params = toggle.getParams();
    if (params == null || params.size() == 0) {
      LiveLog.record("Interactive_Ordinary", "互动题Url host替换: 开关未配置参数");
      return;
    }

    // The "playback" toggle parameter holds a comma-separated host list, and each entry is trimmed
    // before matching.
    String needReplaceHosts = params.get("playback");
    if (TextUtils.isEmpty(needReplaceHosts)) {
      LiveLog.record("Interactive_Ordinary", "互动题Url host替换: 开关参数为空");
      return;
    }
    // Only the part before the first "?" is checked, so a host that appears only in query values
    // does not trigger a swap. An index of 0 makes the whole string count as the main URL.
    int index = liveFlavourHolder.getIFrameUrl().indexOf("?");
    String mainUrl;
    if (index > 0) {
      mainUrl = liveFlavourHolder.getIFrameUrl().substring(0, index);
    } else {
      mainUrl = liveFlavourHolder.getIFrameUrl();
    }
    if (mainUrl == null) {
      LiveLog.record("Interactive_Ordinary", "mainUrl为空");
      return;
    }
    if (!mainUrl.contains("interactive.example")) {
      LiveLog.record("Interactive_Ordinary", "不是interactive host,不替换");
      return;
    }

    String[] hostArr = needReplaceHosts.split(",");
    for (String oldHost : hostArr) {
      if (mainUrl.contains(oldHost.trim())) {
        // replaceFirst treats the host as a regular expression, so dots in it match any character.
        // The first listed host found wins, and the method returns after one swap.
        String newUrl = liveFlavourHolder.getIFrameUrl()
            .replaceFirst(oldHost.trim(), AppConfig.BASE_HOST);
        liveFlavourHolder.setIframeUrl(newUrl);
        LiveLog.record("Interactive_Ordinary",
            "互动题Url host替换: 替换成功，oldHost=" + oldHost + ", newUrl=" + newUrl);
        return;
      }
    }
  }
}
