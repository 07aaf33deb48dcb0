/*
 * Rebuilds HttpResponseWrapper objects from a Parcel and allocates arrays of them, as Android's
 * Parcelable.Creator contract requires.
 */
package com.quaroria.dsp.android.net.http;

import android.os.Parcel;
import android.os.Parcelable;

final class HttpResponseWrapperCreator implements Parcelable.Creator {
    public HttpResponseWrapper createFromParcel(Parcel aParcel) {
        return new HttpResponseWrapper(aParcel);
    }

    public HttpResponseWrapper[] newArray(int size) {
        return new HttpResponseWrapper[size];
    }
}
