package f.a.a.c.mapping;

import ads.core.model.MarketApp;
import ads.core.model.Redirect;
import com.ads.core.domain.Event;
import com.ads.core.domain.EventList;

import java.util.ArrayList;

/**
 * Builds an EventList from a Redirect by using the config and event mappers.
 */
public class ListMapper implements Transformer<EventList, Redirect> {
    private final ConfigMapper configMapper;
    private final EventMapper eventMapper;

    public ListMapper(ConfigMapper configMapper, EventMapper eventMapper) {
        this.configMapper = configMapper;
        this.eventMapper = eventMapper;
    }

    @Override
    public EventList transform(Redirect redirect) {
        // These stay null when there is no redirect or it has no markets, so callers can tell "no
        // markets" apart from an empty list.
        ArrayList<Event> events = null;
        EventList eventList = null;
        if (redirect != null) {
            if (redirect.getMarkets() != null) {
                events = new ArrayList<>();
                for (MarketApp marketApp : redirect.getMarkets()) {
                    // A null MarketApp becomes a null entry here, so the list keeps the same size
                    // and order as the markets.
                    events.add(eventMapper.transform(marketApp));
                }
            }
            EventList.Builder builder = new EventList.Builder();
            // The config is null when the redirect has no app link.
            builder.setConfig(configMapper.transform(redirect.getAppLink()));
            builder.setFallbackUrl(redirect.getFallbackUrl());
            builder.setEvents(events);
            eventList = builder.build();
        }
        return eventList;
    }
}
