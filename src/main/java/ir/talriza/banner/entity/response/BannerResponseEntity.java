/*
 * Adds one parsed banner to the common ad-response fields kept by AdResponseEntity. fromJson reads
 * "status" from the top level and every other field from the nested "data" object, then collects
 * them in BannerResponseEntityBuilder. When parceling, the superclass fields are written first and
 * the banner last. The Parcel constructor reads them back in that same order.
 */
package ir.talriza.banner.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import ads.core.model.Redirect;

import ir.talriza.ad.entity2.AdResponseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerResponseEntity extends AdResponseEntity {
    public static final Parcelable.Creator<BannerResponseEntity> CREATOR = new BannerResponseEntityCreator();

    private final BannerEntity bannerEntity;

    public BannerResponseEntity(final int status, final String impressionId, final int adId, final Redirect target, final int refreshInterval, final int adType, final String priceModel, final BannerEntity bannerEntity, final int errorRefreshInterval, final int noContentRefreshInterval, final int jsClientVersion, final boolean sdkDisabled, final String impressionUrl) {
        super(status, impressionId, adId, target, refreshInterval, adType, priceModel, errorRefreshInterval, noContentRefreshInterval, jsClientVersion, sdkDisabled, impressionUrl);
        this.bannerEntity = bannerEntity;
    }

    protected BannerResponseEntity(Parcel in) {
        super(in);
        // Passing BannerEntity's class loader lets readParcelable resolve its CREATOR. This read
        // must come after super(in) because writeToParcel writes the banner after the parent
        // fields.
        bannerEntity = in.readParcelable(BannerEntity.class.getClassLoader());
    }

    public static BannerResponseEntity fromJson(String str) throws JSONException {
        JSONObject jsonObject = new JSONObject(str);
        return fromJson(jsonObject);
    }

    /**
     * The keys "status", "data", and inside data "banner", "adType" and "target" are required, and
     * a missing one throws JSONException. The banner is parsed with the throwing JSONObject
     * overload, so a bad banner fails the whole response. The remaining keys use opt methods, so
     * an absent one becomes 0, false or an empty string.
     */
    public static BannerResponseEntity fromJson(JSONObject jsonObject) throws JSONException {
        final JSONObject data = jsonObject.getJSONObject("data");
        final BannerResponseEntityBuilder builder = new BannerResponseEntityBuilder(jsonObject.getInt("status"));
        builder.setBannerEntity(BannerEntity.fromJson(data.getJSONObject("banner")));
        builder.setAdId(data.optInt("adId"));
        builder.setAdType(data.getInt("adType"));
        builder.setImpressionId(data.optString("impressionId"));
        builder.setPriceModel(data.optString("priceModel"));
        builder.setRefreshInterval(data.optInt("refreshInterval"));
        builder.setTarget(Redirect.fromJson(data.getJSONObject("target")));
        builder.setErrorRefreshInterval(data.optInt("errorRefreshInterval"));
        builder.setNoContentRefreshInterval(data.optInt("noContentRefreshInterval"));
        builder.setJsClientVersion(data.optInt("jsClientVersion"));
        // The JSON key "disableSdk" supplies the sdkDisabled field.
        builder.setSdkDisabled(data.optBoolean("disableSdk"));
        builder.setImpressionUrl(data.optString("impressionUrl"));
        return builder.build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BannerEntity getBannerEntity() {
        return bannerEntity;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(bannerEntity, flags);
    }
}
