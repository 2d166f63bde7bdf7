package f.a.a.c.mapping;

import ads.core.model.MarketApp;
import app.parcel.Item;

/**
 * Maps a MarketApp to an Item with the same package name, URL and name. A null input gives null.
 */
public class ItemMapper implements Transformer<Item, MarketApp> {
    @Override
    public Item transform(MarketApp marketApp) {
        Item event = null;
        if (marketApp != null) {
            Item.Builder builder = new Item.Builder();
            // Copies field for field with no defaults, so empty strings from MarketApp.fromJson
            // pass straight through.
            builder.setPackageName(marketApp.getPackageName());
            builder.setUrl(marketApp.getUrl());
            builder.setName(marketApp.getName());
            event = builder.build();
        }
        return event;
    }
}
