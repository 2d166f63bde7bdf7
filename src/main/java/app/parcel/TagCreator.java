/*
 * Rebuilds a Tag through Tag's Parcel constructor and allocates Tag arrays of the requested size
 * during unmarshalling.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

final class TagCreator implements Parcelable.Creator<Tag> {
    @Override
    public Tag createFromParcel(Parcel in) {
        return new Tag(in);
    }

    @Override
    public Tag[] newArray(int size) {
        return new Tag[size];
    }
}
