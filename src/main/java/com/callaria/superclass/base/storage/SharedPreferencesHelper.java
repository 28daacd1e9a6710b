/*
 * Wraps one SharedPreferences file with generic get and put calls. These pick the typed accessor
 * from the runtime type of the value and store any other Serializable object as a Base64 string of
 * its Java serialization. Only one instance exists, and whichever getInstance call runs first
 * chooses its file: the default preferences or a named one. Writes go to a single shared Editor
 * and stay pending until apply() or commit() is called, so several put or remove calls can be
 * batched.
 */
package com.callaria.superclass.base.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.callaria.superclass.base.logger.MyLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;

/**
 * 一个存储框架对象可以存储基本类型(String,Integer,Boolean,Float,Long)
 * 和复杂类型(任何实现Serializable接口的类对象)
 */
@Deprecated
public class SharedPreferencesHelper {
    /**
     * Shared by every put, remove and clear, so pending edits from different callers are flushed
     * together by one apply() or commit().
     */
    private SharedPreferences.Editor mEditor;
    private SharedPreferences mSharedPreferences;
    private static volatile SharedPreferencesHelper mSharedPreferencesHelper;

    private SharedPreferencesHelper(Context context) {
        this(context, null);
    }

    /**
     * A null context leaves both fields null; contains then returns false, get and getAll return
     * null, and put does nothing.
     */
    private SharedPreferencesHelper(Context context, String sharedPreferencesName) {
        if (context == null) {
            return;
        }
        // A null or empty name selects the app's default preferences file.
        if (TextUtils.isEmpty(sharedPreferencesName)) {
            mSharedPreferences = getDefaultPref(context);
        } else {
            mSharedPreferences = context.getApplicationContext()
                    .getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        }
        mEditor = mSharedPreferences.edit();
    }

    private SharedPreferences getDefaultPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(
                context.getApplicationContext());
    }

    public static SharedPreferencesHelper getInstance(Context context) {
        if (mSharedPreferencesHelper == null) {
            synchronized (SharedPreferencesHelper.class) {
                // The second check inside the lock, together with the volatile field, stops two
                // threads from both constructing on first use.
                if (mSharedPreferencesHelper == null) {
                    mSharedPreferencesHelper = new SharedPreferencesHelper(context);
                }
            }
        }
        return mSharedPreferencesHelper;
    }

    public static SharedPreferencesHelper getInstance(Context context,
            String sharedPreferencesName) {
        if (mSharedPreferencesHelper == null) {
            synchronized (SharedPreferencesHelper.class) {
                // The name only matters if this call creates the instance; once one exists, it is
                // returned whatever name is passed.
                if (mSharedPreferencesHelper == null) {
                    mSharedPreferencesHelper = new SharedPreferencesHelper(context,
                            sharedPreferencesName);
                }
            }
        }
        return mSharedPreferencesHelper;
    }

    public SharedPreferencesHelper apply() {
        if (mEditor == null) {
            mEditor = mSharedPreferences.edit();
        }
        mEditor.apply();
        return mSharedPreferencesHelper;
    }

    public SharedPreferencesHelper clear() {
        mEditor.clear();
        return mSharedPreferencesHelper;
    }

    public SharedPreferencesHelper commit() {
        if (mEditor == null) {
            mEditor = mSharedPreferences.edit();
        }
        // Writes synchronously; the boolean result of commit is discarded.
        mEditor.commit();
        return mSharedPreferencesHelper;
    }

    public boolean contains(String key) {
        if (mSharedPreferences == null) {
            return false;
        }
        return mSharedPreferences.contains(key);
    }

    public synchronized <E> E get(String key, E defaultValue) {
        if (mSharedPreferences == null) {
            return null;
        }
        // A null default gives no type to dispatch on, so the value is read as a serialized
        // object.
        if (defaultValue == null) {
            return getObject(key);
        }
        // get("count", 0) reaches the Integer branch and returns getInt("count", 0) boxed; a
        // default of any other type falls through to getObject.
        if (defaultValue instanceof String)
            return (E) mSharedPreferences.getString(key, (String) defaultValue);
        if (defaultValue instanceof Integer)
            return (E) Integer.valueOf(mSharedPreferences.getInt(key, (Integer) defaultValue));
        if (defaultValue instanceof Boolean)
            return (E) Boolean.valueOf(
                    mSharedPreferences.getBoolean(key, (Boolean) defaultValue));
        if (defaultValue instanceof Float)
            return (E) Float.valueOf(
                    mSharedPreferences.getFloat(key, (Float) defaultValue));
        if (defaultValue instanceof Long)
            return (E) Long.valueOf(
                    mSharedPreferences.getLong(key, (Long) defaultValue));

        return getObject(key);
    }

    public Map<String, ?> getAll() {
        if (mSharedPreferences == null) {
            return null;
        }
        return mSharedPreferences.getAll();
    }

    public SharedPreferences.Editor getEditor() {
        return mEditor;
    }

    public <E> E getObject(String key) {
        // A missing key yields an empty string and therefore zero bytes; opening the
        // ObjectInputStream then fails, and the method returns null.
        String workingTxt = mSharedPreferences.getString(key, "");
        byte[] mobileBytes = Base64.decode(workingTxt.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(mobileBytes);
        try {
            ObjectInputStream ois = new ObjectInputStream(bais);
            // The cast is unchecked, so a stored object of another type fails only where the
            // caller uses the result.
            E mLiuliangUserInfo = (E) ois.readObject();
            MyLogger.d(getClass().getSimpleName(), "get object success");
            bais.close();
            ois.close();
            return mLiuliangUserInfo;
        } catch (Exception e) {
            MyLogger.e(getClass().getSimpleName(),"get object is error");
        }
        return null;
    }

    public SharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }

    public synchronized <E> SharedPreferencesHelper put(String key, E value) {
        if (mSharedPreferences == null) {
            return mSharedPreferencesHelper;
        }
        if (mEditor == null) {
            mEditor = mSharedPreferences.edit();
        }
        // Order matters: String and the boxed primitives are also Serializable. They must match
        // here first to be stored in native form, where the typed getters can read them.
        if (value instanceof String)
            mEditor.putString(key, (String) value);
        else if (value instanceof Integer)
            mEditor.putInt(key, (Integer) value);
        else if (value instanceof Boolean)
            mEditor.putBoolean(key, (Boolean) value);
        else if (value instanceof Float)
            mEditor.putFloat(key, (Float) value);
        else if (value instanceof Long)
            mEditor.putLong(key, (Long) value);
        else if (value instanceof Serializable) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject((E) value);
                // Base64 turns the serialized bytes into text that putString can hold; getObject
                // reverses both steps.
                String workingTmp = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                mEditor.putString(key, workingTmp);
                baos.close();
                oos.close();
                MyLogger.d(getClass().getSimpleName(), "save object success");
            } catch (IOException e) {
                e.printStackTrace();
                MyLogger.e(getClass().getSimpleName(),"save object error");
            }
        } else {
            // Reached for values that are not Serializable. A null value also lands here, and
            // value.getClass() then throws NullPointerException instead.
            throw new IllegalArgumentException(
                    value.getClass().getName() + " 必须实现Serializable接口!");
        }
        return mSharedPreferencesHelper;
    }

    public synchronized SharedPreferencesHelper remove(String key) {
        if (mEditor == null) {
            mEditor = mSharedPreferences.edit();
        }
        // Only stages the removal; it takes effect when apply() or commit() is called.
        mEditor.remove(key);
        return mSharedPreferencesHelper;
    }
}
