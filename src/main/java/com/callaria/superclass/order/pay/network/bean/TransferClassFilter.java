/*
 * Models grade and subject filter options that Gson reads from the JSON keys named in each
 * annotation. The top level gives a default grade and a default subject, and two lists: grade
 * sections that group GradeItem choices, and per-grade entries that list the SubjectItem choices
 * for one gradeId. GradeItem and SubjectItem fit these entries to the BaseCourseClassFilter
 * contract by exposing a name and an Integer id. Every type is Serializable, so the whole tree can
 * be passed as one object.
 */
package com.callaria.superclass.order.pay.network.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public final class TransferClassFilter implements Serializable {

    private static final long serialVersionUID = 3657194560825108950L;

    /**
     * Gson fills these fields by reflection, with no setters; a key missing from the response
     * leaves its field null, which is why every top-level getter is Nullable.
     */
    @SerializedName("defaultGrade")
    private Integer mDefaultGrade;
    @SerializedName("defaultGradeName")
    private String mDefaultGradeName;
    @SerializedName("defaultSubject")
    private Integer mDefaultSubject;
    @SerializedName("defaultSubjectName")
    private String mDefaultSubjectName;
    @SerializedName("gradeList")
    private List<GradeSection> mGradeList;
    @SerializedName("gradeSubjectFilterList")
    private List<GradeSubjectMap> mGradeSubjectMapList;

    @Nullable
    public Integer getDefaultGrade() {
        return mDefaultGrade;
    }

    @Nullable
    public String getDefaultGradeName() {
        return mDefaultGradeName;
    }

    @Nullable
    public Integer getDefaultSubject() {
        return mDefaultSubject;
    }

    @Nullable
    public String getDefaultSubjectName() {
        return mDefaultSubjectName;
    }

    @Nullable
    public List<GradeSection> getGradeList() {
        return mGradeList;
    }

    @Nullable
    public List<GradeSubjectMap> getGradeSubjectMapList() {
        return mGradeSubjectMapList;
    }

    /**
     * Groups GradeItem choices under a section name; its gradeId getter stays nullable, unlike
     * GradeSubjectMap.getGradeId.
     */
    public static final class GradeSection implements Serializable {

        private static final long serialVersionUID = 4467152306212461310L;

        @SerializedName("filterItemList")
        private List<GradeItem> mFilterItemList;
        @SerializedName("gradeId")
        private Integer mGradeId;
        @SerializedName("sectionName")
        private String mSectionName;

        @Nullable
        public List<GradeItem> getFilterItemList() {
            return mFilterItemList;
        }

        @Nullable
        public Integer getGradeId() {
            return mGradeId;
        }

        @Nullable
        public String getSectionName() {
            return mSectionName;
        }

    }

    public static final class GradeItem extends BaseCourseClassFilter<Integer> implements Serializable {

        private static final long serialVersionUID = 731761767832545738L;

        @SerializedName("index")
        private Integer mIndex;
        @SerializedName("name")
        private String mName;

        public GradeItem() {
            // Gson creates instances through this public no-arg constructor and then sets mIndex
            // and mName, so the empty string passed up is the only value the superclass gets from
            // here.
            super("");
        }

        @NonNull
        @Override
        public String getFilterName() {
            return getName();
        }

        @NonNull
        @Override
        public Integer getFilterId() {
            // The filter id is the index itself, so the filter id and the hash code of one item
            // are always the same number.
            return getIndex();
        }

        @NonNull
        public Integer getIndex() {
            // Throws NullPointerException when the index key was missing, instead of returning
            // null from a NonNull getter.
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
            // Unboxes the index as the hash, so index 3 hashes to 3, and a missing index throws
            // from getIndex.
            return getIndex();
        }
    }

    public static final class GradeSubjectMap implements Serializable {

        private static final long serialVersionUID = -5637381672869741608L;

        @SerializedName("gradeId")
        private Integer mGradeId;
        @SerializedName("subjectInfoList")
        private List<SubjectItem> mSubjectItemList;

        @NonNull
        public Integer getGradeId() {
            // Throws when gradeId was absent, so an entry without one cannot be matched against a
            // grade.
            Objects.requireNonNull(mGradeId);
            return mGradeId;
        }

        @Nullable
        public List<SubjectItem> getSubjectItemList() {
            return mSubjectItemList;
        }

    }

    public static final class SubjectItem extends BaseCourseClassFilter<Integer> implements Serializable {

        private static final long serialVersionUID = -7155878416146501224L;

        /**
         * Unlike the other fields this one is public, so code can read or assign it directly and
         * bypass the null check in getId.
         */
        @SerializedName("subjectId")
        public Integer mId;
        @SerializedName("name")
        private String mName;

        public SubjectItem() {
            super("");
        }

        @Override
        public int getFilterType() {
            // A subjectId of 0 forces filter type 1, and any other id uses the inherited type:
            // subjectId 0 gives 1, while subjectId 5 gives whatever BaseCourseClassFilter returns;
            // a missing id throws from getId first.
            return (this.getId() == 0) ? 1 : super.getFilterType();
        }

        @NonNull
        @Override
        public String getFilterName() {
            return getName();
        }

        @NonNull
        @Override
        public Integer getFilterId() {
            return getId();
        }

        @NonNull
        public Integer getId() {
            Objects.requireNonNull(mId);
            return mId;
        }

        @NonNull
        public String getName() {
            Objects.requireNonNull(mName);
            return mName;
        }

        @Override
        public int hashCode() {
            // Hash equals the subjectId, matching getFilterId.
            return getId();
        }
    }
}
