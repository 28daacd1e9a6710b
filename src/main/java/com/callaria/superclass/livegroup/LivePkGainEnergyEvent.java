/*
 * Event carrying a PK energy amount, stored in and read from a plain int field with no checks.
 */
package com.callaria.superclass.livegroup;

import com.callaria.superclass.base.BaseEvent;

/**
 * 获得pk能量值
 */
public class LivePkGainEnergyEvent extends BaseEvent {

    private int mEnergies;

    public int getEnergies() {
        return mEnergies;
    }

    public void setEnergies(int energies) {
        this.mEnergies = energies;
    }
}
