/*
 * Makes a span of text clickable so that a click opens NativeWebViewActivity with the span's url
 * and optional title. The same span decides how the text is drawn: its own colour when one was
 * set, and never underlined.
 */
package com.callaria.superclass.base.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.activity.NativeWebViewActivity;

/**
 * Link text (e.g. a policy name) that opens its url in NativeWebViewActivity, the plain web page
 * used before the user has agreed to the privacy policy. Drawn in the given colour, not underlined.
 */
public class NativeWebClickableSpan extends ClickableSpan {

    private final String url;
    private final String title;
    private int color;
    /**
     * colorSet tells an explicit colour, even 0, apart from none set; without setColor the text
     * keeps the colour super.updateDrawState gives it.
     */
    private boolean colorSet = false;

    public NativeWebClickableSpan(String url) {
        this(url, null);
    }

    public NativeWebClickableSpan(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public void setColor(int color) {
        this.color = color;
        this.colorSet = true;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // A null or empty url makes the click do nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Context context = widget.getContext();
        Intent intent = new Intent(context, NativeWebViewActivity.class);
        intent.putExtra(NativeWebViewActivity.BUNDLE_CUSTOM_WEBKIT_URL, url);
        // Without a title no extra is sent, which leaves the title to NativeWebViewActivity.
        if (title != null) {
            intent.putExtra(NativeWebViewActivity.BUNDLE_CUSTOM_WEBKIT_TITLE, title);
        }
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK; otherwise startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        if (colorSet) {
            ds.setColor(color);
        }
        // Applied after super.updateDrawState, which would otherwise underline the text.
        ds.setUnderlineText(false);
    }
}
