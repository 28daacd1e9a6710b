/*
 * Each level method funnels into the private log, which takes this thread's tag from t, fills in
 * the format arguments and calls the public log, which builds the final text. The public log takes
 * its tag as a parameter and never reads the tag from t.
 */
package com.callaria.superclass.base.logger.core;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Default Printer: formats the message (String.format when args are given, the stack trace
 * appended for a throwable, JSON pretty-printed) and passes it to every adapter that accepts it.
 * With no adapter nothing is printed.
 */
public class LoggerPrinter implements Printer {

    private static final int JSON_INDENT = 2;

    /**
     * Per thread, so a tag set on one thread never labels another thread's line; it is removed as
     * soon as it is read.
     */
    private final ThreadLocal<String> localTag = new ThreadLocal<>();
    private final List<LogAdapter> logAdapters = new ArrayList<>();

    /**
     * A null tag leaves a tag already set on this thread in place.
     */
    @Override
    public Printer t(@Nullable String tag) {
        if (tag != null) {
            localTag.set(tag);
        }
        return this;
    }

    @Override
    public void d(@NonNull String message, @Nullable Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    @Override
    public void d(@Nullable Object object) {
        String message;
        // Object arrays print their elements, nested ones too, e.g. [1, [2, 3]]; other arrays fall
        // to String.valueOf.
        if (object != null && object.getClass().isArray()) {
            message = object instanceof Object[] ? Arrays.deepToString((Object[]) object) : String.valueOf(object);
        } else {
            message = String.valueOf(object);
        }
        log(Log.DEBUG, null, message);
    }

    @Override
    public void e(@NonNull String message, @Nullable Object... args) {
        e(null, message, args);
    }

    @Override
    public void e(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
        log(Log.ERROR, throwable, message, args);
    }

    @Override
    public void w(@NonNull String message, @Nullable Object... args) {
        log(Log.WARN, null, message, args);
    }

    @Override
    public void i(@NonNull String message, @Nullable Object... args) {
        log(Log.INFO, null, message, args);
    }

    @Override
    public void v(@NonNull String message, @Nullable Object... args) {
        log(Log.VERBOSE, null, message, args);
    }

    @Override
    public void json(@Nullable String json) {
        if (json == null || json.trim().isEmpty()) {
            d("Empty/Null json content");
            return;
        }
        try {
            String trimmed = json.trim();
            if (trimmed.startsWith("{")) {
                // This one-argument call resolves to d(Object), so the JSON text skips
                // String.format and a % inside it is kept.
                d(new JSONObject(trimmed).toString(JSON_INDENT));
            } else if (trimmed.startsWith("[")) {
                d(new JSONArray(trimmed).toString(JSON_INDENT));
            } else {
                e("Invalid Json");
            }
        } catch (Exception e) {
            e("Invalid Json");
        }
    }

    @Override
    public synchronized void log(int priority, @Nullable String tag, @Nullable String message, @Nullable Throwable throwable) {
        // A null message counts as empty; a throwable's stack trace follows after " : ", or stands
        // alone when the message is empty.
        String text = message == null ? "" : message;
        if (throwable != null) {
            text = text.isEmpty() ? Log.getStackTraceString(throwable) : text + " : " + Log.getStackTraceString(throwable);
        }
        if (text.isEmpty()) {
            text = "Empty/NULL log message";
        }
        // Adapters get the same text in the order they were added; one that refuses the priority
        // and tag is skipped.
        for (LogAdapter adapter : logAdapters) {
            if (adapter.isLoggable(priority, tag)) {
                adapter.log(priority, tag, text);
            }
        }
    }

    @Override
    public void addAdapter(@NonNull LogAdapter adapter) {
        logAdapters.add(Utils.checkNotNull(adapter));
    }

    @Override
    public void clearLogAdapters() {
        logAdapters.clear();
    }

    private synchronized void log(int priority, @Nullable Throwable throwable, @NonNull String msg, @Nullable Object... args) {
        String tag = localTag.get();
        localTag.remove();
        // Without args the message is used as is, so a literal % needs no escaping; with args,
        // ("id=%d", 7) becomes "id=7".
        String message = args == null || args.length == 0 ? msg : String.format(msg, args);
        log(priority, tag, message, throwable);
    }
}
