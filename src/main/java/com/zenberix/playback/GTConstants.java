package com.zenberix.playback;

/**
 * Constants of the playback UI.
 */
public class GTConstants {

    /**
     * Kinds of rows of the playback settings list: with an on/off switch, or a plain entry.
     */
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
}
