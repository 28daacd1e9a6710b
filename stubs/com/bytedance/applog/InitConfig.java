// Stand-in for ByteDance AppLog's start-up options (com.bytedance.applog.InitConfig), which no registry
// serves. Written from the app's calls only: it keeps the values it is given.
package com.bytedance.applog;

import com.bytedance.applog.encryptor.IEncryptor;

public class InitConfig {
    private final String aid;
    private final String channel;
    private IEncryptor encryptor;
    private UriConfig uriConfig;
    private boolean h5BridgeEnable;
    private boolean h5BridgeAllowAll;
    private boolean autoStart;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public String getAid() { return aid; }
    public String getChannel() { return channel; }

    /**
     * These setters only store their values, and nothing in this stub acts on the encryptor,
     * address or bridge flags, while the SDK uses them when reporting.
     */
    public void setEncryptor(IEncryptor encryptor) { this.encryptor = encryptor; }
    public IEncryptor getEncryptor() { return encryptor; }

    public void setUriConfig(UriConfig uriConfig) { this.uriConfig = uriConfig; }
    public UriConfig getUriConfig() { return uriConfig; }

    public void setH5BridgeEnable(boolean enable) { h5BridgeEnable = enable; }
    public boolean isH5BridgeEnable() { return h5BridgeEnable; }

    public void setH5BridgeAllowAll(boolean allowAll) { h5BridgeAllowAll = allowAll; }
    public boolean isH5BridgeAllowAll() { return h5BridgeAllowAll; }

    public void setAutoStart(boolean autoStart) { this.autoStart = autoStart; }
    public boolean isAutoStart() { return autoStart; }
}
