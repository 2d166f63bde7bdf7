/*
 * Abstract Parcelable base that stores a status code; subclasses call super(in) and
 * super.writeToParcel first so the status comes first in the Parcel.
 */
package ads.core.model;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class Response implements Parcelable {

    private final int status;

    public Response(int status) {
        this.status = status;
    }

    protected Response(Parcel in){
        this.status = in.readInt();
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
    }
}
