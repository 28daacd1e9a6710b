/*
 * Applies typefaces from the app's assets to text views by looking up an asset path in a shared
 * static map keyed by tag. The map is installed with initFontPackage and emptied with clear. Every
 * setter reads the map at call time, so fonts only apply after the map has been installed. The
 * static chat setter catches any exception, while the two instance setters return this so calls
 * can be chained.
 */
package com.valravia.android.zenberix.common.discuss.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.HashMap;

public class FontAnalysisEngine {

    /**
     * Shared by all callers and instances; it starts empty, so every lookup finds nothing until
     * initFontPackage runs.
     */
    private static HashMap<String, String> fontPackage = new HashMap<>();

    /**
     * 初始化字体库
     */
    public static void initFontPackage(HashMap<String, String> fontPackage) {
        // Keeps the caller's map itself rather than a copy, so later changes to that map take
        // effect here; passing null makes every setter skip the lookup.
        FontAnalysisEngine.fontPackage = fontPackage;
    }

    /**
     * 聊天，讨论区等设置
     */
    public static void setChatFontWithView(Context context, TextView view) {
        if (context != null && view != null) {
            try {
                // The view's tag is the font key; a tag that is not a String fails the cast and
                // lands in the catch below.
                String tag = (String) view.getTag();
                AssetManager amanager = context.getAssets();
                if (amanager == null) {
                    return;
                }
                String path = null;
                if (fontPackage != null) {
                    path = fontPackage.get(tag);
                }
                // No mapping for the tag, or an empty path, leaves the view's current typeface
                // unchanged.
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                // A new Typeface is loaded from assets on each call; a path with no matching asset
                // throws and ends in the catch.
                Typeface type = Typeface.createFromAsset(amanager, path);
                if (type != null) {
                    view.setTypeface(type);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 快问快答
     */
    public FontAnalysisEngine setQuickStatsFontWithView(Context context, TextView view) {
        if (context != null && view != null) {
            // As in the chat setter, the view's own tag is the key, and a null tag simply finds no
            // mapping.
            String tag = (String) view.getTag();

            AssetManager amanager = context.getAssets();
            if (amanager == null) {
                return this;
            }
            String path = null;
            if (fontPackage != null) {
                path = fontPackage.get(tag);
            }
            if (TextUtils.isEmpty(path)) {
                return this;
            }
            Typeface type = Typeface.createFromAsset(amanager, path);
            if (type != null) {
                view.setTypeface(type);
            }
        }
        return this;
    }

    /**
     * 快问快答
     *
     * @param tag 唯一标记
     */
    public FontAnalysisEngine setQuickStatsFontWithViewByTag(Context context, String tag, TextView view) {
        // The key comes from the tag argument rather than from the view, so any mapped font can be
        // put on any view.
        if (context != null && view != null) {

            AssetManager amanager = context.getAssets();
            if (amanager == null) {
                return this;
            }
            String path = null;
            if (fontPackage != null) {
                path = fontPackage.get(tag);
            }
            if (TextUtils.isEmpty(path)) {
                return this;
            }
            Typeface type = Typeface.createFromAsset(amanager, path);
            if (type != null) {
                view.setTypeface(type);
            }
        }
        return this;
    }

    public static void clear() {
        // Empties the map in place; because initFontPackage stores the caller's map, that same map
        // is emptied for the caller too.
        if (fontPackage != null) {
            fontPackage.clear();
        }
    }

}
