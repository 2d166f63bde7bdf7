package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import ads.core.ResponseBuilder;

import java.util.List;

public class Group implements Parcelable {

    private Tag tag;
    private String title;
    private List<Item> items;

    private Group(Tag tag, String title, List<Item> items)
    {
        this.tag = tag;
        this.title = title;
        // The list is kept by reference, so later changes to the caller's list show through
        // getItems.
        this.items = items;
    }

    /**
     * Reads tag, title, then items, the order writeToParcel writes them; changing one side alone
     * misreads every later field.
     */
    protected Group(Parcel in) {
        // Tag's class loader lets the nested Tag class be found while reading.
        tag = in.readParcelable(Tag.class.getClassLoader());
        title = in.readString();
        items = in.createTypedArrayList(Item.CREATOR);
    }

    public Tag getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public List<Item> getItems() {
        return items;
    }

    public static final Creator<Group> CREATOR = new GroupCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(tag, flags);
        dest.writeString(title);
        dest.writeTypedList(items);
    }

    public static class Builder implements ResponseBuilder<Group> {
        private Tag tag;
        private String title;
        private List<Item> items;

        public Builder setTag(Tag tag) {
            this.tag = tag;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setItems(List<Item> items) {
            this.items = items;
            return this;
        }

        public Group build() {
            Group group = new Group(tag, title, items);
            return group;
        }
    }
}
