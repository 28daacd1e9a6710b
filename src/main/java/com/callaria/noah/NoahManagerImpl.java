package com.callaria.noah;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.callaria.noah.advance.NoahStrategy;
import com.callaria.noah.core.NativeToJsMessageQueue;
import com.callaria.noah.core.NoahContext;
import com.callaria.noah.core.NoahContextImpl;
import com.callaria.noah.core.NoahPreferences;
import com.callaria.noah.core.NoahResourceApi;
import com.callaria.noah.core.NoahWebViewEngine;
import com.callaria.noah.core.PluginManager;
import com.callaria.noah.plugin.NoahPlugin;
import com.callaria.noah.plugin.PluginResult;
import com.callaria.noah.plugin.preset.CoreAndroid;
import com.callaria.noah.utils.LOG;
import com.callaria.noah.utils.UiThreadUtil;
import com.callaria.noah.web.INoahCookieManager;
import com.callaria.noah.x5engine.X5WebViewEngine;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives one X5 webview for an activity and forwards lifecycle calls, key plumbing and navigation
 * filtering to plugins and JavaScript. Most methods assume init has run, and isInitialized is true
 * once noahContext is set.
 */
public class NoahManagerImpl implements NoahManager {
  public static final String TAG = "NoahManagerImpl";

  protected NoahWebViewEngine webViewEngine;
  private final EngineClient engineClient = new EngineClient();

  private CoreAndroid coreAndroid;
  private NoahStrategy strategy;

  private final Set<Integer> plumbedButtons = new HashSet<>();
  private boolean paused;
  private boolean debug = false;

  private PluginManager pluginManager;
  private NoahResourceApi resourceApi;
  private NoahPreferences preferences;
  private NoahContext noahContext;

  private NativeToJsMessageQueue messageQueue;

  private Activity activity;


  public NoahManagerImpl(Activity activity) {
    this.activity = activity;
  }

  /**
   * Prefers index.html under the stored "local_pkg_path" when that file exists. Null preferences,
   * an empty path or a missing file all fall back to startUrl.
   */
  private String resolveStartUrl(String startUrl) {
    // Check for local pkg url exists.
    if (preferences != null) {
      String path = preferences.getString("local_pkg_path", null);
      if (!TextUtils.isEmpty(path)) {
        File file = new File(path, "index.html");
        if (file.exists()) {
          return Uri.fromFile(file).toString();
        } else {
          return startUrl;
        }
      }
    }
    return startUrl;
  }

  private void fireEvent(String eventName) {
    // The CoreAndroid lookup is cached after the first success. A missing plugin is only logged,
    // so the event is dropped instead of failing.
    if(coreAndroid == null) {
      coreAndroid = (CoreAndroid) pluginManager.getPlugin("CoreAndroid");
    }
    if (coreAndroid == null) {
      LOG.w(TAG, "Unable to fire event without existing plugin");
      return;
    }
    coreAndroid.fireJavascriptEvent(eventName);
  }

  /** Backs up history. */
  @Override
  public boolean backHistory() {
    return webViewEngine.goBack();
  }

  /** True if the webview can go back. */
  @Override
  public boolean canGoBack() {
    return webViewEngine.canGoBack();
  }

  /** Clears the cache in the webview. */
  @Override
  public void clearCache() {
    webViewEngine.clearCache();
  }

  /** Clears the webview's history. */
  @Override
  public void clearHistory() {
    webViewEngine.clearHistory();
  }

  /**
   * Returns the Android activity.
   * @return Returns the Android activity.
   */
  @Override
  public Context getContext() {
    return this.activity;
  }

  @Override
  public INoahCookieManager getCookieManager() {
    return webViewEngine.getCookieManager();
  }

  @Override
  public NoahWebViewEngine getEngine() {
    return webViewEngine;
  }

  /**
   * Return the plugin manager that's in use.
   */
  @Override
  public PluginManager getPluginManager() {
    return pluginManager;
  }

  /**
   * Returns the preferences passed to init.
   * @return Returns the preferences passed to init.
   */
  @Override
  public NoahPreferences getPreferences() {
    return preferences;
  }

  /**
   * Get the resource API for this activity.
   * @return Returns the resource API for this activity.
   */
  @Override
  public NoahResourceApi getResourceApi() {
    return resourceApi;
  }

  /**
   * Returns the advanced strategy configuration used by the activity.
   * @return Returns the advanced strategy configuration used by the activity.
   */
  @Override
  public NoahStrategy getStrategy() {
    return strategy;
  }

  /**
   * Returns the current url of the webview.
   * @return Returns the current url of the webview.
   */
  @Override
  public String getUrl() {
    return webViewEngine.getUrl();
  }

  /**
   * Returns the webview's View object.
   * @return Returns the webview's View object.
   */
  @Override
  public View getView() {
    return webViewEngine.getView();
  }

  /**
   * Call this from your Activity's onDestroy().
   */
  @Override
  public void handleDestroy() {
    if (!isInitialized()) {
      return;
    }
    // Plugins are torn down first, then the page is swapped for about:blank before the engine is
    // destroyed. Finishing about:blank posts "exit" to the plugins.
    pluginManager.onDestroy();
    loadUrl("about:blank");
    webViewEngine.destroy();
  }

  /**
   * Send a new intent to the plugins.
   * @param intent The intent.
   */
  @Override
  public void handleNewIntent(Intent intent) {
    if (pluginManager != null) {
      pluginManager.onNewIntent(intent);
    }
  }

  /**
   * Call this from your Activity's onPause().
   */
  @Override
  public void handlePause(boolean multitasking) {
    if (!isInitialized()) {
      return;
    }
    // Records that a pause happened so the next resume fires the "resume" event. A resume with no
    // earlier pause stays silent.
    paused = true;
    pluginManager.onPause(multitasking);
    fireEvent("pause");

    // If app doesn't want to run in background
    if (!multitasking) {
      webViewEngine.setPaused(true);
    }
  }

  /**
   * Call this from your Activity's onResume().
   */
  @Override
  public void handleResume(boolean multitasking) {
    if (!isInitialized()) {
      return;
    }
    // The engine is unpaused on every resume, whatever multitasking value the pause used.
    webViewEngine.setPaused(false);
    pluginManager.onResume(multitasking);
    if (paused) {
      fireEvent("resume");
    }
  }

  @Override
  public void handleStart() {
    if (!isInitialized()) {
      return;
    }
    pluginManager.onStart();
  }

  @Override
  public void handleStop() {
    if (!isInitialized()) {
      return;
    }
    pluginManager.onStop();
  }

  @Override
  public void init(NoahContext context, List<NoahPlugin> plugins, NoahPreferences preferences) {
    init(context, plugins, preferences, null);
  }

  /**
   * Determines whether events for a key are forwarded to JavaScript
   */
  @Override
  public boolean isButtonPlumbedToJs(int keyCode) {
    return plumbedButtons.contains(keyCode);
  }

  /**
   * Used to check on startup if debug flag is set
   */
  @Override
  public boolean isDebug() {
    return debug;
  }

  @Override
  public boolean isInitialized() {
    return this.noahContext != null;
  }

  /**
   * Loads the given url into the webview.
   */
  @Override
  public void loadUrl(String url) {
    loadUrl(url, null);
  }

  /**
   * Receives the result of a previous call to startActivityForResult(Intent, int)
   * and forwards it to the NoahContext.
   */
  @Override
  public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
    if (noahContext != null) {
      return noahContext.onActivityResult(requestCode, resultCode, intent);
    } else {
      return false;
    }
  }

  @Override
  public void  onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if(noahContext != null)
      noahContext.onRequestPermissionsResult(requestCode, permissions,grantResults) ;
    return;
  }

  @Override
  @Deprecated
  public void sendJavascript(String statement) {
    messageQueue.addJavaScript(statement);
  }

  @Override
  public void sendPluginResult(PluginResult pluginResult, String callbackId) {
    messageQueue.addPluginResult(pluginResult, callbackId);
  }

  @Override
  public void setButtonPlumbedToJs(int keyCode, boolean override) {
    // Only the volume, back and menu keys can be plumbed; any other code throws. The set is
    // emptied on every page start.
    switch (keyCode) {
      case KeyEvent.KEYCODE_VOLUME_DOWN:
      case KeyEvent.KEYCODE_VOLUME_UP:
      case KeyEvent.KEYCODE_BACK:
      case KeyEvent.KEYCODE_MENU:
        if (override) {
          plumbedButtons.add(keyCode);
        } else {
          plumbedButtons.remove(keyCode);
        }
        break;
      default:
        throw new IllegalArgumentException("Unsupported keycode: " + keyCode);
    }
  }

  @Override
  public void showWebPage(String url, boolean openExternal, boolean clearHistory, Map<String, Object> params) {
    LOG.d(TAG, "showWebPage(%s, %b, %b, HashMap)", url, openExternal, clearHistory);

    // If clearing history
    if (clearHistory) {
      webViewEngine.clearHistory();
    }

    // If loading into our webview
    if (!openExternal) {
      if (pluginManager.shouldAllowNavigation(url)) {
        loadUrl(url);
      } else {
        LOG.w(TAG, "showWebPage: Refusing to load URL into webview since it is not in the <allow-navigation> whitelist. URL=" + url);
      }
    }
    // If loading into an external browser
    else {
      if (pluginManager.shouldOpenExternalUrl(url)) {
        try {
          Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.addCategory(Intent.CATEGORY_BROWSABLE);
          Uri uri = Uri.parse(url);
          // file: URIs carry an explicit MIME type from the resource API so an external app can
          // match them. Other schemes pass only the data.
          if ("file".equals(uri.getScheme())) {
            intent.setDataAndType(uri, resourceApi.getMimeType(uri));
          } else {
            intent.setData(uri);
          }
          this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
          // When no app can handle the intent, the error is only logged and the caller gets no
          // signal.
          LOG.e(TAG, "Error loading url " + url, e);
        }
      } else {
        LOG.w(TAG, "showWebPage: Refusing to send intent for URL since it is not in the <allow-intent> whitelist. URL=" + url);
      }
    }
  }

  /**
   * Stop the app loading.
   */
  @Override
  public void stopLoading() {
    webViewEngine.stopLoading();
  }

  @Override
  public void init(NoahContext cordovaContext, List<NoahPlugin> pluginEntries,
      NoahPreferences preferences, NoahStrategy strategys) {
    init(cordovaContext, pluginEntries, preferences, strategys, null, null);
  }

  @Override
  public void loadUrl(final String url, final HashMap<String, String> additionalHttpHeaders) {
    LOG.d(TAG, ">>> loadUrl("+url+")");

    // The load is posted to the UI thread. url must be non-null, or the check below throws there.
    UiThreadUtil.runOnUiThread(() -> {
      // about:blank and javascript: URLs go straight to the engine with the flag false and ignore
      // additionalHttpHeaders. Every other URL passes true.
      if (url.equals("about:blank") || url.startsWith("javascript:")) {
        webViewEngine.loadUrl(url, false);
        return;
      }

      LOG.d(TAG, "engin.loadUrl: " + url);
      if(additionalHttpHeaders != null) {
        webViewEngine.loadUrl(url, true, additionalHttpHeaders);
      } else {
        webViewEngine.loadUrl(url, true);
      }
    });
  }

  @SuppressLint("Assert")
  @Override
  public void init(NoahContext context, List<NoahPlugin> plugins, NoahPreferences preferences,
      NoahStrategy strategy, WebViewClient webViewClient, WebChromeClient webChromeClient) {
    // init may run only once; a second call throws. noahContext is set before anything below can
    // fail, so a failed init still counts as initialized.
    if (noahContext != null) {
      throw new IllegalStateException();
    }
    LOG.d(TAG, "init Noah webview");
    if (context != null) {
      noahContext = context;
    } else {
      // With no context given, one is built around the activity passed to the constructor.
      noahContext = new NoahContextImpl((Activity) getContext());
    }
    this.preferences = preferences;
    // preferences must be non-null. debug switches logging to VERBOSE; otherwise only errors are
    // logged.
    this.debug = preferences.getBoolean("debug", false);

    LOG.setLogLevel(debug ? Log.VERBOSE : Log.ERROR);
    this.strategy = strategy;

    // Order matters here. The resource API needs the plugin manager, and the message queue must
    // have its bridge modes before the engine receives it.
    pluginManager = new PluginManager(this, noahContext, plugins);
    resourceApi = new NoahResourceApi(activity, pluginManager);
    webViewEngine = new X5WebViewEngine(activity, this);

    LOG.d(TAG, "create and add js bridges");
    this.messageQueue = new NativeToJsMessageQueue();
    messageQueue.addBridgeMode(new NativeToJsMessageQueue.EvalBridgeMode(this));
    messageQueue.addBridgeMode(new NativeToJsMessageQueue.LoadUrlBridgeMode(this));

    webViewEngine.init(noahContext, engineClient, messageQueue, webViewClient, webChromeClient);

    // Only the built-in context is told about the plugin manager; other NoahContext
    // implementations get no such call.
    if (noahContext instanceof NoahContextImpl) {
      ((NoahContextImpl) noahContext).onNoahInit(pluginManager);
      LOG.d(TAG, "NoahContext.onNoahInit");
    }
  }

  /** Forwards webview engine events to the plugins and to JavaScript. */
  protected class EngineClient implements NoahWebViewEngine.Client {
    /**
     * No timer is kept, so the calls from the error and page-finished paths do nothing.
     */
    @Override
    public void clearLoadTimeoutTimer() {}

    /**
     * Returns true when the key is consumed and null when this client does not handle the event.
     * For an unplumbed back key, the history check or move decides the result.
     */
    @Override
    public Boolean onDispatchKeyEvent(KeyEvent event) {
      int keyCode = event.getKeyCode();
      boolean backBtn = keyCode == KeyEvent.KEYCODE_BACK;
      // On key down a plumbed key is swallowed so JavaScript gets it on key up. An unplumbed back
      // key is consumed only when there is history to go back to.
      if (event.getAction() == KeyEvent.ACTION_DOWN) {
        if (plumbedButtons.contains(keyCode)) {
          return true;
        } else if (backBtn) {
          return webViewEngine.canGoBack();
        }
      }
      else if (event.getAction() == KeyEvent.ACTION_UP) {
        if (plumbedButtons.contains(keyCode)) {
          String eventName = null;
          switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
              eventName = "menubutton";
              break;
            case KeyEvent.KEYCODE_BACK:
              eventName = "backbutton";
              break;
            case KeyEvent.KEYCODE_SEARCH:
              eventName = "searchbutton";
              break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
              eventName = "volumedownbutton";
              break;
            case KeyEvent.KEYCODE_VOLUME_UP:
              eventName = "volumeupbutton";
              break;
          }
          // A plumbed key with no event name falls through to null.
          if (eventName != null) {
            fireEvent(eventName);
            return true;
          }
        } else if (backBtn) {
          return webViewEngine.goBack();
        }
      }
      return null;
    }

    /**
     * Notify the NoahPlugin on the current Activity.
     *
     * @param url
     * @return true to override url loading.
     */
    @Override
    public boolean onNavigationAttempt(String url) {
      // Give plugins the chance to handle the url
      if (pluginManager.onOverrideUrlLoading(url)) {
        return true;
      } else if (pluginManager.shouldAllowNavigation(url)) {
        // Returning false lets the webview load the URL itself.
        return false;
      } else if (pluginManager.shouldOpenExternalUrl(url)) {
        // A URL allowed only as an intent goes to an external app, and the webview keeps its
        // current page.
        showWebPage(url, true, false, null);
        return true;
      }

      LOG.w(TAG, "Blocked (possibly sub-frame) navigation to non-allowed URL: " + url);

      // A URL that matches no rule is refused, because true stops the webview from loading it.
      return true;
    }

    /**
     * Notify the NoahPlugin on the current activity.
     *
     * @param errorCode   The error code.
     * @param description The human-readable description of the error.
     * @param failingUrl  The url that failed to load.
     */
    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
      clearLoadTimeoutTimer();

      LOG.d(TAG, "onReceivedError: errorCoe"+errorCode+", desc="+description+", failUrl="+failingUrl);
      JSONObject data = new JSONObject();
      try {
        data.put("errorCode", errorCode);
        data.put("description", description);
        data.put("url", failingUrl);
      } catch (JSONException e) {
        // A failed put is only printed, and the message is still posted with whatever fields were
        // set.
        e.printStackTrace();
      }
      pluginManager.postMessage("onReceivedError", data);
    }

    /**
     * Notify the NoahPlugin on the current activity.
     *
     * @param url
     */
    @Override
    public void onPageStarted(String url) {
      LOG.d(TAG, "onPageStarted: "+url);
      // Flush stale messages & Reset NoahPlugins.
      plumbedButtons.clear();
      // Plumbed keys were cleared just above, so each new page must register its buttons again.
      pluginManager.onReset();
      pluginManager.postMessage("onPageStarted", url);
    }

    /**
     * Notify the NoahPlugin on the current activity.
     *
     * @param url
     */
    @Override
    public void onPageFinishedLoading(String url) {
      LOG.d(TAG, "onPageFinished: "+url);
      clearLoadTimeoutTimer();

      pluginManager.postMessage("onPageFinished", url);
      // When the webview is hidden, a "spinner" "stop" message is sent once loading finishes.
      if (webViewEngine.getView().getVisibility() != View.VISIBLE) {
        pluginManager.postMessage("spinner", "stop");
      }
      // Reaching about:blank, as handleDestroy does, posts "exit" to the plugins.
      if (url.equals("about:blank")) {
        pluginManager.postMessage("exit", null);
      }
    }
  }
}
