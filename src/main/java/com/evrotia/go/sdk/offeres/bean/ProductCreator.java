/*
 * Parcelable.Creator for Product that rebuilds each Product from a Parcel and allocates Product
 * arrays of the requested length.
 */
package com.evrotia.go.sdk.offeres.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ProductCreator implements Parcelable.Creator {
    ProductCreator() {
    }

    public final Object createFromParcel(Parcel in) {
        return new Product(in, (byte) 0);
    }

    public final Object[] newArray(int count) {
        return new Product[count];
    }
}
