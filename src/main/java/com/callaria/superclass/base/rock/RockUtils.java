/*
 * Wraps the ROCK remote-switch client. initRock configures and starts the client singleton,
 * setUserId updates it after login, and the getters fetch toggles by RockToggleName synchronously
 * or asynchronously. During start-up a sync listener rewrites each batch of allowed A/B toggles
 * into a compact JSON array and stores it as the Hubble SDK's ab_test common parameter, and sync
 * completion goes to an optional listener. The getters catch exceptions from the client, returning
 * null, doing nothing or reporting to the callback.
 */
package com.callaria.superclass.base.rock;

import android.text.TextUtils;
import android.util.Log;

import com.ixtavan.rock.RockBuilder;
import com.ixtavan.rock.RockClient;
import com.ixtavan.rock.SyncListener;
import com.ixtavan.rock.ToggleCallback;
import com.ixtavan.rock.http.pojo.Toggle;
import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.rock.statistical.DidStatistics;
import com.callaria.superclass.base.storage.v2.Storage;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.common.rock.CommonAbTestParamsReplaceUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RockUtils {

    /**
     * Common-preferences key holding a subject id; initRock reads it and sends it as the
     * subject_id request parameter.
     */
    public static String subjectRockParamKey = "subjectRockParamKey";

    /**
     * A null name or any exception from the client returns silently, and the callback is never
     * invoked.
     */
    public static void getAsyncToggle(RockToggleName toggleName, ToggleCallback callback) {
        if (toggleName == null || toggleName.getValue() == null) {
            return;
        } else {
            try {
                RockClient.getInstance()
                        .getToggleAsync(toggleName.getValue(), callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Differs from getAsyncToggle only on exceptions: the exception is passed to
     * callback.onFailure so the caller hears of it. A null name still returns without calling
     * back.
     */
    public static void getAsyncToggleUpgrade(RockToggleName toggleName, ToggleCallback callback) {
        if (toggleName == null || toggleName.getValue() == null) {
            return;
        }
        try {
            RockClient.getInstance().getToggleAsync(toggleName.getValue(), callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e);
        }
    }

    /**
     * Same lookup as BaseLibRockHelper.getSyncToggle. Null means a null name, a lookup exception
     * or a null result from the client.
     */
    public static Toggle getSyncToggle(RockToggleName toggleName) {
        if (toggleName == null || toggleName.getValue() == null) {
            return null;
        } else {
            try {
                return RockClient.getInstance().getToggle(toggleName.getValue());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static String getSyncAbTestToggleName(RockToggleName toggleName) {
        // A null name or an empty key collapses to "", which the String overload answers with ""
        // without touching the client.
        return getSyncAbTestToggleName(toggleName != null && !TextUtils.isEmpty(toggleName.getValue()) ? toggleName.getValue() : "");
    }

    /**
     * 初始化ROCK服务
     *
     * @param namespace  命名空间
     * @param appVerison 应用版本
     * @param deviceId   设备id
     * @param userId     登录前无法获取userId，初始化时传空
     * @param isBetaEv   是否测试环境
     */
    public static void initRock(String namespace, String appVerison, String deviceId, String userId, boolean isBetaEv) {
        RockUtils.initRock(namespace, appVerison, deviceId, userId, isBetaEv, null);
    }

    /**
     * A null id is ignored, but an empty one is passed on to the client.
     */
    public static void setUserId(String userId) {
        if (userId == null) {
            return;
        }
        try {
            RockClient.getInstance().setUserId(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initRock(String namespace, String appVerison, String deviceId, String userId, boolean isBetaEv, RockSyncFinishListener listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        // The stored subject id defaults to "", so the subject_id parameter is always sent,
        // possibly empty.
        String subjectId = Storage.INSTANCE.getCommonPrefs().getString(subjectRockParamKey, "");
        MyLogger.d("RockUtils", "initRock: subjectRockParam = " + subjectId);
        hashMap.put("subject_id", subjectId);
        try {
            RockBuilder rockBuilder = new RockBuilder()
                    .setNamespace(namespace)
                    .setAppVersion(appVerison)
                    .setDeviceId(deviceId)
                    .setParams(hashMap)
                    .setUserId(TextUtils.isEmpty(userId) ? "" : userId)
                    .setBetaEnv(isBetaEv)
                    .setLoggingEnabled(false)
                    .setInitSyncToggleListener(DidStatistics.INSTANCE::recordRockInitTime)
                    .setSyncListener(new SyncListener() {
                        // Receives a JSON array of allowed A/B toggles and keeps only toggleName
                        // and assignment.name for each. For example,
                        // [{"toggleName":"t","assignment":{"name":"b","x":1},"y":2}] becomes
                        // [{"toggleName":"t","assignment":{"name":"b"}}].
                        @Override
                        public void onAllowABTogglesChanged(String allowABTogglesJson) {
                            try {
                                JSONArray jsonArray = new JSONArray(allowABTogglesJson);
                                JSONArray resultArray = new JSONArray();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    JSONObject resultObject = new JSONObject();
                                    resultObject.put("toggleName", jsonObject.optString("toggleName"));
                                    JSONObject assignment = jsonObject.optJSONObject("assignment");
                                    JSONObject assignmentResultObject = new JSONObject();
                                    // A missing assignment still yields an empty assignment
                                    // object, so every entry has the same shape.
                                    if (assignment != null) {
                                        assignmentResultObject.put("name", assignment.optString("name"));
                                    }
                                    resultObject.put("assignment", assignmentResultObject);
                                    resultArray.put(resultObject);
                                }
                                // The input is replaced only after the whole array is rebuilt. On
                                // any exception the original unfiltered string goes on unchanged
                                // to the replace step.
                                allowABTogglesJson = resultArray.toString();
                            } catch (Exception throwable) {
                                MyLogger.e("RockUtils", "onAllowABTogglesChanged: " + Log.getStackTraceString(throwable));
                            }
                            // Applies to both the trimmed string and the fallback string, before
                            // the result is published under the ab_test key.
                            allowABTogglesJson = CommonAbTestParamsReplaceUtils.replace(allowABTogglesJson);
                            HashMap<String, String> abTestMap = new HashMap<>();
                            abTestMap.put("ab_test", allowABTogglesJson);
                            HubbleStatisticsSDK.putCustomCommonParams(abTestMap);
                        }

                        @Override
                        public void onSyncFinished(boolean success) {
                            // The listener is optional, and the shorter initRock overload passes
                            // null.
                            if (listener != null) {
                                listener.onSyncFinish(success);
                            }
                        }
                    });
            // Init exceptions are reported through BuglyUtil rather than thrown to the caller.
            RockClient.init(IAppContext.Companion.getApplication(), rockBuilder);
        } catch (Exception e) {
            BuglyUtil.postError(e);
        }
    }

    /**
     * The force flag is passed unchanged to RockClient.getToggle.
     */
    public static Toggle getSyncToggle(RockToggleName toggleName, boolean force) {
        if (toggleName == null || toggleName.getValue() == null) {
            return null;
        }
        try {
            return RockClient.getInstance().getToggle(toggleName.getValue(), force);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getSyncAbTestToggleName(String toggleName) {
        if (TextUtils.isEmpty(toggleName)) {
            return "";
        }
        String assignmentName;
        try {
            Toggle toggle = RockClient.getInstance().getToggle(toggleName);
            // A toggle without an assignment gives "". A null toggle throws inside the try, so the
            // method returns null.
            assignmentName = toggle.getAssignment() != null ? toggle.getAssignment().getName() : "";
        } catch (Exception e) {
            e.printStackTrace();
            // Here an exception gives null, while every other outcome gives a string, so callers
            // must handle both.
            return null;
        }
        return assignmentName != null ? assignmentName : "";
    }
}
