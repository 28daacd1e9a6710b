/*
 * Values are set on Builder and copied in the private constructor, and since the field has no
 * setter, later Builder changes don't affect configs already built.
 */
package com.callaria.superclass.live.model;

import java.io.Serializable;

public class LiveFlavourConfig implements Serializable {

    private boolean isSupportGroupPk;

    public boolean isSupportGroupPk() {
        return isSupportGroupPk;
    }

    private LiveFlavourConfig(Builder builder) {
        isSupportGroupPk = builder.isSupportGroupPk;
    }

    public static class Builder {

        /**
         * This stays false when setSupportGroupPk is never called.
         */
        private boolean isSupportGroupPk;

        public Builder setSupportGroupPk(boolean supportGroupPk) {
            isSupportGroupPk = supportGroupPk;
            return this;
        }

        public LiveFlavourConfig build() {
            return new LiveFlavourConfig(this);
        }
    }
}
