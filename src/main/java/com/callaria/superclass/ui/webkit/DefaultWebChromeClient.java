/*
 * Chrome client for the smtt WebView that logs page console output, finishes the hosting Activity
 * when the page closes its window, answers JavaScript alert, confirm and prompt with native
 * dialogs, and forwards progress and titles to an optional WebChromeClientCallback. The callback
 * is consulted only for alerts, progress and titles; confirm and prompt always use the built-in
 * dialogs.
 */
package com.callaria.superclass.ui.webkit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.Locale;

/**
 * 默认的WebChromeClient,并在里面又增加了一层回调,可以做些自定义的事
 */
public class DefaultWebChromeClient extends WebChromeClient {
    /**
     * Optional; every use checks it for null.
     */
    private WebChromeClientCallback callback;
    /**
     * Context from the constructor, used only by onJsConfirm; the other dialogs use the WebView's
     * own context.
     */
    private Context context;

    public DefaultWebChromeClient(Context context) {
        this.context = context;
    }

    @Override
    public void onCloseWindow(WebView webView) {
        // Uses the view's context, so only a WebView whose context is an Activity closes anything.
        Context context = webView.getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String message = String.format(Locale.getDefault(), "%s#%d: %s",
                consoleMessage.sourceId(),
                consoleMessage.lineNumber(),
                consoleMessage.message());
        switch (consoleMessage.messageLevel()) {
            case DEBUG:
                MyLogger.d(message);
                break;
            case ERROR:
                MyLogger.e(message);
                break;
            case LOG:
                MyLogger.i(message);
                break;
            case WARNING:
                MyLogger.w(message);
                break;

            case TIP:
                MyLogger.v(message);
                break;
        }
        return super.onConsoleMessage(consoleMessage);
    }


    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        // A callback returning true takes over the alert and must settle result itself.
        if (callback != null && callback.onJsAlert(webView, url, message, result)) {
            return true;
        }

        // The result is confirmed as soon as the dialog is shown, so the script continues without
        // waiting for the user to dismiss it; an empty message falls back to the engine's default.
        if (!TextUtils.isEmpty(message)) {
            DialogUtils.dialogSigleButtonMessage(webView.getContext(), "", message, null);
            result.confirm();
            return true;
        }

        return super.onJsAlert(webView, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, final JsResult result) {
        // OK confirms and Cancel cancels the script's confirm() call.
        CommonDialog dialog = DialogUtils.dialogMessage(context, context.getString(android.R.string.dialog_alert_title), message, context.getString(android.R.string.yes), context.getString(android.R.string.cancel), new CommonDialog.OnCommonDialogClickListener() {
            @Override
            public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                switch (type) {
                    case Ok:
                        result.confirm();
                        break;
                    case Cancel:
                        result.cancel();
                        break;
                }
            }
        });
        // Dismissing the dialog by back or an outside touch also cancels, so the script is not
        // left waiting on an unanswered confirm.
        if (dialog != null) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });
        }
        // Returning true tells the engine the result is handled here.
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, final JsPromptResult result) {
        // The field starts with the page's default value, and its text becomes the prompt() return
        // value on OK.
        final EditText promptTextField = new EditText(webView.getContext());
        if (!TextUtils.isEmpty(defaultValue)) {
            promptTextField.setText(defaultValue);
        }
        new AlertDialog.Builder(webView.getContext())
                .setCancelable(true)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                    }
                })
                .setTitle(android.R.string.dialog_alert_title)
                .setView(promptTextField)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // dismiss() does not fire the cancel listener, so result is cancelled only
                        // once.
                        dialog.dismiss();
                        result.cancel();
                    }
                })
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        result.confirm(promptTextField.getText().toString());
                    }
                })
                .create()
                .show();
        return true;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        if (callback != null) {
            callback.onProgressChanged(webView, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        if (callback != null) {
            callback.onReceivedTitle(webView, s);
        }
    }

    public void setWebChromeClientCallback(WebChromeClientCallback callback) {
        this.callback = callback;
    }
}
