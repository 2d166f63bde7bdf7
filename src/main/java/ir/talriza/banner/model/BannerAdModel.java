/*
 * Parcelable ad model for a banner: it carries the common ad fields held by AdModel plus one
 * nested BannerModel, so a fetched banner can travel inside an Intent or Bundle. Instances come
 * either from BannerAdModelBuilder or from the parcel constructor through the creator.
 */
package ir.talriza.banner.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.Group;

import ir.talriza.ad.AdFormat;
import ir.talriza.ad.model.AdModel;

public class BannerAdModel extends AdModel {

    /**
     * Creator that Android looks up by this exact field name when unparcelling; it delegates to
     * the protected parcel constructor.
     */
    public static final Parcelable.Creator<BannerAdModel> CREATOR = new BannerAdModelCreator();
    private final BannerModel bannerModel;

    protected BannerAdModel(Parcel source) {
        super(source);
        // Reads the nested banner after the superclass has read its own fields, mirroring
        // writeToParcel; the class loader passed lets the parcel find BannerModel's creator.
        bannerModel = source.readParcelable(BannerModel.class.getClassLoader());
    }

    BannerAdModel(String impressionId, int adId, Group targetModel, int refreshInterval,
                  AdFormat adType, String priceModel,
                  BannerModel bannerModel, int errorRefreshInterval,
                  int noContentRefreshInterval, int jsClientVersion, boolean disableSdk,
                  String impressionUrl) {
        super(impressionId, adId, targetModel, refreshInterval, adType, priceModel,
                errorRefreshInterval, noContentRefreshInterval,jsClientVersion,disableSdk,
                impressionUrl);
        this.bannerModel = bannerModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BannerModel getBannerModel() {
        return bannerModel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay after super.writeToParcel, because the parcel constructor reads the nested
        // banner last.
        dest.writeParcelable(bannerModel, flags);
    }
}
