/*
 * Rebuilds ErrorResponse objects from a Parcel through their protected constructor and allocates
 * ErrorResponse arrays of the requested size.
 */
package ads.core.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ErrorResponseCreator implements Parcelable.Creator<ErrorResponse> {
    @Override
    public ErrorResponse createFromParcel(Parcel in) {
        return new ErrorResponse(in);
    }

    @Override
    public ErrorResponse[] newArray(int size) {
        return new ErrorResponse[size];
    }
}
