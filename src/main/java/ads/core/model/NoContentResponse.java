package ads.core.model;

import android.os.Parcel;

/**
 * The "no content" answer: a 2xx status other than 200, with no body.
 */
public class NoContentResponse extends Response {

    public static final Creator<NoContentResponse> CREATOR = new NoContentResponseCreator();

    /**
     * status is the 2xx code received. No body is kept.
     */
    public NoContentResponse(int status) {
        super(status);
    }

    /**
     * All state lives in Response, so reading the parcel is left to it.
     */
    protected NoContentResponse(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
