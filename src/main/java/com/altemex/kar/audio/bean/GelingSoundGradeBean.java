/*
 * Carries a grade's id, its phase id and display name, and moves it through an Android Parcel with
 * writeToParcel on one side and CREATOR on the other. Fields are package-private, so other classes
 * in this package can also set them directly.
 */
package com.altemex.kar.audio.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 年级信息实体
 */
public class GelingSoundGradeBean implements Parcelable {
    int gradeId;
    int phaseId;
    String gradeName;

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public int getPhaseId() {
        return phaseId;
    }

    public void setPhaseId(int phaseId) {
        this.phaseId = phaseId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order name, grade id, phase id must match the read order in the Parcel
        // constructor; reordering only one side swaps the two ints or misreads the string.
        dest.writeString(gradeName);
        dest.writeInt(gradeId);
        dest.writeInt(phaseId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GelingSoundGradeBean> CREATOR = new Parcelable.Creator<GelingSoundGradeBean>() {
        @Override
        public GelingSoundGradeBean createFromParcel(Parcel parcel) {
            return new GelingSoundGradeBean(parcel);
        }

        @Override
        public GelingSoundGradeBean[] newArray(int i) {
            // Clamps a negative requested size to 0, so the allocation never throws
            // NegativeArraySizeException.
            return new GelingSoundGradeBean[Math.max(i, 0)];
        }
    };

    /**
     * As the only constructor, it leaves the class with no no-argument constructor; every instance
     * is created from a Parcel.
     */
    public GelingSoundGradeBean(Parcel parcel) {
        gradeName = parcel.readString();
        gradeId = parcel.readInt();
        phaseId = parcel.readInt();
    }
}
