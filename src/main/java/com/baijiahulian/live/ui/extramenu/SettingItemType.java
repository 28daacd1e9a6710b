package com.baijiahulian.live.ui.extramenu;

/** A menu row's kind: with a switch, or a plain row that acts when tapped. */
public enum SettingItemType {
    Without_Switch_Button(0),
    With_Switch_Button(1);

    private final int type;

    SettingItemType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
