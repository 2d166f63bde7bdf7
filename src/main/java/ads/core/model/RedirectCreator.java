package ads.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for Redirect.
 */
final class RedirectCreator implements Parcelable.Creator<Redirect> {
    @Override
    public Redirect createFromParcel(Parcel in) {
        // Delegates to Redirect's parcel constructor, which must read back what Redirect writes.
        return new Redirect(in);
    }

    @Override
    public Redirect[] newArray(int size) {
        return new Redirect[size];
    }
}
