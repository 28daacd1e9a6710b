package com.ixtavan.rock.http.pojo;

import java.util.List;

/**
 * Server answer for several (or all) toggles.
 */
public class BulkResponse {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public String version;
        public List<Toggle> results;
    }
}
