/*
 * Holds a reporting policy (report mode, delay count, report count, a retry flag and a retry
 * count) that is assembled through the nested Builder and passed between Android components as a
 * Parcelable. getDfeConfig returns a ready-made preset. writeToParcel and the Parcel constructor
 * must handle the fields in the same order for a round trip to restore the same values.
 */
package com.valravia.hubble.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.valravia.hubble.sdk.model.ReportMode;

public class Strategy implements Parcelable {
    /**
     * Kept as the ReportMode constant's name rather than the enum, so it parcels as a plain
     * string. getReportMode converts it back with valueOf, which throws for a string that names no
     * constant.
     */
    private String mReportMode;
    private int mDelayCount;
    private int mReportCount;
    /**
     * The retry fields are final, so unlike the mode and the counts they can only be set by the
     * builder or the parcel.
     */
    private final boolean mIsSupportRetry;
    private final int mRetryTimes;

    /**
     * Preset values are wifiRealTime mode, retry on with one retry, a delay count of 5 and a
     * report count of 20. Each call builds a new instance.
     */
    public static Strategy getDfeConfig() {
        return new Builder()
                .setReportMode(ReportMode.wifiRealTime)
                .supportRetry(true)
                .setDelayCount(5)
                .setReportCount(20)
                .setRetryTimes(1)
                .build();
    }

    /**
     * Copies every builder field. Fields never set on the builder keep Java defaults: a null mode,
     * zero counts and false.
     */
    public Strategy(Builder builder) {
        mReportMode = builder.mReportMode;
        mDelayCount = builder.mDelayCount;
        mReportCount = builder.mReportCount;
        mIsSupportRetry = builder.mIsSupportRetry;
        mRetryTimes = builder.mRetryTimes;
    }

    /**
     * Each setter returns the same builder for chaining. build can be called more than once, and
     * each call yields a separate Strategy holding the builder's current values.
     */
    public static class Builder {
        private String mReportMode;
        private int mDelayCount;
        private int mReportCount;
        private boolean mIsSupportRetry;
        private int mRetryTimes;

        public Builder setReportMode(ReportMode mode) {
            // Calling name() on a null mode throws NullPointerException.
            mReportMode = mode.name();
            return this;
        }

        public Builder setDelayCount(int delayCount) {
            mDelayCount = delayCount;
            return this;
        }

        public Builder setReportCount(int reportCount) {
            mReportCount = reportCount;
            return this;
        }

        public Builder supportRetry(boolean supportRetry) {
            mIsSupportRetry = supportRetry;
            return this;
        }

        public Builder setRetryTimes(int retryTimes) {
            mRetryTimes = retryTimes;
            return this;
        }

        public Strategy build() {
            return new Strategy(this);
        }
    }

    /**
     * Unlike the builder, this accepts any string, so a value that names no ReportMode is stored
     * here and only fails later in getReportMode.
     */
    public void setReportMode(String reportMode) {
        mReportMode = reportMode;
    }

    public void setDelayCount(int delayCount) {
        this.mDelayCount = delayCount;
    }

    public void setReportCount(int reportCount) {
        this.mReportCount = reportCount;
    }

    public int getDelayCount() {
        return mDelayCount;
    }

    public int getReportCount() {
        return mReportCount;
    }

    public ReportMode getReportMode() {
        return ReportMode.valueOf(mReportMode);
    }

    public boolean isSupportRetry() {
        return mIsSupportRetry;
    }

    public int getRetryTimes() {
        return mRetryTimes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mReportMode);
        dest.writeInt(mDelayCount);
        dest.writeInt(mReportCount);
        // The boolean is written as a single byte, 1 or 0. The reader treats any nonzero byte as
        // true.
        dest.writeByte((byte) (mIsSupportRetry ? 1 : 0));
        dest.writeInt(mRetryTimes);
    }

    /**
     * Reads a string, two ints, a byte and an int, in the order writeToParcel wrote them. Changing
     * the order on either side shifts values into the wrong fields.
     */
    protected Strategy(Parcel in) {
        mReportMode = in.readString();
        mDelayCount = in.readInt();
        mReportCount = in.readInt();
        mIsSupportRetry = in.readByte() != 0;
        mRetryTimes = in.readInt();
    }

    public static final Creator<Strategy> CREATOR = new Creator<Strategy>() {
        @Override
        public Strategy createFromParcel(Parcel in) {
            return new Strategy(in);
        }

        @Override
        public Strategy[] newArray(int size) {
            return new Strategy[size];
        }
    };
}
