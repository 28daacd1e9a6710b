// Stand-in for SVGAPlayer's SVGADynamicEntity (com.opensource.svgaplayer), not served by any registry:
// keeps the replacement images and texts per layer; nothing draws them.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.TextPaint;

import java.util.HashMap;

public class SVGADynamicEntity {
    final HashMap<String, Object> dynamicImage = new HashMap<>();
    final HashMap<String, String> dynamicText = new HashMap<>();

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        dynamicImage.put(forKey, bitmap);
    }

    public void setDynamicImage(String url, String forKey) {
        dynamicImage.put(forKey, url);
    }

    public void setDynamicText(String text, TextPaint textPaint, String forKey) {
        dynamicText.put(forKey, text);
    }
}
