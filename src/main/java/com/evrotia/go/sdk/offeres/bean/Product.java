/*
 * Product that can travel in a Parcel. writeToParcel writes the id, name, description, amount,
 * absolute flag, trusteeship flag and image resource id, and the Parcel constructor reads them
 * back in that same order. ProductCreator rebuilds instances through the package-visible
 * two-argument constructor, because the one-argument constructor is private. The two flags travel
 * as ints, 1 for true and 0 for false.
 */
package com.evrotia.go.sdk.offeres.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Product implements Parcelable {
    /**
     * Android looks up this static field to rebuild Product objects from a Parcel.
     */
    public static final Creator CREATOR = new ProductCreator();
    protected long productAmount;
    protected String productDescription;
    protected int productImageResourceId;
    protected String productId;
    protected String productName;
    private boolean trusteeship;
    private boolean absolute;

    /**
     * The read order must match writeToParcel exactly; swapping the two flag reads would quietly
     * exchange absolute and trusteeship.
     */
    private Product(Parcel parcel) {
        this.productId = parcel.readString();
        this.productName = parcel.readString();
        this.productDescription = parcel.readString();
        this.productAmount = parcel.readLong();
        // Any non-zero int reads back as true.
        this.absolute = parcel.readInt() != 0;
        this.trusteeship = parcel.readInt() != 0;
        this.productImageResourceId = parcel.readInt();
    }

    // Package-visible entry point for ProductCreator.
    Product(Parcel parcel, byte unused) {
        this(parcel);
    }

    public Product(String productId, String productName, String productDescription, long productAmount,
            boolean absolute, boolean trusteeship, int productImageResourceId) {
        this.productId = productId;
        this.productName = productName;
        this.productDescription = productDescription;
        this.productAmount = productAmount;
        this.absolute = absolute;
        this.trusteeship = trusteeship;
        this.productImageResourceId = productImageResourceId;
    }

    public static Creator getCreator() {
        return CREATOR;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    public int describeContents() {
        return 0;
    }

    public long getProductAmount() {
        return this.productAmount;
    }

    public String getProductDescription() {
        return this.productDescription;
    }

    public String getProductId() {
        return this.productId;
    }

    public int getProductImageResourceId() {
        return this.productImageResourceId;
    }

    public String getProductName() {
        return this.productName;
    }

    public boolean isAbsolute() {
        return this.absolute;
    }

    public boolean isTrusteeship() {
        return this.trusteeship;
    }

    /**
     * The flags argument is not used; the same seven values are always written.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.productId);
        out.writeString(this.productName);
        out.writeString(this.productDescription);
        out.writeLong(this.productAmount);
        out.writeInt(this.absolute ? 1 : 0);
        out.writeInt(this.trusteeship ? 1 : 0);
        out.writeInt(this.productImageResourceId);
    }
}
