/*
 * Models a two-level time filter read by Gson: weekTimeList gives WeekItem entries, and each of
 * those holds its own TimeItem slots under quantumTimeVList. Both levels fit the
 * BaseCourseClassFilter contract, using the JSON index as the id and the name as the label. At
 * each level, an index of 0 switches the filter type to 1, and any other index keeps the inherited
 * type.
 */
package com.callaria.superclass.order.pay.network.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public final class TransferClassSubFilter implements Serializable {

    private static final long serialVersionUID = -5897116575900200906L;

    /**
     * Null when weekTimeList is absent from the response.
     */
    @Nullable
    @SerializedName("weekTimeList")
    private List<WeekItem> mWeekList;

    @Nullable
    public List<WeekItem> getWeekList() {
        return mWeekList;
    }

    public static final class TimeItem extends BaseCourseClassFilter<Integer> implements Serializable {

        private static final long serialVersionUID = -7269618312117808623L;

        @SerializedName("index")
        private Integer mIndex;
        @SerializedName("name")
        private String mName;

        public TimeItem() {
            super("");
        }

        @Override
        public int getFilterType() {
            // Index 0 gives filter type 1, and index 2 gives the superclass value; a missing index
            // throws NullPointerException from getIndex.
            return (this.getIndex() == 0) ? 1 : super.getFilterType();
        }

        @NonNull
        @Override
        public String getFilterName() {
            return getName();
        }

        @NonNull
        @Override
        public Integer getFilterId() {
            return getIndex();
        }

        @NonNull
        public Integer getIndex() {
            // Fails with NullPointerException when the index key was missing, which keeps the
            // NonNull promise of this getter.
            Objects.requireNonNull(mIndex);
            return mIndex;
        }

        @NonNull
        public String getName() {
            Objects.requireNonNull(mName);
            return mName;
        }

        @Override
        public int hashCode() {
            // The hash is the unboxed index, so two slots with index 4 share hash 4.
            return getIndex();
        }
    }

    public static final class WeekItem extends BaseCourseClassFilter<Integer> implements Serializable {

        private static final long serialVersionUID = -7269618312117808623L;

        @SerializedName("index")
        private Integer mIndex;
        @SerializedName("name")
        private String mName;
        /**
         * Each week holds its own slot list, and nothing here keeps TimeItem indexes unique across
         * different weeks.
         */
        @SerializedName("quantumTimeVList")
        private List<TimeItem> mTimeList;

        public WeekItem() {
            super("");
        }

        @Override
        public int getFilterType() {
            return (this.getIndex() == 0) ? 1 : super.getFilterType();
        }

        @NonNull
        @Override
        public String getFilterName() {
            return getName();
        }

        @NonNull
        @Override
        public Integer getFilterId() {
            return getIndex();
        }

        @NonNull
        public Integer getIndex() {
            Objects.requireNonNull(mIndex);
            return mIndex;
        }

        @NonNull
        public String getName() {
            Objects.requireNonNull(mName);
            return mName;
        }

        @Nullable
        public List<TimeItem> getTimeList() {
            return mTimeList;
        }

        /**
         * Hashes by index like TimeItem, so a week and a slot with the same index also share a
         * hash value.
         */
        @Override
        public int hashCode() {
            return getIndex();
        }
    }
}
