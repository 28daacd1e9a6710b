package com.valravia.android.trtc;

public final class R {
    private R() {}
}
