package com.ixtavan.app_resource;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }


        public static final int app_name = 2131951883;
    }
}
