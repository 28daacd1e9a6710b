/*
 * Serializable data holder listing named subsets, each carrying one key/value header pair.
 */
package com.callaria.superclass.base.dyeingrecord;

import java.io.Serializable;
import java.util.List;

/**
 * 染色信息实体
 */
public class DyeingRecordInfo implements Serializable {

    /**
     * No default is assigned, so this stays null until filled in.
     */
    public List<Subset> subsets;

    public static class Subset {

        public String name;// 集合的名字

        public Header header;// 集合头部参数

    }

    public static class Header {

        public String key;

        public String value;

    }

}
