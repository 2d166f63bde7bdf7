package ads.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One market where the ad's app can be had: its link, package name and market name.
 */
public class MarketApp implements Parcelable {

    public static final Creator<MarketApp> CREATOR = new MarketAppCreator();

    private final String url;
    private final String packageName;
    private final String name;

    /**
     * Reads in the order writeToParcel writes: url, packageName, name. Changing one order means
     * changing the other.
     */
    protected MarketApp(Parcel in) {
        this.url = in.readString();
        this.packageName = in.readString();
        this.name = in.readString();
    }

    private MarketApp(String url, String packageName, String name) {
        this.url = url;
        this.packageName = packageName;
        this.name = name;
    }

    public static MarketApp fromJson(JSONObject json) {
        // optString gives an empty string for a missing key rather than null.
        return new MarketApp(json.optString("url"), json.optString("packageName"), json.optString("name"));
    }

    public String getUrl() {
        return url;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.packageName);
        dest.writeString(this.name);
    }
}
