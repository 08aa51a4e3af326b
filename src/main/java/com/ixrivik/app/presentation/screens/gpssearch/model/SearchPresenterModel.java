/*
 * Carries one search result (type, name, ID, slug, coordinates, address, code, zip code and notes)
 * so it can be shown and passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in exactly the same order. Nullable coordinates are
 * sent as a presence byte followed by the value.
 */
package com.ixrivik.app.presentation.screens.gpssearch.model;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("ALL")
public class SearchPresenterModel implements Parcelable {

    private String type;
    private String name;
    private String courseId;
    private String slug;
    private Double latitude;
    private Double longitude;
    private String addressCity;
    private String addressState;
    /**
     * This default applies only to models built with the no-arg constructor. The Parcel
     * constructor replaces it with whatever was written.
     */
    private String code = "1234";
    private String zipCode;
    private String notes;

    public SearchPresenterModel() {
    }

    public String getAddressCity() {
        return addressCity;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getSlug() {
        return slug;
    }

    public String getAddressState() {
        return addressState;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAddressState(String addressState) {
        this.addressState = addressState;
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.name);
        dest.writeString(this.courseId);
        dest.writeString(this.slug);
        // A null Double is written as byte 0 alone. A present one is byte 1 followed by the
        // double, so latitude 51.5 is written as 1 and then 51.5.
        if (this.latitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.latitude);
        }
        if (this.longitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.longitude);
        }
        dest.writeString(this.addressCity);
        dest.writeString(this.addressState);
        dest.writeString(this.code);
        dest.writeString(this.zipCode);
        dest.writeString(this.notes);
    }

    protected SearchPresenterModel(Parcel in) {
        this.type = in.readString();
        this.name = in.readString();
        this.courseId = in.readString();
        this.slug = in.readString();
        // Reads the presence byte first and reads a double only when it is non-zero, mirroring
        // writeToParcel.
        if (in.readByte() == 0) {
            this.latitude = null;
        } else {
            this.latitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.longitude = null;
        } else {
            this.longitude = in.readDouble();
        }
        this.addressCity = in.readString();
        this.addressState = in.readString();
        this.code = in.readString();
        this.zipCode = in.readString();
        this.notes = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<SearchPresenterModel> CREATOR = new Creator<SearchPresenterModel>() {
        @Override
        public SearchPresenterModel createFromParcel(Parcel source) {
            return new SearchPresenterModel(source);
        }

        @Override
        public SearchPresenterModel[] newArray(int size) {
            return new SearchPresenterModel[size];
        }
    };
}
