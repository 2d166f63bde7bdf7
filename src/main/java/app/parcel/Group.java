package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import ads.core.ResponseBuilder;

import java.util.List;

public class Group implements Parcelable {

    private Tag appLink;
    private String fallbackUrl;
    private List<Item> markets;

    private Group(Tag appLink, String fallbackUrl, List<Item> markets)
    {
        this.appLink = appLink;
        this.fallbackUrl = fallbackUrl;
        // The list is kept by reference, so later changes to the caller's list show through
        // getMarkets.
        this.markets = markets;
    }

    /**
     * Reads appLink, fallbackUrl, then markets, the order writeToParcel writes them; changing one
     * side alone misreads every later field.
     */
    protected Group(Parcel in) {
        // Tag's class loader lets the nested Tag class be found while reading.
        appLink = in.readParcelable(Tag.class.getClassLoader());
        fallbackUrl = in.readString();
        markets = in.createTypedArrayList(Item.CREATOR);
    }

    public Tag getAppLink() {
        return appLink;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public List<Item> getMarkets() {
        return markets;
    }

    public static final Creator<Group> CREATOR = new GroupCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(appLink, flags);
        dest.writeString(fallbackUrl);
        dest.writeTypedList(markets);
    }

    public static class Builder implements ResponseBuilder<Group> {
        private Tag appLink;
        private String fallbackUrl;
        private List<Item> markets;

        public Builder setAppLink(Tag appLink) {
            this.appLink = appLink;
            return this;
        }

        public Builder setFallbackUrl(String fallbackUrl) {
            this.fallbackUrl = fallbackUrl;
            return this;
        }

        public Builder setMarkets(List<Item> markets) {
            this.markets = markets;
            return this;
        }

        public Group build() {
            return new Group(appLink, fallbackUrl, markets);
        }
    }
}
