/*
 * Parcel creator for BannerAdModel: rebuilds one model through its parcel constructor and gives
 * typed arrays for Parcel array reads.
 */
package ir.talriza.banner.model;

import android.os.Parcel;
import android.os.Parcelable;

final class BannerAdModelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new BannerAdModel(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BannerAdModel[size];
    }
}
