/*
 * Carries one response string through a Parcel: writeToParcel writes it, and the Parcel
 * constructor reads it back for CREATOR.
 */
package com.quaroria.dsp.android.net.http;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 可写入Parcel的响应
 */
public class HttpResponseWrapper implements Parcelable {
    private String response;

    HttpResponseWrapper(Parcel in) {
        // Must read exactly the fields writeToParcel writes, in the same order.
        response = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(response);
    }

    public static final Parcelable.Creator CREATOR = new HttpResponseWrapperCreator();
}
