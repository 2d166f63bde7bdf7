package ads.core.model;

import android.os.Parcel;

/**
 * The "no content" answer: a 2xx status other than 200, with no body.
 */
public class Target extends Response {

    public static final Creator<Target> CREATOR = new TargetCreator();

    public Target(int status) {
        super(status);
    }

    protected Target(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
