/*
 * Holds a single flag, useGroup, with no behaviour.
 */
package com.callaria.superclass.live.model;

public class LiveSmallFlowConfig {

    public boolean useGroup; //是否为多人加练

}
