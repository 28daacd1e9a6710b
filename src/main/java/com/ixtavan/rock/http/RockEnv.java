package com.ixtavan.rock.http;

/**
 * Toggle server environment. The server address itself is given by the host app
 * (RockBuilder.setServerUrl, else the system property "rock.server.url"); BETA requests carry the
 * "env=beta" param so one server can answer both.
 */
public enum RockEnv {
    PROD("prod"),
    BETA("beta");

    private final String value;

    RockEnv(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
