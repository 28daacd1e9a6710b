// Stand-in for the Aliyun device-risk SDK (net.security.device.api), which no registry serves: a
// device session (result code, and the session token when the code is 10000).
package net.security.device.api;

public class SecuritySession {
    public final int code;
    public final String session;

    public SecuritySession(int code, String session) {
        this.code = code;
        this.session = session;
    }
}
