/*
 * Defines the contract between a network-check screen and its presenter. The presenter takes a
 * string config map, runs the check and is disposed. The view receives JSON results, key/value
 * lines, a task total and a finished directory, and supplies a Context.
 */
package com.callaria.superclass.network.check.contact;

import android.content.Context;

import java.util.Map;

public class INetCheckContact {
    public interface IView {
        String NETWORK_TAG = "network_tag";
        String NETWORK_TAG_COMPARE = "network_tag_compare";

        void getCheckInfoSuccess(String json);

        void getCheckDone(String dir);

        void getCompareHostSuccess(String json);

        void appendCheckInfoSuccess(String key, String value);

        Context getContext();

        void setTaskTotalCount(int totalCount);
    }

    public interface IPresenter {
        void initConfig(Map<String, String> config);

        void getCheckData();

        void dispose();
    }
}
