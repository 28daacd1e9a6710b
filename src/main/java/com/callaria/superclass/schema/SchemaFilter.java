/*
 * Routes incoming intents and URLs to handlers and logs each routing through Statistical.
 * Interceptors sit in a static map keyed by either an intent action or a URI scheme.
 * doFilter(Intent) tries the action first and falls back to the data URI's scheme. Intents that
 * need a signed-in user are parked on a static stack while login runs. restoreFilterWhenLogin()
 * then dispatches the newest one, or removeFilterIntent() drops it.
 */
package com.callaria.superclass.schema;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.schema.deeplink.DeepLinkDispatcher;
import com.callaria.superclass.schema.impl.Schema4AppLink;
import com.callaria.superclass.schema.impl.Schema4DeepLinkInterceptor;
import com.callaria.superclass.schema.impl.Schema4FastLoginInterceptor;
import com.callaria.superclass.schema.impl.Schema4PushInterceptor;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class SchemaFilter {

   public static final int TYPE_WECHAT = 2;
   /**
    * These schema strings are read from the app context once, when the class is first loaded, and
    * also serve as map keys below.
    */
   public static final String INTERCEPTOR_SCHEMA_PUSH_DEFAULT = IAppContext.Companion.get().getPushSchema();
   public static final String INTERCEPTOR_SCHEMA_DEEPLINK = IAppContext.Companion.get().getDeepLinkSchema();

   private static final String FAST_LOGIN_SCHEME = "bjhl";
   public static final String INTERCEPTOR_SCHEMA_HTTPS = "https";
   public static final String INTERCEPTOR_SCHEMA_HTTP = "http";
   private static final String PUSH_ACTION = IAppContext.Companion.getApplication().getPackageName() + ".oppo.action.PUSH";
   private static final Map<String, SchemaInterceptor> INTERCEPTORS = new HashMap<>();
   private static Stack<Intent> filterIntentStack = new Stack<>();

   static {
      // HashMap replaces on equal keys, so if two of these strings match, the later put wins. Push
      // and http(s) keys each get their own interceptor instance.
      INTERCEPTORS.put(INTERCEPTOR_SCHEMA_PUSH_DEFAULT, new Schema4PushInterceptor());
      INTERCEPTORS.put(INTERCEPTOR_SCHEMA_DEEPLINK, new Schema4DeepLinkInterceptor());
      INTERCEPTORS.put(PUSH_ACTION, new Schema4PushInterceptor());
      INTERCEPTORS.put(FAST_LOGIN_SCHEME, new Schema4FastLoginInterceptor());
      INTERCEPTORS.put(INTERCEPTOR_SCHEMA_HTTPS, new Schema4AppLink());
      INTERCEPTORS.put(INTERCEPTOR_SCHEMA_HTTP, new Schema4AppLink());
   }

   public static boolean doFilter(@NonNull Intent intent, @NonNull Context context) {
      boolean result = false;
      String action = intent.getAction();
      Uri uri = intent.getData();
      SchemaInterceptor interceptor = INTERCEPTORS.get(action);
      if (interceptor == null && uri != null) {
         interceptor = INTERCEPTORS.get(uri.getScheme());
      }
      Statistical.onEvent(uri);
      // Statistics are logged whether or not a match exists. The result is true whenever an
      // interceptor is found; the boolean returned by intercept() is not used.
      if (interceptor != null) {
         interceptor.intercept(intent, context);
         result = true;

      }
      return result;
   }

   public static void doFilterWithoutLogin(@NonNull Intent intent, @NonNull Context context, boolean needLogin) {
      if (needLogin && !SignInUser.getInstance().isSignIn()) {
         // 存储当前的intent，并跳转到登录页
         saveFilterIntent(intent);
         ((IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation()).navigateToLogin(context, 1);
      } else {
         // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
         if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         }
         context.startActivity(intent);
      }

   }

   public static void removeFilterIntent() {
      Tracker.w(SchemaFilter.class.getSimpleName(), new Throwable("remove filter when close login(unLogin)")).trackToBizTable();
      if (filterIntentStack.isEmpty()) {
         return;
      }
      // Discards only the newest saved intent; older ones stay on the stack for a later restore.
      Intent intent = filterIntentStack.pop();
      if (intent == null) {
         Tracker.w(SchemaFilter.class.getSimpleName(), new Throwable("not found need close intent!!")).trackToBizTable();
      }
   }

   public static void restoreFilterWhenLogin(Context context) {
      Tracker.w(SchemaFilter.class.getSimpleName(), new Throwable("restore filter when login")).trackToBizTable();
      if (filterIntentStack.isEmpty()) {
         return;
      }
      Intent intent = filterIntentStack.pop();
      if (intent == null) {
         Tracker.w(SchemaFilter.class.getSimpleName(), new Throwable("not found need restore intent!!")).trackToBizTable();
         return;
      }
      // Restored intents go through DeepLinkDispatcher rather than the interceptor lookup in
      // doFilter().
      DeepLinkDispatcher.getInstance().navigation(context, intent);
   }

   public static void saveFilterIntent(@NonNull Intent intent) {
      filterIntentStack.add(intent);
   }

   public static void doFilter(@NonNull String url, @NonNull Context context, int type) {
      Uri uri = Uri.parse(url).buildUpon().appendQueryParameter("type", type+"").build();
      Intent intent = new Intent();
      intent.setData(uri);
      Statistical.onEvent(uri);
      DeepLinkDispatcher.getInstance().navigation(context, intent);
   }

   public static void doFilter(@NonNull Context context, @NonNull Uri uri) {
      // Tags the link with type 2 and hands it to the splash screen route, which receives it
      // through setUri.
      uri = uri.buildUpon().appendQueryParameter("type", TYPE_WECHAT + "").build();
      ARouter.getInstance()
            .build("/launch/SplashActivity")
            .setUri(uri)
            .navigation(context);
      Statistical.onEvent(uri);
   }

}
