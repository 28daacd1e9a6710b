package com.zenberix.log;

import android.app.Application;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Writes the player's error reports into the SDK's file log (tag PlayerError), from where the log
 * upload takes them: one JSON line with the entity, the user, the log model and the records the
 * player collected.
 */
public class ZenbeRixPlayerErrorLogger {
    private static final String TAG = "PlayerError";

    private Application application;
    private String userNumber;
    private String entityNumber;
    private final PlayerErrorLogModel logModel = new PlayerErrorLogModel();

    void init(Application application, String userNumber) {
        this.application = application;
        this.userNumber = userNumber;
    }

    public void setEntityNumber(String entityNumber) {
        this.entityNumber = entityNumber;
    }

    public PlayerErrorLogModel getLogModel() {
        return logModel;
    }

    /**
     * @param errorRecord  the engine's error record
     * @param logs         the engine's log lines
     * @param ijkErrorRecord the IJK engine's error record
     * @param extra        anything else to report (may be null)
     */
    public void postError(Map<String, String> errorRecord, Map<String, String> logs,
                          Map<String, String> ijkErrorRecord, Map<String, String> extra) {
        JSONObject report = new JSONObject();
        try {
            report.put("entity_number", entityNumber == null ? "" : entityNumber);
            report.put("user_number", userNumber == null ? "" : userNumber);
            report.put("app", logModel.getApp() == null ? "" : logModel.getApp());
            report.put("did", logModel.getDid() == null ? "" : logModel.getDid());
            report.put("model", logModel.getModel() == null ? "" : logModel.getModel());
            report.put("url", logModel.getUrl() == null ? "" : logModel.getUrl());
            putMap(report, "error_record", errorRecord);
            putMap(report, "logs", logs);
            putMap(report, "ijk_error_record", ijkErrorRecord);
            putMap(report, "extra", extra);
        } catch (JSONException e) {
            ZenbeRixFileLogger.e(TAG, "report not built: " + e.getMessage());
            return;
        }
        ZenbeRixFileLogger.e(TAG, report.toString());
    }

    private static void putMap(JSONObject report, String key, Map<String, String> map) throws JSONException {
        if (map != null) {
            report.put(key, new JSONObject(map));
        }
    }
}
