/*
 * Holds one banner creative: its click, view and close URLs, its width and height, and its
 * content. The entity can be parsed from JSON or carried across Android Parcels. fromJson(String)
 * wraps fromJson(JSONObject), which reads each key into BannerEntityBuilder and builds the
 * immutable result. The Parcel constructor and writeToParcel must handle the fields in the same
 * order, or values land in the wrong fields.
 */
package ir.talriza.banner.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerEntity implements Parcelable {
    public static final Creator<BannerEntity> CREATOR = new BannerEntityCreator();

    private final String bannerClickUrl;
    private final String bannerViewUrl;
    private final String bannerCloseUrl;
    private final int bannerWidth;
    private final int bannerHeight;
    private final String bannerContent;

    /**
     * Reads the fields in exactly the order writeToParcel writes them: the three URL strings, then
     * width, then height, then content.
     */
    protected BannerEntity(final Parcel in) {
        bannerClickUrl = in.readString();
        bannerViewUrl = in.readString();
        bannerCloseUrl = in.readString();
        bannerWidth = in.readInt();
        bannerHeight = in.readInt();
        bannerContent = in.readString();
    }

    BannerEntity(final String bannerClickUrl, final String bannerViewUrl, final String bannerCloseUrl,
                 final int bannerWidth, final int bannerHeight, final String bannerContent) {
        this.bannerClickUrl = bannerClickUrl;
        this.bannerViewUrl = bannerViewUrl;
        this.bannerCloseUrl = bannerCloseUrl;
        this.bannerWidth = bannerWidth;
        this.bannerHeight = bannerHeight;
        this.bannerContent = bannerContent;
    }

    /**
     * Returns null instead of throwing when the text is not valid JSON or a required key is
     * missing or of the wrong type, and logs the exception message. Callers must therefore check
     * for null.
     */
    public static BannerEntity fromJson(final String jsonStr) {
        final BannerEntity entity;
        try {
            entity = BannerEntity.fromJson(new JSONObject(jsonStr));
        } catch (JSONException e) {
            Logger.log("ADAD_SDK", "BannerEntity fromJson error, "
                    + (e.getMessage() != null ? e.getMessage() : ""));
            return null;
        }
        return entity;
    }

    /**
     * Every key is required. getString and getInt throw JSONException when a key is absent, so one
     * missing field fails the whole banner. This overload lets that exception propagate to the
     * caller.
     */
    public static BannerEntity fromJson(final JSONObject jsonObject) throws JSONException {
        final BannerEntityBuilder builder = new BannerEntityBuilder();
        builder.setBannerClickUrl(jsonObject.getString("clickUrl"));
        builder.setBannerCloseUrl(jsonObject.getString("closeUrl"));
        builder.setBannerContent(jsonObject.getString("bannerContent"));
        builder.setBannerHeight(jsonObject.getInt("height"));
        builder.setBannerViewUrl(jsonObject.getString("viewUrl"));
        builder.setBannerWidth(jsonObject.getInt("width"));
        return builder.build();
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

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(bannerClickUrl);
        dest.writeString(bannerViewUrl);
        dest.writeString(bannerCloseUrl);
        dest.writeInt(bannerWidth);
        dest.writeInt(bannerHeight);
        dest.writeString(bannerContent);
    }
}
