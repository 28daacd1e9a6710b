// Part of the stand-in for the Agora RTM 2.x Java API (io.agora.rtm; no registry serves it), written from the app's calls.
package io.agora.rtm;

public class StateItem {
    private final String key;
    private final String value;

    public StateItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() { return key; }
    public String getValue() { return value; }
}
