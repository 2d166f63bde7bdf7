/*
 * Rebuilds a Group through Group's Parcel constructor and allocates Group arrays of the requested
 * size during unmarshalling.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

final class GroupCreator implements Parcelable.Creator<Group> {
    @Override
    public Group createFromParcel(Parcel in) {
        return new Group(in);
    }

    @Override
    public Group[] newArray(int size) {
        return new Group[size];
    }
}
