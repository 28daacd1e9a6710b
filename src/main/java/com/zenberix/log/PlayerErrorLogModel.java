package com.zenberix.log;

/**
 * What a player error report says about where it happened: the app (entity type), the device
 * (brand and model) and the address that was playing.
 */
public class PlayerErrorLogModel {
    private String app;
    private String did;
    private String model;
    private String url;

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
