package com.callaria.pkgmanager;

public final class R {
    private R() {
    }
}
