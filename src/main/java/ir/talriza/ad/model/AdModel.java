/*
 * Holds the client-side form of an ad and moves it across Android Parcels. It carries the same
 * fields as AdResponseEntity, but the redirect is a Group and the ad type is an AdFormat enum. The
 * Parcel constructor and writeToParcel must stay in step field by field, since each value is read
 * back by position.
 */
package ir.talriza.ad.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.Group;

import ir.talriza.ad.AdFormat;

/**
 * describeContents is not implemented here, so every concrete subclass has to supply it to satisfy
 * Parcelable.
 */
public abstract class AdModel implements Parcelable{
    private final String impressionId;
    private final int adId;
    private final Group targetModel;
    private final int refreshInterval;
    private final AdFormat adType;
    private final String priceModel;
    private final int errorRefreshInterval;
    private final int noContentRefreshInterval;
    private final int jsClientVersion;
    private final boolean disableSdk;
    private final String impressionUrl;

    protected AdModel(String impressionId, int adId, Group targetModel, int refreshInterval, AdFormat adType, String priceModel, int errorRefreshInterval, int noContentRefreshInterval, int jsClientVersion, boolean disableSdk, String impressionUrl) {
        this.impressionId = impressionId;
        this.adId = adId;
        this.targetModel = targetModel;
        this.refreshInterval = refreshInterval;
        this.adType = adType;
        this.priceModel = priceModel;
        this.errorRefreshInterval = errorRefreshInterval;
        this.noContentRefreshInterval = noContentRefreshInterval;
        this.jsClientVersion = jsClientVersion;
        this.disableSdk = disableSdk;
        this.impressionUrl = impressionUrl;
    }

    /**
     * Mirrors the order of writeToParcel exactly. A mismatch would not fail loudly but would
     * silently read later fields from the wrong slots.
     */
    protected AdModel(Parcel in) {
        this.impressionId = in.readString();
        this.adId = in.readInt();
        this.targetModel = in.readParcelable(Group.class.getClassLoader());
        this.refreshInterval = in.readInt();
        // The enum travels through Java serialization, and a null written there reads back as
        // null, so the cast also accepts a missing type.
        this.adType = (AdFormat) in.readSerializable();
        this.priceModel = in.readString();
        this.errorRefreshInterval = in.readInt();
        this.noContentRefreshInterval = in.readInt();
        this.jsClientVersion = in.readInt();
        // Any nonzero byte means true, matching the 1 or 0 written by writeToParcel.
        this.disableSdk = in.readByte() != 0;
        this.impressionUrl = in.readString();
    }

    public int getAdId() {
        return adId;
    }

    public AdFormat getAdType() {
        return adType;
    }

    public int getErrorRefreshInterval() {
        return errorRefreshInterval;
    }

    public String getImpressionId() {
        return impressionId;
    }

    public int getJsClientVersion() {
        return jsClientVersion;
    }

    public int getNoContentRefreshInterval() {
        return noContentRefreshInterval;
    }

    public String getPriceModel() {
        return priceModel;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public Group getTargetModel() {
        return targetModel;
    }

    public boolean isDisableSdk() {
        return disableSdk;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.impressionId);
        dest.writeInt(this.adId);
        dest.writeParcelable(this.targetModel, flags);
        dest.writeInt(this.refreshInterval);
        // Written as a Serializable so it matches the readSerializable call and the AdFormat cast
        // in the Parcel constructor.
        dest.writeSerializable(this.adType);
        dest.writeString(this.priceModel);
        dest.writeInt(this.errorRefreshInterval);
        dest.writeInt(this.noContentRefreshInterval);
        dest.writeInt(this.jsClientVersion);
        dest.writeByte((byte) (this.disableSdk ? 1 : 0));
        dest.writeString(this.impressionUrl);
    }
}
