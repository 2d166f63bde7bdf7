/*
 * Immutable pair of a URL and a package name that can be parsed from JSON, built through
 * AppLinkBuilder and passed across Parcel boundaries. fromJson feeds the builder, the private
 * constructor is reached only through build, and the Parcel constructor serves AppLinkCreator.
 */
package ads.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import ads.core.ResponseBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLink implements Parcelable {

    /**
     * Android locates the Parcelable factory through this static field named CREATOR.
     */
    public static final Creator<AppLink> CREATOR = new AppLinkCreator();

    private final String url;
    private final String packageName;

    /**
     * Reads url before packageName, the same order writeToParcel writes them; swapping either side
     * would swap the two values.
     */
    protected AppLink(Parcel in) {
        this.url = in.readString();
        this.packageName = in.readString();
    }

    private AppLink(String url, String packageName) {
        this.url = url;
        this.packageName = packageName;
    }

    /**
     * optString tolerates missing keys instead of throwing, so a link with no url still parses.
     */
    public static AppLink fromJson(JSONObject json) throws JSONException {
        return new AppLinkBuilder(
                json.optString("url"),
                json.optString("packageName"))
                .build();
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.packageName);
    }


    public static class AppLinkBuilder implements ResponseBuilder<AppLink> {

        private final String url;
        private final String packageName;

        public AppLinkBuilder(String url, String packageName) {
            this.url = url;
            this.packageName = packageName;
        }

        public AppLink build() {
            return new AppLink(
                    url,
                    packageName
            );
        }
    }
}
