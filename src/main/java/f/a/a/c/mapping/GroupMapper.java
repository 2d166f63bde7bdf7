package f.a.a.c.mapping;

import ads.core.model.MarketApp;
import ads.core.model.Redirect;
import app.parcel.Group;
import app.parcel.Item;

import java.util.ArrayList;

/**
 * Builds a Group from a Redirect by using the tag (app link) and item (market) mappers.
 */
public class GroupMapper implements Transformer<Group, Redirect> {
    private final TagMapper tagMapper;
    private final ItemMapper itemMapper;

    public GroupMapper(TagMapper tagMapper, ItemMapper itemMapper) {
        this.tagMapper = tagMapper;
        this.itemMapper = itemMapper;
    }

    @Override
    public Group transform(Redirect redirect) {
        // These stay null when there is no redirect or it has no markets, so callers can tell "no
        // markets" apart from an empty list.
        ArrayList<Item> items = null;
        Group group = null;
        if (redirect != null) {
            if (redirect.getMarkets() != null) {
                items = new ArrayList<>();
                for (MarketApp marketApp : redirect.getMarkets()) {
                    // A null MarketApp becomes a null entry here, so the list keeps the same size
                    // and order as the markets.
                    items.add(itemMapper.transform(marketApp));
                }
            }
            // A Group is built even with no app link and no markets. Only a null redirect gives
            // null.
            Group.Builder builder = new Group.Builder();
            // The app link is null when the redirect has none.
            builder.setTag(tagMapper.transform(redirect.getAppLink()));
            // The fallback url passes through as it is, null included.
            builder.setFallbackUrl(redirect.getFallbackUrl());
            builder.setItems(items);
            group = builder.build();
        }
        return group;
    }
}
