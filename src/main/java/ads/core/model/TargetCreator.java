package ads.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory that rebuilds a Target from its parcel constructor.
 */
final class TargetCreator implements Parcelable.Creator<Target> {
    @Override
    public Target createFromParcel(Parcel in) {
        return new Target(in);
    }

    @Override
    public Target[] newArray(int size) {
        return new Target[size];
    }
}
