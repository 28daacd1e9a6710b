package com.ixtavan.dov.vod;

/**
 * A player option set before the player exists: its name (the option id) and value, replayed
 * when VodVideo creates the player.
 */
public abstract class OptionNode {
    private final int mName;

    protected OptionNode(int name) {
        this.mName = name;
    }

    public int getName() {
        return mName;
    }

    public abstract Object getValue();
}
