/*
 * Converts a BannerResponseEntity received from the server into a BannerAdModel. It copies each
 * scalar field through a BannerAdModelBuilder. It hands the nested banner to BannerModelMapper and
 * the target data to GroupMapper, and it turns the numeric ad type into an AdFormat.
 */
package ir.talriza.banner.model.mapper;

import f.a.a.c.mapping.GroupMapper;
import f.a.a.c.mapping.Transformer;

import ir.talriza.ad.AdFormat;
import ir.talriza.banner.entity.response.BannerResponseEntity;
import ir.talriza.banner.model.BannerAdModel;
import ir.talriza.banner.model.BannerAdModelBuilder;

public class BannerAdModelMapper implements Transformer<BannerAdModel, BannerResponseEntity> {

    private final BannerModelMapper bannerModelMapper;
    private final GroupMapper targetModelMapper;

    public BannerAdModelMapper(BannerModelMapper bannerModelMapper,
                               GroupMapper targetModelMapper) {
        this.bannerModelMapper = bannerModelMapper;
        this.targetModelMapper = targetModelMapper;
    }

    @Override
    public BannerAdModel transform(BannerResponseEntity entity) {
        // Stays null when the entity is null, so the caller gets null back instead of an
        // exception.
        BannerAdModel bannerAdModel = null;
        if (entity != null) {
            BannerAdModelBuilder builder = new BannerAdModelBuilder();
            // The nested banner is mapped on its own; a missing banner entity yields a null
            // BannerModel rather than failing the whole ad.
            builder.setBannerModel(bannerModelMapper.transform(entity.getBannerEntity()));
            builder.setPriceModel(entity.getPriceModel());
            builder.setTargetModel(targetModelMapper.transform(entity.getTargetEntity()));
            builder.setAdId(entity.getAdId());
            // The raw code from the response is resolved through AdFormat.fromCode.
            // FullscreenBannerAd later rejects any model whose format is not FULLSCREEN_BANNER.
            builder.setAdType(AdFormat.fromCode(entity.getAdType()));
            builder.setImpressionId(entity.getImpressionId());
            builder.setRefreshInterval(entity.getRefreshInterval());
            builder.setErrorRefreshInterval(entity.getErrorRefreshInterval());
            builder.setNoContentRefreshInterval(entity.getNoContentRefreshInterval());
            builder.setJsClientVersion(entity.getJsClientVersion());
            builder.setDisableSdk(entity.isDisableSdk());
            builder.setImpressionUrl(entity.getImpressionUrl());
            bannerAdModel = builder.build();
        }
        return bannerAdModel;
    }
}
