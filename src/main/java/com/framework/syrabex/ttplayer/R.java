package com.framework.syrabex.ttplayer;

public final class R {

    private R() {
    }

}
