/*
 * Recreates BannerEntity objects from a Parcel through their Parcel constructor, and allocates
 * typed arrays for Android's Parcelable machinery.
 */
package ir.talriza.banner.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

final class BannerEntityCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel source) {
        return new BannerEntity(source);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new BannerEntity[size];
    }
}
