/*
 * Holds weak-network settings: an enable flag, a domain list and three numeric thresholds.
 */
package com.callaria.superclass.network.weaknet;

import java.util.List;

public class WeakNetRock {
    public boolean enable = false;
    public List<String> domains;
    public long goodThr = 590;
    public long weakThr = 1000;
    public long npeThr = 1000;
}
