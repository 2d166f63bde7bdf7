package f.a.a.c.mapping;

import ads.core.model.MarketApp;
import com.ads.core.domain.Event;

/**
 * Maps a MarketApp to an Event with the same package name, URL and name. A null input gives null.
 */
public class EventMapper implements Transformer<Event, MarketApp> {
    @Override
    public Event transform(MarketApp marketApp) {
        Event event = null;
        if (marketApp != null) {
            Event.Builder builder = new Event.Builder();
            builder.setPackageName(marketApp.getPackageName());
            builder.setUrl(marketApp.getUrl());
            builder.setName(marketApp.getName());
            event = builder.build();
        }
        return event;
    }
}
