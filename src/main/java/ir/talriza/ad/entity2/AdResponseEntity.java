/*
 * Holds the shared fields of an ad server response on top of the base Response and moves them
 * across Android Parcels. The public constructor fills every field directly. The Parcel
 * constructor restores them in exactly the order that writeToParcel writes them, and both run
 * after the superclass's own data. The class is abstract, so only subclasses are created, and any
 * fields a subclass adds must be read and written after these.
 */
package ir.talriza.ad.entity2;

import android.os.Parcel;

import ads.core.model.Redirect;
import ads.core.model.Response;

public abstract class AdResponseEntity extends Response {
    private final String impressionId;
    private final int adId;
    private final Redirect targetEntity;
    private final int refreshInterval;
    private final int adType;
    private final String priceModel;
    private final int errorRefreshInterval;
    private final int noContentRefreshInterval;
    private final int jsClientVersion;
    private final boolean disableSdk;
    private final String impressionUrl;

    /**
     * The id goes to the Response superclass. The other arguments are stored as given, with no
     * checks, so null strings or a null redirect pass through unchanged.
     */
    public AdResponseEntity(int id, String impressionId, int adId, Redirect targetEntity, int refreshInterval, int adType, String priceModel, int errorRefreshInterval, int noContentRefreshInterval, int jsClientVersion, boolean disableSdk, String impressionUrl) {
        super(id);
        this.impressionId = impressionId;
        this.adId = adId;
        this.targetEntity = targetEntity;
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
     * Reads the fields in the same order that writeToParcel writes them. Parcel data is
     * positional, so reordering only one side would shift every later value into the wrong field.
     */
    protected AdResponseEntity(Parcel in) {
        super(in);
        this.impressionId = in.readString();
        this.adId = in.readInt();
        // Redirect's class loader lets the nested Parcelable be recreated, and a null written by
        // writeParcelable comes back as null.
        this.targetEntity = in.readParcelable(Redirect.class.getClassLoader());
        this.refreshInterval = in.readInt();
        this.adType = in.readInt();
        this.priceModel = in.readString();
        this.errorRefreshInterval = in.readInt();
        this.noContentRefreshInterval = in.readInt();
        this.jsClientVersion = in.readInt();
        // The boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        this.disableSdk = in.readByte() != 0;
        this.impressionUrl = in.readString();
    }

    public int getAdId() {
        return adId;
    }

    public int getAdType() {
        return adType;
    }

    public int getErrorRefreshInterval() {
        return errorRefreshInterval;
    }

    public String getImpressionId() {
        return impressionId;
    }

    public String getImpressionUrl() {
        return impressionUrl;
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

    public Redirect getTargetEntity() {
        return targetEntity;
    }

    public boolean isDisableSdk() {
        return disableSdk;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass data must go first because the Parcel constructor calls super(in) before
        // it reads these fields.
        super.writeToParcel(dest, flags);
        dest.writeString(this.impressionId);
        dest.writeInt(this.adId);
        dest.writeParcelable(this.targetEntity, flags);
        dest.writeInt(this.refreshInterval);
        dest.writeInt(this.adType);
        dest.writeString(this.priceModel);
        dest.writeInt(this.errorRefreshInterval);
        dest.writeInt(this.noContentRefreshInterval);
        dest.writeInt(this.jsClientVersion);
        dest.writeByte((byte) (this.disableSdk ? 1 : 0));
        dest.writeString(this.impressionUrl);
    }
}
