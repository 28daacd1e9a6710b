// Stand-in for the network-probe engine behind com.norsaro.utils.PingUtil (its native library is
// not in the tree): the listener that PingUtil hands each ping report to.
package com.norsaro.utils;

public interface PingCallback {
    void OnPingReport(String details);
}
