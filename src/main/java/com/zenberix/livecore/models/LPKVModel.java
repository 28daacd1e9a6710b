package com.zenberix.livecore.models;

/**
 * A broadcast key and its value (JSON text). Equal when the keys match, so a key whitelist finds it.
 */
public class LPKVModel extends LPDataModel {

    public String key;

    public String value;

    public LPKVModel() {
    }

    public LPKVModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LPKVModel)) return false;
        String k = ((LPKVModel) o).key;
        return key == null ? k == null : key.equals(k);
    }

    @Override
    public int hashCode() {
        return key == null ? 0 : key.hashCode();
    }
}
