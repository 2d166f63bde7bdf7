/*
 * Copies the six banner fields from a BannerEntity into a new BannerModel through
 * BannerModelBuilder, one getter feeding one setter.
 */
package ir.talriza.banner.model.mapper;

import f.a.a.c.mapping.Transformer;

import ir.talriza.banner.entity.response.BannerEntity;
import ir.talriza.banner.model.BannerModel;
import ir.talriza.banner.model.BannerModelBuilder;

public class BannerModelMapper implements Transformer<BannerModel, BannerEntity> {

    @Override
    public BannerModel transform(BannerEntity bannerEntity) {
        // Returned as null when no entity is given; BannerAdModelMapper then passes that null on
        // as the ad's banner.
        BannerModel bannerModel = null;
        if (bannerEntity != null) {
            BannerModelBuilder builder = new BannerModelBuilder();
            builder.setBannerClickUrl(bannerEntity.getBannerClickUrl());
            builder.setBannerCloseUrl(bannerEntity.getBannerCloseUrl());
            builder.setBannerViewUrl(bannerEntity.getBannerViewUrl());
            builder.setBannerContent(bannerEntity.getBannerContent());
            builder.setBannerWidth(bannerEntity.getBannerWidth());
            builder.setBannerHeight(bannerEntity.getBannerHeight());
            bannerModel = builder.build();
        }
        return bannerModel;
    }
}
