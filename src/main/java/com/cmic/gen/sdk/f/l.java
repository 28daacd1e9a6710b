package com.cmic.gen.sdk.f;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 统一配置管理类
 */
@SuppressLint("ApplySharedPref")
public class l {
    
    /**
     * Holds the application context set by a(Context); every other method dereferences it, so
     * a(Context) must run first or they throw NullPointerException.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context a;
    
    /**
     * 初始化配置管理器
     * @param context 应用上下文
     */
    public static void a(Context context) {
        // Keeping the application context rather than the caller's context means no Activity is
        // held by this static field.
        a = context.getApplicationContext();
    }
    
    /**
     * 获取 String 类型配置
     * @param key 配置键
     * @param defaultValue 默认值
     * @return 配置值
     */
    public static String b(String key, String defaultValue) {
        // Methods without a file name all use the "ssoconfigs" file, and every key is stored under
        // d_2.a(key), never the raw key.
        SharedPreferences sp = a.getSharedPreferences("ssoconfigs", Context.MODE_PRIVATE);
        return sp.getString(d_2.a(key), defaultValue);
    }

    /**
     * 获取 Int 类型配置
     * @param key 配置键
     * @param defaultValue 默认值
     * @return 配置值
     */
    public static int a(String key, int defaultValue) {
        SharedPreferences sp = a.getSharedPreferences("ssoconfigs", Context.MODE_PRIVATE);
        return sp.getInt(d_2.a(key), defaultValue);
    }

    /**
     * 获取 Long 类型配置
     * @param key 配置键
     * @param defaultValue 默认值
     * @return 配置值
     */
    public static long a(String key, long defaultValue) {
        SharedPreferences sp = a.getSharedPreferences("ssoconfigs", Context.MODE_PRIVATE);
        return sp.getLong(d_2.a(key), defaultValue);
    }

    /**
     * 设置 String 类型配置（立即提交）
     * @param key 配置键
     * @param value 配置值
     */
    public static void a(String key, String value) {
        SharedPreferences sp = a.getSharedPreferences("ssoconfigs", Context.MODE_PRIVATE);
        String realKey = d_2.a(key);
        // commit() writes synchronously on the calling thread before returning.
        sp.edit().putString(realKey, value).commit();
    }

    /**
     * 删除指定的配置项
     * @param key 配置键
     */
    public static void a(String key) {
        SharedPreferences sp = a.getSharedPreferences("ssoconfigs", Context.MODE_PRIVATE);
        sp.edit().remove(d_2.a(key)).commit();
    }


    /**
     * 开始编辑配置
     * @return 编辑器实例
     */
    public static a_2 a() {
        SharedPreferences sp = a.getSharedPreferences("ssoconfigs", Context.MODE_PRIVATE);
        // Changes made through the returned editor are not stored until b() or a() is called on
        // it.
        return new a_2(sp.edit());
    }
    
    /**
     * 配置编辑器
     */
    public static class a_2 {
        private final SharedPreferences.Editor a;
        
        a_2(SharedPreferences.Editor editor) {
            a = editor;
        }
        
        /**
         * 设置 String 类型配置
         * @param key 配置键
         * @param value 配置值
         */
        public void a(String key, String value) {
            a.putString(d_2.a(key), value);
        }
        
        /**
         * 提交所有更改
         */
        public void b() {
            // Blocks until written; a() below returns at once and writes in the background.
            a.commit();
        }
        
        /**
         * 应用所有更改（异步提交）
         */
        public void a() {
            a.apply();
        }
        
        /**
         * 删除指定的配置项
         * @param key 配置键
         */
        public void a(String key) {
            a.remove(d_2.a(key));
        }
        
        /**
         * 删除所有配置项
         */
        public void c() {
            // SharedPreferences applies clear() before the puts of the same edit, whatever the
            // call order, so puts made on this editor survive.
            a.clear();
        }
        
        /**
         * 设置 Long 类型配置
         * @param key 配置键
         * @param value 配置值
         */
        public void a(String key, long value) {
            a.putLong(d_2.a(key), value);
        }
        
        /**
         * 设置 Int 类型配置
         * @param key 配置键
         * @param value 配置值
         */
        public void a(String key, int value) {
            a.putInt(d_2.a(key), value);
        }
    }

    // ========== 文件相关方法 ==========

    /**
     * 获取文件中的 String 类型数据
     * 
     * @param fileName 文件名称
     * @param key 配置键
     * @param defaultValue 默认值
     * @return 配置值
     */
    public static String a(String fileName, String key, String defaultValue) {
        SharedPreferences sp = a.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getString(d_2.a(key), defaultValue);
    }

    /**
     * 获取文件中的 Int 类型数据
     * 
     * @param fileName 文件名称
     * @param key 配置键
     * @param defaultValue 默认值
     * @return 配置值
     */
    public static int a(String fileName, String key, int defaultValue) {
        SharedPreferences sp = a.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getInt(d_2.a(key), defaultValue);
    }

    /**
     * 获取文件中的 Long 类型数据
     * 
     * @param fileName 文件名称
     * @param key 配置键
     * @param defaultValue 默认值
     * @return 配置值
     */
    public static long a(String fileName, String key, long defaultValue) {
        SharedPreferences sp = a.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getLong(d_2.a(key), defaultValue);
    }

    /**
     * 编辑指定文件的配置
     * 
     * @param fileName 文件名称
     * @return 编辑器实例
     */
    public static a_2 b(String fileName) {
        SharedPreferences sp = a.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return new a_2(sp.edit());
    }
    
    /**
     * 批量保存配置
     * @param configMap 配置映射表，key 为配置键，value 为配置值
     */
    public static void a(Map<String, Object> configMap) {
        // A null or empty map returns without opening the file.
        if (configMap == null || configMap.isEmpty()) {
            return;
        }
        
        SharedPreferences sp = a.getSharedPreferences("ssoconfigs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        for (Map.Entry<String, Object> entry : configMap.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            String realKey = d_2.a(key);
            
            // Entries of any other type, including null values and Float, are skipped silently.
            if (value instanceof String) {
                editor.putString(realKey, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(realKey, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(realKey, (Long) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(realKey, (Boolean) value);
            }
        }
        // All entries are written in one synchronous commit.
        editor.commit();
    }
}
