/*
 * Holds the list under the JSON key results and carries it across a Parcel as a typed list of
 * Background objects. Each element is written by Background.writeToParcel and rebuilt through
 * Background.CREATOR.
 */
package com.example.admin.colorphone.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BackgroundResponse implements Parcelable {
    @SerializedName("results")
    private ArrayList<Background> result;

    public BackgroundResponse(ArrayList<Background> result) {
        this.result = result;
    }

    protected BackgroundResponse(Parcel in) {
        // createTypedArrayList reads the count and elements that writeTypedList stored. It relies
        // on Background.CREATOR to rebuild each entry.
        result = in.createTypedArrayList(Background.CREATOR);
    }

    public static final Creator<BackgroundResponse> CREATOR = new BackgroundResponseCreator();

    public ArrayList<Background> getResult() {
        return result;
    }

    public void setResult(ArrayList<Background> result) {
        this.result = result;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeTypedList asks each Background to write itself, which is what the Parcel
        // constructor expects to read back.
        parcel.writeTypedList(result);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static class BackgroundResponseCreator implements Parcelable.Creator<BackgroundResponse> {
        @Override
        public BackgroundResponse createFromParcel(Parcel in) {
            return new BackgroundResponse(in);
        }

        @Override
        public BackgroundResponse[] newArray(int size) {
            return new BackgroundResponse[size];
        }
    }
}
