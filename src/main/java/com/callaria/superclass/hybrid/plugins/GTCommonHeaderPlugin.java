/*
 * Turns header-bar requests from a web page into Messages for the native screen that hosts it.
 * Most overrides read argument 0, then post a Message with a fixed `what` code, and sometimes a
 * payload, to the container's Handler; the Handler's owner makes the actual UI change. When the
 * container returns no Handler, the request is dropped without any reply to the page. The only
 * state shared between calls is backPressCallback: setBackPress stores the page's callback when
 * back press is disabled, and onBackPress later answers that callback. readClipboard is the only
 * call that replies on its own ctx.
 */
package com.callaria.superclass.hybrid.plugins;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugin.PluginResult;
import com.callaria.noah.plugins.commonheader.NoahCommonHeaderPlugin;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.utils.PackageUtils;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.hybrid.INoahContainer;

import org.json.JSONException;
import org.json.JSONObject;

public class GTCommonHeaderPlugin extends NoahCommonHeaderPlugin {

    private static final String logTag = "GTCommonHeaderPlugin";
    /**
     * Holds the callback passed to the latest setBackPress call that had disableBackPress true.
     * Nothing in this class clears it, so a later call with false leaves the old callback in place
     * and onBackPress still answers it.
     */
    private CallbackContext backPressCallback;
    /**
     * Source of both the Handler used for every Message and the Context used for clipboard access.
     * getHandler may return null, and each method checks for that before posting.
     */
    private INoahContainer container;

    public GTCommonHeaderPlugin(INoahContainer container) {
        this.container = container;
    }

    @Override
    public String getServiceName() {
        return "gtcommonheader";
    }

    @Override
    public void handleNavigationStatusBar(NoahArgs argss, CallbackContext ctx) {
        // Argument 0 is a JSON string such as {"type":2}, which gives arg1 = 2. If parsing fails,
        // type stays 0, so the host still receives a Message, with arg1 = 0.
        String jsonStr = argss.optString(0);
        int type = 0;
        try {
            // 新建JSON object
            JSONObject jsonObject = new JSONObject(jsonStr);
            type = jsonObject.optInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
            // Keeps the raw text that failed to parse in the GTLoganUtil log, so the bad input can
            // be seen later.
            GTLoganUtil.getInstance().put("h5 handleNavigationStatusBar json解析错误 json=", jsonStr);
        }
        // Reached whether or not parsing succeeded, so a Message is posted even for malformed
        // input.
        Handler handler = container.getHandler();
        if (handler != null) {
            MyLogger.d(logTag, "handleNavigationStatusBar: " + type);
            Message msg = handler.obtainMessage();
            msg.what = 22;
            // The parsed type travels in arg1. An absent key gives 0, because optInt returns 0
            // when the key is missing.
            msg.arg1 = type;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void hideNavigationBar(NoahArgs args, CallbackContext ctx) {
        Handler handler = container.getHandler();
        if (handler != null) {
            MyLogger.d(logTag, "hideNavigationBar()");
            // Carries no payload; the code alone tells the Handler what to do.
            handler.sendEmptyMessage(11);
        }
    }

    @Override
    public void hideRightButton(NoahArgs args, CallbackContext ctx) {
        Handler handler = container.getHandler();
        if (handler != null) {
            MyLogger.d(logTag, "hideRightButton() ");
            handler.sendEmptyMessage(20);
        }
    }

    /**
     * Not an override, so it is called from the native side rather than dispatched from the page.
     * It does nothing until a page has called setBackPress with disableBackPress true. After that,
     * each call sends an OK result carrying "backPress" to the stored callback.
     */
    public void onBackPress() {
        if (backPressCallback != null) {
            backPressCallback.sendPluginResult(new PluginResult(PluginResult.Status.OK, "backPress"));
        }
    }

    @Override
    public void readClipboard(NoahArgs args, CallbackContext ctx) {
        // Reads the clipboard through the container's Context. The page receives the text through
        // ctx.success, and the ctx null check avoids a crash when no callback was supplied.
        String value = PackageUtils.getClipboardText(container.getContext());
        if (ctx != null) {
            ctx.success(value);
        }
    }

    @Override
    public void setBackPress(NoahArgs args, CallbackContext ctx) {
        Handler handler = container.getHandler();
        boolean disableBackPress = false;
        // Unlike setTitle, argument 0 is read here as a JSON object, not parsed from a string. A
        // missing object or missing key leaves disableBackPress false.
        JSONObject jObject = args.optJSONObject(0);
        if (jObject != null) {
            disableBackPress = jObject.optBoolean("disableBackPress");
        }

        if (handler != null) {
            MyLogger.d(logTag, "setBackPress()");
            Message msg = handler.obtainMessage();
            msg.what = 23;
            // The boolean is boxed into obj, so the receiving Handler has to read it as a Boolean.
            msg.obj = disableBackPress;
            handler.sendMessage(msg);
        }

        // The callback is stored only after the Message is posted, and only when disabling. For
        // example, {"disableBackPress":true} stores ctx, while {} sends false and keeps whatever
        // callback was stored before.
        if (disableBackPress) {
            backPressCallback = ctx;
        }
    }

    @Override
    public void setTitle(NoahArgs argss, CallbackContext ctx) {
        // The title defaults to an empty string. An empty argument, invalid JSON, or a missing
        // "title" key therefore still posts a Message, with "" as obj.
        String title = "",jsonStr = argss.optString(0);
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                // 新建JSON object
                JSONObject jsonObject = new JSONObject(jsonStr);
                title = jsonObject.optString("title");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Handler handler = container.getHandler();
        if (handler != null) {
            MyLogger.d(logTag, "setTitle: " + title);
            Message msg = handler.obtainMessage();
            msg.what = 21;
            msg.obj = title;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void showLeftButton(NoahArgs args, CallbackContext ctx) {

    }

    @Override
    public void showNavigationBar(NoahArgs args, CallbackContext ctx) {
        Handler handler = container.getHandler();
        if (handler != null) {
            MyLogger.d(logTag, "showNavigationBar()");
            handler.sendEmptyMessage(12);
        }
    }

    @Override
    public void showRightButton(NoahArgs argss, CallbackContext ctx) {
        Handler handler = container.getHandler();
        if (handler != null) {
            MyLogger.d(logTag, "showRightButton()");
            Message msg = handler.obtainMessage();
            msg.what = 19;
            // Argument 0 is passed as an unparsed string in obj, so the Handler must interpret its
            // format.
            msg.obj = argss.optString(0);
            handler.sendMessage(msg);
        }
    }

}
