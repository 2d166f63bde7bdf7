/*
 * Parcel creator for BannerModel: each call rebuilds one banner from the parcel, and newArray
 * gives a typed array of the requested size.
 */
package ir.talriza.banner.model;

import android.os.Parcel;
import android.os.Parcelable;

final class BannerModelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new BannerModel(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BannerModel[size];
    }
}
