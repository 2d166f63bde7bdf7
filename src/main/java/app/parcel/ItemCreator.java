/*
 * Rebuilds an Item through Item's Parcel constructor and allocates Item arrays of the requested
 * size during unmarshalling.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemCreator implements Parcelable.Creator<Item> {
    @Override
    public Item createFromParcel(Parcel in) {
        return new Item(in);
    }

    @Override
    public Item[] newArray(int size) {
        return new Item[size];
    }
}
