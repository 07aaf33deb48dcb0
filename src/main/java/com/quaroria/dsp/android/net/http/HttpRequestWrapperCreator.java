/*
 * Rebuilds HttpRequestWrapper objects from a Parcel and allocates arrays of them, as Android's
 * Parcelable.Creator contract requires.
 */
package com.quaroria.dsp.android.net.http;

import android.os.Parcel;
import android.os.Parcelable;

final class HttpRequestWrapperCreator implements Parcelable.Creator {
    public HttpRequestWrapper createFromParcel(Parcel aParcel) {
        return new HttpRequestWrapper(aParcel);
    }

    public HttpRequestWrapper[] newArray(int size) {
        return new HttpRequestWrapper[size];
    }
}
