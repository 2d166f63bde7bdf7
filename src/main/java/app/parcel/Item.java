package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import ads.core.ResponseBuilder;

/**
 * A link into one app: url, packageName and a display name.
 */
public class Item implements Parcelable {
    private final String url;
    private final String packageName;
    private final String name;

    private Item(String url, String packageName, String name) {
        this.url = url;
        this.packageName = packageName;
        this.name = name;
    }

    /**
     * Must read in the order writeToParcel writes: url, packageName, name.
     */
    protected Item(Parcel in) {
        url = in.readString();
        packageName = in.readString();
        name = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    /**
     * Parcelable needs a public static CREATOR to rebuild Items from a parcel.
     */
    public static final Creator<Item> CREATOR = new ItemCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(packageName);
        dest.writeString(name);
    }

    /**
     * Unset fields stay null and build does no checks, so an Item may carry a null url, package
     * name or name.
     */
    public static class Builder implements ResponseBuilder<Item> {
        private String url;
        private String packageName;
        private String name;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Item build() {
            return new Item(url, packageName, name);
        }
    }
}
