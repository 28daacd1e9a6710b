/*
 * Receives the domain configuration after a fetch has been parsed and saved.
 */
package com.callaria.superclass.hostmanager.logic.manager;

import com.callaria.superclass.hostmanager.data.DomainConfigData;

public interface FetchHostCallback {
    //domain config
    void onFetchDnClient(DomainConfigData bean);
}
