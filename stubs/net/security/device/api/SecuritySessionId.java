// Stand-in for the Aliyun device-risk SDK (net.security.device.api), which no registry serves: a
// device session in the form getSessionId() gives (result code, and the session id when the code is 10000).
package net.security.device.api;

public class SecuritySessionId {
    public final int code;
    public final String sessionId;

    public SecuritySessionId(int code, String sessionId) {
        this.code = code;
        this.sessionId = sessionId;
    }
}
