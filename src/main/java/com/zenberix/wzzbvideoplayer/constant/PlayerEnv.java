package com.zenberix.wzzbvideoplayer.constant;

/**
 * The server environment of the player; its type is the index of the environment's host in the
 * host tables (test, beta, production).
 */
public enum PlayerEnv {
    TEST(0),
    BETA(1),
    PROD(2);

    private final int type;

    PlayerEnv(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
