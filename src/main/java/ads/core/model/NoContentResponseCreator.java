package ads.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory that rebuilds a NoContentResponse from its parcel constructor.
 */
final class NoContentResponseCreator implements Parcelable.Creator<NoContentResponse> {
    @Override
    public NoContentResponse createFromParcel(Parcel in) {
        return new NoContentResponse(in);
    }

    @Override
    public NoContentResponse[] newArray(int size) {
        // Only allocates the array. Its elements stay null until the parcel framework fills them.
        return new NoContentResponse[size];
    }
}
