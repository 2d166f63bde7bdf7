/*
 * Recreates BannerResponseEntity objects from a Parcel through their Parcel constructor, which
 * reads the parent fields before the banner, and allocates typed arrays.
 */
package ir.talriza.banner.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

final class BannerResponseEntityCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel source) {
        return new BannerResponseEntity(source);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new BannerResponseEntity[size];
    }
}
