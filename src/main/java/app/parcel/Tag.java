package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import ads.core.ResponseBuilder;

/**
 * An app link: a url and the package to open it in; either string may be null, and a null string
 * survives a parcel round trip.
 */
public class Tag implements Parcelable {
    private final String url;
    private final String packageName;

    private Tag(String url, String packageName)
    {
        this.url = url;
        this.packageName = packageName;
    }

    /**
     * Reads url then packageName; this must match the order in writeToParcel, or the two strings come
     * back swapped.
     */
    protected Tag(Parcel in) {
        url = in.readString();
        packageName = in.readString();
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrl() {
        return url;
    }

    public static final Creator<Tag> CREATOR = new TagCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(packageName);
    }

    /**
     * Fields left unset build as null.
     */
    public static class Builder implements ResponseBuilder<Tag> {
        private String url;
        private String packageName;

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Tag build() {
            return new Tag(url, packageName);
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
