package com.syrabex.platform.IAITalk;

public final class R {
    private R() {
    }
}
