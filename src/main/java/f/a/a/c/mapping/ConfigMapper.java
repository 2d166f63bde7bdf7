package f.a.a.c.mapping;

import ads.core.model.AppLink;
import com.ads.core.domain.Config;

/**
 * Maps an AppLink to a Config. A null link gives null rather than an empty Config.
 */
public class ConfigMapper implements Transformer<Config, AppLink> {
    @Override
    public Config transform(AppLink appLink) {
        Config config = null;
        if (appLink != null) {
            Config.Builder builder = new Config.Builder();
            builder.setUrl(appLink.getUrl());
            builder.setPackageName(appLink.getPackageName());
            config = builder.build();
        }
        return config;
    }
}
