// Stand-in for the Aliyun player UI kit's QualityItem (com.aliyun.player.alivcplayerexpand), which
// no registry serves: the display name of a VOD definition code (FD, LD, SD, HD, ...).
package com.aliyun.player.alivcplayerexpand.view.quality;

import android.content.Context;

public class QualityItem {

    private final String definition;
    private final String name;

    private QualityItem(String definition, String name) {
        this.definition = definition;
        this.name = name;
    }

    /** The item for a definition code; an unknown or null code is named by itself. */
    public static QualityItem getItem(Context context, String definition, boolean isMts) {
        String code = definition == null ? "" : definition;
        String name;
        switch (code) {
            case "FD": name = "流畅"; break;
            case "LD": name = "标清"; break;
            case "SD": name = "高清"; break;
            case "HD": name = "超清"; break;
            case "OD": name = "原画"; break;
            case "2K": name = "2K"; break;
            case "4K": name = "4K"; break;
            case "AUTO": name = "自动"; break;
            default: name = code;
        }
        return new QualityItem(code, name);
    }

    public String getDefinition() {
        return definition;
    }

    public String getName() {
        return name;
    }
}
