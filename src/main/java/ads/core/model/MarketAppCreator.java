/*
 * Rebuilds a MarketApp from a Parcel by calling its Parcel constructor, and allocates MarketApp
 * arrays of a requested size.
 */
package ads.core.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MarketAppCreator implements Parcelable.Creator<MarketApp> {
    @Override
    public MarketApp createFromParcel(Parcel in) {
        return new MarketApp(in);
    }

    @Override
    public MarketApp[] newArray(int size) {
        return new MarketApp[size];
    }
}
