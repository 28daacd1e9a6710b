// Stand-in for GalleryFinal's picker theme (cn.finalteam.galleryfinal.ThemeConfig), which no registry
// serves. Holds the preset the app picks.
package cn.finalteam.galleryfinal;

import android.graphics.Color;

import java.io.Serializable;

public class ThemeConfig implements Serializable {
    public static final ThemeConfig ORANGE = new ThemeConfig(Color.rgb(0xFF, 0x57, 0x22));

    private final int titleBarBgColor;

    private ThemeConfig(int titleBarBgColor) {
        this.titleBarBgColor = titleBarBgColor;
    }

    public int getTitleBarBgColor() {
        return titleBarBgColor;
    }
}
