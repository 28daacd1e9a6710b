/*
 * Serializable wrapper around one room number, which Gson reads and writes under the key
 * roomNumber.
 */
package com.callaria.superclass.live.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveInteractStatusHolder implements Serializable {
    @SerializedName("roomNumber")
    public String roomNumber;

    public LiveInteractStatusHolder(String roomNumber) {
        this.roomNumber = roomNumber;
    }
}
