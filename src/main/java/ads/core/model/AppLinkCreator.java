/*
 * Rebuilds an AppLink from a Parcel through its protected constructor and allocates AppLink arrays
 * of a given size.
 */
package ads.core.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AppLinkCreator implements Parcelable.Creator<AppLink> {
    @Override
    public AppLink createFromParcel(Parcel in) {
        return new AppLink(in);
    }

    @Override
    public AppLink[] newArray(int size) {
        return new AppLink[size];
    }
}
