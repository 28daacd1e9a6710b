package com.callaria.superclass.schema.deeplink.bean;

import java.util.List;

/**
 * Answer of the deep-link redirect request: the chain of schemas a link resolves to; the last one
 * is the target.
 */
public class DeepLinkDTO {

    private List<String> schemaList;

    public List<String> getSchemaList() {
        return schemaList;
    }

    public void setSchemaList(List<String> schemaList) {
        this.schemaList = schemaList;
    }

    @Override
    public String toString() {
        return "DeepLinkDTO{schemaList=" + schemaList + '}';
    }
}
