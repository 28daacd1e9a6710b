package com.ixtavan.rock.provider;

/**
 * The clock of the toggle client (wall time in milliseconds); replaceable for tests.
 */
public class TimestampProvider {

    public long provide() {
        return System.currentTimeMillis();
    }
}
