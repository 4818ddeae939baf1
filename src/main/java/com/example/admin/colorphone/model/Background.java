/*
 * A Gson-mapped background entry that can also travel between Android components as a Parcelable.
 * The JSON keys name, image, source and type fill the fields name, thumbUrl, fileUrl and type.
 * BackgroundCreator rebuilds an instance through the Parcel constructor, which reads the strings
 * in the same order writeToParcel wrote them.
 */
package com.example.admin.colorphone.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Background implements Parcelable {
    @SerializedName("name")
    String name;
    @SerializedName("image")
    String thumbUrl;

    @SerializedName("source")
    String fileUrl;

    @SerializedName("type")
    String type;

    public Background(String type, String name, String thumbUrl, String fileUrl) {
        this.name = name;
        this.type = type;
        this.thumbUrl = thumbUrl;
        this.fileUrl = fileUrl;
    }

    public Background() {
        this.name = name;
    }


    protected Background(Parcel in) {
        // The reads must follow writeToParcel exactly (name, thumbUrl, fileUrl, type), because a
        // Parcel is read back by position. Swapping two lines would silently put each value into
        // the wrong field.
        name = in.readString();
        thumbUrl = in.readString();
        fileUrl = in.readString();
        type = in.readString();
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    /**
     * This flag has no JSON key and is not written to the Parcel. An instance rebuilt from a
     * Parcel therefore always starts with delete false.
     */
    public boolean delete;

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // If a field is added, it must be written here and read in the same order in the Parcel
        // constructor.
        parcel.writeString(name);
        parcel.writeString(thumbUrl);
        parcel.writeString(fileUrl);
        parcel.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Background> CREATOR = new BackgroundCreator();

    @Override
    public String toString() {
        return "Background{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                ", delete=" + delete +
                '}';
    }

    static class BackgroundCreator implements Parcelable.Creator<Background> {
        @Override
        public Background createFromParcel(Parcel in) {
            return new Background(in);
        }

        @Override
        public Background[] newArray(int size) {
            return new Background[size];
        }
    }

}
