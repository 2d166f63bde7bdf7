/*
 * Bundles an optional AppLink, a required fallback URL string and an optional list of MarketApp
 * entries. fromJson parses the JSON and assembles the value through RedirectBuilder, while the
 * Parcel constructor and writeToParcel carry the same three fields, in the same order, across
 * Parcel boundaries.
 */
package ads.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import ads.core.ResponseBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Redirect implements Parcelable {

    public static final Creator<Redirect> CREATOR = new RedirectCreator();

    private final AppLink appLink;
    private final String fallbackUrl;
    private final List<MarketApp> markets;

    /**
     * Field order must mirror writeToParcel: appLink, then fallbackUrl, then the markets list.
     */
    protected Redirect(Parcel in) {
        this.appLink = in.readParcelable(AppLink.class.getClassLoader());
        this.fallbackUrl = in.readString();
        this.markets = in.createTypedArrayList(MarketApp.CREATOR);
    }

    private Redirect(AppLink appLink, String fallbackUrl, List<MarketApp> markets) {
        this.appLink = appLink;
        this.fallbackUrl = fallbackUrl;
        this.markets = markets;
    }

    public static Redirect fromJson(JSONObject json) throws JSONException {
        // "app" is optional, and when absent the AppLink stays null; "fallbackUrl" uses getString,
        // so a missing one throws JSONException to the caller.
        JSONObject appObject = json.optJSONObject("app");
        RedirectBuilder redirectBuilder = new RedirectBuilder(
                (appObject != null) ? AppLink.fromJson(appObject) : null,
                json.getString("fallbackUrl")
        );

        // Without a "market" array the builder never sets markets and getMarkets returns null; an
        // empty array gives an empty list, and two objects give two MarketApps in array order.
        JSONArray marketJsonArray = json.optJSONArray("market");
        if (marketJsonArray != null) {
            List<MarketApp> markets = new ArrayList<>();
            for (int i = 0; i < marketJsonArray.length(); i++) {
                // getJSONObject throws if an element is not an object, which aborts the whole
                // parse.
                markets.add(MarketApp.fromJson(marketJsonArray.getJSONObject(i)));
            }
            redirectBuilder.setMarkets(markets);
        }
        return redirectBuilder.build();
    }

    public AppLink getAppLink() {
        return appLink;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public List<MarketApp> getMarkets() {
        return markets;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.appLink, flags);
        dest.writeString(this.fallbackUrl);
        dest.writeTypedList(this.markets);
    }


    public static class RedirectBuilder implements ResponseBuilder<Redirect> {

        private final AppLink appLink;
        private final String fallbackUrl;
        /**
         * Not final because setMarkets may assign it after construction; it stays null if never
         * set.
         */
        private List<MarketApp> markets;


        public RedirectBuilder(AppLink appLink, String fallbackUrl) {
            this.appLink = appLink;
            this.fallbackUrl = fallbackUrl;
        }

        public RedirectBuilder setMarkets(List<MarketApp> markets) {
            this.markets = markets;
            return this;
        }

        public Redirect build() {
            return new Redirect(
                    appLink,
                    fallbackUrl,
                    markets
            );
        }
    }
}
