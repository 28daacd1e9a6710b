package com.callaria.superclass.hostmanager.data;

/**
 * The domain config the host server answers: the api domain (dn), the pClient and the wenzai domain (wzdn).
 */
public class DomainConfigData {
    private final String dn;
    private final String pClient;
    private final String wzDn;

    public DomainConfigData(String dn, String pClient, String wzDn) {
        this.dn = dn;
        this.pClient = pClient;
        this.wzDn = wzDn;
    }

    public String getDn() {
        return dn;
    }

    public String getPClient() {
        return pClient;
    }

    public String getWzDn() {
        return wzDn;
    }
}
