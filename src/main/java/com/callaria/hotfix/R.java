package com.callaria.hotfix;

public final class R {
    private R() {
    }
}
