package f.a.a.c.mapping;

import ads.core.model.AppLink;
import app.parcel.Tag;

/**
 * Maps an AppLink to a Tag. A null link gives null rather than an empty Tag.
 */
public class TagMapper implements Transformer<Tag, AppLink> {
    @Override
    public Tag transform(AppLink appLink) {
        Tag config = null;
        if (appLink != null) {
            Tag.Builder builder = new Tag.Builder();
            // The link's url becomes the key and its package name the value.
            builder.setKey(appLink.getUrl());
            builder.setValue(appLink.getPackageName());
            config = builder.build();
        }
        return config;
    }
}
