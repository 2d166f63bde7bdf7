/*
 * A parcelable key-value pair of strings, built through the nested Builder or read back from a
 * Parcel via TagCreator.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import ads.core.ResponseBuilder;

public class Tag implements Parcelable {
    private final String key;
    private final String value;

    private Tag(String key, String value)
    {
        this.key = key;
        this.value = value;
    }

    /**
     * Reads key then value, matching the order writeToParcel writes them; changing either side
     * alone swaps the two fields.
     */
    protected Tag(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    /**
     * Android reads this field by name when it unmarshals a Tag, including inside Group's
     * readParcelable call.
     */
    public static final Creator<Tag> CREATOR = new TagCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields the builder never set stay null, and writeString followed by readString carries
        // that null back unchanged.
        dest.writeString(key);
        dest.writeString(value);
    }

    public static class Builder implements ResponseBuilder<Tag> {
        private String key;
        private String value;

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        public Tag build() {
            return new Tag(key, value);
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }
    }
}
