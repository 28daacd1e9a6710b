package com.callaria.superclass.hostmanager;

public final class R {
    private R() {
    }
}
