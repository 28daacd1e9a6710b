/*
 * Runs a series of network diagnostics and streams each result to the view as text. The steps are
 * app and device basics, connectivity with local IP and DNS, proxy, VPN, HTTP POST probes of
 * configured URLs, then ping of core and CDN hosts, falling back to traceroute when enabled. A
 * separate ping stream handles compare hosts. initConfig must run before getCheckData so the host
 * and URL lists exist; getCheckData chains the steps with flatMap, running work on io threads and
 * delivering results on the main thread. Flags and per-host JSON records build up in
 * statisticalMap, pingList and requestList, and are reported as one statistics event when the main
 * chain completes.
 */
package com.callaria.superclass.network.check;

import android.text.TextUtils;
import android.util.Log;

import com.ixtavan.valdenix.network.probe.PingProbe;
import com.ixtavan.valdenix.network.probe.ProbeResult;
import com.ixtavan.valdenix.network.probe.TraceRouteProbe;
import com.ixtavan.valdenix.network.probe.bean.AppBasicInfo;
import com.ixtavan.valdenix.network.probe.utils.ConnectManager;
import com.ixtavan.valdenix.network.probe.utils.ProbeUtils;
import com.valravia.hubble.sdk.utils.NetworkUtil;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.network.check.contact.INetCheckContact;
import com.callaria.superclass.network.retrofit.okhttp.NetworkConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetCheckPresenter implements INetCheckContact.IPresenter {
    /**
     * Separator for multi-value config entries: a value containing it is split into several hosts
     * or URLs.
     */
    private static final String SPACE_TAG = ",";
    /**
     * Receives every result string and supplies the Context the probes need.
     */
    INetCheckContact.IView iView;
    /**
     * The four host and URL lists stay null until initConfig, and stay null after it when their
     * config key is absent.
     */
    private List<String> coreHosts;
    private List<String> cdnHosts;
    private List<String> compareHosts;
    private List<String> coreRequests;
    /**
     * Holds the top-level subscriptions so dispose can cancel them; it is never cleared, so each
     * getCheckData call adds more entries.
     */
    private List<Disposable> mSubscribeList;
    /**
     * Written by the step functions on io threads and read in the completion action. Keys:
     * isWifiOpen, isWifiPermission, isProxy, isVPN, ping, https.
     */
    private HashMap<String, String> statisticalMap;
    /**
     * One JSON string per pinged core or CDN host, reported under the "ping" key.
     */
    private List<String> pingList;
    /**
     * One JSON string per HTTP probe that got as far as reading a response body, reported under
     * the "https" key.
     */
    private List<String> requestList;
    /**
     * Total task count for the view: the entries of all four lists plus a fixed 4. Example:
     * coreHost "a,b" and coreRequest "u", with the other keys absent, gives 2+1+0+0+4 = 7.
     */
    private int mCount = 0;

    /**
     * Creates the collections up front, so the later null checks on them only matter if they are
     * reassigned.
     */
    public NetCheckPresenter(INetCheckContact.IView view) {
        this.iView = view;
        mSubscribeList = new ArrayList<>();
        statisticalMap = new HashMap<>();
        pingList = new ArrayList<>();
        requestList = new ArrayList<>();
    }

    @Override
    public void initConfig(Map<String, String> map) {
        if (map == null) {
            return;
        }
        // Reset here because initOriginList adds each list's size to mCount as a side effect.
        mCount = 0;
        coreHosts = initOriginList(map.get("coreHost"));
        coreRequests = initOriginList(map.get("coreRequest"));
        cdnHosts = initOriginList(map.get("cdnHost"));
        compareHosts = initOriginList(map.get("compareHost"));
        mCount = mCount + 4;
        // The total is sent before the CDN merge below, so CDN hosts are counted once even though
        // they are later pinged through coreHosts.
        iView.setTaskTotalCount(mCount);

        // CDN hosts are pinged together with the core hosts
        if (!(cdnHosts == null || cdnHosts.isEmpty())) {
            if (coreHosts == null) {
                // coreHosts becomes the same list object as cdnHosts, not a copy.
                coreHosts = cdnHosts;
            } else {
                // Works only because initOriginList returns a resizable ArrayList.
                coreHosts.addAll(cdnHosts);
            }
        }
    }

    /**
     * Returns null for a missing value, otherwise a mutable list. Entries are not trimmed, and
     * empty segments between separators are kept: "a,,b" gives ["a","","b"].
     */
    private List<String> initOriginList(String origin) {
        if (origin == null) {
            return null;
        }
        List<String> list;
        if (origin.contains(SPACE_TAG)) {
            // String.split drops trailing empty strings, so "," alone yields an empty list and
            // adds nothing to mCount.
            list = Arrays.asList(origin.split(SPACE_TAG));
            // Copied because Arrays.asList is fixed-size and the later addAll on coreHosts would
            // throw UnsupportedOperationException.
            list = new ArrayList<>(list);
        } else {
            // A value without the separator, even an empty string, becomes a one-element list.
            list = new ArrayList<>();
            list.add(origin);
        }
        if (!list.isEmpty()) {
            mCount += list.size();
        }
        return list;
    }

    /**
     * Builds a multi-line block of app name, version (a placeholder when Env reports none), and
     * device model and OS version when non-null. Any exception becomes a fixed failure text, so
     * the chain in getCheckData still moves to the next step.
     */
    private Observable<String> getBasicCheckData() {
        return Observable.just("应用名称:").subscribeOn(Schedulers.io()).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String s) throws Exception {
                AppBasicInfo appBasicInfo = ProbeUtils.getAppBasicInfo(iView.getContext());
                StringBuilder sb = new StringBuilder();
                sb.append(s).append(appBasicInfo.getAppName()).append("\n");
                sb.append("应用版本:").append(TextUtils.isEmpty(Env.getVersion()) ? "未知" : Env.getVersion()).append("\n");

                if (appBasicInfo.getDeviceModel() != null) {
                    sb.append("机器类型:").append(appBasicInfo.getDeviceModel()).append("\n");
                }

                if (appBasicInfo.getOsVersion() != null) {
                    sb.append("系统版本:").append(appBasicInfo.getOsVersion());
                }
                return Observable.just(sb.toString());
            }
        }).onErrorReturn(new Function<Throwable, String>() {
            @Override
            public String apply(Throwable throwable) throws Exception {
                return "basic 失败";
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reports whether the network is enabled; only when it is, adds the network type, the local IP
     * if non-empty and the DNS server list if non-null.
     */
    private Observable<String> getOperatorCheckData() {
        return Observable.just("当前是否联网:").subscribeOn(Schedulers.io()).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String s) throws Exception {
                boolean networkSwitch = NetworkUtils.isNetWorkEnabled(iView.getContext());
                boolean isWifiOpened = NetworkUtils.isWifiConnected(iView.getContext());
                // Called with an empty string; the result is stored only as the isWifiPermission
                // flag, not shown in the text.
                boolean isWifiPermission = ConnectManager.isNetworkOnline("");
                // Flags are stored as "1"/"0" strings, the format the statistics event receives.
                if (statisticalMap != null) {
                    statisticalMap.put("isWifiOpen", isWifiOpened ? "1" : "0");
                    statisticalMap.put("isWifiPermission", isWifiPermission ? "1" : "0");
                }
                StringBuilder sb = new StringBuilder();
                sb.append(s).append(networkSwitch ? "已联网" : "未联网");
                if (networkSwitch) {
                    sb.append("\n");
                    sb.append("当前联网类型:").append(NetworkUtil.getCurrentNetwork());

                    String localIP = ProbeUtils.getLocalIP(false);
                    if (!TextUtils.isEmpty(localIP)) {
                        sb.append("\n");
                        sb.append("本地IP:").append(localIP);
                    }
                    List<String> ipList = ProbeUtils.getLocalDnsServers();
                    if (ipList != null) {
                        sb.append("\n");
                        sb.append("本地DNS:").append(ipList.toString());
                    }

                }


                return Observable.just(sb.toString());
            }
        }).onErrorReturn(new Function<Throwable, String>() {
            // Returns the same failure text as the basic step, so a failure here cannot be told
            // apart from one there in the output.
            @Override
            public String apply(Throwable throwable) throws Exception {
                return "basic 失败";
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits one line on whether a proxy is active and records it as isProxy.
     */
    private Observable<String> getProxyConnected() {
        return Observable.just("代理检测结果:").subscribeOn(Schedulers.io()).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String s) throws Exception {
                boolean isProxyConnected = ConnectManager.isProxyConnected();
                if (statisticalMap != null) {
                    statisticalMap.put("isProxy", isProxyConnected ? "1" : "0");
                }
                return Observable.just(s + (isProxyConnected ? "已开代理" : "未开代理"));
            }
        }).onErrorReturn(new Function<Throwable, String>() {
            @Override
            public String apply(Throwable throwable) throws Exception {
                return "获取代理结果 失败";
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits one line on whether a VPN is active and records it as isVPN.
     */
    private Observable<String> getVPNConnected() {
        return Observable.just("是否开启VPN:").subscribeOn(Schedulers.io()).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String s) throws Exception {
                boolean isVPNConnected = ConnectManager.isVPNConnected(iView.getContext());
                if (statisticalMap != null) {
                    statisticalMap.put("isVPN", isVPNConnected ? "1" : "0");
                }
                return Observable.just(s + (isVPNConnected ? "已开启VPN" : "未开启VPN"));
            }
        }).onErrorReturn(new Function<Throwable, String>() {
            @Override
            public String apply(Throwable throwable) throws Exception {
                return "获取VPN结果 失败";
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }


    private Observable<String> getPingData() {
        // Emitting an empty string rather than completing empty keeps the final subscriber's item
        // count at one, so the view still gets a line.
        if (coreHosts == null || coreHosts.isEmpty()) {
            return Observable.just("");
        }
        // map runs the hosts one after another on a single io thread, so each ping, plus any
        // traceroute, finishes before the next host starts.
        return Observable.fromIterable(coreHosts).subscribeOn(Schedulers.io()).map(new Function<String, String>() {
            @Override
            public String apply(String host) throws Exception {
                PingProbe pingProbe = new PingProbe(host);
                ProbeResult result = pingProbe.execute();
                if (pingList == null) {
                    pingList = new ArrayList<>();
                }
                try {
                    JSONObject object = new JSONObject();
                    object.put("from", host);
                    if (result != null) {
                        object.put("isSuccess", result.isSuccess() ? "1" : "0");
                        object.put("lossRate", String.valueOf(result.getPingLossRate()));
                        String detail = result.getDetail();
                        if (detail != null && detail.contains("(") && detail.contains(")")) {
                            int s = detail.indexOf("(");
                            int e = detail.indexOf(")");
                            // If the first ")" comes before the first "(", substring throws; the
                            // catch below logs it and no record is added for that host.
                            if (detail.length() > s + 1 && detail.length() >= e) {
                                String localDns = detail.substring(s + 1, e);
                                object.put("loaclDNS", localDns);
                            }
                        }
                    } else {
                        object.put("isSuccess", "0");
                    }
                    pingList.add(object.toString());

                } catch (Exception e) {
                    Log.e("NetCheckPresenter", Log.getStackTraceString(e));
                }
                // A null result counts as a failure; the JSON record above has already been added
                // either way.
                if (result == null || !result.isSuccess()) {
                    if (NetworkConfig.getInstance().isOpenTraceRoute()) {
                        // Sends an interim progress line straight to the view before the
                        // traceroute runs, separately from the stream's own emission.
                        iView.getCheckInfoSuccess(host + ":ping 失败,开始traceroute...");
                        TraceRouteProbe traceRouteProbe = new TraceRouteProbe(host);
                        ProbeResult trResult = traceRouteProbe.execute();
                        if (trResult == null || !trResult.isSuccess()) {
                            // The error code and detail are appended only when the probe returned
                            // a result object.
                            return host + ":traceroute 失败\n"
                                    + (trResult != null ? "errCode=" + trResult.getErrCode() + "\n" + trResult.getDetail() : "");
                        } else {
                            return trResult.getDetail();
                        }
                    } else {
                        return host + ":ping 失败\n"
                                + (result != null ? "errCode=" + result.getErrCode() + "\n" + result.getDetail() : "");
                    }
                }
                return result.getDetail();
            }
        }).onErrorReturn(new Function<Throwable, String>() {
            @Override
            public String apply(Throwable throwable) throws Exception {
                return "ping 失败";
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The inner request stream has no subscribeOn, so it runs synchronously inside this apply on
     * the io thread. Every request therefore completes before the empty string is emitted and the
     * chain moves on to ping. Results reach the view through the inner subscriber, not through the
     * returned observable.
     */
    private Observable<String> getNetworkRequest() {
        if (coreRequests == null || coreRequests.isEmpty()) {
            return Observable.just("");
        }
        return Observable.just("").subscribeOn(Schedulers.io()).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String s) throws Exception {
                mSubscribeList.add(Observable.fromIterable(coreRequests)
                        .map(new Function<String, String>() {
                            @Override
                            public String apply(String apiAddress) throws Exception {
                                    // Holds the URL path, used as the label for this request's
                                    // result line.
                                    String requestTime = null;
                                    try {
                                        URL url = new URL(apiAddress);
                                        requestTime = url.getPath();
                                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                        conn.setUseCaches(false);
                                        conn.setInstanceFollowRedirects(true);
                                        conn.setConnectTimeout(5000);
                                        conn.setReadTimeout(5000);
                                        // Sent as POST with a JSON content type but no request
                                        // body.
                                        conn.setRequestMethod("POST");
                                        conn.setRequestProperty("Content-Type", "application/json");
                                        conn.connect();
                                        int responseCode = conn.getResponseCode();
                                        Map<String, List<String>> headers = conn.getHeaderFields();
                                        // For error statuses, HttpURLConnection's getInputStream
                                        // throws an IOException, so control jumps to the outer
                                        // catch and no requestList record is added.
                                        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                                        StringBuilder response = new StringBuilder();
                                        String responseLine = null;
                                        while ((responseLine = reader.readLine()) != null) {
                                            response.append(responseLine);
                                        }
                                        String code = "";
                                        try {
                                            JSONObject responseBody = new JSONObject(response.toString());
                                            // The body's integer "code" field is shown; a non-JSON
                                            // body or a missing field leaves it as an empty
                                            // string.
                                            code = String.valueOf(responseBody.getInt("code"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        if (requestList == null) {
                                            requestList = new ArrayList<>();
                                        }
                                        try {
                                            JSONObject object = new JSONObject();
                                            object.put("from", apiAddress);
                                            // Only exactly 200 counts as success; other 2xx codes
                                            // are recorded as "0".
                                            object.put("isSuccess", (responseCode == 200) ? "1" : "0");
                                            object.put("code", String.valueOf(responseCode));
                                            requestList.add(object.toString());
                                        } catch (Exception e) {
                                            Log.e("NetCheckPresenter", Log.getStackTraceString(e));
                                        }
                                        return requestTime + ":" + ((responseCode == 200) ? "请求成功" : "请求失败")
                                                + ", 响应Code=" + code + "\n响应Header=" + headers;
                                    } catch (Exception ee) {
                                        ee.printStackTrace();
                                    }
                                    // Reached after any exception; the label is missing only when
                                    // the URL itself failed to parse, because requestTime is still
                                    // null then.
                                    return (requestTime != null ? requestTime + ":" : "") + "请求失败";
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                iView.getCheckInfoSuccess(s);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                // Signals completion of the request probes under their own tag,
                                // separate from the main chain's "network_tag".
                                iView.getCheckDone("network_tag_compare");
                            }
                        }));

                return Observable.just(s);
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Runs as a stream independent of the main chain; its results go to getCompareHostSuccess, add
     * no JSON records and are not part of the statistics event.
     */
    private void getCompareHost() {
        if (compareHosts == null || compareHosts.isEmpty()) {
            return;
        }
        mSubscribeList.add(Observable.fromIterable(compareHosts).subscribeOn(Schedulers.io()).map(new Function<String, String>() {
            @Override
            public String apply(String host) throws Exception {
                ProbeResult result = null;
                PingProbe pingProbe = new PingProbe(host);
                // result is reused for the traceroute below, so the returned detail comes from
                // whichever probe succeeded.
                result = pingProbe.execute();
                if (result == null || !result.isSuccess()) {
                    if (NetworkConfig.getInstance().isOpenTraceRoute()) {
                        TraceRouteProbe traceRouteProbe = new TraceRouteProbe(host);
                        result = traceRouteProbe.execute();
                        if (result == null || !result.isSuccess()) {
                            return host + ":traceroute 失败";
                        } else {
                            return result.getDetail();
                        }
                    } else {
                        return host + ":ping 失败";
                    }
                }
                return result.getDetail();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                iView.getCompareHostSuccess(s);
            }
        }));
    }

    @Override
    public void getCheckData() {
        // Fixed order: basic, operator, proxy, VPN, HTTP requests, ping. Each flatMap shows the
        // previous step's text, then returns the next step's observable. The earlier steps each
        // emit exactly one item, so every later step starts once, after the one before it.
        mSubscribeList.add(getBasicCheckData().flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String s) throws Exception {
                iView.getCheckInfoSuccess(s);
                return getOperatorCheckData();
            }
        }).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String s) throws Exception {
                iView.getCheckInfoSuccess(s);
                return getProxyConnected();
            }
        }).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String s) throws Exception {
                iView.getCheckInfoSuccess(s);
                return getVPNConnected();
            }
        }).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String s) throws Exception {
                iView.getCheckInfoSuccess(s);
                return getNetworkRequest();
            }
        }).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String s) throws Exception {
                iView.getCheckInfoSuccess(s);
                return getPingData();
            }
        }).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                iView.getCheckInfoSuccess(s);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                // Runs once the last ping line has been delivered; the HTTP records are complete
                // by then because the request step blocks until its probes finish.
                iView.getCheckDone("network_tag");
                if (statisticalMap != null) {
                    if (pingList == null) {
                        pingList = new ArrayList<>();
                    }
                    if (requestList == null) {
                        requestList = new ArrayList<>();
                    }
                    // List.toString gives the JSON strings joined in brackets, e.g.
                    // [{"from":"a",...}, {...}].
                    statisticalMap.put("ping", pingList.toString());
                    statisticalMap.put("https", requestList.toString());
                    HubbleStatisticsUtils.onEventPerformanceSafe(Env.getApplicationContext(),
                            "6391966685095936", statisticalMap);
                }
            }
        }));
        // Started right after the main chain is subscribed, so compare-host output can interleave
        // with the main results.
        getCompareHost();
    }

    @Override
    public void dispose() {
        if (mSubscribeList == null) return;
        for (Disposable s : mSubscribeList) {
            if (s != null && !s.isDisposed()) {
                s.dispose();
            }
        }
    }


}
