package com.callaria.network.connection;

/**
 * Connection states in order: the connecting steps, success, then the failures. showState() is that
 * rank, so a state above CONNECT_SUCCESS is a failure from which a new connect may start.
 */
public enum ConnectState {
    CONNECT(1),
    RECONNECT(2),
    SOCKET_CONNECT(3),
    HANDSHAKE_REQUEST(4),
    HANDSHAKE_RESPONSE(5),
    CONNECT_SUCCESS(6),
    CONNECT_FAIL(7),
    CONNECT_FAIL_CLOSE(8),
    CONNECT_FAIL_TIMEOUT(9),
    CONNECT_FAIL_PONG_TIMEOUT(10);

    private final int showState;

    ConnectState(int showState) {
        this.showState = showState;
    }

    public int showState() {
        return showState;
    }
}
