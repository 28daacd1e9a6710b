package com.callaria.superclass.schema.deeplink.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Deep-link actions allowed without the redirect check, from the toggle's "data" param
 * ({"list": [...]}); kept in SharedPreferencesHelper, hence Serializable.
 */
public class DeepLinkWhiteListDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
