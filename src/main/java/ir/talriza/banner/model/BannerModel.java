/*
 * Immutable, Parcelable description of one banner: its click, view and close URLs, its width and
 * height, and its content string. The values arrive through BannerModelBuilder and can be moved
 * across a Parcel. The parcel constructor and writeToParcel must keep the same field order.
 */
package ir.talriza.banner.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BannerModel implements Parcelable {

    public static final Parcelable.Creator<BannerModel> CREATOR = new BannerModelCreator();
    private final String bannerClickUrl;
    private final String bannerViewUrl;
    private final String bannerCloseUrl;
    private final int bannerWidth;
    private final int bannerHeight;
    private final String bannerContent;

    /**
     * Reads in exactly the order writeToParcel writes: three URL strings, then width, then height,
     * then content. Reordering either side shifts every later value.
     */
    protected BannerModel(Parcel source) {
        bannerClickUrl = source.readString();
        bannerViewUrl = source.readString();
        bannerCloseUrl = source.readString();
        bannerWidth = source.readInt();
        bannerHeight = source.readInt();
        bannerContent = source.readString();
    }

    BannerModel(String bannerClickUrl, String bannerViewUrl, String bannerCloseUrl,
                int bannerWidth, int bannerHeight, String bannerContent) {
        this.bannerClickUrl = bannerClickUrl;
        this.bannerViewUrl = bannerViewUrl;
        this.bannerCloseUrl = bannerCloseUrl;
        this.bannerWidth = bannerWidth;
        this.bannerHeight = bannerHeight;
        this.bannerContent = bannerContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBannerClickUrl() {
        return bannerClickUrl;
    }

    public String getBannerCloseUrl() {
        return bannerCloseUrl;
    }

    public String getBannerContent() {
        return bannerContent;
    }

    public int getBannerHeight() {
        return bannerHeight;
    }

    public String getBannerViewUrl() {
        return bannerViewUrl;
    }

    public int getBannerWidth() {
        return bannerWidth;
    }

    /**
     * Strings and ints are written by position with no keys, so this sequence is the format the
     * parcel constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bannerClickUrl);
        dest.writeString(bannerViewUrl);
        dest.writeString(bannerCloseUrl);
        dest.writeInt(bannerWidth);
        dest.writeInt(bannerHeight);
        dest.writeString(bannerContent);
    }
}
