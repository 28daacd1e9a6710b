// Part of the Aliyun player SDK stand-in (com.aliyun.player), written from the app's calls only.
package com.aliyun.player.source;

public enum Definition {
    DEFINITION_FD("FD"), DEFINITION_LD("LD"), DEFINITION_SD("SD"), DEFINITION_HD("HD"),
    DEFINITION_OD("OD"), DEFINITION_2K("2K"), DEFINITION_4K("4K"), DEFINITION_AUTO("AUTO");

    private final String name;

    Definition(String name) { this.name = name; }

    public String getName() { return name; }
}
