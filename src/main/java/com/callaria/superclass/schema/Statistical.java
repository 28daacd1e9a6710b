/*
 * Builds one tracking event per routed URI, recording link type, source, target and sign-in state
 * under EVENT_VIEW. For deep links the type comes from the URI's own type parameter. Push and web
 * schemes get a fixed type, and other schemes leave it empty.
 */
package com.callaria.superclass.schema;

import android.net.Uri;
import android.text.TextUtils;

import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Schema 跳转的统一统计代码
 */
public class Statistical {
    public static final String EVENT_VIEW = "6493543972235264";
    public static final String EVENT_SCHEMA_CALENDAR_COURSE_SECTION_DETAIL = "14443463751985152";
    public static final String EVENT_SCHEMA_COURSE_TASK = "10263610311796736";
    public static final String EVENT_SCHEMA_LIVE = "10314475700381696";

    public static void onEvent(Uri uri) {
        Map<String, String> params = new HashMap<>();
        String uriStr = "";
        String type = "";
        String link = "";
        String source = "";
        if (uri != null) {
            uriStr = uri.toString();
            String scheme = uri.getScheme();
            // A non-null URI without a scheme logs nothing, while a null URI logs an event with
            // empty fields.
            if (TextUtils.isEmpty(scheme)) {
                return;
            }
            if (scheme.equals(IAppContext.Companion.get().getDeepLinkSchema())) {
                type = uri.getQueryParameter("type");
            } else if (scheme.equals(SchemaFilter.INTERCEPTOR_SCHEMA_PUSH_DEFAULT)) {
                type = "6";
            } else if (scheme.equals("http") || scheme.equals("https")) {
                type = "1";
            }
            // action_type wins over link when both are present. Either may be null if absent, and
            // a null goes into the map as is.
            link = uri.getQueryParameter("action_type");
            if (TextUtils.isEmpty(link)) {
                link = uri.getQueryParameter("link");
            }
            source = uri.getQueryParameter("source");
        }
        params.put("type", type);
        params.put("source", source);
        params.put("action_type", link);
        params.put("status", "" + SignInUser.getInstance().isSignIn());
        Tracker.d("doFilter uri" + uriStr).withMap(params).track(EVENT_VIEW);
    }
}
