/*
 * Fetches the domain configuration by POSTing a JSON body to hosts from a fixed list, on a single
 * background thread, until one answers with a valid result. A run starts at the host that last
 * succeeded, walks the list with wrap-around, and retries each host according to the HostConfig
 * retry settings. A valid response is saved through StorageHelper, stored in HostManager and then
 * passed to the configured callback, on the main thread if HostConfig asks for it. Attempts and
 * run boundaries are reported to the HostConfig tracker.
 */
package com.callaria.superclass.hostmanager.logic.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.callaria.superclass.hostmanager.data.DomainConfigData;
import com.callaria.superclass.hostmanager.logic.HostConfig;
import com.callaria.superclass.hostmanager.util.StorageHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class HostRequestEngine {
    /**
     * Keys shared by the request body, the response data and the saved JSON; HostManager reads
     * saved values with the same strings.
     */
    public static final String PARAM_DN = "dn";
    public static final String PARAM_P_CLIENT = "pClient";
    public static final String PARAM_WZ_DN = "wzdn";

    private static final String configPath = "/v1/appMatrix/domain/config";
    private static final String httpMethod = "POST";
    private static final String httpScheme = "http://";
    private static final String platformCode = "android";

    private static final int timeoutMillis = 5000;

    private Handler mainHandler;
    private List<String> hostList = Arrays.asList("203.0.113.10", "203.0.113.20", "app.hostconfig.example",
            "203.0.113.10:8888", "203.0.113.20:8888", "app.hostconfig.example:8888");//几个域名

    private final ExecutorService executor;
    /**
     * Position in hostList where the next run starts; updated and persisted after each success.
     */
    private int retryIndex = 0;//从哪条开始
    private boolean fetching = false;


    public HostRequestEngine() {
        executor = Executors.newSingleThreadExecutor();
    }

    private boolean requestConfig(String urlString) throws Exception {//单独一个方法,直接返回结果
        URL url = new URL(urlString);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(timeoutMillis);
        conn.setReadTimeout(timeoutMillis);
        conn.setRequestMethod(httpMethod);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestProperty("Content-Type", "application/json");
        conn.connect();

        // putOpt skips null values, so a null default pClient, version or did is left out of the
        // body rather than sent.
        JSONObject params = new JSONObject()
                .putOpt(PARAM_P_CLIENT, HostConfig.getInstance().getDefaultPClient())
                .putOpt("mCode", platformCode)
                .putOpt("hostVersion", HostConfig.getInstance().getVersion())
                .putOpt("did", HostConfig.getInstance().getDid());

        // A write failure is only tracked; the attempt still reads the response code, and that
        // code decides the result.
        try (BufferedWriter writer = new BufferedWriter(
                new OutputStreamWriter(conn.getOutputStream(),
                        StandardCharsets.UTF_8))) {
            writer.write(params.toString());
        } catch (IOException e) {
            HostConfig.getInstance().getTracker().onTrackerException(e);
        }

        boolean result;
        try {
            int responseCode = conn.getResponseCode();
            result = (responseCode == HttpURLConnection.HTTP_OK);//成功
            // Only a 200 response is read; a malformed body makes parseResponse throw
            // JSONException, which skips reportStatus and reaches fetchTask's catch as a failed
            // attempt.
            if (result) {//请求成功才需要处理
                String response = readResponse(conn);
                result = parseResponse(response);
            }
        } finally {
            // Runs even when reading or parsing throws, so the connection is released on every
            // path.
            conn.disconnect();
        }
        reportStatus(urlString, result);//埋点，收集请求链接以及结果即可
        return result;
    }

    private int getRetryCount() {
        return HostConfig.getInstance().getReTryCount();
    }

    /**
     * Rotates the loop counter from the start position. Example with six hosts and retryIndex 4:
     * i=0 gives 4, 1 gives 5, 2 gives 0, 3 gives 1.
     */
    private int resolveHostIndex(int i) {
        if (retryIndex + i >= hostList.size()) {
            return retryIndex + i - hostList.size();
        }
        return retryIndex + i;
    }

    private void loadLastHostIndex() {//加载上次的index
        // Only an index of 0 triggers a storage read, so a new engine's first run resumes at the
        // last saved host; an out-of-range value falls back to 0.
        if (retryIndex == 0) {
            retryIndex = StorageHelper.getLastRequestHostIndex(HostConfig.getInstance().getContext());
        }
        if (retryIndex < 0 || retryIndex >= hostList.size()) {
            retryIndex = 0;
        }
    }

    private boolean isRetryEnable() {
        return HostConfig.getInstance().isReTryEnable();
    }

    private boolean parseResponse(String response) throws JSONException {
        if (TextUtils.isEmpty(response)) {
            HostConfig.getInstance().getTracker().onTracker("response is empty");
            return false;//空的不处理
        }
        JSONObject json = new JSONObject(response);
        // A missing code defaults to -1 and is rejected like any other non-zero code.
        int code = json.optInt("code", -1);
        if (code != 0) {//code不等于0不处理
            HostConfig.getInstance().getTracker().onTracker("check code=" + code);
            return false;
        }

        JSONObject dataJson = json.optJSONObject("data");
        if (dataJson == null) {
            HostConfig.getInstance().getTracker().onTracker("check data is null");
            return false;
        }
        String mCode = dataJson.optString("mCode");
        if (!TextUtils.equals(mCode, platformCode)) {
            HostConfig.getInstance().getTracker().onTracker("mCode" + mCode);
            return false;
        }

        String pClient = dataJson.optString(PARAM_P_CLIENT);
        String dn = dataJson.optString(PARAM_DN);
        String wzDn = dataJson.optString(PARAM_WZ_DN);
        if (TextUtils.isEmpty(pClient) || TextUtils.isEmpty(dn) || TextUtils.isEmpty(wzDn)) {//三个参数不能有空字符串
            HostConfig.getInstance().getTracker().onTracker("empty check fail:pClient=" + pClient + ";dn=" + dn + ";wzDn=" + wzDn);
            return false;
        }

        // Values are saved before anything else changes; if saving fails, memory and callback stay
        // untouched and the attempt counts as failed.
        JSONObject jsonParams = new JSONObject();
        jsonParams.putOpt(PARAM_P_CLIENT, pClient)
                .putOpt(PARAM_DN, dn)
                .put(PARAM_WZ_DN, wzDn);
        boolean saveResult = StorageHelper.saveResponseDnClient(HostConfig.getInstance().getContext(), //保存到SP
                jsonParams.toString());
        if (!saveResult) {//保存成功才去回调
            HostConfig.getInstance().getTracker().onTracker("save fail");
            return false;
        }
        DomainConfigData bean = new DomainConfigData(dn, pClient, wzDn);

        HostManager.getInstance().setDomainConfig(bean);

        if (HostConfig.getInstance().isCallbackInMainThread()) {//主线程切换
            // The Handler is created on first use and bound to the main looper; without
            // callbackInMainThread the callback runs on the executor thread.
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(() -> HostConfig.getInstance().getCallback().onFetchDnClient(bean));
        } else {
            HostConfig.getInstance().getCallback().onFetchDnClient(bean);
        }
        return true;
    }

    /**
     * Lines are joined without separators; an IOException is tracked and yields an empty string,
     * which parseResponse rejects.
     */
    private String readResponse(HttpURLConnection conn) {
        String result = "";
        try (BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(conn.getInputStream()))) {
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                response.append(line);
            }
            result = response.toString();
        } catch (IOException e) {
            HostConfig.getInstance().getTracker().onTrackerException(e);
        }
        return result;
    }

    private void reportStatus(String urlString, boolean result) {
        HostConfig.getInstance().getTracker().onTracker("url=" + urlString + ";status=" + (result ? "success" : "fail"));
    }

    private final Runnable fetchTask = () -> {
        if (fetching) {
            return;
        }
        fetching = true;
        HostConfig.getInstance().getTracker().onReport(HostTracker.ReportType.START);

        int size = hostList.size();
        loadLastHostIndex();
        int retryCount = getRetryCount();
        outloop:
        for (int i = 0; i < size; i++) {//外层循环
            int index = resolveHostIndex(i);
            if (index < 0 || index >= size) {
                break;
            }
            String host = hostList.get(index);
            String urlString = httpScheme + host + configPath;
            int tryCount = 0;
            // A host gets one attempt plus up to retryCount retries. Example with count 1: a
            // failure makes tryCount 1, which is not above 1, so it retries; a second failure
            // makes it 2, so the next host is tried. With retrying off or a count of 0 or less,
            // each host gets one try.
            while (true) {//内层循环，失败时按配置重试
                boolean result;
                try {
                    result = requestConfig(urlString);
                } catch (Exception e) {
                    HostConfig.getInstance().getTracker().onTrackerException(e);
                    result = false;
                }
                if (result) {
                    // The next run starts at this host, for this engine directly and for a new
                    // engine through storage.
                    retryIndex = index;//保存，下次使用
                    StorageHelper.saveLastRequestHostIndex(HostConfig.getInstance().getContext(), index);
                    break outloop;//成功结束循环
                }
                tryCount++;
                if (!isRetryEnable() || tryCount > retryCount) {
                    break;//换下一个域名
                }
            }
        }

        // END is reported whether or not any host succeeded.
        HostConfig.getInstance().getTracker().onReport(HostTracker.ReportType.END);

        fetching = false;
    };


    /**
     * Returns at once; calls made during a run wait behind it on the single thread, and each then
     * performs a full run.
     */
    public void fetchConfig() {
        executor.execute(fetchTask);
    }

}
