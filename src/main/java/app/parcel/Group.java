/*
 * A parcelable group holding a Tag, a fallback URL string and a list of Item objects, built either
 * through the nested Builder or from a Parcel. GroupCreator supplies the CREATOR that Android uses
 * to rebuild a Group from a parcel. writeToParcel emits the fields that the Parcel constructor
 * reads back.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import ads.core.ResponseBuilder;

import java.util.List;

public class Group implements Parcelable {

    private Tag tag;
    private String fallbackUrl;
    private List<Item> items;

    private Group(Tag tag, String fallbackUrl, List<Item> items)
    {
        this.tag = tag;
        this.fallbackUrl = fallbackUrl;
        this.items = items;
    }

    /**
     * Reads tag, fallbackUrl, then items, the order writeToParcel writes them; changing one side
     * alone misreads every later field.
     */
    protected Group(Parcel in) {
        tag = in.readParcelable(Tag.class.getClassLoader());
        fallbackUrl = in.readString();
        items = in.createTypedArrayList(Item.CREATOR);
    }

    public Tag getTag() {
        return tag;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public List<Item> getItems() {
        return items;
    }

    /**
     * Android looks up this public static field by name when it unmarshals a Group.
     */
    public static final Creator<Group> CREATOR = new GroupCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records Tag's class name, which readParcelable resolves with Tag's
        // class loader; a null item list is written as -1 and read back as null.
        dest.writeParcelable(tag, flags);
        dest.writeString(fallbackUrl);
        dest.writeTypedList(items);
    }

    public static class Builder implements ResponseBuilder<Group> {
        private Tag tag;
        private String fallbackUrl;
        private List<Item> items;

        public Builder setTag(Tag tag) {
            this.tag = tag;
            return this;
        }

        public Builder setFallbackUrl(String fallbackUrl) {
            this.fallbackUrl = fallbackUrl;
            return this;
        }

        public Builder setItems(List<Item> items) {
            this.items = items;
            return this;
        }

        public Group build() {
            return new Group(tag, fallbackUrl, items);
        }
    }
}
